/*
 * Connects a FilterGrid control on a form to an entity's filter columns and converts the user's
 * filter conditions to and from JSON text. initFilterGrid sets up the grid that getFilterCondition
 * later reads its state from. saveFilter and loadFilter form a round trip that stores a
 * FilterCondition as a string. getEnabledCostAccount separately queries sca_startstdcost for cost
 * account ids, using OrgHelper.getCurrAccountOrg as the organization range.
 */
package kd.bd.macc.common.helper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityTypeUtil;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.form.IFormView;
import kd.bos.form.control.FilterGrid;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class FilterHelper {

    /**
     * 初始化过滤参数
     * 
     * @param view
     * @param entityNumber
     * @param filterGridName
     */
    public static void initFilterGrid(final IFormView view, final String entityNumber, final String filterGridName) {
        // 根据实体编码准备过滤列
        final MainEntityType mainEntityData = MetadataServiceHelper.getDataEntityType(entityNumber);
        final EntityTypeUtil entityTypeUtil = new EntityTypeUtil();
        // The column list is built from the entity metadata loaded above, so the grid follows the
        // entity's current field definitions.
        final List<Map<String, Object>> cols = entityTypeUtil.getFilterColumns(mainEntityData);
        // 设置过滤面板显示
        final FilterGrid filterGrid = (FilterGrid)view.getControl(filterGridName);
        // Binds the grid with the name taken from the metadata rather than the passed number.
        filterGrid.setEntityNumber(mainEntityData.getName());
        filterGrid.setFilterColumns(cols);
        // Pushes the new column setup to the client so the grid on screen shows it.
        view.updateView(filterGridName); // 容器页面更新
    }

    /**
     * 获取过滤参数
     * 
     * @param view
     * @param filterGridapName
     * @return
     */
    public static FilterCondition getFilterCondition(final IFormView view, final String filterGridapName) {
        // The cast requires the key to name a FilterGrid control. Any other control type throws
        // ClassCastException.
        final FilterGrid filterGrid = (FilterGrid)view.getControl(filterGridapName);
        final FilterGrid.FilterGridState filterGridState = filterGrid.getFilterGridState();
        // 运行参数过滤
        final FilterCondition filterCondition = filterGridState.getFilterCondition();
        return filterCondition;
    }

    /**
     * 保存过滤参数
     * 
     * @param filterCondition
     * @return
     */
    public static String saveFilter(final FilterCondition filterCondition) {
        String filter = "";
        // A null condition saves as an empty string. loadFilter turns blank text back into null,
        // so the round trip keeps "no filter" as null.
        if (filterCondition != null) {
            filter = SerializationUtils.toJsonString(filterCondition);
        }
        return filter;
    }

    /**
     * 获取参数对象
     * 
     * @param saveFilter
     * @return
     */
    public static FilterCondition loadFilter(final String saveFilter) {
        if (StringUtils.isBlank(saveFilter)) {
            return null;
        }
        // Inverse of saveFilter: JSON produced there is read back into a FilterCondition.
        return (FilterCondition)SerializationUtils.fromJsonString(saveFilter, FilterCondition.class);
    }

    /**
     * Returns cost account ids. They come from enabled entries whose cost account is also enabled,
     * in sca_startstdcost records for this app and the current accounting organizations.
     */
    public static Set<Long> getEnabledCostAccount(final String appNum) {
        // 获取需要最终需要控制的组织：当前核算账簿组织
        final List<Long> currAccountOrg = OrgHelper.getCurrAccountOrg();
        // 根据应用、组织、启用状态过滤
        final QFilter qfAppNum = new QFilter("appnum", "=", appNum);
        final QFilter orgQf = new QFilter("org", "in", currAccountOrg);
        final QFilter qfEnabled = new QFilter("entryentity.isenabled", "=", Boolean.TRUE);
        // The cost-account enable condition is joined onto qfEnabled, so the entry flag and the
        // cost account flag are both required.
        qfEnabled.and(new QFilter("entryentity.costaccount.enable", "=", Boolean.TRUE));
        final QFilter[] filters = {qfAppNum, qfEnabled, orgQf};
        final DynamicObjectCollection startStdcost = QueryServiceHelper.query("sca_startstdcost", "entryentity.costaccount", filters);
        // A set drops repeated ids, since one cost account can appear in several entries or
        // records.
        final Set<Long> costAccountIds = new HashSet<Long>(16);
        startStdcost.forEach(p -> costAccountIds.add(p.getLong("entryentity.costaccount")));
        return costAccountIds;
    }

}
