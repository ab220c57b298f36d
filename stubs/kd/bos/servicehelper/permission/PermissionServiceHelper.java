// Stand-in for the kd.bos host platform (see README): grants are standin_permission records
// (user, org, app, entity, permitem); org 0 grants every org, and app holds an app's number or id.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.AppMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.QueryServiceHelper;

public class PermissionServiceHelper {

    public static final String GRANT = "standin_permission";

    public static HasPermOrgResult getUserHasPermOrgs(long userId) {
        return grantedOrgs(new QFilter("user", "=", userId));
    }

    public static HasPermOrgResult getAllPermOrgs(Long userId, String app, String entity, String permItem) {
        List<Object> appKeys = new ArrayList<>();
        appKeys.add(app);
        for (DynamicObject row : QueryServiceHelper.query(AppMetadataCache.APP, "id,number",
                new QFilter[] {new QFilter("number", "=", app).or(new QFilter("id", "=", app))})) {
            appKeys.add(row.get("id"));
            appKeys.add(row.get("number"));
        }
        return grantedOrgs(new QFilter("user", "=", userId), new QFilter("app", "in", appKeys),
                new QFilter("entity", "=", entity), new QFilter("permitem", "=", permItem));
    }

    public static int checkPermission(Long userId, long orgId, String appId, String entity, String permItem) {
        HasPermOrgResult result = getAllPermOrgs(userId, appId, entity, permItem);
        return result.hasAllOrgPerm() || result.getHasPermOrgs().contains(orgId) ? 1 : 0;
    }

    private static HasPermOrgResult grantedOrgs(QFilter... filters) {
        boolean allOrgs = false;
        List<Long> orgs = new ArrayList<>();
        for (DynamicObject row : QueryServiceHelper.query(GRANT, "org", filters)) {
            long org = row.getLong("org");
            allOrgs |= org == 0L;
            if (org != 0L && !orgs.contains(org)) {
                orgs.add(org);
            }
        }
        return new HasPermOrgResult(allOrgs, orgs);
    }
}
