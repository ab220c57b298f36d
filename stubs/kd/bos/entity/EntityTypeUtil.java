// Stand-in for the kd.bos host platform (see README): one filter column, named by fieldName, per
// field of the type.
package kd.bos.entity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class EntityTypeUtil {

    public List<Map<String, Object>> getFilterColumns(MainEntityType type) {
        return type.getAllFields().keySet().stream()
                .map(name -> Collections.<String, Object>singletonMap("fieldName", name)).collect(Collectors.toList());
    }
}
