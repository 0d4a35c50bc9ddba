/*
 * Mutable list entry whose string fields start as empty strings, not null, and whose SIM slot
 * starts as SIM_1.
 */
package com.qihoo.blockdroid.sdk.i;

public class NumberInfo {

    /**
     * 要备注的号码
     */
    public String number = "";
    /**
     * 备注名称
     */
    public String name = "";
    /**
     * 备注的方式
     */
    public int flag;
    /**
     * 要备注的号码所在卡槽
     */
    public SimId simId = SimId.SIM_1;
    /**
     * 用户备注信息
     */
    public String comment = "";
}
