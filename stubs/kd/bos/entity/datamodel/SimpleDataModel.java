// Stand-in for the kd.bos host platform (see README): a data model over one record; with a row
// index, a field is read and set on that row of the entry that holds it.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;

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
        record.set(name, value);
    }

    @Override
    public void setValue(String name, Object value, int rowIndex) {
        row(name, rowIndex).set(name, value);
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
