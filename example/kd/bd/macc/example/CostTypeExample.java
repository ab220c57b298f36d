/*
 * Seeds three cost types and one material under org 100, then prints the cost types
 * CostTypeHelper.getCostTypesBy returns with no type given and the count it returns for type "0",
 * and the calc key CalcKeyHelper.getCalcKey builds from the material id and a lot. The private
 * save helper builds a new DynamicObject of the named entity, sets the alternating name and value
 * arguments on it and saves it. It returns that object, so main can read the material's id when it
 * assembles the key values. The org id is set on the request context first, and every cost type is
 * created with that same org as createorg.
 */
package kd.bd.macc.example;

import java.util.HashMap;
import java.util.Map;

import kd.bd.macc.common.dto.Keycol;
import kd.bd.macc.common.helper.CalcKeyHelper;
import kd.bd.macc.common.helper.CostTypeHelper;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Example, run on the kd.bos stand-in: saves three cost types and a material, then prints the cost
 * types that the logged-in org may use and the material's calc key.
 */
public class CostTypeExample {

    public static void main(String[] args) {
        RequestContext.get().setOrgId(100L);
        // The cost types differ only in number, name, type and status; CT03 is the one with status
        // A rather than C.
        saveCostType("CT01", "标准成本", "0", "C");
        saveCostType("CT02", "模拟成本", "1", "C");
        saveCostType("CT03", "未审核成本", "0", "A");
        DynamicObject material = save("bd_material", "number", "MAT-001", "name", "轴承");

        System.out.println("CostTypeHelper.getCostTypesBy(null):");
        for (DynamicObject costType : CostTypeHelper.getCostTypesBy(null)) {
            System.out.println("  " + costType.getString("number") + " " + costType.getString("name")
                    + " type " + costType.getString("type"));
        }
        System.out.println("CostTypeHelper.getCostTypesBy(\"0\"): " + CostTypeHelper.getCostTypesBy("0").length + " cost type");

        Map<String, Object> values = new HashMap<>();
        // The id is read from the object that was just saved, so the material must be saved before
        // the key map is built.
        values.put(CalcKeyHelper.KEY_MATERIAL, material.getLong("id"));
        values.put(CalcKeyHelper.KEY_LOT, "LOT-7");
        // Passing true lets getCalcKey store a new cad_keycol record when no stored key matches;
        // with false an unmatched key gives CalcKeyHelper.NULL_KEYCOL, as CalcKeyHelperTest shows.
        Keycol keycol = CalcKeyHelper.getCalcKey(values, CalcKeyHelper.getExtColList(), true);
        System.out.println("CalcKeyHelper.getCalcKey: " + keycol.getKeycol() + " (cad_keycol id " + keycol.getId()
                + ", dimensions " + keycol.getDimension() + ")");
    }

    private static void saveCostType(String number, String name, String type, String status) {
        // Every cost type is saved as enabled and created by org 100, the org set on the request
        // context in main.
        save("cad_costtype", "number", number, "name", name, "type", type, "status", status, "enable", true,
                "createorg", 100L);
    }

    /**
     * nameValues must alternate a String property name with its value and hold an even count,
     * since each step reads the pair at i and i + 1.
     */
    private static DynamicObject save(String entity, Object... nameValues) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < nameValues.length; i += 2) {
            obj.set((String) nameValues[i], nameValues[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[] {obj});
        return obj;
    }
}
