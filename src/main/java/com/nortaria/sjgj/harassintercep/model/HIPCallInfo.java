/*
 * Caches lookup data for one phone number as a row of the xUtils-mapped "hip_call_caches" table,
 * covering mark tags, location, carrier, block value, SIM slot and the call's date, type and
 * duration. Two factories build instances: one copies fields from a block-call SDK result, and the
 * other records only a number and the current time.
 */
package com.nortaria.sjgj.harassintercep.model;

import android.support.annotation.Nullable;

import com.nortaria.sjgj.model.BaseTable;
import com.qihoo.blockdroid.sdk.BlockCallSdkResult;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "hip_call_caches")
public class HIPCallInfo extends BaseTable implements Serializable {
    @Column(name = "mark_type")
    public String markType;
    @Column(name = "mark_count")
    public int markCount;
    /**
     * Defaults to -1, so an instance that was never given a reason is distinguishable from reason
     * 0.
     */
    @Column(name = "type_hip_reason")
    public int typeHipReason = -1;
    @Column(name = "locstring")
    public String locstring;
    @Column(name = "name")
    public String name;
    @Column(name = "head_icon")
    public byte[] headIcon;
    /**
     * The column is unique and not null, so the table holds at most one row per number.
     */
    @Column(name = "number", property = "unique not null")
    public String number;
    @Column(name = "provider")
    public String provider;
    @Column(name = "province")
    public String province;
    @Column(name = "city")
    public String city;
    @Column(name = "country")
    public String country;
    @Column(name = "trade_name")
    public String tradeName;
    @Column(name = "block_value")
    public int blockValue;
    @Column(name = "sim_id")
    public int simId;
    @Column(name = "date")
    public long date;
    @Column(name = "type")
    public long type;
    @Column(name = "duration")
    public long duration;
    @Column(name = "is_self_mark")
    public boolean isSelfMark;

    @Column(name = "cache_1")
    public String cache_1;

    @Column(name = "cache_2")

    public String cache_2;
    @Column(name = "cache_3")
    public String cache_3;

    /*
            number, provider, province, city, country, tradeName, blockValue, simId
     */
    public static HIPCallInfo transformCallInfo(@Nullable BlockCallSdkResult result){
        // A null result yields an instance holding only field defaults: null strings, zeros and
        // typeHipReason -1.
        HIPCallInfo callInfo = new HIPCallInfo();
        if (result == null) {
            return callInfo;
        }
        // Only the first mark entry is copied; with a null or empty list, markCount stays 0 and
        // markType stays null.
        if (result.markInfos != null && result.markInfos.size() > 0) {
            callInfo.markCount = result.markInfos.get(0).markCount;
            callInfo.markType = result.markInfos.get(0).markType;
        }
        // Name, head icon, date, type and duration are not filled here and keep their defaults.
        callInfo.provider = result.provider;
        callInfo.blockValue = result.blockValue;
        callInfo.city = result.city;
        callInfo.country = result.country;
        callInfo.locstring = result.locstring;
        callInfo.number = result.number;
        callInfo.province = result.province;
        callInfo.simId= result.simId;
        callInfo.tradeName = result.tradeName;
        return callInfo;
    }

    public static HIPCallInfo transformCallInfo(@Nullable String callNumber){
        HIPCallInfo callInfo = new HIPCallInfo();
        callInfo.number = callNumber;
        // Stamped with the current wall-clock time in milliseconds; every other field keeps its
        // default.
        callInfo.date = System.currentTimeMillis();
        return callInfo;
    }
}
