package com.elbebex.sdk.ui.widget.ad;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the SDK's ad banner (an ad service, not rebuilt): the ad box stays hidden and a
 * refresh loads nothing.
 */
public class AdBanner {

    private final View box;

    public AdBanner(Context context, View box) {
        this.box = box;
        if (box != null) {
            box.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        if (box != null) {
            box.setVisibility(View.GONE);
        }
    }
}
