package com.nortaria.sjgj.shortcut.touch_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The shortcut center's page (IntentConstants KEY_SC_CONFIG): the quick-settings panel
 * (FloatWindowQuickCenter, logo on top) on a screen of its own, where its switches are set; a tap
 * outside the buttons closes it.
 */
public class ShortcutCenterSetActivity extends AppCompatActivity {

    private FloatWindowQuickCenter mQuickCenter;

    public static void openShortcutCenterSetActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShortcutCenterSetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuickCenter = new FloatWindowQuickCenter(this, 36867, false);
        mQuickCenter.setBlankOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(mQuickCenter);
    }

    @Override
    protected void onDestroy() {
        mQuickCenter.unregisterReceiver();
        super.onDestroy();
    }
}
