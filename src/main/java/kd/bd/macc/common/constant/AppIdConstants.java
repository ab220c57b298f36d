/*
 * Three short app id strings, each key's trailing comment naming the app it stands for.
 */
package kd.bd.macc.common.constant;

public class AppIdConstants {
    public static final String CAD_ID = "cad"; //成本中心
    public static final String SCA_ID = "sca"; //标准成本核算
    public static final String ACA_ID = "aca"; //实际成本核算
}
