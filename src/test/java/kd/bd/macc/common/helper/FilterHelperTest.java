/*
 * Checks FilterHelper against a FilterGrid placed in a SimpleFormView under the key
 * "filtergridap", and checks its JSON round trip for a filter condition. seed builds a new grid
 * and view before each test, so a condition set in one test cannot reach the next.
 */
package kd.bd.macc.common.helper;

import static kd.bd.macc.common.Records.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import kd.bos.entity.filter.FilterCondition;
import kd.bos.form.FormShowParameter;
import kd.bos.form.SimpleFormView;
import kd.bos.form.control.FilterGrid;
import kd.bos.standin.MemoryStore;

/**
 * The filter grid (J13) and its persistence (J14).
 */
public class FilterHelperTest {

    private FilterGrid grid;
    private SimpleFormView view;

    @Before
    public void seed() {
        MemoryStore.clear();
        grid = new FilterGrid();
        view = new SimpleFormView(new FormShowParameter(), Collections.singletonMap("filtergridap", grid));
    }

    /**
     * Each call builds a new condition with one row (field number, compare type "67", value CT1).
     * The round trip test can therefore compare two separate instances by their rows.
     */
    private static FilterCondition condition() {
        Map<String, Object> row = new HashMap<>();
        row.put("fieldName", "number");
        row.put("compareType", "67");
        row.put("value", "CT1");
        FilterCondition condition = new FilterCondition();
        condition.getFilterRows().add(row);
        return condition;
    }

    @Test
    public void gridIsBoundToTheEntityAndGivesTheUsersCondition() {
        save("cad_costtype", "number", "CT1", "name", "标准");
        // The expected columns are id, number and name, in that order, which matches the
        // properties of the record saved just before.
        FilterHelper.initFilterGrid(view, "cad_costtype", "filtergridap");
        assertEquals("cad_costtype", grid.getEntityNumber());
        assertEquals(Arrays.asList("id", "number", "name"),
                grid.getFilterColumns().stream().map(c -> c.get("fieldName")).collect(Collectors.toList()));

        FilterCondition condition = condition();
        grid.getFilterGridState().setFilterCondition(condition);
        // assertSame requires the very object set on the grid state to come back, not a copy.
        assertSame(condition, FilterHelper.getFilterCondition(view, "filtergridap"));
    }

    @Test
    public void conditionGoesToJsonAndBack() {
        String json = FilterHelper.saveFilter(condition());
        List<Map<String, Object>> rows = FilterHelper.loadFilter(json).getFilterRows();
        assertEquals(condition().getFilterRows(), rows);

        // A null condition saves as an empty string. Loading an empty or blank string gives null
        // rather than an empty condition.
        assertEquals("", FilterHelper.saveFilter(null));
        assertNull(FilterHelper.loadFilter(""));
        assertNull(FilterHelper.loadFilter(" "));
    }
}
