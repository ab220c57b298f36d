// Stand-in for the kd.bos host platform (see README): a record of an entity (or an entry row).
// Values are kept by property name; a dotted path goes through referenced records.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObject {

    private final DynamicObjectType type;

    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public Object get(String name) {
        if (type.hasProperty(name)) {
            return values.get(name);
        }
        int dot = name.indexOf('.');
        if (dot < 0) {
            throw new IllegalArgumentException("实体" + type.getName() + "不存在属性" + name);
        }
        Object ref = get(name.substring(0, dot));
        String rest = name.substring(dot + 1);
        if (ref == null) {
            return null;
        }
        if (ref instanceof DynamicObject) {
            return ((DynamicObject) ref).get(rest);
        }
        if ("id".equals(rest)) {
            // a reference kept as its id
            return ref;
        }
        throw new IllegalArgumentException("属性" + name.substring(0, dot) + "不是引用");
    }

    public Object get(int index) {
        return values.get(type.getProperties().get(index).getName());
    }

    /**
     * Any unknown name is added to the type, and that type object is shared by every record built
     * on it, so the others gain the property too. The host's DynamicObject rejects a property its
     * type does not define.
     */
    public void set(String name, Object value) {
        type.addProperty(name);
        if (value instanceof DynamicObject) {
            type.setRefEntity(name, ((DynamicObject) value).type.getName());
        }
        values.put(name, value);
    }

    public Object getPkValue() {
        return get("id");
    }

    public long getLong(String name) {
        Object value = get(name);
        if (value == null) {
            return 0L;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }

    public int getInt(String name) {
        return (int) getLong(name);
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object rows = type.hasProperty(name) ? values.get(name) : null;
        if (rows == null) {
            DynamicObjectType rowType = new DynamicObjectType(name);
            rowType.addProperty("id");
            rows = new DynamicObjectCollection(rowType);
            set(name, rows);
        }
        return (DynamicObjectCollection) rows;
    }

    /**
     * A deep copy, as the host hands out on each load; referenced records and entry rows are
     * copied too, and the copy's type learns the entity of each reference.
     */
    public DynamicObject copy(DynamicObjectType copyType) {
        DynamicObject copy = new DynamicObject(copyType);
        copyType.getProperties().forEach(p -> {
            copyType.setRefEntity(p.getName(), type.getRefEntity(p.getName()));
            copy.set(p.getName(), copyValue(values.get(p.getName())));
        });
        return copy;
    }

    private static Object copyValue(Object value) {
        if (value instanceof DynamicObject) {
            DynamicObject ref = (DynamicObject) value;
            return ref.copy(ref.type);
        }
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection rows = (DynamicObjectCollection) value;
            DynamicObjectCollection copy = new DynamicObjectCollection(rows.getRowType());
            rows.forEach(row -> copy.add(row.copy(row.type)));
            return copy;
        }
        return value;
    }
}
