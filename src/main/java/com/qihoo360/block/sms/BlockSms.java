/*
 * Holds one SMS message together with the results of blocking and spam checks, and lets it be
 * copied field by field or passed between processes as a Parcelable. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must always be changed
 * together. init also copies mSource and mFormat, but the parcel format does not carry them. A
 * parceled copy therefore comes back with mSource at SOURCE_INTENT and mFormat empty.
 */
package com.qihoo360.block.sms;

import android.os.Parcel;
import android.os.Parcelable;

import alnezo.BlockSmsCreator;

public class BlockSms implements Parcelable {

    /**
     * Values for mSource; a new instance starts at SOURCE_INTENT.
     */
    public static final int SOURCE_INTENT = 0;
    public static final int SOURCE_DATABASE = 1;
    public static final int SOURCE_RETRACE = 2;

    /**
     * Static, so one value is shared by every instance; neither init nor the parcel format copies
     * it.
     */
    public static String mCellInfo = "";

    public String number;
    public String realNumber;
    public String content;
    public int simId;
    public int msgType;
    public String service_center;
    public boolean is_real_time;
    public int ruleMode;
    public int ruleType;
    public long id;
    public long date;
    public long sentData;
    public String subject;
    public String expand;

    public int mBlockValue;
    public String mBlockDes;
    public String mBlockRule;
    public int mSpamValue;
    public int mSpamType;
    public boolean mIsReport;
    public String mCloudReason;
    public int mCloudLevel;
    public int mUrlLevel;
    public int mBlockSystem;

    public boolean mNeedNotify = false;

    public int mSource = SOURCE_INTENT;

    public String mFormat = "";

    /**
     * A null argument leaves this instance unchanged. String fields are copied by reference, which
     * is enough because strings are immutable. mSpamType is copied here, unlike in SmsWrapper's
     * private init.
     */
    public void init(BlockSms sms) {
        if (sms == null) {
            return;
        }

        this.number = sms.number;
        this.realNumber = sms.realNumber;
        this.content = sms.content;
        this.simId = sms.simId;
        this.msgType = sms.msgType;
        this.service_center = sms.service_center;
        this.sentData = sms.sentData;
        this.is_real_time = sms.is_real_time;
        this.ruleMode = sms.ruleMode;
        this.ruleType = sms.ruleType;
        this.id = sms.id;
        this.date = sms.date;
        this.subject = sms.subject;
        this.expand = sms.expand;
        this.mNeedNotify = sms.mNeedNotify;
        this.mBlockValue = sms.mBlockValue;
        this.mBlockDes = sms.mBlockDes;
        this.mBlockRule = sms.mBlockRule;
        this.mSpamValue = sms.mSpamValue;
        this.mSpamType = sms.mSpamType;
        this.mIsReport = sms.mIsReport;
        this.mCloudReason = sms.mCloudReason;
        this.mCloudLevel = sms.mCloudLevel;
        this.mUrlLevel = sms.mUrlLevel;
        this.mBlockSystem = sms.mBlockSystem;
        this.mSource = sms.mSource;
        this.mFormat = sms.mFormat;
    }

    public boolean isNeedNotify() {
        return mNeedNotify;
    }

    public static final Parcelable.Creator<BlockSms> CREATOR = new BlockSmsCreator();

    public BlockSms() {
    }

    /**
     * Must mirror writeToParcel field for field; reading one value out of order shifts every later
     * field and misreads its type.
     */
    public BlockSms(Parcel source) {
        this.number = source.readString();
        this.realNumber = source.readString();
        this.content = source.readString();
        this.simId = source.readInt();
        this.msgType = source.readInt();
        this.service_center = source.readString();
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        this.is_real_time = source.readByte() != 0;
        this.ruleMode = source.readInt();
        this.ruleType = source.readInt();
        this.id = source.readLong();
        this.date = source.readLong();
        this.sentData = source.readLong();
        this.subject = source.readString();
        this.expand = source.readString();
        this.mNeedNotify = source.readByte() != 0;
        this.mBlockValue = source.readInt();
        this.mBlockDes = source.readString();
        this.mBlockRule = source.readString();
        this.mSpamValue = source.readInt();
        this.mSpamType = source.readInt();
        this.mIsReport = source.readByte() != 0;
        this.mCloudReason = source.readString();
        this.mCloudLevel = source.readInt();
        this.mUrlLevel = source.readInt();
        this.mBlockSystem = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 25 values; mSource, mFormat and the static mCellInfo are not written, so readers fall
     * back to their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeString(this.realNumber);
        dest.writeString(this.content);
        dest.writeInt(this.simId);
        dest.writeInt(this.msgType);
        dest.writeString(this.service_center);
        dest.writeByte((byte)(this.is_real_time ? 1 : 0));
        dest.writeInt(this.ruleMode);
        dest.writeInt(this.ruleType);
        dest.writeLong(this.id);
        dest.writeLong(this.date);
        dest.writeLong(this.sentData);
        dest.writeString(this.subject);
        dest.writeString(this.expand);
        dest.writeByte((byte)(this.mNeedNotify ? 1 : 0));
        dest.writeInt(this.mBlockValue);
        dest.writeString(this.mBlockDes);
        dest.writeString(this.mBlockRule);
        dest.writeInt(this.mSpamValue);
        dest.writeInt(this.mSpamType);
        dest.writeByte((byte)(this.mIsReport ? 1 : 0));
        dest.writeString(this.mCloudReason);
        dest.writeInt(this.mCloudLevel);
        dest.writeInt(this.mUrlLevel);
        dest.writeInt(this.mBlockSystem);
    }
}
