// Stand-in for the kd.bos host platform (see README): a property of a record type.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    String getName();
}
