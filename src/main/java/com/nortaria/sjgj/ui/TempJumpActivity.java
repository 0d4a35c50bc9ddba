package com.nortaria.sjgj.ui;

import android.app.Activity;
import android.os.Bundle;

import com.nortaria.sjgj.utils.IntentUtil;
import com.nortaria.sjgj.utils.NativeUtils;

/**
 * The app's jump screen (IntentConstants.KEY_WIFI): extra_type "com.nortaria.sjgj.action.open_wifi" opens the main
 * screen, whose first tab is the Wi-Fi list; an sjgj:// link (the manifest's VIEW filter) opens the screen its op
 * names. It shows nothing and finishes.
 */
public class TempJumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("com.nortaria.sjgj.action.open_wifi".equals(getIntent().getStringExtra("extra_type"))) {
            startActivity(IntentUtil.getMainIntent(getIntent().getStringExtra("extra_source"), getIntent().getIntExtra("extra_from", 0)));
        } else {
            NativeUtils.parseNativeData(getIntent(), this, "h5");
        }
        finish();
    }
}
