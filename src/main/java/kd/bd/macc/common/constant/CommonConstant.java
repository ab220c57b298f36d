/*
 * Holds one boxed Long id; compare it with equals, not ==.
 */
package kd.bd.macc.common.constant;

public class CommonConstant {
	/**
	 * 实际成本核算的成本类型id
	 */
	public static final Long ACA_COST_TYPE_ID=957770985921275904L;
}
