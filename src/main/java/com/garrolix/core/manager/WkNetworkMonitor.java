package com.garrolix.core.manager;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.garrolix.core.WkApplication;
import com.garrolix.core.WkLocalConfig;
import com.garrolix.core.model.WkAccessPoint;
import com.nortaria.sjgj.net.ServerSetting;

import org.belvodor.android.BLNetwork;
import org.belvodor.android.BLWifiManager;
import org.belvodor.msg.Messager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Whether the connected Wi-Fi reaches the internet. The status of an access point is -1 until checked;
 * a check fetches the check URL (WkLocalConfig "netcheckurl") and expects HTTP 204: 1 online, 0 offline,
 * 2 redirected to a login page. The result comes as message 128030 with the status in arg1.
 */
public class WkNetworkMonitor {

    public static final int MSG_NETWORK_STATUS = 128030;
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_OFFLINE = 0;
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_NEED_LOGIN = 2;

    private static WkNetworkMonitor sInstance;
    private final Map<WkAccessPoint, Integer> mStatus = new HashMap<>();

    public static synchronized WkNetworkMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new WkNetworkMonitor();
        }
        return sInstance;
    }

    public static boolean isNetworkOnline(int status) {
        return status == STATUS_ONLINE;
    }

    /** The connected Wi-Fi access point, or null when Wi-Fi is not connected. */
    public static WkAccessPoint getCurrentConnetedAp(Context context) {
        if (!BLNetwork.isWifiNetwork(context)) {
            return null;
        }
        WifiInfo info = BLWifiManager.getConnectionInfo(context);
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return new WkAccessPoint(ssid, info.getBSSID());
    }

    /** The known status of the access point; -1 starts a check whose result arrives as message 128030. */
    public synchronized int getNetworkStatus(final WkAccessPoint ap) {
        Integer status = mStatus.get(ap);
        if (status != null) {
            return status;
        }
        mStatus.put(ap, STATUS_UNKNOWN);
        WkApplication.getMasterExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int result = check();
                synchronized (WkNetworkMonitor.this) {
                    mStatus.put(ap, result);
                }
                Messager.send(MSG_NETWORK_STATUS, result, 0, ap);
            }
        });
        return STATUS_UNKNOWN;
    }

    public synchronized void reset() {
        mStatus.clear();
    }

    static int check() {
        String url = WkLocalConfig.getInstance().getString("netcheckurl", "http://check.wkcore.example/generate_204");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int code = conn.getResponseCode();
            if (code == 204) {
                return STATUS_ONLINE;
            }
            return code >= 300 && code < 400 || code == 200 ? STATUS_NEED_LOGIN : STATUS_OFFLINE;
        } catch (Exception e) {
            return STATUS_OFFLINE;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
