/*
 * Seeds five cost type records in the in-memory store and checks which of them each cost type
 * lookup returns. Before each test, seed clears the store, sets the request org to 100 and saves
 * the five records again, so every test starts from the same data. Each assertion tells the
 * records apart by their type, enable flag, status, creating org, control strategy and version
 * flag.
 */
package kd.bd.macc.common.helper;

import static kd.bd.macc.common.Records.numbers;
import static kd.bd.macc.common.Records.save;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import kd.bd.macc.common.constant.CommonConstant;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.standin.MemoryStore;

public class CostTypeHelperTest {

    private DynamicObject standard;
    private DynamicObject analog;
    private DynamicObject disabled;
    private DynamicObject otherOrg;

    @Before
    public void seed() {
        MemoryStore.clear();
        RequestContext.get().setOrgId(100L);
        // CT1 is the reference record. CT3, CT4 and CT5 each change one field of it: enable,
        // status and org. CT2 changes type, strategy and the version flag.
        standard = costType("CT1", "0", true, "C", 100L, "5", true);
        analog = costType("CT2", "1", true, "C", 100L, "1", false);
        disabled = costType("CT3", "0", false, "C", 100L, "5", true);
        costType("CT4", "0", true, "A", 100L, "5", true);
        otherOrg = costType("CT5", "0", true, "C", 200L, "5", true);
    }

    private static DynamicObject costType(String number, String type, boolean enable, String status, long org,
            String strategy, boolean useVersion) {
        return save("cad_costtype", "number", number, "name", number, "type", type, "enable", enable, "status",
                status, "createorg", org, "ctrlstrategy", strategy, "isuseversion", useVersion);
    }

    @Test
    public void costTypesAreTheAuditedEnabledOnesOfTheCurrentOrg() {
        // Only CT1 passes: CT2 has type "1", CT3 is disabled, CT4 has status "A" and CT5 belongs
        // to org 200. Passing a null type lets CT2 through as well.
        assertArrayEquals(new String[] {"CT1"}, numbers(CostTypeHelper.getCostTypes()));
        assertArrayEquals(new String[] {"CT1", "CT2"}, numbers(CostTypeHelper.getCostTypesBy(null)));
        assertArrayEquals(new String[] {"CT1", "CT2"}, numbers(BomRouterHelper.getAllCostTypes()));
        // A type that no record has gives an empty array, not null.
        assertArrayEquals(new String[] {"CT2"}, numbers(CostTypeHelper.getCostTypeByOrgsRanges("1")));
        assertEquals(0, CostTypeHelper.getCostTypeByOrgsRanges("2").length);

        // After the request org changes to 200, CT5 is the only type "0" result, so the org filter
        // reads RequestContext at call time.
        RequestContext.get().setOrgId(200L);
        assertArrayEquals(new String[] {"CT5"}, numbers(CostTypeHelper.getCostTypesBy("0")));
    }

    @Test
    public void strategyAndIdLookupsSkipTheOrgFilter() {
        // Both orgs appear here, but CT3 (disabled) and CT4 (status "A") are still left out.
        assertArrayEquals(new String[] {"CT1", "CT5"}, numbers(CostTypeHelper.getCostTypesByStrage("0", "5")));
        assertArrayEquals(new String[] {"CT2"}, numbers(CostTypeHelper.getCostTypesByStrage(null, "1")));
        assertEquals("CT5", CostTypeHelper.getCostTypesById(otherOrg.getLong("id")).getString("number"));
        // The lookup by id ignores the org and finds CT5, but a disabled record still gives null.
        assertNull(CostTypeHelper.getCostTypesById(disabled.getLong("id")));
    }

    @Test
    public void materialVersionAndAnalogFlags() {
        // The expectations run against the isuseversion field: CT1, saved with true, gives false,
        // and CT2, saved with false, gives true. An id with no record gives true.
        assertFalse(CostTypeHelper.isUseMatVersion(standard.getLong("id")));
        assertTrue(CostTypeHelper.isUseMatVersion(analog.getLong("id")));
        assertTrue(CostTypeHelper.isUseMatVersion(-1L));
        // The id is passed as a string; the type "1" record counts as analog.
        assertTrue(BomRouterHelper.isAnalogCostType(String.valueOf(analog.getLong("id"))));
        assertFalse(BomRouterHelper.isAnalogCostType(String.valueOf(standard.getLong("id"))));
    }

    @Test
    public void scaFilterLeavesOutTheAcaCostType() {
        // The extra record uses the constant id, so the filter must drop it while all five seeded
        // records remain.
        save("cad_costtype", "id", CommonConstant.ACA_COST_TYPE_ID, "number", "ACA");
        DynamicObject[] found = BusinessDataServiceHelper.load("cad_costtype", "number",
                new QFilter[] {CostTypeHelper.getScaCostType()});
        assertEquals(5, found.length);
        assertFalse(Arrays.asList(numbers(found)).contains("ACA"));
    }
}
