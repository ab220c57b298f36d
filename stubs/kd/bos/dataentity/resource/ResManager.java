// Stand-in for the kd.bos host platform (see README): texts are kept in the default language
// only, so the given text is the answer.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return args.length == 0 ? text : String.format(text, args);
    }
}
