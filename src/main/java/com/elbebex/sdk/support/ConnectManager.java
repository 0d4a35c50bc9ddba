package com.elbebex.sdk.support;

import android.os.Message;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.core.common.BLCallback;
import com.elbebex.sdk.core.event.WifiEventDispatcher;
import com.elbebex.sdk.core.event.WifiEventHandler;
import com.garrolix.core.manager.WkNetworkMonitor;
import com.garrolix.core.model.WkAccessPoint;

/**
 * Whether the connected network reaches the internet, through the app's network check
 * (WkNetworkMonitor): code 1 online, 2 web authentication needed, 0 offline. A check is announced
 * as event 128035; its result comes as event 128030 (arg1 the code) and to the callback (1, code).
 */
public class ConnectManager {

    private static final ConnectManager instance = new ConnectManager();

    public static ConnectManager getInstance() {
        return instance;
    }

    public static boolean isOnline(int code) {
        return WkNetworkMonitor.isNetworkOnline(code);
    }

    public static boolean isAuthRequired(int code) {
        return code == WkNetworkMonitor.STATUS_NEED_LOGIN;
    }

    public void checkInternet(final BLCallback callback) {
        WkAccessPoint ap = WkNetworkMonitor.getCurrentConnetedAp(WkApplication.getAppContext());
        if (ap == null) {
            ap = new WkAccessPoint("", "");
        }
        WifiEventDispatcher.addListener(new WifiEventHandler(new int[]{WkNetworkMonitor.MSG_NETWORK_STATUS}) {
            @Override
            public void handleMessage(Message msg) {
                WifiEventDispatcher.removeListener(this);
                if (callback != null) {
                    callback.run(1, "CHECKED", msg.arg1);
                }
            }
        });
        WifiEventDispatcher.dispatch(128035, 0, 0, null);
        WkNetworkMonitor.getInstance().reset();
        WkNetworkMonitor.getInstance().getNetworkStatus(ap);
    }
}
