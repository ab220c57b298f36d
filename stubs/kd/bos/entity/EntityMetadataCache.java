// Stand-in for the kd.bos host platform (see README): one type per entity, made on first use and
// kept by the store.
package kd.bos.entity;

import kd.bos.standin.MemoryStore;

public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String entity) {
        return MemoryStore.type(entity);
    }
}
