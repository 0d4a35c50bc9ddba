package com.zennora.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garrolix.core.WkLocalConfig;
import com.garrolix.core.WkMessageDigest;
import com.garrolix.core.manager.WkSecretFactory;

import org.belvodor.core.BLHttp;
import org.belvodor.msg.MsgApplication;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Records analytics events of the main process in the file files/wk_analytics.json and uploads them to
 * the analytics server (WkLocalConfig "dchost"): at once for an immediate event, else when BATCH events
 * are waiting or the process ends. Events the server did not take stay for the next upload.
 * Without init, the app's own secret config is used.
 */
public class AnalyticsManager {

    static final int BATCH = 20;
    private static AnalyticsManager sInstance;

    private Context mContext;
    private WkAnalyticsConfig mConfig;
    private final Map<String, Long> mPageStarts = new HashMap<>();

    public static synchronized AnalyticsManager getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticsManager();
        }
        return sInstance;
    }

    public synchronized void init(Context context, WkAnalyticsConfig config) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (config != null && config.isValid()) {
            mConfig = config;
        } else {
            Log.e("WkAnalyticsAgent", "invalid config, the default one is used");
        }
    }

    private synchronized void ensureInit() {
        if (mContext == null) {
            mContext = MsgApplication.getAppContext();
        }
        if (mConfig == null || TextUtils.isEmpty(mConfig.mAppId)) {
            // the default config is read again until its keys are set
            mConfig = WkSecretFactory.getDefaultConfig();
            mConfig.mChannelId = ConfigUtils.getChannelId(mContext);
        }
    }

    public static String getUploadUrl() {
        return WkLocalConfig.getInstance().getString("dchost", "https://dc.wkcore.example") + "/dc/event.do";
    }

    /** Records an event (duration -1 when none); uploads at once when immediately, else in batches. */
    public void onEvent(boolean immediately, String eventId, Map<String, String> attributes, long timestamp, long duration) {
        ensureInit();
        try {
            JSONObject e = new JSONObject();
            e.put("id", eventId);
            e.put("ts", timestamp);
            if (duration >= 0) {
                e.put("dur", duration);
            }
            if (attributes != null && !attributes.isEmpty()) {
                e.put("ext", new JSONObject(attributes));
            }
            int pending = append(e);
            if (immediately || pending >= BATCH) {
                upload();
            }
        } catch (Exception ex) {
            Log.e("WkAnalyticsAgent", "record failed", ex);
        }
    }

    /** A page shown from onPageStart/onResume to onPageEnd/onPause is recorded as event "page" with its duration. */
    public void onPageStart(String page, long timestamp) {
        synchronized (mPageStarts) {
            mPageStarts.put(page, timestamp);
        }
    }

    public void onPageEnd(String page, long timestamp) {
        Long start;
        synchronized (mPageStarts) {
            start = mPageStarts.remove(page);
        }
        if (start != null) {
            Map<String, String> ext = new HashMap<>();
            ext.put("page", page);
            onEvent(false, "page", ext, start, timestamp - start);
        }
    }

    private File file() {
        Context context = MsgApplication.getAppContext();
        return new File((context != null ? context : mContext).getFilesDir(), "wk_analytics.json");
    }

    synchronized JSONArray pending() {
        ensureInit();
        File f = file();
        if (!f.isFile()) {
            return new JSONArray();
        }
        try (InputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
            return new JSONArray(new String(data, 0, off, "UTF-8"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private synchronized void save(JSONArray events) throws Exception {
        try (OutputStream out = new FileOutputStream(file())) {
            out.write(events.toString().getBytes("UTF-8"));
        }
    }

    private synchronized int append(JSONObject event) throws Exception {
        JSONArray events = pending();
        events.put(event);
        save(events);
        return events.length();
    }

    /** Uploads the waiting events; true when the server took them (they are then dropped here). */
    public synchronized boolean upload() {
        ensureInit();
        JSONArray events = pending();
        if (events.length() == 0) {
            return true;
        }
        HashMap<String, String> form = new HashMap<>();
        form.put("appId", TextUtils.isEmpty(mConfig.mAppId) ? "" : mConfig.mAppId);
        form.put("chanId", mConfig.mChannelId == null ? "" : mConfig.mChannelId);
        form.put("pkg", mContext.getPackageName());
        form.put("data", events.toString());
        form.put("sign", WkMessageDigest.sign(form, mConfig.mMD5Key));
        String text = BLHttp.postMap(getUploadUrl(), form);
        try {
            if (!TextUtils.isEmpty(text) && "0".equals(new JSONObject(text).optString("retCd"))) {
                save(new JSONArray());
                return true;
            }
        } catch (Exception e) {
            Log.e("WkAnalyticsAgent", "upload failed", e);
        }
        return false;
    }
}
