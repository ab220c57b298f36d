/*
 * Answers two yes-or-no checks, each by fetching at most one id row through
 * QueryServiceHelper.queryOne. syncFlag checks whether cal_bal or cal_balance holds any record.
 * isCalByCostElement checks whether any enabled cal_bd_costaccount has calbycostelement set in its
 * calpolicy.
 */
package kd.bd.macc.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class SubElementHelper {

    /**
     * syncFlag:cal_bal 或 cal_balance 中是否存在数据. <br/>
     * 
     * @return
     */
    public static Boolean syncFlag() {
        // The 1 = 1 condition matches every row, so each query only tests whether a row exists.
        QFilter commonQf = new QFilter("1", "=", 1);
        QFilter[] qfs = new QFilter[] {commonQf};
        DynamicObject bal = QueryServiceHelper.queryOne("cal_bal", "id", qfs);
        DynamicObject balance = QueryServiceHelper.queryOne("cal_balance", "id", qfs);
        // Returns false only when both tables are empty. One row in either table gives true.
        if (bal == null && balance == null) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * isCalByCostElement:核算组织启用且核算属性启用了”是否按成本要素汇总”. <br/>
     * 
     * @return
     */
    public static Boolean isCalByCostElement() {
        QFilter enableQf = new QFilter("enable", "=", true);
        QFilter calQf = new QFilter("calpolicy.calbycostelement", "=", true);
        QFilter[] qfs = new QFilter[] {enableQf, calQf};
        // One matching cost account is enough to return true.
        DynamicObject cal = QueryServiceHelper.queryOne("cal_bd_costaccount", "id", qfs);
        if (cal != null) {
            return true;
        }
        return false;
    }

}
