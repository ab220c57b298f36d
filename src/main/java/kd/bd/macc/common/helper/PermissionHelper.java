package kd.bd.macc.common.helper;

import java.util.List;

import kd.bd.macc.common.utils.CadEmptyUtils;
import kd.bos.context.RequestContext;
import kd.bos.entity.AppMetadataCache;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

/**
 * A null list means permission over all organizations. An empty list means no permission.
 */
public class PermissionHelper {

    /**
     * 获取具有单据权限的用户有权限使用的权限范围 如返回值为null，则说明全组织都有权限
     * @param userId
     * @param entityNum
     * @param permItem
     * @return
     */
    public static List<Long> getUserPermOrgs(final Long userId, final String entityNum, final String permItem) {
       // Uses the "sca" application by default.
       return getUserPermOrgs(userId, entityNum, permItem, "sca");
    }


    /**
     * 获取具有单据权限的用户有权限使用的权限范围 如返回值为null，则说明全组织都有权限
     * @param userId
     * @param entityNum
     * @param permItem
     * @param appnum
     * @return
     */
    public static List<Long> getUserPermOrgs(final Long userId, final String entityNum, final String permItem,final String appnum){
        HasPermOrgResult permResult = PermissionServiceHelper.getAllPermOrgs(userId,appnum, entityNum,permItem);
        if(!permResult.hasAllOrgPerm()){
            return permResult.getHasPermOrgs();
        }
        return null;
    }

    /**
     * checkPermission:校验当前用户在指定组织下对表单权限项是否有权限. <br/>
     * @param appId
     * @param orgId
     * @param entityId
     * @param permitItemKey
     * @return
     */
    public static boolean checkPermission(final String appId, final long orgId, final String entityId, final String permitItemKey) {
        final Long userId = Long.valueOf(RequestContext.get().getUserId());//当前登录用户
        // An empty appId falls back to "sca".
        String appIdCur = CadEmptyUtils.isEmpty(appId) ? "sca" : appId ;
        // 根据应用编码获取应用主键
        final String appInnerId = AppMetadataCache.getAppInfo(appIdCur).getId();
        final int checkResult = PermissionServiceHelper.checkPermission(userId, orgId, appInnerId, entityId, permitItemKey);
        // Only a result of 1 counts as permitted.
        return checkResult == 1;
    }

    /**
     * isPermItemPermission:判断单据权限范围，true 有权限（全部或部分组织） false 无权限. <br/>
     * @param userId
     * @param entityName
     * @param permItem
     * @return true 有权限 false 无权限
     */
    public static boolean isPermItemPermission(final Long userId, final String entityName, final String permItem) {
        List<Long> orgPermission = PermissionHelper.getUserPermOrgs(userId, entityName, permItem);
        if (orgPermission == null) {
            return true;
        } else if (orgPermission.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

}
