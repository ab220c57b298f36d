/*
 * Helper checks on materials and cost types for BOM and routing forms: a text label of a
 * material's produce and purchase flags, whether a cost type has type "1", whether material
 * versions or cost-affecting auxiliary properties are enabled, and a must-input check.
 * validateAuxptyMustInput gathers the price-affecting property ids from the material's auxptyentry
 * rows and hands them to isAuxptyMustInput, which loads them and compares their flex fields with
 * the value string.
 */
package kd.bd.macc.common.helper;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;

public class BomRouterHelper {

	/**
	 * 获取物料业务策略字符串
	 * 
	 * @return
	 */
	public static String getMatBizCtrl(DynamicObject mat) {
		// Each flag appends its localized label after the text built so far, and the trailing
		// comma is cut at the end. For example, both flags set gives "可生产," then "可生产,可采购," and
		// returns "可生产,可采购". Neither flag gives an empty string.
		String bizCtrlName = "";
		if (mat.getBoolean("enableproduct")) {
			bizCtrlName = String.format(ResManager.loadKDString("%s可生产,","BomRouterHelper_0", "macc-cad-common",
					new Object[0]),bizCtrlName);
		}
		if (mat.getBoolean("enablepur")) {
			bizCtrlName = String.format(ResManager.loadKDString("%s可采购,","BomRouterHelper_1", "macc-cad-common",
					new Object[0]),bizCtrlName);
		}
		if (StringUtils.isNotEmpty(bizCtrlName)) {
			return bizCtrlName.substring(0, bizCtrlName.length() - 1);
		}
		return bizCtrlName;
	}
	public static DynamicObject[] getAllCostTypes() {
		return CostTypeHelper.getCostTypesBy(null);
	}
	
	/**
	 * True only when a cad_costtype record has this id and type "1".
	 */
	public static boolean isAnalogCostType(String costTypeId) {
		QFilter[] qfilters = {new QFilter("id", "=", costTypeId),
				new QFilter("type", "=", "1")};
		return QueryServiceHelper.exists("cad_costtype", qfilters);
	}
	
	public static boolean isEnableMatversion(DynamicObject mat) {
		if(mat == null) {
			return false;
		}
		return mat.getBoolean("isenablematerialversion");
	}
	
	//是否启用包含影响成本的辅助属性
	public static boolean isEnableAuxprop(DynamicObject mat) {
		
		if (mat == null || !mat.getBoolean("isuseauxpty")) {
			return false;
		}
		
		if(mat == null || !mat.getBoolean("isuseauxpty")) {
			return false;
		}
		DynamicObjectCollection auxprops = mat.getDynamicObjectCollection("auxptyentry");
		if(auxprops == null) {
			return false;
		}

		for(DynamicObject auxprop: auxprops) {
			if(auxprop.getBoolean("isaffectprice")) {
				return true;
			}
		}
		return false;
	}
	
	private static Boolean isAuxptyMustInput(Set<Long> auxptyId, String flex) {
		DynamicObject[] auxpty = BusinessDataServiceHelper.load(auxptyId.toArray(), EntityMetadataCache.getDataEntityType("bd_auxproperty"));
		for (DynamicObject aux : auxpty) {
			// This is a plain substring test. It returns true as soon as one property's flex field
			// name does not appear in the value string.
			if (!flex.contains(aux.getString("flexfield"))) {
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}
	
	/**
	 * 验证辅助属性必录
	 * 
	 * @param mat 物料
	 * @param auxpty 辅助属性
	 * @return 错误信息, null表示无错误
	 */
	public static String validateAuxptyMustInput(DynamicObject mat, DynamicObject auxpty) {
		if(mat == null) {
			return null;
		}
		Boolean isUseAuxpty = mat.getBoolean("isuseauxpty");
		if(!isUseAuxpty) {
			return null;
		}
		
		Set<Long> auxptyIdSet = new HashSet<>(16);
		boolean isAuxprop = false;
		DynamicObjectCollection isaffectprices = mat.getDynamicObjectCollection("auxptyentry");
		for (DynamicObject price : isaffectprices) {
			Long auxptyId = price.getLong("auxpty.id");
			if (price.getBoolean("isaffectprice")) {
				auxptyIdSet.add(auxptyId);
				isAuxprop = true;
			}
		}
		
		// Only materials with at least one price-affecting property need a value. A missing value,
		// or one lacking any of those properties, yields the must-input message; otherwise the
		// result is null.
		if(isAuxprop) {
			if(auxpty == null) {
				return CadLangHelper.getAuptyMustinput();
			}
			Boolean notAuxpty = isAuxptyMustInput(auxptyIdSet, (String) auxpty.get(1));
			if(notAuxpty)
				return CadLangHelper.getAuptyMustinput();
		}
		
		return null;
	}
}
