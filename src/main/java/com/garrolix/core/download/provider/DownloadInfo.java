package com.garrolix.core.download.provider;

/** One download of the download provider: its id, source, target file and progress facts. */
public class DownloadInfo {
    public long mId;
    public String mUri;
    public String mFileName;
    public String mHint;
    public String mTitle;
    public int mAllowedNetworkTypes;
    public long mTotalBytes;
    public String mExt;
    public String msourceId;
}
