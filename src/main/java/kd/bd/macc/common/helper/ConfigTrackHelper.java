/*
 * Looks up sales orders (sm_salorder) whose billstatus is "C" to find the materials, configured
 * codes and track numbers that occur together on their entries, and uses those lookups to keep a
 * form's configuredcode and tracknumber fields consistent. Each query starts from the status
 * filter and ANDs one condition per non-empty argument, so an empty argument widens the search
 * instead of narrowing it. It then reads one entry column and collects the non-empty ids into a
 * set. The set* methods act on header fields when index is null, or on one entry row otherwise,
 * and refresh the view for each field they change.
 */
package kd.bd.macc.common.helper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import kd.bd.macc.common.utils.CadEmptyUtils;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 获取销售订单服务
 */
public class ConfigTrackHelper {

    public static final String ENTITY_SM_SALORDER = "sm_salorder";

    /**
     * 根据配置、跟踪号，获取产品
     *
     * @param configCodeId
     * @param trackNumId
     * @return
     */
    public static Set<Long> getMaterialBySalOrder(Long configCodeId, Long trackNumId) {
        // The status condition is always present; the optional conditions below are appended to it
        // with AND.
        QFilter filter = new QFilter("billstatus", "=", "C");
        if (!CadEmptyUtils.isEmpty(configCodeId)) {
            filter.and(new QFilter("billentry.configuredcode", "=", configCodeId));
        }
        if (!CadEmptyUtils.isEmpty(trackNumId)) {
            filter.and(new QFilter("billentry.tracknumber", "=", trackNumId));
        }

        // Selecting entry fields returns one row per matching entry line, so a material can
        // repeat; the HashSet removes duplicates.
        DynamicObjectCollection orders = QueryServiceHelper.query(ENTITY_SM_SALORDER, "billentry.material.masterid as material", new QFilter[] {filter});
        Set<Long> materials = new HashSet<>(10);
        for (DynamicObject order : orders) {
            long material = order.getLong("material");
            // Ids that CadEmptyUtils reports as empty are left out of the result.
            if (!CadEmptyUtils.isEmpty(material)) {
                materials.add(material);
            }
        }
        return materials;
    }

    /**
     * 根据产品，获取配置号
     *
     * @param materials
     * @return
     */
    public static Set<Long> getConfigCodeIds(Set<Long> materials) {
        // An empty material set adds no condition, so the result covers configured codes from
        // every order with this status.
        QFilter filter = new QFilter("billstatus", "=", "C");
        if (!CadEmptyUtils.isEmpty(materials)) {
            filter.and(new QFilter("billentry.material.masterid", "in", materials));
        }

        DynamicObjectCollection orders = QueryServiceHelper.query(ENTITY_SM_SALORDER, "billentry.configuredcode as configuredcode", new QFilter[] {filter});
        Set<Long> configuredCodes = new HashSet<>(10);
        for (DynamicObject order : orders) {
            long configuredCode = order.getLong("configuredcode");
            if (!CadEmptyUtils.isEmpty(configuredCode)) {
                configuredCodes.add(configuredCode);
            }
        }
        return configuredCodes;
    }

    /**
     * 根据产品，获取跟踪号
     *
     * @param materials
     * @return
     */
    public static Set<Long> getTrackNumIds(Set<Long> materials) {
        QFilter filter = new QFilter("billstatus", "=", "C");
        if (!CadEmptyUtils.isEmpty(materials)) {
            filter.and(new QFilter("billentry.material.masterid", "in", materials));
        }

        // Same pattern as the material-to-config lookup, but it reads tracknumber.
        DynamicObjectCollection orders = QueryServiceHelper.query(ENTITY_SM_SALORDER, "billentry.tracknumber as tracknumber", new QFilter[] {filter});
        Set<Long> trackNumbers = new HashSet<>(10);
        for (DynamicObject order : orders) {
            long trackNumber = order.getLong("tracknumber");
            if (!CadEmptyUtils.isEmpty(trackNumber)) {
                trackNumbers.add(trackNumber);
            }
        }
        return trackNumbers;
    }

    /**
     * 根据配置号，获取跟踪号
     *
     * @param configCode
     * @return
     */
    public static Set<Long> getTrackNumIds(Long configCode) {
        // Used by setTrackValueByConfig to list the track numbers allowed for a configured code.
        QFilter filter = new QFilter("billstatus", "=", "C");
        if (!CadEmptyUtils.isEmpty(configCode)) {
            filter.and(new QFilter("billentry.configuredcode", "=", configCode));
        }

        DynamicObjectCollection orders = QueryServiceHelper.query(ENTITY_SM_SALORDER, "billentry.tracknumber as tracknumber", new QFilter[] {filter});
        Set<Long> trackNumbers = new HashSet<>(10);
        for (DynamicObject order : orders) {
            long trackNumber = order.getLong("tracknumber");
            if (!CadEmptyUtils.isEmpty(trackNumber)) {
                trackNumbers.add(trackNumber);
            }
        }
        return trackNumbers;
    }

    /**
     * 根据产品、配置号，获取跟踪号
     *
     * @param materialId
     * @param configCode
     * @return
     */
    public static Set<Long> getTrackNumIds(Long materialId, Long configCode) {
        // Either argument may be empty; with both empty, the result holds all track numbers in
        // orders with this status.
        QFilter filter = new QFilter("billstatus", "=", "C");
        if (!CadEmptyUtils.isEmpty(materialId)) {
            filter.and(new QFilter("billentry.material.masterid", "=", materialId));
        }
        if (!CadEmptyUtils.isEmpty(configCode)) {
            filter.and(new QFilter("billentry.configuredcode", "=", configCode));
        }

        DynamicObjectCollection orders = QueryServiceHelper.query(ENTITY_SM_SALORDER, "billentry.tracknumber as tracknumber", new QFilter[] {filter});
        Set<Long> trackNumbers = new HashSet<>(10);
        for (DynamicObject order : orders) {
            long trackNumber = order.getLong("tracknumber");
            if (!CadEmptyUtils.isEmpty(trackNumber)) {
                trackNumbers.add(trackNumber);
            }
        }
        return trackNumbers;
    }

    /**
     * 根据产品、触发跟踪号，联动配置号
     *
     * @param materialId
     * @param trackNumId
     * @return
     */
    public static Set<Long> getConfigCodeIds(Long materialId, Long trackNumId) {
        QFilter filter = new QFilter("billstatus", "=", "C");
        if (!CadEmptyUtils.isEmpty(materialId)) {
            filter.and(new QFilter("billentry.material.masterid", "=", materialId));
        }
        if (!CadEmptyUtils.isEmpty(trackNumId)) {
            filter.and(new QFilter("billentry.tracknumber", "=", trackNumId));
        }

        // The reverse lookup: configured codes seen together with a material and track number.
        DynamicObjectCollection orders = QueryServiceHelper.query(ENTITY_SM_SALORDER, "billentry.configuredcode as configuredcode", new QFilter[] {filter});
        Set<Long> configuredCodes = new HashSet<>(10);
        for (DynamicObject order : orders) {
            long configuredCode = order.getLong("configuredcode");
            if (!CadEmptyUtils.isEmpty(configuredCode)) {
                configuredCodes.add(configuredCode);
            }
        }
        return configuredCodes;
    }

    /**
     * 根据触发跟踪号，联动配置号
     *
     * @param trackNumId
     * @return
     */
    public static Long getConfigCodeId(Long trackNumId) {
        // 0L is this method's "no value" result, both for empty input and when nothing matches;
        // callers turn it into null.
        if (CadEmptyUtils.isEmpty(trackNumId)) {
            return 0L;
        }
        QFilter filter = new QFilter("billstatus", "=", "C");
        filter.and(new QFilter("billentry.tracknumber", "=", trackNumId));

        // queryOne uses a single matching row, so if several entries share the track number, only
        // one of their configured codes is returned.
        DynamicObject order = QueryServiceHelper.queryOne(ENTITY_SM_SALORDER, "billentry.configuredcode as configuredcode", new QFilter[] {filter});
        if (order == null) {
            return 0L;
        }
        return order.getLong("configuredcode");
    }

    /**
     * 基于触发跟踪号，联动配置号
     *
     * @param model
     * @param index null表示单据体，否则表示第几行
     * @param view
     */
    public static void setConfigValueByTrack(IFormView view, IDataModel model, Integer index) {
        // The setValue calls sit between beginInit and endInit; every exit from such a method must
        // reach endInit.
        model.beginInit();

        if (index == null) {
            // 跟踪号
            DynamicObject tracknumber = (DynamicObject) model.getValue("tracknumber");
            Long trackNumId = tracknumber == null ? 0L : tracknumber.getLong("id");

            // 联动配置号
            Long configCodeId = getConfigCodeId(trackNumId);
            // 0L is written as null, so the field is cleared rather than pointed at id 0.
            model.setValue("configuredcode", configCodeId == 0L ? null : configCodeId);
            view.updateView("configuredcode");
        } else {
            // 跟踪号
            DynamicObject tracknumber = (DynamicObject) model.getValue("tracknumber", index);
            Long trackNumId = tracknumber == null ? 0L : tracknumber.getLong("id");

            // 联动配置号
            Long configCodeId = getConfigCodeId(trackNumId);
            model.setValue("configuredcode", configCodeId == 0L ? null : configCodeId, index);
            view.updateView("configuredcode", index);
        }

        model.endInit();
    }

    /**
     * 基于配置号，过滤跟踪号
     *
     * @param model
     * @param index null表示单据体，否则表示第几行
     * @param view
     */
    public static void setTrackValueByConfig(IFormView view, IDataModel model, Integer index) {
        model.beginInit();

        // Keeps the current track number only if it appears in orders with the selected configured
        // code. For example, if config 7 has tracks {11, 12}, a current 12 is kept and a current
        // 15 is cleared.
        if (index == null) {
            // 配置号
            DynamicObject tracknumber = (DynamicObject) model.getValue("tracknumber");
            DynamicObject configuredcode = (DynamicObject) model.getValue("configuredcode");
            Long configCodeId = configuredcode == null ? 0L : configuredcode.getLong("id");

            // 当前跟踪号
            Long curTrackNumId = tracknumber == null ? 0L : tracknumber.getLong("id");

            // 获取配置号下的所有跟踪号
            Set<Long> trackNumIds = ConfigTrackHelper.getTrackNumIds(configCodeId);
            // Early exit when nothing changes; endInit is still called to close the init opened
            // above.
            if (trackNumIds.contains(curTrackNumId)) {
                model.endInit();
                return;
            }

            // Only the track number is cleared; the configured code is left as chosen.
            model.setValue("tracknumber", null);
            view.updateView("tracknumber");
        } else {
            // 配置号
            DynamicObject tracknumber = (DynamicObject) model.getValue("tracknumber", index);
            DynamicObject configuredcode = (DynamicObject) model.getValue("configuredcode", index);
            Long configCodeId = configuredcode == null ? 0L : configuredcode.getLong("id");

            // 当前跟踪号
            Long curTrackNumId = tracknumber == null ? 0L : tracknumber.getLong("id");

            // 获取配置号下的所有跟踪号
            Set<Long> trackNumIds = ConfigTrackHelper.getTrackNumIds(configCodeId);
            if (trackNumIds.contains(curTrackNumId)) {
                model.endInit();
                return;
            }

            model.setValue("tracknumber", null, index);
            view.updateView("tracknumber", index);
        }

        model.endInit();
    }

    /**
     * 基于产品，过滤配置号、跟踪号
     *
     * @param model
     * @param index null表示单据体，否则表示第几行
     * @param view
     */
    public static void setConfigTrackValueByMat(IFormView view, IDataModel model, Integer index, Long material, Long curConfigCodeId) {
        // 获取产品下的所有配置号
        Set<Long> configCodeIds = ConfigTrackHelper.getConfigCodeIds(Collections.singleton(material));
        if (configCodeIds.contains(curConfigCodeId)) {
            return;
        }

        if (index == null) {
            model.setValue("configuredcode", null);
            model.setValue("tracknumber", null);
            view.updateView("configuredcode");
            view.updateView("tracknumber");
        } else {
            // Clears the same two fields on the given entry row instead of the header, and
            // refreshes only that row.
            model.setValue("configuredcode", null, index);
            model.setValue("tracknumber", null, index);
            view.updateView("configuredcode", index);
            view.updateView("tracknumber", index);
        }
    }
}
