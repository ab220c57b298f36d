// Stand-in for the kd.bos host platform (see README): saves into the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.standin.MemoryStore;

public class SaveServiceHelper {

    public static DynamicObject[] save(DynamicObject[] objs) {
        return MemoryStore.save(objs, false);
    }

    public static void update(DynamicObject[] objs) {
        MemoryStore.save(objs, true);
    }
}
