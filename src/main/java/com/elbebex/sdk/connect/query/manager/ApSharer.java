package com.elbebex.sdk.connect.query.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.core.common.BLCallback;
import com.elbebex.sdk.core.model.WkAccessPoint;

import org.belvodor.core.BLHttp;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Shares an access point's password with the key server (POST /wifi/share); the callback gets 1 or 0 on the main thread. */
public class ApSharer {

    private final Context context;

    public ApSharer(Context context) {
        this.context = context;
    }

    public void shareAp(final WkAccessPoint ap, final String password, final BLCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        WkApplication.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ssid", ap.getSSID());
                params.put("bssid", ap.getBSSID());
                params.put("security", String.valueOf(ap.getSecurity()));
                params.put("pwd", password);
                String body = BLHttp.postMap(WkApplication.getServer().url("/wifi/share"), params);
                int code = 0;
                try {
                    code = "0".equals(new JSONObject(body).optString("retCd")) ? 1 : 0;
                } catch (Exception e) {
                    code = 0;
                }
                final int retcode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.run(retcode, retcode == 1 ? "SHARED" : "SHARE_FAILED", null);
                        }
                    }
                });
            }
        });
    }
}
