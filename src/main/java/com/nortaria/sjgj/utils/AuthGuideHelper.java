package com.nortaria.sjgj.utils;

import android.content.Context;

import com.qihoo360.mobilesafe.authguidelib.AuthGuider;

/** Holds the one AuthGuider (the ROM permission-guide SDK) of the app. */
public class AuthGuideHelper {

    private static AuthGuideHelper sInstance;
    private final AuthGuider mAuthGuider;

    private AuthGuideHelper(Context context) {
        mAuthGuider = new AuthGuider(context.getApplicationContext());
    }

    public static synchronized AuthGuideHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthGuideHelper(context);
        }
        return sInstance;
    }

    public AuthGuider getAuthGuider() {
        return mAuthGuider;
    }
}
