// Stand-in for the kd.bos host platform (see README): a column's data type.
package kd.bos.algo;

public class DataType {
}
