// Stand-in for the kd.bos host platform (see README): a form's data model.
package kd.bos.entity.datamodel;

public interface IDataModel {

    Object getValue(String name);

    Object getValue(String name, int rowIndex);

    void setValue(String name, Object value);

    void setValue(String name, Object value, int rowIndex);

    void beginInit();

    void endInit();
}
