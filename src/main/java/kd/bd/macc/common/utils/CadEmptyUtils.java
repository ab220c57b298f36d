package kd.bd.macc.common.utils;

import java.util.Collection;

/**
 * Empty checks shared by the helpers: null, an empty collection, array or string, and a zero id
 * count as empty.
 */
public class CadEmptyUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A null or zero id means no record.
     */
    public static boolean isEmpty(Long id) {
        // The null check must come first, because comparing with 0L unboxes the Long.
        return id == null || id == 0L;
    }

    public static boolean isEmpty(String str) {
        // A blank string such as " " is not empty here.
        return str == null || str.isEmpty();
    }
}
