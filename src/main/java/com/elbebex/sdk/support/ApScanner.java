package com.elbebex.sdk.support;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.connect.query.model.AccessPoint;
import com.elbebex.sdk.core.common.BLCallback;
import com.elbebex.sdk.core.event.WifiEventDispatcher;
import com.elbebex.sdk.core.event.WifiEventHandler;
import com.elbebex.sdk.core.wifi.WifiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Scans for access points: while resumed it starts a scan every period, and each time the system
 * has new scan results (while resumed) the callback gets 1 with the access points (strongest first).
 */
public class ApScanner {

    private final Context context;
    private final BLCallback callback;
    private final WifiManager wifiManager;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private long period;

    private final WifiEventHandler resultHandler = new WifiEventHandler(new int[]{WifiEventDispatcher.SCAN_RESULTS}) {
        @Override
        public void handleMessage(Message msg) {
            if (callback != null) {
                callback.run(1, "SCAN_RESULTS", getAccessPoints());
            }
        }
    };

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            scanNow();
            timer.postDelayed(this, period);
        }
    };

    public ApScanner(Context context, BLCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /** The access points of the last scan, each with its saved configuration when there is one. */
    public static List<AccessPoint> collect(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<AccessPoint> aps = new ArrayList<AccessPoint>();
        List<ScanResult> results = wm == null ? null : wm.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (TextUtils.isEmpty(r.SSID)) {
                    continue;
                }
                AccessPoint ap = new AccessPoint(r.SSID, r.BSSID, WifiUtils.getSecurity(r));
                ap.setRssi(r.level);
                ap.setConfig(WifiUtils.getConfigBySsid(context, r.SSID, ap.getSecurity()));
                aps.add(ap);
            }
        }
        Collections.sort(aps, new Comparator<AccessPoint>() {
            @Override
            public int compare(AccessPoint a, AccessPoint b) {
                return Integer.compare(b.getRssi(), a.getRssi());
            }
        });
        return aps;
    }

    public List<AccessPoint> getAccessPoints() {
        return collect(context);
    }

    public void scanNow() {
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            wifiManager.startScan();
        }
    }

    public void resume(long period) {
        this.period = period;
        timer.removeCallbacks(scanTask);
        WkApplication.addListener(resultHandler);
        timer.post(scanTask);
    }

    public void pause() {
        WkApplication.removeListener(resultHandler);
        timer.removeCallbacks(scanTask);
    }
}
