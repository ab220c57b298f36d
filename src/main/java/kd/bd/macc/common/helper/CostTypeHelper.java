/*
 * Builds filters and runs queries against the cad_costtype entity, returning cost type records or
 * single flags from them. Most loaders combine the same conditions: an optional type filter,
 * enable true, status C, and the organization filter from getCtrlBaseDataFilter, which reads the
 * org id from the current RequestContext. getCostType instead takes its type filter from the
 * current app through getCostTypeByAppNum and sorts by type. Lists come from
 * BusinessDataServiceHelper.load, and single rows come from QueryServiceHelper.queryOne.
 */
package kd.bd.macc.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bd.macc.common.constant.CommonConstant;
import kd.bd.macc.common.utils.CadEmptyUtils;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;

public class CostTypeHelper {

    /**
     * getCostType:获取成本类型. <br/>
     * 
     * @param view
     * @return
     */
    public static DynamicObject[] getCostType(IFormView view) {
        List<QFilter> qfilters = new ArrayList<QFilter>();
        // The app-based type filter comes first. Unlike getCostTypesBy, no enable condition is
        // added here, so a disabled but audited cost type can be returned.
        qfilters.add(getCostTypeByAppNum(view));
        // 已审核
        qfilters.add(new QFilter("status", "=", "C"));
        QFilter baseDataFilter = getCtrlBaseDataFilter();
        // When the service gives null, no organization condition is added and the query is limited
        // only by type and status.
        if (baseDataFilter != null) {
            qfilters.add(baseDataFilter);
        }
        // Sorting by type ascending returns rows grouped by type code. Only number, name and id
        // are loaded, so callers cannot read type from these objects.
        return BusinessDataServiceHelper.load("cad_costtype", "number,name,id", qfilters.toArray(new QFilter[0]),
                "type asc");
    }

    /**
     * getCtrlBaseDataFilter:获取多组织控制范围. <br/>
     * 
     * @return
     */
    public static QFilter getCtrlBaseDataFilter() {
        // 多组织过滤数据
        Long currAcctOrg = RequestContext.getOrCreate().getOrgId();
        // The filter is computed for whatever org id the current request context holds, so the
        // same call can return different cost types for different current organizations.
        return BaseDataServiceHelper.getBaseDataFilter("cad_costtype", currAcctOrg);
    }

    /**
     * 不使用物料版本，返回true；使用物料版本，返回false
     * 
     * @param costTypeId
     * @return
     */
    public static boolean isUseMatVersion(Long costTypeId) {
        DynamicObject costType = QueryServiceHelper.queryOne("cad_costtype", "isuseversion", new QFilter[] {new QFilter("id", "=", costTypeId)});
        // Only isuseversion is read. A missing cost type is treated like one whose flag is false:
        // both give true.
        if (costType == null) {
            return true;
        } else {
            return !costType.getBoolean("isuseversion");
        }
    }

    public static QFilter getScaCostType() {
        // Excludes one fixed cost type id taken from CommonConstant. Every other cost type
        // matches.
        return new QFilter("id", "!=", CommonConstant.ACA_COST_TYPE_ID);
    }

    /**
     * getCostTypeByAppNum:根据当前应用区分成本类型：ACA（基准成本核算）只取类型1，其它应用取类型0、1、2. <br/>
     * 
     * @param view
     * @return
     */
    public static QFilter getCostTypeByAppNum(IFormView view) {
        String appNum = AppIdHelper.getCurAppNum(view);
        // Because the constant is on the left of equals, a null app number falls to the three-type
        // branch instead of throwing.
        if ("aca".equals(appNum)) {
            return new QFilter("type", "=", "1");
        } else {
            return new QFilter("type", "in", new String[] {"0", "1", "2"});
        }
    }

    /**
     * 获得成本类型集合
     * 
     * @return DynamicObject[]
     */
    public static DynamicObject[] getCostTypes() {
        // Fixed to type 0, so the empty-type path of getCostTypesBy, which drops the type
        // condition, is never used from here.
        return CostTypeHelper.getCostTypesBy("0");
    }

    /**
     * 返回指定成本类型的集合
     * 
     * @return DynamicObject[]
     */
    public static DynamicObject[] getCostTypesBy(String type) {
        String selectProperties = "number,name,id,type";// 查询字段
        List<QFilter> qfilters = new ArrayList<QFilter>();
        // A null or empty type adds no type condition, so every type passing the enable, status
        // and org filters is returned.
        if (StringUtils.isNotEmpty(type)) {
            qfilters.add(new QFilter("type", "=", type)); // 成本类型
        }
        qfilters.add(new QFilter("enable", "=", true)); // 有效的
        qfilters.add(new QFilter("status", "=", "C")); // 已审核
        // 多组织过滤数据
        QFilter baseDataFilter = getCtrlBaseDataFilter();
        if (baseDataFilter != null) {
            qfilters.add(baseDataFilter);
        }
        // No sort order is given, so row order is whatever the load service returns.
        DynamicObject[] costTypes = BusinessDataServiceHelper.load("cad_costtype", selectProperties,
            qfilters.toArray(new QFilter[0]));
        return costTypes;
    }

    /**
     * getCostTypeByOrgsRanges:根据多组织控制范围过滤成本类型. <br/>
     * 
     * @param type
     * @return
     */
    public static DynamicObject[] getCostTypeByOrgsRanges(String type) {
        List<DynamicObject> list = new ArrayList<DynamicObject>(10);
        String selectProperties = "number,name,id,type";// 查询字段
        List<QFilter> qfilters = new ArrayList<QFilter>();
        if (StringUtils.isNotEmpty(type)) {
            qfilters.add(new QFilter("type", "=", type)); // 成本类型
        }
        qfilters.add(new QFilter("enable", "=", true)); // 有效的
        qfilters.add(new QFilter("status", "=", "C")); // 已审核
        // 多组织过滤数据
        QFilter baseDataFilter = getCtrlBaseDataFilter();
        if (baseDataFilter != null) {
            qfilters.add(baseDataFilter);
        }
        DynamicObject[] costTypes = BusinessDataServiceHelper.load("cad_costtype", selectProperties,
            qfilters.toArray(new QFilter[0]));
        // Same query as getCostTypesBy, but when CadEmptyUtils reports the loaded array empty
        // nothing is copied and a new zero-length array is returned.
        if (!CadEmptyUtils.isEmpty(costTypes)) {
            list.addAll(Arrays.asList(costTypes));
        }
        return list.toArray(new DynamicObject[0]);
    }

    /**
     * 返回指定成本类型
     * 
     * @return DynamicObject
     */
    public static DynamicObject getCostTypesById(Long costTypeId) {
        String selectProperties = "number,name,id,type";// 查询字段
        List<QFilter> qfilters = new ArrayList<QFilter>();
        // No organization filter is applied here, unlike the list loaders. An id that is disabled
        // or not in status C gives no row, and null is returned.
        qfilters.add(new QFilter("id", "=", costTypeId));
        qfilters.add(new QFilter("enable", "=", true)); // 有效的
        qfilters.add(new QFilter("status", "=", "C")); // 已审核
        DynamicObject costType = QueryServiceHelper.queryOne("cad_costtype", selectProperties,
            qfilters.toArray(new QFilter[0]));
        return costType;
    }

    /**
     * getCostTypesByStrage:根据控制策略过滤成本类型. <br/>
     * 
     * @param type
     *            成本类型
     * @param strage
     *            控制策略
     * @return
     */
    public static DynamicObject[] getCostTypesByStrage(String type, String strage) {
        String selectProperties = "number,name,id,type";// 查询字段
        List<QFilter> qfilters = new ArrayList<QFilter>();
        if (StringUtils.isNotEmpty(type)) {
            qfilters.add(new QFilter("type", "=", type)); // 成本类型
        }
        // Filters on control strategy but adds no organization filter, so results are not limited
        // to the current org's control range.
        qfilters.add(new QFilter("ctrlstrategy", "=", strage));
        qfilters.add(new QFilter("enable", "=", true)); // 有效的
        qfilters.add(new QFilter("status", "=", "C")); // 已审核
        DynamicObject[] costTypes = BusinessDataServiceHelper.load("cad_costtype", selectProperties,
            qfilters.toArray(new QFilter[0]));
        return costTypes;
    }
}
