/*
 * Shared string keys for common fields and operation codes, matched by exact text; CommonOp reads
 * currency, costtype, element, subelement and entryentity through these constants.
 */
package kd.bd.macc.common.constant;

public class BaseProp {
    public static final String ID = "id";
    public static final String BILLNO = "billno";
    public static final String NUMBER = "number";
    public static final String ORG = "org";
    public static final String CREATER = "creater";
    public static final String CREATEDATE = "createdate";
    public static final String MODIFIER = "modifier";
    public static final String MODIFYDATE = "modifydate";
    public static final String AUDITOR = "auditor";
    public static final String BILLSTATUS = "billstatus";
    public static final String AUDITDATE = "auditdate";
    public static final String MASTERID = "masterid";
    public static final String APPNUM = "appnum";
    public static final String COSTTYPE = "costtype";
    /**
     * CommonOp fills element from subelement through the cad_elementdetail relation, so the two
     * keys are read together.
     */
    public static final String ELEMENT = "element";
    public static final String SUBELEMENT = "subelement";
    public static final String MATERIAL = "material";
    public static final String ENTRYENTITY = "entryentity";//分录
    public static final String SUBENTRYENTITY = "subentryentity";//子分录
    public static final String CURRENCY = "currency";
    public static final String EXPENSEITEM = "expenseitem";

    /**
     * These operation codes hold the same strings as OPERATION_SAVE through OPERATION_UNAUDIT in
     * BOMConst, so either set compares equal.
     */
    public static final String SAVE = "save";
    public static final String SUBMIT = "submit";
    public static final String UNSUBMIT = "unsubmit";
    public static final String AUDIT = "audit";
    public static final String UNAUDIT = "unaudit";

}
