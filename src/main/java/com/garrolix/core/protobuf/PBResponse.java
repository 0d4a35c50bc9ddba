package com.garrolix.core.protobuf;

/** An answer of the app's protobuf servers: its result code and message, and the payload. */
public class PBResponse {
    private final String mRetCode;
    private final String mRetMsg;
    private final byte[] mServerData;

    public PBResponse(String retCode, String retMsg, byte[] serverData) {
        mRetCode = retCode;
        mRetMsg = retMsg;
        mServerData = serverData == null ? new byte[0] : serverData;
    }

    public boolean isSuccess() {
        return "0".equals(mRetCode);
    }

    public String getRetCode() {
        return mRetCode;
    }

    public String getRetMsg() {
        return mRetMsg;
    }

    public byte[] getServerData() {
        return mServerData;
    }
}
