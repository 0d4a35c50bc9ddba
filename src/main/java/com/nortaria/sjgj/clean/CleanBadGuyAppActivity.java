package com.nortaria.sjgj.clean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.event.OnCleanBadGuyFinishEvent;
import com.nortaria.sjgj.model.InstalledAppInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The stubborn background apps the clean page found (extra "extra_data"): lists them and stops
 * them all on one tap, then reports how many were stopped.
 */
public class CleanBadGuyAppActivity extends AppCompatActivity {

    private ArrayList<InstalledAppInfo> mApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApps = getIntent().getParcelableArrayListExtra("extra_data");
        if (mApps == null) {
            mApps = new ArrayList<InstalledAppInfo>();
        }
        setTitle(mApps.size() + "款顽固软件");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(48, 24, 48, 24);
        for (InstalledAppInfo app : mApps) {
            TextView row = new TextView(this);
            row.setPadding(0, 24, 0, 24);
            row.setText(app.appName + "  " + WifiFormatUtils.formatTrashSize(app.fileSize));
            list.addView(row);
        }
        Button stop = new Button(this);
        stop.setText("一键结束");
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAll();
            }
        });
        list.addView(stop);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void stopAll() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (InstalledAppInfo app : mApps) {
            am.killBackgroundProcesses(app.pkgName);
        }
        BaseSPUtils.updateKillAppDate(this);
        EventBus.getDefault().post(new OnCleanBadGuyFinishEvent(mApps.size()));
        finish();
    }
}
