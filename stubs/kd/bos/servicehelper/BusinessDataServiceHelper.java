// Stand-in for the kd.bos host platform (see README): loads copies of stored records, narrowed to
// id and the named fields where fields are given. The cache loads read the same store.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.standin.MemoryStore;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        return load(entity, fields, filters, null);
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy) {
        return load(entity, fields, filters, orderBy, 0, Integer.MAX_VALUE);
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy,
            int pageIndex, int pageSize) {
        return MemoryStore.find(entity, filters, orderBy).stream().skip((long) pageIndex * pageSize).limit(pageSize)
                .map(rec -> MemoryStore.narrow(rec, fields)).toArray(DynamicObject[]::new);
    }

    public static DynamicObject[] load(Object[] pks, DynamicObjectType type) {
        return MemoryStore.find(type.getName(), new QFilter[] {new QFilter("id", "in", pks)}, null)
                .toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingle(Object pk, DynamicObjectType type) {
        return first(load(new Object[] {pk}, type));
    }

    public static DynamicObject loadSingle(Object pk, String entity, String fields) {
        return first(load(entity, fields, new QFilter[] {new QFilter("id", "=", pk)}));
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entity) {
        return loadSingle(pk, EntityMetadataCache.getDataEntityType(entity));
    }

    public static DynamicObject loadSingleFromCache(String entity, String fields, QFilter[] filters) {
        return first(load(entity, fields, filters));
    }

    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
    }

    private static DynamicObject first(DynamicObject[] found) {
        return found.length == 0 ? null : found[0];
    }
}
