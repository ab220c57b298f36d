/*
 * Tests AutoUpdateDataService.updateDataResult, which copies manuorg onto cost records from the
 * source record that shares their number and reports the outcome as a boolean. saveAll saves count
 * copies of a record with numbers cycling through N0 to N9, so thousands of cost BOMs share each
 * number. The costbom test checks that records saved with manuorg 0 or null get their source's
 * createorg, that a number with no source keeps 0, and that a record already holding a value keeps
 * it.
 */
package kd.bd.macc.common.helper;

import static kd.bd.macc.common.Records.record;
import static kd.bd.macc.common.Records.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.standin.MemoryStore;

public class AutoUpdateDataServiceTest {

    @Before
    public void clear() {
        MemoryStore.clear();
    }

    private static void saveAll(String entity, int count, Object... nameValues) {
        List<DynamicObject> records = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            DynamicObject obj = record(entity, nameValues);
            // The number is i % 10, so record 12 gets N2 and record 9 gets N9.
            obj.set("number", "N" + i % 10);
            records.add(obj);
        }
        SaveServiceHelper.save(records.toArray(new DynamicObject[0]));
    }

    @Test
    public void everyCostBomGetsItsManuorgAcrossPages() {
        for (int i = 0; i < 9; i++) {
            // N9 has no source record
            save("pdm_mftbom", "number", "N" + i, "createorg", 300L + i);
        }
        saveAll("cad_costbom", 12000, "createorg", 1L, "manuorg", 0L);
        saveAll("cad_costbom", 1000, "createorg", 1L, "manuorg", null);
        // These ten already hold 999 and are the ones expected to keep their value.
        saveAll("cad_costbom", 10, "createorg", 1L, "manuorg", 999L);

        assertTrue(AutoUpdateDataService.updateDataResult("costbom"));
        for (DynamicObject bom : QueryServiceHelper.query("cad_costbom", "number,manuorg", null)) {
            int n = bom.getString("number").charAt(1) - '0';
            // Worked case: N4 expects 304; N9 has no source and is expected to read 0.
            long expected = n == 9 ? 0L : 300L + n;
            // Records still at 999 are skipped here and counted below instead.
            if (bom.getLong("manuorg") != 999L) {
                assertEquals(bom.getString("number"), expected, bom.getLong("manuorg"));
            }
        }
        // All ten records that started at 999 still hold it, so a non-empty manuorg is not
        // overwritten.
        assertEquals(10, QueryServiceHelper.query("cad_costbom", "id", new QFilter[] {
                new QFilter("manuorg", "=", 999L)}).size());
    }

    @Test
    public void otherTypesUpgradeCostRoutes() {
        save("pdm_route", "number", "N0", "createorg", 42L);
        saveAll("cad_router", 1, "manuorg", null);

        // For router the source is the pdm_route with the same number, whose createorg 42 becomes
        // manuorg.
        assertTrue(AutoUpdateDataService.updateDataResult("router"));
        for (DynamicObject router : QueryServiceHelper.query("cad_router", "manuorg", null)) {
            assertEquals(42L, router.getLong("manuorg"));
        }
    }

    @Test
    public void failureGivesFalse() {
        // cost routes whose type has no manuorg field cannot be filtered
        saveAll("cad_router", 1);
        // The failure comes back as false rather than as an exception thrown to the test.
        assertFalse(AutoUpdateDataService.updateDataResult("router"));
    }
}
