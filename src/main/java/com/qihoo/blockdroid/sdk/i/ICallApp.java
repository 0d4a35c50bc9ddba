/*
 * Contract for number lookups on calls. Callers pass a number with its SIM slot and call
 * direction, singly or as a batch of CallNumber entries, and get BlockCallSdkResult objects back.
 * White and black lists come from the INumberList getters, and user marks come from
 * IMarkNumberList. Option strings are set and read through setOption and getOption.
 */
package com.qihoo.blockdroid.sdk.i;

import com.qihoo.blockdroid.sdk.BlockCallSdkResult;

import java.util.List;

public interface ICallApp {

    /**
     * Input record for the batch query; the constructor stores its three arguments as given, with
     * no null or format checks.
     */
    class CallNumber {
        public CallNumber(String number, SimId simId, CallType callType) {
            this.number = number;
            this.simId = simId;
            this.callType = callType;
        }

        public String number;
        public SimId simId;
        public CallType callType;
    }

    /**
     * 获取白名单列表
     */
    INumberList getWhitelistImpl() throws Exception;

    /**
     * 获取黑名单列表
     */
    INumberList getBlacklistImpl() throws Exception;

    String formatPhoneNumber(String number) throws Exception;

    enum CallType {
        /**
         * Each constant stores an int code in a private field: 0 for incoming, 1 for outgoing, and
         * -1 for a query that is not tied to a live call.
         */
        PHONE_IN(0x0), PHONE_OUT(0x1), PHONE_QUERY(-1);
        private int value = 0x0;

        CallType(int value) {
            this.value = value;
        }

    }

    /**
     * @param number   待查询电话号码
     * @param subid    待查询电话所在的SIM卡ID
     * @param callType 拨号类型
     * @return 查询结果
     */
    BlockCallSdkResult query(String number, SimId subid, CallType callType) throws Exception;

    /**
     * Same lookup as the three-argument query, with an added autoReport flag.
     */
    BlockCallSdkResult query(String number, SimId subid, CallType callType, boolean autoReport) throws Exception;

    /**
     * 批量查詢電話號碼|標記類型
     *
     * @param telList 包含待查询电话号码的列表
     * @return 查询结果列表
     */
    List<BlockCallSdkResult> query(List<CallNumber> telList) throws Exception;

    /**
     * 本地查询
     */
    BlockCallSdkResult queryWithoutNetwork(String number, SimId subid) throws Exception;

    IMarkNumberList getMarkNumberList() throws Exception;

    /**
     * Argument to IMarkNumberList.getAllMarkType, which picks between the DEFAULT set of mark
     * types and ALL of them.
     */
    enum QueryAllMarkType {
        DEFAULT, ALL
    }

    /**
     * 设置SDK开关项
     */
    void setOption(String key, String value) throws Exception;

    /**
     * 获取SDK设定开关的值
     */
    String getOption(String option) throws Exception;

}
