package com.nortaria.sjgj.advert.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.net.ServerSetting;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The splash ad that is stored for the next start (preferences "splash_ad"), its tracking pings and its
 * deep link.
 */
public final class SplashAdManager {

    private static final String PREFS = "splash_ad";
    private static final String KEY_AD = "ad";
    private static final SplashAdManager INSTANCE = new SplashAdManager();

    private SharedPreferences mPrefs;

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public SplashAdInfo getSplashAdInfo() {
        String json = mPrefs.getString(KEY_AD, null);
        return json == null ? null : new Gson().fromJson(json, SplashAdInfo.class);
    }

    public void saveSplashAdInfo(SplashAdInfo info) {
        mPrefs.edit().putString(KEY_AD, new Gson().toJson(info)).apply();
    }

    public void deleteSplashAdInfo(SplashAdInfo info) {
        mPrefs.edit().remove(KEY_AD).apply();
    }

    /** Sends a tracking ping (a GET) off the main thread; an empty URL sends nothing. */
    public void pingUrl(final String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        NetThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (Exception ignored) {
                    // a lost ping is not retried
                }
            }
        });
    }

    /** Opens the ad's deep link; false when it is empty or no app takes it. */
    public boolean startActivityForUrl(Activity activity, String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
