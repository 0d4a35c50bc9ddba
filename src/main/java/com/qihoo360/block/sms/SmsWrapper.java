/*
 * Subclass of BlockSms that parcels itself as a single Bundle of named entries instead of a fixed
 * sequence of values, so reading depends on keys rather than on order. writeToParcel builds the
 * Bundle with getBundleFromSmsWrapper. readFromParcel reads it back, turns it into a temporary
 * instance with getSmsWrapperFromBundle and copies that into this object with the private init.
 * mSpamType, mSource and mFormat have no key, so after a round trip they hold 0, SOURCE_INTENT and
 * the empty string.
 */
package com.qihoo360.block.sms;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import alnezo.SmsWrapperCreator;

/**
 * 用于包装BlockSms
 */
public class SmsWrapper extends BlockSms implements Parcelable {

    /**
     * Each key names one field in the Bundle, and a value is found only under the exact same
     * string it was stored with. Two names differ from their fields: EXTRA_SENT_DATE holds
     * sentData and EXTRA_SUGGEST_REPORT holds mIsReport.
     */
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_NUMBER = "EXTRA_NUMBER";
    private static final String EXTRA_REAL_NUMBER = "EXTRA_REAL_NUMBER";
    private static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    private static final String EXTRA_SIM_ID = "EXTRA_SIM_ID";
    private static final String EXTRA_MSG_TYPE = "EXTRA_MSG_TYPE";
    private static final String EXTRA_SERVICE_CENTER = "EXTRA_SERVICE_CENTER";
    private static final String EXTRA_IS_REAL_TIME = "EXTRA_IS_REAL_TIME";
    private static final String EXTRA_RULE_MODE = "EXTRA_RULE_MODE";
    private static final String EXTRA_RULE_TYPE = "EXTRA_RULE_TYPE";
    private static final String EXTRA_DATE = "EXTRA_DATE";
    private static final String EXTRA_SENT_DATE = "EXTRA_SENT_DATE";
    private static final String EXTRA_SUBJECT = "EXTRA_SUBJECT";
    private static final String EXTRA_EXPAND = "EXTRA_EXPAND";
    private static final String EXTRA_IS_NEED_NOTIFY = "EXTRA_IS_NEED_NOTIFY";
    private static final String EXTRA_BLOCK_VALUE = "EXTRA_BLOCK_VALUE";
    private static final String EXTRA_BLOCK_DES = "EXTRA_BLOCK_DES";
    private static final String EXTRA_BLOCK_RULE = "EXTRA_BLOCK_RULE";
    private static final String EXTRA_SPAM_VALUE = "EXTRA_SPAM_VALUE";
    private static final String EXTRA_SUGGEST_REPORT = "EXTRA_SUGGEST_REPORT";
    private static final String EXTRA_CLOUD_REASON = "EXTRA_CLOUD_REASON";
    private static final String EXTRA_CLOUD_LEVEL = "EXTRA_CLOUD_LEVEL";
    private static final String EXTRA_URL_LEVEL = "EXTRA_URL_LEVEL";
    private static final String EXTRA_BLOCK_SYSTEM = "EXTRA_BLOCK_SYSTEM";

    public SmsWrapper() {
    }

    /**
     * The address goes into number and the body into content; every field not passed here keeps
     * its default.
     */
    public SmsWrapper(long id, String address, String subject, String body, long date, int simId, String expand) {
        this.id = id;
        this.number = address;
        this.subject = subject;
        this.content = body;
        this.date = date;
        this.simId = simId;
        this.expand = expand;
    }

    /**
     * Field initializers run before readFromParcel, so if the parcel holds a null Bundle the
     * instance keeps its defaults.
     */
    public SmsWrapper(Parcel source) {
        readFromParcel(source);
    }

    /**
     * The argument must be non-null. Only the 24 keyed fields are stored, and strings are stored
     * by reference.
     */
    public static Bundle getBundleFromSmsWrapper(SmsWrapper wrapper) {
        Bundle b = new Bundle();
        b.putLong(EXTRA_ID, wrapper.id);
        b.putString(EXTRA_NUMBER, wrapper.number);
        b.putString(EXTRA_REAL_NUMBER, wrapper.realNumber);
        b.putString(EXTRA_CONTENT, wrapper.content);
        b.putInt(EXTRA_SIM_ID, wrapper.simId);
        b.putInt(EXTRA_MSG_TYPE, wrapper.msgType);
        b.putString(EXTRA_SERVICE_CENTER, wrapper.service_center);
        b.putBoolean(EXTRA_IS_REAL_TIME, wrapper.is_real_time);
        b.putInt(EXTRA_RULE_MODE, wrapper.ruleMode);
        b.putInt(EXTRA_RULE_TYPE, wrapper.ruleType);
        b.putLong(EXTRA_DATE, wrapper.date);
        b.putLong(EXTRA_SENT_DATE, wrapper.sentData);
        b.putString(EXTRA_SUBJECT, wrapper.subject);
        b.putString(EXTRA_EXPAND, wrapper.expand);
        b.putBoolean(EXTRA_IS_NEED_NOTIFY, wrapper.mNeedNotify);
        b.putInt(EXTRA_BLOCK_VALUE, wrapper.mBlockValue);
        b.putString(EXTRA_BLOCK_DES, wrapper.mBlockDes);
        b.putString(EXTRA_BLOCK_RULE, wrapper.mBlockRule);
        b.putInt(EXTRA_SPAM_VALUE, wrapper.mSpamValue);
        b.putBoolean(EXTRA_SUGGEST_REPORT, wrapper.mIsReport);
        b.putString(EXTRA_CLOUD_REASON, wrapper.mCloudReason);
        b.putInt(EXTRA_CLOUD_LEVEL, wrapper.mCloudLevel);
        b.putInt(EXTRA_URL_LEVEL, wrapper.mUrlLevel);
        b.putInt(EXTRA_BLOCK_SYSTEM, wrapper.mBlockSystem);
        return b;
    }

    /**
     * The argument must be non-null. A missing key yields the Bundle default: null for strings, 0
     * for numbers and false for booleans. For example, a Bundle without EXTRA_CLOUD_LEVEL gives
     * mCloudLevel 0.
     */
    public static SmsWrapper getSmsWrapperFromBundle(Bundle b) {
        SmsWrapper wrapper = new SmsWrapper();
        wrapper.id = b.getLong(EXTRA_ID);
        wrapper.number = b.getString(EXTRA_NUMBER);
        wrapper.realNumber = b.getString(EXTRA_REAL_NUMBER);
        wrapper.content = b.getString(EXTRA_CONTENT);
        wrapper.simId = b.getInt(EXTRA_SIM_ID);
        wrapper.msgType = b.getInt(EXTRA_MSG_TYPE);
        wrapper.service_center = b.getString(EXTRA_SERVICE_CENTER);
        wrapper.is_real_time = b.getBoolean(EXTRA_IS_REAL_TIME);
        wrapper.ruleMode = b.getInt(EXTRA_RULE_MODE);
        wrapper.ruleType = b.getInt(EXTRA_RULE_TYPE);
        wrapper.date = b.getLong(EXTRA_DATE);
        wrapper.sentData = b.getLong(EXTRA_SENT_DATE);
        wrapper.subject = b.getString(EXTRA_SUBJECT);
        wrapper.expand = b.getString(EXTRA_EXPAND);
        wrapper.mNeedNotify = b.getBoolean(EXTRA_IS_NEED_NOTIFY);
        wrapper.mBlockValue = b.getInt(EXTRA_BLOCK_VALUE);
        wrapper.mBlockDes = b.getString(EXTRA_BLOCK_DES);
        wrapper.mBlockRule = b.getString(EXTRA_BLOCK_RULE);
        wrapper.mSpamValue = b.getInt(EXTRA_SPAM_VALUE);
        wrapper.mIsReport = b.getBoolean(EXTRA_SUGGEST_REPORT);
        wrapper.mCloudReason = b.getString(EXTRA_CLOUD_REASON);
        wrapper.mCloudLevel = b.getInt(EXTRA_CLOUD_LEVEL);
        wrapper.mUrlLevel = b.getInt(EXTRA_URL_LEVEL);
        wrapper.mBlockSystem = b.getInt(EXTRA_BLOCK_SYSTEM);
        return wrapper;
    }

    /**
     * Private, and its parameter type differs from BlockSms.init(BlockSms), so it overloads rather
     * than overrides that method. It copies only the keyed fields and leaves mSpamType, mSource
     * and mFormat as they are.
     */
    private void init(SmsWrapper m) {
        this.id = m.id;
        this.number = m.number;
        this.realNumber = m.realNumber;
        this.content = m.content;
        this.simId = m.simId;
        this.msgType = m.msgType;
        this.service_center = m.service_center;
        this.is_real_time = m.is_real_time;
        this.ruleMode = m.ruleMode;
        this.ruleType = m.ruleType;
        this.date = m.date;
        this.sentData = m.sentData;
        this.subject = m.subject;
        this.expand = m.expand;
        this.mNeedNotify = m.mNeedNotify;
        this.mBlockValue = m.mBlockValue;
        this.mBlockDes = m.mBlockDes;
        this.mBlockRule = m.mBlockRule;
        this.mSpamValue = m.mSpamValue;
        this.mIsReport = m.mIsReport;
        this.mCloudReason = m.mCloudReason;
        this.mCloudLevel = m.mCloudLevel;
        this.mUrlLevel = m.mUrlLevel;
        this.mBlockSystem = m.mBlockSystem;
    }

    public static final Parcelable.Creator<SmsWrapper> CREATOR = new SmsWrapperCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return this.id;
    }

    /**
     * The address is stored in the inherited number field.
     */
    public String getAddress() {
        return this.number;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getContent() {
        return this.content;
    }

    public long getDate() {
        return this.date;
    }

    public int getSimId() {
        return this.simId;
    }

    public String getExpand() {
        return this.expand;
    }

    /**
     * readBundle returns null when a null Bundle was written; in that case no field is changed.
     */
    public void readFromParcel(Parcel in) {
        Bundle b = in.readBundle();
        if (b != null) {
            SmsWrapper wrapper = getSmsWrapperFromBundle(b);
            init(wrapper);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds one Bundle instead of BlockSms's field sequence, so it must be read
        // back through SmsWrapper, not through the BlockSms constructor.
        dest.writeBundle(getBundleFromSmsWrapper(this));
    }

}
