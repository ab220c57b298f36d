/*
 * String keys for a progress form and its fields; the values mix case, as in progress_opContent
 * and progress_Success, and must match the form keys exactly.
 */
package kd.bd.macc.common.constant;

public class CommonProgressProp {
    public static final String PROGRESS_BAR = "progressbarap";
    public static final String PROGRESS_FORMID = "cad_common_progress";
    public static final String PROGRESS_OPCONTENT = "progress_opContent";
    public static final String PROGRESS_COMPLETE = "progress_complete";
    public static final String PROGRESS_TOTAL = "progress_total";
    public static final String PROGRESS_UNIT = "progress_unit";
    public static final String PROGRESS_ERROR = "progress_error";
    public static final String PROGRESS_SUCCESS = "progress_Success";
    public static final String PROGRESS_DURATION = "progress_duration";
    public static final String PROGRESS_CLOSE = "progress_close";
    public static final String PROGRESS_DURATION_TIMES = "progress_duration_times";
    /**
     * Unlike the rest, this key has no progress_ prefix.
     */
    public static final String KEY_PROGRESS_ID = "progressId";
}
