/*
 * Checks two yes/no queries of SubElementHelper against records in the in-memory store, which is
 * cleared before each test.
 */
package kd.bd.macc.common.helper;

import static kd.bd.macc.common.Records.save;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.standin.MemoryStore;

public class SubElementHelperTest {

    @Before
    public void clear() {
        MemoryStore.clear();
    }

    @Test
    public void syncFlagTellsWhetherBalancesExist() {
        // The empty store gives false. The store is cleared between the two saves, so a record in
        // cal_bal alone is shown to be enough, just as one in cal_balance is.
        assertFalse(SubElementHelper.syncFlag());
        save("cal_balance", "number", "B1");
        assertTrue(SubElementHelper.syncFlag());
        MemoryStore.clear();
        save("cal_bal", "number", "B2");
        assertTrue(SubElementHelper.syncFlag());
    }

    @Test
    public void calByCostElementNeedsAnEnabledAccountWithThePolicy() {
        DynamicObject sums = save("cal_bd_calpolicy", "calbycostelement", true);
        DynamicObject plain = save("cal_bd_calpolicy", "calbycostelement", false);
        save("cal_bd_costaccount", "enable", false, "calpolicy", sums);
        save("cal_bd_costaccount", "enable", true, "calpolicy", plain);
        // A disabled account with a cost element policy, and an enabled account with a plain
        // policy, both fail. Only an account that is enabled and points at a policy with
        // calbycostelement true makes the answer true.
        assertFalse(SubElementHelper.isCalByCostElement());
        save("cal_bd_costaccount", "enable", true, "calpolicy", sums);
        assertTrue(SubElementHelper.isCalByCostElement());
    }
}
