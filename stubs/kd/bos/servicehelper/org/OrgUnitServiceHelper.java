// Stand-in for the kd.bos host platform (see README): the org tree is kept in standin_orgtree
// records (org, parent, view); an org has the duty of each view it stands in. Orgs have no
// enabled state here, so the flags that would include disabled orgs change nothing.
package kd.bos.servicehelper.org;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrgUnitServiceHelper {

    public static final String TREE = "standin_orgtree";

    public static List<Long> getAllSubordinateOrgs(Long viewId, List<Long> orgIds, boolean includeSelf) {
        List<Long> result = new ArrayList<>();
        if (includeSelf) {
            result.addAll(orgIds);
        }
        List<Long> parents = new ArrayList<>(orgIds);
        while (!parents.isEmpty()) {
            List<Long> children = new ArrayList<>();
            for (DynamicObject row : QueryServiceHelper.query(TREE, "org", new QFilter[] {
                    new QFilter("view", "=", viewId), new QFilter("parent", "in", parents)})) {
                if (!result.contains(row.getLong("org"))) {
                    result.add(row.getLong("org"));
                    children.add(row.getLong("org"));
                }
            }
            parents = children;
        }
        return result;
    }

    public static List<Long> getAllOrgByViewId(long viewId, boolean includeDisabled) {
        List<Long> result = new ArrayList<>();
        for (DynamicObject row : QueryServiceHelper.query(TREE, "org", new QFilter[] {new QFilter("view", "=", viewId)})) {
            if (!result.contains(row.getLong("org"))) {
                result.add(row.getLong("org"));
            }
        }
        return result;
    }

    public static List<Long> filterOrgDuty(List<Long> orgIds, String duty) {
        List<Long> orgsOfDuty = getAllOrg(duty);
        List<Long> result = new ArrayList<>(orgIds);
        result.retainAll(orgsOfDuty);
        return result;
    }

    public static List<Long> getAllOrg(String duty) {
        return getAllOrgByViewId(Long.parseLong(duty), true);
    }
}
