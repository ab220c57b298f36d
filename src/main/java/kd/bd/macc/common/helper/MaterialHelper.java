/*
 * Reads two boolean flags, isuseauxpty and isenablematerialversion, from a material object,
 * switching to its masterid value when that value is itself a DynamicObject. Both methods follow
 * the same path. A null input, or a type with no properties, gives FALSE. If the properties lack
 * the flag field, the record is reloaded from bd_material with only that field. The value is then
 * read through DynamicObjDataUtil.
 */
package kd.bd.macc.common.helper;

import kd.bd.macc.common.utils.DynamicObjDataUtil;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class MaterialHelper {

	private static final String IS_USE_AUXPTY = "isuseauxpty";

	private static final String IS_ENABLE_MATERIAL_VERSION = "isenablematerialversion";

	private MaterialHelper() {

	}

	/**
	 * 根据物料，获取是否启用物料附属属性
	 * 
	 * @param material
	 * @return
	 */
	public static Boolean isUseAuxpty(DynamicObject material) {
		if (material == null) {
			return Boolean.FALSE;
		}
		// 有母实体（masterid）时使用母实体
		Object masterid = DynamicObjDataUtil.getDynamicObjectData(material, "masterid");
		DynamicObject mater = material;
		// Any masterid value that is not a DynamicObject is ignored, and the flag is read from the
		// material itself.
		if (masterid instanceof DynamicObject) {
			mater = (DynamicObject) masterid;
		}

		DynamicObjectType type = mater.getDynamicObjectType();
		if (type == null) {
			return Boolean.FALSE;
		}
		DataEntityPropertyCollection properties = type.getProperties();
		if (properties == null || properties.isEmpty()) {
			return Boolean.FALSE;
		}
		// 实体未包含该属性时重新加载物料
		if (!properties.toString().contains(IS_USE_AUXPTY)) {
			mater = BusinessDataServiceHelper.loadSingle(mater.getPkValue(), "bd_material", IS_USE_AUXPTY);
		}
		return DynamicObjDataUtil.getDynamicObjectBooleanData(mater, IS_USE_AUXPTY);
	}

	/**
	 * 取物料是否启用多版本
	 * 
	 * @param material
	 * @return Boolean
	 */
	public static Boolean isEnableMaterialVersion(DynamicObject material) {
		if (material == null) {
			return Boolean.FALSE;
		}
		Object masterid = DynamicObjDataUtil.getDynamicObjectData(material, "masterid");
		DynamicObject mater = material;
		if (masterid instanceof DynamicObject) {
			mater = (DynamicObject) masterid;
		}
		DynamicObjectType type = mater.getDynamicObjectType();
		if (type == null) {
			return Boolean.FALSE;
		}
		DataEntityPropertyCollection properties = type.getProperties();
		if (properties == null || properties.isEmpty()) {
			return Boolean.FALSE;
		}
		// Same reload rule as isUseAuxpty, applied to the material version flag.
		if (!properties.toString().contains(IS_ENABLE_MATERIAL_VERSION)) {
			mater = BusinessDataServiceHelper.loadSingle(mater.getPkValue(), "bd_material",
					IS_ENABLE_MATERIAL_VERSION);
		}
		return DynamicObjDataUtil.getDynamicObjectBooleanData(mater, IS_ENABLE_MATERIAL_VERSION);
	}
}
