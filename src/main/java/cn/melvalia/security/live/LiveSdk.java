package cn.melvalia.security.live;

import cn.melvalia.security.live.utils.MkLogUtil;

/** The live SDK's switches. */
public class LiveSdk {

    /** Turns the SDK's debug log on or off. */
    public static void setDebugLog(boolean on) {
        MkLogUtil.setDebug(on);
    }
}
