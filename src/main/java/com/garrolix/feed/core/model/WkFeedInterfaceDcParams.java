package com.garrolix.feed.core.model;

import java.util.HashMap;

/** An interface report: funId call (sent), call1 (answered), call0 (failed) of a pid. */
public class WkFeedInterfaceDcParams {

    /** The HTTP outcome of a request, when known. */
    public static class HttpResult {
        public int responseCode;
        public Exception exception;
    }

    public String mFuncId;
    public String mPid;
    public String mData;
    public String mErrCd;
    public String mErrMsg;
    public String mChannelId;
    public String mType;
    public String mPageNo;
    public HashMap<String, String> mParams;
    public HttpResult mHttpResult;
}
