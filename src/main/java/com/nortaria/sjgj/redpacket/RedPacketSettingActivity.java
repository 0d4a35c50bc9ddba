package com.nortaria.sjgj.redpacket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.nortaria.sjgj.base.util.BaseSPUtils;

import module.base.R;

/**
 * The red-packet alert's settings: sound and vibration, the two prefs MobiNotificationListenerService reads
 * (rp_sound_switch, rp_vibrate_switch; on by default).
 */
public class RedPacketSettingActivity extends AppCompatActivity {

    public static void gotoRedPacketSettingActivity(Context context) {
        Intent intent = new Intent(context, RedPacketSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rp_setting);
        setTitle(R.string.title_rp_setting);
        bindSwitch((SwitchCompat) findViewById(R.id.sc_rp_sound), "rp_sound_switch");
        bindSwitch((SwitchCompat) findViewById(R.id.sc_rp_vibrate), "rp_vibrate_switch");
    }

    private void bindSwitch(SwitchCompat view, final String key) {
        view.setChecked(BaseSPUtils.getBoolean(getApplicationContext(), key, true));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BaseSPUtils.save(getApplicationContext(), key, isChecked);
            }
        });
    }
}
