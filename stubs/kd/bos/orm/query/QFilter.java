// Stand-in for the kd.bos host platform (see README): a filter on a property path with =, !=, in
// or is null; and/or combine into the receiver, evaluated left to right.
package kd.bos.orm.query;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> nests = new ArrayList<>();

    private final List<Boolean> nestIsAnd = new ArrayList<>();

    private Set<String> inKeys;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(filter);
        nestIsAnd.add(true);
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(filter);
        nestIsAnd.add(false);
        return this;
    }

    /**
     * The paths this filter and its nested ones read.
     */
    public List<String> getProperties() {
        List<String> properties = new ArrayList<>();
        properties.add(property);
        nests.forEach(f -> properties.addAll(f.getProperties()));
        return properties;
    }

    /**
     * Evaluates the filter, reading each path through the resolver.
     */
    public boolean test(Function<String, Object> resolver) {
        boolean result = testSelf(property.matches("-?\\d+") ? new BigDecimal(property) : resolver.apply(property));
        for (int i = 0; i < nests.size(); i++) {
            boolean nested = nests.get(i).test(resolver);
            result = nestIsAnd.get(i) ? result && nested : result || nested;
        }
        return result;
    }

    private boolean testSelf(Object left) {
        String leftKey = key(left);
        switch (cp) {
            case "=":
                return leftKey != null && leftKey.equals(key(value));
            case "!=":
                return leftKey == null || !leftKey.equals(key(value));
            case "in":
                return leftKey != null && inKeys().contains(leftKey);
            case "is null":
                return left == null;
            default:
                throw new UnsupportedOperationException("QFilter: " + cp);
        }
    }

    private synchronized Set<String> inKeys() {
        if (inKeys == null) {
            inKeys = new HashSet<>();
            if (value instanceof Collection) {
                ((Collection<?>) value).forEach(v -> inKeys.add(key(v)));
            } else if (value != null && value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    inKeys.add(key(Array.get(value, i)));
                }
            }
        }
        return inKeys;
    }

    /**
     * The text a value compares by: a record by its id, a number by its value, others by text.
     */
    public static String key(Object value) {
        if (value instanceof DynamicObject) {
            return key(((DynamicObject) value).getPkValue());
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        return value == null ? null : value.toString();
    }
}
