/*
 * Test helpers that build a DynamicObject of a named entity from alternating property names and
 * values. record only builds and set only fills, while both save overloads persist through
 * SaveServiceHelper; numbers reads each record's number field in array order for array assertions.
 */
package kd.bd.macc.common;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Seeds records into the kd.bos stand-in, given as name, value pairs.
 */
public class Records {

    public static DynamicObject record(String entity, Object... nameValues) {
        return set(BusinessDataServiceHelper.newDynamicObject(entity), nameValues);
    }

    /**
     * Pairs are applied in argument order, so a later pair for the same name overwrites an earlier
     * one; the array must hold an even count.
     */
    public static DynamicObject set(DynamicObject obj, Object... nameValues) {
        for (int i = 0; i < nameValues.length; i += 2) {
            obj.set((String) nameValues[i], nameValues[i + 1]);
        }
        return obj;
    }

    public static DynamicObject save(DynamicObject obj) {
        // Returns the first element of the array SaveServiceHelper.save gives back, not
        // necessarily obj itself.
        return SaveServiceHelper.save(new DynamicObject[] {obj})[0];
    }

    public static DynamicObject save(String entity, Object... nameValues) {
        return save(record(entity, nameValues));
    }

    public static String[] numbers(DynamicObject[] records) {
        return Arrays.stream(records).map(r -> r.getString("number")).toArray(String[]::new);
    }
}
