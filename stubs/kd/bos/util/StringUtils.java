// Stand-in for the kd.bos host platform (see README).
package kd.bos.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return kd.bos.dataentity.utils.StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
