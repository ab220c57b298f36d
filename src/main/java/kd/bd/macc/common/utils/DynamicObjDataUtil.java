package kd.bd.macc.common.utils;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Reads a property only where the object's type holds it, so a partly loaded object gives null
 * instead of an error.
 */
public class DynamicObjDataUtil {

    public static Object getDynamicObjectData(DynamicObject obj, String prop) {
        // prop must not be null, since prop.equals runs against each property name.
        if (obj == null || obj.getDynamicObjectType() == null
                || obj.getDynamicObjectType().getProperties().stream().noneMatch(p -> prop.equals(p.getName()))) {
            return null;
        }
        return obj.get(prop);
    }

    public static Boolean getDynamicObjectBooleanData(DynamicObject obj, String prop) {
        // The && skips getBoolean when the property is absent or null, so both give false.
        return getDynamicObjectData(obj, prop) != null && obj.getBoolean(prop);
    }
}
