/*
 * String codes naming where a navigation jump came from: a normal jump, a dp launch or an ifc
 * call.
 */
package com.nortaria.sjgj.common;

public class ARouterConstants {
    //普通来源的跳转
    public final static String FROM_NORMAL = "nm";
    //从dp唤起的跳转
    public final static String FROM_DP = "dp";
    //ifc调用
    public final static String FROM_FUNCTION_CALL = "ifc";
}
