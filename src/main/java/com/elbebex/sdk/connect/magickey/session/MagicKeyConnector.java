package com.elbebex.sdk.connect.magickey.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.connect.magickey.trace.TraceItem;
import com.elbebex.sdk.connect.magickey.trace.TraceReportTask;
import com.elbebex.sdk.connect.query.cache.AccessPointKeyCache;
import com.elbebex.sdk.connect.query.model.AccessPointKey;
import com.elbebex.sdk.core.common.BLCallback;
import com.elbebex.sdk.core.common.BLLog;
import com.elbebex.sdk.core.model.WkAccessPoint;
import com.elbebex.sdk.core.wifi.WifiConnector;

import org.belvodor.core.BLHttp;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Connects to an access point with the key the server holds for it: asks for the password
 * (POST /wifi/pwd with the cached key's ids), then connects through WifiConnector. The callback
 * gets 3 with a MagicKeyState.Progress for each step, then WifiConnector's result (1, 0 or 2);
 * without a key it gets 0 with code 10002, when the server can't be asked 0 with 10101.
 */
public class MagicKeyConnector {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WifiConnector connector;
    private WkAccessPoint accessPoint;
    private String extras;
    private volatile boolean cancelled;

    public MagicKeyConnector(Context context) {
        this.context = context;
    }

    public static boolean isProgressCode(int code) {
        return code == MagicKeyState.BACKGROUND;
    }

    public void connectWithExtras(final WkAccessPoint ap, final String extras, final BLCallback callback) {
        this.accessPoint = new WkAccessPoint(ap);
        this.extras = extras;
        cancelled = false;
        callback.run(3, "QUERY_KEY", new MagicKeyState.Progress(MagicKeyState.QUERY_KEY, null));
        final AccessPointKey key = AccessPointKeyCache.getInstance().getKey(ap);
        WkApplication.execute(new Runnable() {
            @Override
            public void run() {
                final String[] pwd = fetchPassword(key);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            return;
                        }
                        if (pwd == null) {
                            callback.run(0, "QUERY_FAILED", new WifiConnector.ConnectResult(10101, null));
                        } else if (pwd.length == 0) {
                            callback.run(0, "NO_KEY", new WifiConnector.ConnectResult(10002, null));
                        } else {
                            callback.run(3, "KEY_RECEIVED", new MagicKeyState.Progress(MagicKeyState.KEY_RECEIVED, null));
                            connect(pwd[0], callback);
                        }
                    }
                });
            }
        });
    }

    /** The password; an empty array when the server has none, null when it could not be asked. */
    private String[] fetchPassword(AccessPointKey key) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ssid", accessPoint.getSSID());
        params.put("bssid", accessPoint.getBSSID());
        params.put("qid", key == null ? "" : key.qid);
        params.put("apRefId", key == null ? "" : key.apRefId);
        params.put("extras", extras == null ? "" : extras);
        String body = BLHttp.postMap(WkApplication.getServer().url("/wifi/pwd"), params);
        if (body == null || body.length() == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            String pwd = json.optString("pwd");
            return "0".equals(json.optString("retCd")) && pwd.length() > 0 ? new String[]{pwd} : new String[0];
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    private void connect(String password, final BLCallback callback) {
        connector = new WifiConnector(context);
        connector.connect(accessPoint, password, new BLCallback() {
            @Override
            public void run(int retcode, String retmsg, Object data) {
                if (retcode == 3) {
                    callback.run(3, retmsg, new MagicKeyState.Progress(MagicKeyState.CONNECTING, retmsg));
                } else {
                    callback.run(retcode, retmsg, data);
                }
            }
        }, 15000L);
    }

    public void cancel() {
        cancelled = true;
        if (connector != null) {
            connector.cancel();
        }
    }

    /** Reports the result of this connect (1 or 0) to the trace server. */
    public void reportTrace(int retcode, String retmsg, Object data) {
        if (accessPoint == null) {
            return;
        }
        TraceItem item = new TraceItem();
        item.ssid = accessPoint.getSSID();
        item.bssid = accessPoint.getBSSID();
        item.security = String.valueOf(accessPoint.getSecurity());
        item.connType = "magickey";
        item.hasKey = AccessPointKeyCache.getInstance().containsKey(accessPoint) ? "1" : "0";
        item.result = retcode == 1 ? "S" : "F";
        item.errorCode = data instanceof WifiConnector.ConnectResult
                ? String.valueOf(((WifiConnector.ConnectResult) data).code) : "0";
        item.remark = retmsg;
        item.extra = extras;
        WkApplication.execute(new TraceReportTask(item));
    }
}
