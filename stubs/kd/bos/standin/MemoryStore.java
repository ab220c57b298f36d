// Stand-in for the kd.bos host platform (see README): the in-memory store behind the service
// helpers. Records are kept per entity in stored order, under the text of their id, each
// reference as the referenced record's id; a read gives each reference as that record now.
package kd.bos.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class MemoryStore {

    private static final Map<String, Map<String, DynamicObject>> TABLES = new HashMap<>();

    private static final Map<String, MainEntityType> TYPES = new HashMap<>();

    /**
     * Empties the store and forgets the entity types, as a test does before it seeds records.
     */
    public static synchronized void clear() {
        TABLES.clear();
        TYPES.clear();
    }

    public static synchronized MainEntityType type(String entity) {
        return TYPES.computeIfAbsent(entity, MainEntityType::new);
    }

    /**
     * Stores copies of the records, each merged into the stored one with the same id, references
     * kept as ids; a record with no id gets a new one. With onlyExisting, records not yet stored
     * are left out.
     */
    public static synchronized DynamicObject[] save(DynamicObject[] objs, boolean onlyExisting) {
        for (DynamicObject obj : objs) {
            String entity = obj.getDataEntityType().getName();
            Map<String, DynamicObject> table = TABLES.computeIfAbsent(entity, e -> new LinkedHashMap<>());
            String key = QFilter.key(obj.getPkValue());
            if (!onlyExisting && (key == null || "0".equals(key))) {
                obj.set("id", DB.genLongId(entity));
                key = QFilter.key(obj.getPkValue());
            }
            DynamicObject stored = table.get(key);
            if (stored == null && onlyExisting) {
                continue;
            }
            if (stored == null) {
                stored = new DynamicObject(type(entity));
                table.put(key, stored);
            }
            asStored(obj, stored);
        }
        return objs;
    }

    private static DynamicObject asStored(DynamicObject rec, DynamicObject into) {
        DynamicObjectType type = rec.getDynamicObjectType();
        for (String name : names(type)) {
            Object value = rec.get(name);
            if (value instanceof DynamicObjectCollection) {
                value = rows((DynamicObjectCollection) value, row -> asStored(row, new DynamicObject(row.getDynamicObjectType())));
            }
            into.getDynamicObjectType().setRefEntity(name, type.getRefEntity(name));
            into.set(name, value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
        }
        return into;
    }

    /**
     * The stored records of the entity, each reference given as the referenced record as stored
     * now. A record met again on the way down is given as stored, its references as ids.
     */
    private static List<DynamicObject> records(String entity) {
        return TABLES.getOrDefault(entity, Collections.emptyMap()).values().stream()
                .map(rec -> resolve(rec, new ArrayList<>())).collect(Collectors.toList());
    }

    private static DynamicObject resolve(DynamicObject rec, List<DynamicObject> chain) {
        DynamicObjectType type = rec.getDynamicObjectType();
        DynamicObject copy = new DynamicObject(type);
        chain.add(rec);
        for (String name : names(type)) {
            Object value = rec.get(name);
            String refEntity = type.getRefEntity(name);
            DynamicObject target = value == null || refEntity == null ? null
                    : TABLES.getOrDefault(refEntity, Collections.emptyMap()).get(QFilter.key(value));
            if (value instanceof DynamicObjectCollection) {
                value = rows((DynamicObjectCollection) value, row -> resolve(row, chain));
            } else if (target != null) {
                value = chain.contains(target) ? target.copy(target.getDynamicObjectType()) : resolve(target, chain);
            }
            copy.set(name, value);
        }
        chain.remove(chain.size() - 1);
        return copy;
    }

    private static DynamicObjectCollection rows(DynamicObjectCollection rows, UnaryOperator<DynamicObject> eachRow) {
        DynamicObjectCollection copy = new DynamicObjectCollection(rows.getRowType());
        rows.forEach(row -> copy.add(eachRow.apply(row)));
        return copy;
    }

    /**
     * Fresh copies of the stored records of the entity, references read as now (see records), that
     * match every filter, in stored order or by "field asc|desc".
     */
    public static synchronized List<DynamicObject> find(String entity, QFilter[] filters, String orderBy) {
        List<DynamicObject> found = records(entity).stream()
                .filter(rec -> matches(filters, rec::get)).collect(Collectors.toList());
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            String[] order = orderBy.trim().split("\\s+");
            Comparator<DynamicObject> comparator = Comparator.comparing(rec -> rec.get(order[0]), MemoryStore::compare);
            found.sort(order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? comparator.reversed() : comparator);
        }
        return found;
    }

    /**
     * A copy of the record whose type holds just id and the named fields.
     */
    public static DynamicObject narrow(DynamicObject rec, String fields) {
        DynamicObjectType type = new DynamicObjectType(rec.getDataEntityType().getName());
        type.setAlias(rec.getDataEntityType().getAlias());
        type.addProperty("id");
        for (String field : fields.split(",")) {
            type.addProperty(field.trim().split("\\.")[0]);
        }
        return rec.copy(type);
    }

    /**
     * Flat rows named by alias (or by path): one per record, or one per entry row where a
     * selected path or a filter goes through an entry. A path that ends on a record gives its id.
     */
    public static synchronized DynamicObjectCollection query(String entity, String select, QFilter[] filters) {
        Map<String, String> columns = new LinkedHashMap<>();
        for (String col : select.split(",")) {
            String[] parts = col.trim().split("\\s+as\\s+");
            columns.put(parts.length > 1 ? parts[1].trim() : parts[0], parts[0]);
        }
        List<String> paths = new ArrayList<>(columns.values());
        if (filters != null) {
            for (QFilter filter : filters) {
                paths.addAll(filter.getProperties());
            }
        }
        DynamicObjectType rowType = new DynamicObjectType(entity);
        columns.keySet().forEach(rowType::addProperty);
        DynamicObjectCollection result = new DynamicObjectCollection(rowType);
        for (DynamicObject rec : records(entity)) {
            String entry = paths.stream().map(p -> p.split("\\.")[0])
                    .filter(seg -> rec.getDataEntityType().hasProperty(seg) && rec.get(seg) instanceof DynamicObjectCollection)
                    .findFirst().orElse(null);
            List<DynamicObject> entryRows = entry == null ? Collections.singletonList(null) : rec.getDynamicObjectCollection(entry);
            for (DynamicObject entryRow : entryRows) {
                Function<String, Object> resolver = path -> entry != null && path.startsWith(entry + ".")
                        ? entryRow.get(path.substring(entry.length() + 1)) : rec.get(path);
                if (matches(filters, resolver)) {
                    DynamicObject row = result.addNew();
                    columns.forEach((alias, path) -> {
                        Object value = resolver.apply(path);
                        row.set(alias, value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
                    });
                }
            }
        }
        return result;
    }

    private static boolean matches(QFilter[] filters, Function<String, Object> resolver) {
        if (filters == null) {
            return true;
        }
        for (QFilter filter : filters) {
            if (filter != null && !filter.test(resolver)) {
                return false;
            }
        }
        return true;
    }

    private static List<String> names(DynamicObjectType type) {
        return type.getProperties().stream().map(p -> p.getName()).collect(Collectors.toList());
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        return Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare(QFilter.key(a), QFilter.key(b));
    }
}
