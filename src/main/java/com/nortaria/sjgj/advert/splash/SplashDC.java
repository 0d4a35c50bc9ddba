package com.nortaria.sjgj.advert.splash;

import android.content.Context;
import android.content.SharedPreferences;

/** The splash ad's data collection: each step of an ad's life is counted (preferences "splash_dc"), per event. */
public final class SplashDC {

    private static final SplashDC INSTANCE = new SplashDC();

    private SharedPreferences mPrefs;

    public static SplashDC getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("splash_dc", Context.MODE_PRIVATE);
    }

    public void onShowAd(SplashAdInfo info) {
        event("splash_show", info);
    }

    public void onClickAd(SplashAdInfo info) {
        event("splash_click", info);
    }

    public void onDeleteAd(SplashAdInfo info) {
        event("splash_delete", info);
    }

    public void onOpenAdApp(SplashAdInfo info) {
        event("splash_open_app", info);
    }

    public void onOpenAdH5(SplashAdInfo info) {
        event("splash_open_h5", info);
    }

    public void onReturnToGJ(SplashAdInfo info) {
        event("splash_return", info);
    }

    private void event(String name, SplashAdInfo info) {
        mPrefs.edit().putInt(name, mPrefs.getInt(name, 0) + 1).putString(name + "_last", info.id).apply();
    }
}
