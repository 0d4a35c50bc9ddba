package com.elbebex.sdk.connect.query.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.connect.query.cache.AccessPointKeyCache;
import com.elbebex.sdk.connect.query.model.AccessPoint;
import com.elbebex.sdk.connect.query.model.AccessPointKey;
import com.elbebex.sdk.connect.query.model.QueryResult;
import com.elbebex.sdk.core.common.BLCallback;
import com.elbebex.sdk.core.common.BLLog;
import com.elbebex.sdk.support.ApScanner;

import org.belvodor.core.BLHttp;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the key server which of the scanned access points it has keys for (POST /wifi/query, the
 * APs as JSON); the keys found go into AccessPointKeyCache. The callback runs on the main thread
 * with 1 and the QueryResult, or 0 when the server could not be asked.
 */
public class AccessPointQuery {

    private final Context context;

    public AccessPointQuery(Context context) {
        this.context = context.getApplicationContext();
    }

    public void query(final BLCallback callback, final long timeout, final String tag, boolean isAuto) {
        final Handler main = new Handler(Looper.getMainLooper());
        WkApplication.execute(new Runnable() {
            @Override
            public void run() {
                final QueryResult result = querySync(tag, (int) timeout);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.run(result != null ? 1 : 0, result != null ? "" : "QUERY_FAILED", result);
                        }
                    }
                });
            }
        });
    }

    public QueryResult querySync(String tag) {
        return querySync(tag, 5000);
    }

    private QueryResult querySync(String tag, int timeout) {
        List<AccessPoint> aps = ApScanner.collect(context);
        try {
            JSONArray array = new JSONArray();
            for (AccessPoint ap : aps) {
                JSONObject o = new JSONObject();
                o.put("ssid", ap.getSSID());
                o.put("bssid", ap.getBSSID());
                o.put("security", ap.getSecurity());
                o.put("rssi", ap.getRssi());
                array.put(o);
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("aps", array.toString());
            params.put("tag", tag);
            BLHttp http = new BLHttp(WkApplication.getServer().url("/wifi/query"));
            http.setTimeout(timeout, timeout);
            String body = http.postMap(params);
            if (body == null || body.length() == 0) {
                return null;
            }
            JSONObject json = new JSONObject(body);
            if (!"0".equals(json.optString("retCd"))) {
                return null;
            }
            QueryResult result = new QueryResult(tag);
            JSONArray found = json.optJSONArray("aps");
            for (int i = 0; found != null && i < found.length(); i++) {
                AccessPointKey key = AccessPointKey.fromJson(found.getJSONObject(i));
                for (AccessPoint ap : aps) {
                    if (ap.equals(key)) {
                        key.setRssi(ap.getRssi());
                    }
                }
                AccessPointKeyCache.getInstance().put(key);
                result.keys.add(key);
            }
            return result;
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }
}
