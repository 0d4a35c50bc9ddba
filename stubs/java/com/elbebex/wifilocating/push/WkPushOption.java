/*
 * Stand-in for the maker's push SDK (com.elbebex.wifilocating.push, not served by a registry): the options
 * the app starts it with; only the members the app calls.
 */
package com.elbebex.wifilocating.push;

public class WkPushOption {
    private String mAppId;
    private String mAesiv;
    private String mAeskey;
    private String mMd5key;
    private String mChannel;
    private String mOrigChanId;
    private String mDHID;
    private String mUHID;

    public void setAppId(String v) { mAppId = v; }
    public void setAesiv(String v) { mAesiv = v; }
    public void setAeskey(String v) { mAeskey = v; }
    public void setMd5key(String v) { mMd5key = v; }
    public void setChannel(String v) { mChannel = v; }
    public void setOrigChanId(String v) { mOrigChanId = v; }
    public void setDHID(String v) { mDHID = v; }
    public void setUHID(String v) { mUHID = v; }
}
