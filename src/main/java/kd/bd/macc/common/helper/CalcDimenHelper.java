/*
 * Reduces a material's auxiliary property value to the part that affects cost, for use in cost
 * calculation. getAffectAuxpty accepts ids or loaded objects and returns 0 when the material does
 * not use auxiliary properties. Otherwise it passes both objects to getEffectCostAuxpty, which
 * strips the non-cost properties from the value's JSON and finds or creates the bd_flexauxprop
 * record for the rest.
 */
package kd.bd.macc.common.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import kd.bd.macc.common.utils.CadEmptyUtils;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class CalcDimenHelper {
	
	private static final Log logger = LogFactory.getLog(CalcDimenHelper.class);
	
	/**
	 *计算时的辅助属性
	 * @param material
	 * @param auxpty
	 * @return
	 */
	
	public static Long getAffectAuxpty(Object material, Object auxpty) {
		if(material == null || auxpty == null) {
			return 0L;
		}
		
		DynamicObject matObj = null;
		// Only Long ids are loaded. An argument of any type other than Long or DynamicObject
		// leaves the object null, which later yields 0.
		if(material instanceof Long) {
			matObj = getMaterialById(Long.parseLong(material.toString()));
		}else if(material instanceof DynamicObject) {
			matObj = (DynamicObject)material;
		}
		
		//如果没有启用辅助属性，则始终传0
		if(matObj != null && !matObj.getBoolean("isuseauxpty")) {
			return 0L;
		}
		
		DynamicObject auxptyObj = null;
		if(auxpty instanceof Long) {
			auxptyObj = BusinessDataServiceHelper.loadSingleFromCache(Long.parseLong(auxpty.toString()), "bd_flexauxprop");
		}else if(auxpty instanceof DynamicObject) {
			auxptyObj = (DynamicObject)auxpty;
		}
		return getEffectCostAuxpty(matObj, auxptyObj);
	}
	
	/**
	 * 获取影响成本辅助属性，原辅助属性中移除不影响成本的辅助属性后的
	 * @param mat 物料动态对象
	 * @param srcAuxpty 源单辅助属性动态对象
	 * @return
	 */
	private static Long getEffectCostAuxpty(DynamicObject mat, DynamicObject srcAuxpty) {
		logger.info("获取辅助属性。参数：物料{}，源单辅助属性{}",
				mat == null ? "null" : mat.getPkValue(),
				srcAuxpty == null ? "null" : srcAuxpty.getPkValue());
		Set<Long> auxptyIdSet = new HashSet<>(16);
		if(srcAuxpty == null || mat == null) {
			return 0L;
		}
		
		DynamicObjectCollection isaffectprices = mat.getDynamicObjectCollection("auxptyentry");
		for (DynamicObject price : isaffectprices) {
			Long auxptyId = price.getLong("auxpty.id");
			if (!price.getBoolean("isaffectprice")) {
				auxptyIdSet.add(auxptyId);
			}
		}
		
		// A material with no auxptyentry rows gives 0. If every row affects price, the source
		// value is kept as it is and its own id is returned.
		if(CadEmptyUtils.isEmpty(isaffectprices)) {
			return 0L;
		}
		if(CadEmptyUtils.isEmpty(auxptyIdSet)) {
			return srcAuxpty.getLong("id");
		}
		
		logger.info("获取辅助属性-移除不影响成本的辅助属性。参数：物料{}，源单辅助属性{}",
				mat.getPkValue(), srcAuxpty.getPkValue());
		// The value at property index 1 is parsed as a JSON object keyed by flex field, and each
		// non-cost property's flex field is removed. For example, {"f1":..,"f2":..} with f2 not
		// affecting price becomes {"f1":..}. If nothing is left, the result is 0.
		String auxStr = (String) srcAuxpty.get(1);
		JSONObject auxptyJsonObject = (JSONObject) JSON.parse(auxStr);
		DynamicObject[] auxproperty = BusinessDataServiceHelper.load("bd_auxproperty", "flexfield", new QFilter[] {
				new QFilter("id", "in", auxptyIdSet)});
		for(DynamicObject aux: auxproperty) {
			auxptyJsonObject.remove(aux.getString("flexfield"));
		}

		if(auxptyJsonObject.size() == 0) {
			return 0L;
		}else {
			String jsonString = auxptyJsonObject.toJSONString();
			// An existing record with the same JSON text is reused. Otherwise a new one is created
			// with an id generated for t_bd_flexauxpropdata and the remaining JSON as its value,
			// and it is saved before its id is returned.
			DynamicObject auxptyObj = BusinessDataServiceHelper.loadSingleFromCache("bd_flexauxprop", "id", new QFilter[] {
					new QFilter("value", "=", jsonString)});
			if(auxptyObj != null) {
				return auxptyObj.getLong("id");
			}else {
				auxptyObj = BusinessDataServiceHelper.newDynamicObject("bd_flexauxprop");
				auxptyObj.set("id", DB.genLongId("t_bd_flexauxpropdata"));
				auxptyObj.set("value", jsonString);
				auxptyObj.set("createtime", new Date());
				SaveServiceHelper.save(new DynamicObject[] {auxptyObj});
			}
			return auxptyObj.getLong("id");
		}
	}

	public static DynamicObject getMaterialById(Long matId) {
        return BusinessDataServiceHelper.loadSingleFromCache(
            matId, "bd_material");
    
    }
}
