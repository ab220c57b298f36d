/*
 * Builds lists of organization ids for multi-organization choices and reads a per-organization
 * setting, mostly through OrgUnitServiceHelper with a fixed argument of 10. getOrgRangBy picks one
 * source by strategy code, and getOrgRangByOrgAndStrage merges every source. getCurrAccountOrg
 * narrows the current user's permitted orgs, and isOrgEnableMultiFactory reads an app parameter
 * for one org.
 */
package kd.bd.macc.common.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bd.macc.common.utils.CadEmptyUtils;
import kd.bos.context.RequestContext;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

public class OrgHelper {

    /**
     * getOrgRangBy:获取组织范围,供多组织下拉使用. <br/>
     * 
     * @param orgIds
     * @param strage
     *            1、2：当前组织、所有下级组织 5：所有组织 6：当前组织、所有下级组织 7：传入的组织
     * @return
     */
    public static List<Long> getOrgRangBy(List<Long> orgIds, String strage) {
        List<Long> list = new ArrayList<>();
        // A switch on a String throws NullPointerException when strage is null. Unknown codes
        // reach default and return an empty list.
        switch (strage) {
            case "1":
            case "2":
                // 当前组织、所有下级组织
                list = OrgUnitServiceHelper.getAllSubordinateOrgs(Long.parseLong("10"), orgIds, true);
                break;
            case "5":
                // 组织视图下的全部组织
                list = OrgUnitServiceHelper.getAllOrgByViewId(Long.parseLong("10"), true);
                break;
            case "6":
                // 当前组织以及所有下级组织
                List<Long> listSub = OrgUnitServiceHelper.getAllSubordinateOrgs(Long.parseLong("10"), orgIds, true);
                if (!CadEmptyUtils.isEmpty(listSub)) {
                    list.addAll(listSub);
                }
                break;
            case "7":
                list.addAll(orgIds);
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * getOrgRangByOrgAndStrage:获取组织范围,供多组织下拉使用. <br/>
     * 
     * @param orgIds
     * @param strage
     *            控制策略（本方法未使用）
     * @return
     */
    public static List<Long> getOrgRangByOrgAndStrage(List<Long> orgIds, String strage) {
        // The strage argument is never read. The result joins subordinate orgs, all orgs of the
        // view and the passed ids in that order, so an id can appear more than once.
        List<Long> list = new ArrayList<Long>(10);
        // 当前组织、所有下级组织
        if (!CadEmptyUtils.isEmpty(OrgUnitServiceHelper.getAllSubordinateOrgs(Long.parseLong("10"),
            orgIds, true))) {
            list.addAll(OrgUnitServiceHelper.getAllSubordinateOrgs(Long.parseLong("10"),
                orgIds, true));
        }
        // 组织视图下的全部组织
        if (!CadEmptyUtils.isEmpty(OrgUnitServiceHelper.getAllOrgByViewId(Long.parseLong("10"), true))) {
            list.addAll(OrgUnitServiceHelper.getAllOrgByViewId(Long.parseLong("10"), true));
        }
        // 传入的组织
        list.addAll(orgIds);
        return list;
    }

    // 当前账簿组织的核算组织集合
    public static List<Long> getCurrAccountOrg() {
        List<Long> permOrgIds =
            PermissionServiceHelper.getUserHasPermOrgs(Long.parseLong(RequestContext.get().getUserId())).getHasPermOrgs();
        // Of the orgs the user has permission on, only those the service keeps for duty 10 remain.
        List<Long> orgIds = OrgUnitServiceHelper.filterOrgDuty(permOrgIds, "10");
        // Falls back to all orgs only when both lists are empty. If the user has permitted orgs
        // but none pass the duty filter, the filtered result is returned as it is.
        if (CadEmptyUtils.isEmpty(permOrgIds) && CadEmptyUtils.isEmpty(orgIds)) {
            orgIds = OrgUnitServiceHelper.getAllOrg("10");
        }
        return orgIds;
    }

    /**
     * isOrgEnableMultiFactory:启用多工厂是否参数开启. <br/>
     * 
     * @param orgId
     * @return
     */
    public static boolean isOrgEnableMultiFactory(Long orgId) {
        if (orgId == null) {
            return false;
        }
        // The cast and unboxing need the parameter to come back as a non-null Boolean. A null
        // value throws NullPointerException.
        final boolean multiFactoryAccount = (Boolean)SystemParamServiceHelper.getAppParameter(
            "/KIUHEXROK3D", "10", orgId, 0L, "multifactoryaccount");
        return multiFactoryAccount;
    }
}
