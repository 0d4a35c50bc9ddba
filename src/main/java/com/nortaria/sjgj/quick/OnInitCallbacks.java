package com.nortaria.sjgj.quick;

/** The splash's answer from SplashLoader: loaded, or failed. */
public interface OnInitCallbacks {
    void onSuccess(SplashLoader loader);

    void onFailure(Throwable e);
}
