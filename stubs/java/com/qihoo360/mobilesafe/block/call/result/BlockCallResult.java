package com.qihoo360.mobilesafe.block.call.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the block engine's query result (outside SDK), handed over in a Bundle under
 * "BlockCallResult": block value, trade name, shop/person/location details and the marks.
 */
public class BlockCallResult implements Parcelable {
    public int blockValue;
    public String tradeName;
    public ShopInfo shopInfo;
    public PersonInfo personInfo;
    public Location location;
    public MarkInfo markInfo;
    public List<MarkInfo> markInfos;

    public static class ShopInfo {
        public String name;
        public String slogan;
        public String showFrom;
        public String photoPath;
    }

    public static class PersonInfo {
        public String photoPath;
    }

    public static class Location {
        public String country;
        public String province;
        public String provider;
        public String city;
        public String locString;
    }

    public BlockCallResult() {
    }

    protected BlockCallResult(Parcel in) {
        blockValue = in.readInt();
        tradeName = in.readString();
        if (in.readByte() != 0) {
            shopInfo = new ShopInfo();
            shopInfo.name = in.readString();
            shopInfo.slogan = in.readString();
            shopInfo.showFrom = in.readString();
            shopInfo.photoPath = in.readString();
        }
        if (in.readByte() != 0) {
            personInfo = new PersonInfo();
            personInfo.photoPath = in.readString();
        }
        if (in.readByte() != 0) {
            location = new Location();
            location.country = in.readString();
            location.province = in.readString();
            location.provider = in.readString();
            location.city = in.readString();
            location.locString = in.readString();
        }
        if (in.readByte() != 0) {
            markInfo = new MarkInfo(in);
        }
        if (in.readByte() != 0) {
            markInfos = new ArrayList<MarkInfo>();
            in.readTypedList(markInfos, MarkInfo.CREATOR);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(blockValue);
        dest.writeString(tradeName);
        dest.writeByte((byte) (shopInfo != null ? 1 : 0));
        if (shopInfo != null) {
            dest.writeString(shopInfo.name);
            dest.writeString(shopInfo.slogan);
            dest.writeString(shopInfo.showFrom);
            dest.writeString(shopInfo.photoPath);
        }
        dest.writeByte((byte) (personInfo != null ? 1 : 0));
        if (personInfo != null) {
            dest.writeString(personInfo.photoPath);
        }
        dest.writeByte((byte) (location != null ? 1 : 0));
        if (location != null) {
            dest.writeString(location.country);
            dest.writeString(location.province);
            dest.writeString(location.provider);
            dest.writeString(location.city);
            dest.writeString(location.locString);
        }
        dest.writeByte((byte) (markInfo != null ? 1 : 0));
        if (markInfo != null) {
            markInfo.writeToParcel(dest, flags);
        }
        dest.writeByte((byte) (markInfos != null ? 1 : 0));
        if (markInfos != null) {
            dest.writeTypedList(markInfos);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BlockCallResult> CREATOR = new Creator<BlockCallResult>() {
        @Override
        public BlockCallResult createFromParcel(Parcel in) {
            return new BlockCallResult(in);
        }

        @Override
        public BlockCallResult[] newArray(int size) {
            return new BlockCallResult[size];
        }
    };
}
