// Stand-in for the kd.bos host platform (see README): the condition set on a filter grid, a bean
// of rows, each a map of fieldName, compareType and value.
package kd.bos.entity.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterCondition {

    private List<Map<String, Object>> filterRows = new ArrayList<>();

    public List<Map<String, Object>> getFilterRows() {
        return filterRows;
    }

    public void setFilterRows(List<Map<String, Object>> filterRows) {
        this.filterRows = filterRows;
    }
}
