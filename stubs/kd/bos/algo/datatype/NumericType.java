// Stand-in for the kd.bos host platform (see README): the data type of numeric columns.
package kd.bos.algo.datatype;

import kd.bos.algo.DataType;

public class NumericType extends DataType {
}
