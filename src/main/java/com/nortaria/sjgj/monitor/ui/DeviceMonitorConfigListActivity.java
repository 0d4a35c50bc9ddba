package com.nortaria.sjgj.monitor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.monitor.model.DeviceMonitorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-monitor settings: one switch for each monitored device (camera, microphone), kept under
 * BaseSPUtils.KEY_DM_CAMERA / KEY_DM_AUDIO. Java callers open it through {@code Companion}.
 */
public class DeviceMonitorConfigListActivity extends AppCompatActivity {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_AUDIO = 2;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void gotoDeviceMonitorConfigListActivity(Activity activity, String source, int from) {
            Intent intent = new Intent(activity, DeviceMonitorConfigListActivity.class);
            intent.putExtra("extra_source", source);
            intent.putExtra("extra_from", from);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSPUtils.updateNewDeviceMonitor(getApplicationContext());
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final DeviceMonitorInfo info : loadConfigs()) {
            SwitchCompat row = new SwitchCompat(this);
            row.setText(info.title + "\n" + info.desc);
            row.setChecked(info.status);
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    info.status = isChecked;
                    BaseSPUtils.save(getApplicationContext(), keyOf(info.type), isChecked);
                }
            });
            list.addView(row);
        }
        setContentView(list);
    }

    private List<DeviceMonitorInfo> loadConfigs() {
        List<DeviceMonitorInfo> list = new ArrayList<>();
        list.add(config(TYPE_CAMERA, "摄像头监控", "有应用打开摄像头时提醒"));
        list.add(config(TYPE_AUDIO, "麦克风监控", "有应用使用麦克风录音时提醒"));
        return list;
    }

    private DeviceMonitorInfo config(int type, String title, String desc) {
        DeviceMonitorInfo info = new DeviceMonitorInfo();
        info.type = type;
        info.title = title;
        info.desc = desc;
        info.status = BaseSPUtils.getBoolean(getApplicationContext(), keyOf(type), true);
        return info;
    }

    static String keyOf(int type) {
        return type == TYPE_CAMERA ? BaseSPUtils.KEY_DM_CAMERA : BaseSPUtils.KEY_DM_AUDIO;
    }
}
