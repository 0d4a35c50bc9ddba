package com.qihoo.blockdroid.sdk.i;

import android.content.Intent;

import com.qihoo.blockdroid.sdk.BlockSmsSdkResult;

/**
 * SMS lookup API. Every query names the SIM slot, and every method declares Exception.
 */
public interface ISmsApp {

    /**
     * @param number          待查询号码
     * @param destinationPort sms destination port
     * @param messageBody     sms content
     */
    BlockSmsSdkResult query(String number, String destinationPort, String messageBody, SimId simId) throws Exception;

    /**
     * @param smsIntent 短信Intent
     * @param simId     simID
     * @return 结果详情
     */
    BlockSmsSdkResult query(Intent smsIntent, SimId simId) throws Exception;

    /**
     * 本地算法sms q
     */
    BlockSmsSdkResult queryLocalAlgorithm(Intent smsIntent, SimId simId) throws Exception;

    /**
     * 获取白名单列表
     */
    INumberList getWhitelistImpl() throws Exception;

    /**
     * 获取黑名单列表
     */
    INumberList getBlacklistImpl() throws Exception;

    /**
     * Options are passed as plain string key and value pairs, as in ICallApp.setOption.
     */
    void setOption(String option, String val) throws Exception;

    String getOption(String option) throws Exception;

}
