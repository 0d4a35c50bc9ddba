package com.garrolix.feed.core.model;

public class WkFeedUserInfo {
    public String mUHID;
    public String mOpenId;
    public String mAvatar;
    public String mNickName;
    public String mMobileNumber;
    public String mUserToken;
}
