// Stand-in for the kd.bos host platform (see README): a data model over one record; with a row
// index, a field is read and set on that row of the entry that holds it. An id set on a reference
// field sets the referenced record, loaded from the store; null or 0 clears it.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SimpleDataModel implements IDataModel {

    private final DynamicObject record;

    public SimpleDataModel(DynamicObject record) {
        this.record = record;
    }

    @Override
    public Object getValue(String name) {
        return record.get(name);
    }

    @Override
    public Object getValue(String name, int rowIndex) {
        return row(name, rowIndex).get(name);
    }

    @Override
    public void setValue(String name, Object value) {
        set(record, name, value);
    }

    @Override
    public void setValue(String name, Object value, int rowIndex) {
        set(row(name, rowIndex), name, value);
    }

    /**
     * This stand-in raises no change events, so there are none to hold back between beginInit
     * and endInit.
     */
    @Override
    public void beginInit() {
    }

    @Override
    public void endInit() {
    }

    private static void set(DynamicObject target, String name, Object value) {
        String entity = target.getDynamicObjectType().getRefEntity(name);
        if (entity != null && value != null && !(value instanceof DynamicObject)) {
            value = "0".equals(value.toString()) ? null
                    : BusinessDataServiceHelper.loadSingle(value, EntityMetadataCache.getDataEntityType(entity));
        }
        target.set(name, value);
    }

    private DynamicObject row(String name, int rowIndex) {
        for (IDataEntityProperty property : record.getDynamicObjectType().getProperties()) {
            Object value = record.get(property.getName());
            if (value instanceof DynamicObjectCollection
                    && ((DynamicObjectCollection) value).getRowType().hasProperty(name)) {
                return ((DynamicObjectCollection) value).get(rowIndex);
            }
        }
        throw new IllegalArgumentException("no entry holds " + name);
    }
}
