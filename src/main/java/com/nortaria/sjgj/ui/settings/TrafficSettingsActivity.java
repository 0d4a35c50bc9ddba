package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.settings.fragment.TrafficSettingsFragment;

/** Hosts TrafficSettingsFragment in wifibaselayout, as AppUpdateActivity hosts its fragment. */
public class TrafficSettingsActivity extends AppCompatActivity {

    public static void openTrafficSetting(Context context) {
        context.startActivity(new Intent(context, TrafficSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifibaselayout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.title_traffic_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wifimainlayout, new TrafficSettingsFragment()).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
