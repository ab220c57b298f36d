/*
 * Plain mutable bean with one getter and one setter per field and no other logic. Every numeric
 * field is a boxed Integer, so a value never set reads as null rather than zero.
 */
package kd.bd.macc.common.dto;

/**
 * Progress state kept in the app cache as a bean; its fields match the CommonProgressProp keys.
 */
public class ProgressParamDto {

    /**
     * No setter checks its argument or compares it with another field, so any relation between
     * complete and total is left to the callers.
     */
    private String opContent;

    private Integer complete;

    private Integer total;

    private String unit;

    /**
     * error and success are held as text, not as counts or flags.
     */
    private String error;

    private String success;

    private Integer durationTimes;

    public String getOpContent() {
        return opContent;
    }

    public void setOpContent(String opContent) {
        this.opContent = opContent;
    }

    public Integer getComplete() {
        return complete;
    }

    public void setComplete(Integer complete) {
        this.complete = complete;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public Integer getDurationTimes() {
        return durationTimes;
    }

    public void setDurationTimes(Integer durationTimes) {
        this.durationTimes = durationTimes;
    }
}
