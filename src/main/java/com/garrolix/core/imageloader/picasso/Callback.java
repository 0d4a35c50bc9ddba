package com.garrolix.core.imageloader.picasso;

/** Told whether an image request loaded. */
public interface Callback {
    void onSuccess();

    void onError();
}
