package com.zennora.appara.upgrade;

/**
 * Holds the values sent to the patch server: host, app identity, versions, device and user ids,
 * patch version and a gray bucket. Callers fill it through setters, as WkApparaManager.setAppInfo
 * does, and read it through getters. Only setDID derives a second field.
 */
public class WkApparaServer {

    private int mGray;
    /**
     * The host has no setter, so getHost always returns this default.
     */
    private String mHost = "https://q.tinkerpatch.com";
    private String mDID;
    private String mUID;
    private String mAppChannel;
    private String mAppName;
    private String mAppKey;
    private int mAppVer;
    private int mSdkVer;
    private int mPatchVersion;

    public String getChannel() {
        return this.mAppChannel;
    }

    public String getDID() {
        return this.mDID;
    }

    public String getUID() {
        return this.mUID;
    }

    public int getGray() {
        return this.mGray;
    }

    public int getPatchVersion() {
        return this.mPatchVersion;
    }

    public void setDID(String did) {
        this.mDID = did;
        // The gray bucket comes from the id's hash, mapped into 1 to 10. For example, a hash of
        // -23 gives abs 23, then 23 % 10 = 3, then 3 + 1 = 4. A null id throws here.
        this.mGray = (Math.abs(this.mDID.hashCode()) % 10) + 1;
    }

    public void setAppSdkVer(int sdkVer) {
        this.mSdkVer = sdkVer;
    }

    public void setAppName(String name) {
        this.mAppName = name;
    }

    public void setAppKey(String key) {
        this.mAppKey = key;
    }

    public void setAppVersion(int version) {
        this.mAppVer = version;
    }

    public void setAppChannel(String channel) {
        this.mAppChannel = channel;
    }

    public void setPatchVersion(int patch) {
        this.mPatchVersion = patch;
    }

    public String getHost() {
        return this.mHost;
    }

    public String getAppKey() {
        return this.mAppKey;
    }

    /**
     * The numeric version is returned as a decimal string.
     */
    public String getAppVersion() {
        return String.valueOf(this.mAppVer);
    }

    public String getAppName() {
        return this.mAppName;
    }

    public int getAppSdkVer() {
        return this.mSdkVer;
    }
}
