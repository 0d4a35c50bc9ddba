package com.nortaria.sjgj.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.monitor.ui.view.DMToastView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.fakes.RoboMenuItem;

/** Traffic ranking, one-key speed-up and the device-monitor toast. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    private static void install(String pkg, boolean stopped, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = stopped ? ApplicationInfo.FLAG_STOPPED : 0;
        info.applicationInfo.nonLocalizedLabel = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void trafficRankingReordersFromTheMenu() {
        install("a.stopped", true, android.Manifest.permission.INTERNET);
        install("b.running", false, android.Manifest.permission.INTERNET);
        install("c.offline", false);
        TrafficOrderActivity activity = Robolectric.setupActivity(TrafficOrderActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_traffic_order);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_app_status));
        int running = -1;
        int stopped = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
            running = "b.running".equals(title) ? i : running;
            stopped = "a.stopped".equals(title) ? i : stopped;
            assertFalse("c.offline".equals(title));
        }
        assertTrue(running >= 0 && running < stopped);
    }

    @Test
    public void oneKeyStopsTheRunningAppsButTheProtectedOnes() {
        install("b.running", false);
        install("com.zennora.reader", false);
        OneKeyActivity activity = Robolectric.setupActivity(OneKeyActivity.class);
        for (int i = 0; i < 20 && activity.completeButton.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(OneKeyActivity.STEP_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("b.running", shadowOf(am).getBackgroundPackage());
        assertEquals("1", activity.mTickerView.getText().toString());
        assertEquals(activity.getString(R.string.label_one_key_done, 1), activity.infoText.getText().toString());
        // within a minute: nothing more to do
        OneKeyActivity again = Robolectric.setupActivity(OneKeyActivity.class);
        assertEquals(activity.getString(R.string.label_one_key_best), again.infoText.getText().toString());
    }

    @Test
    public void deviceMonitorToastShowsAndHides() {
        ShadowSettings.setCanDrawOverlays(true);
        DMToastView toast = DMToastView.show(RuntimeEnvironment.getApplication(), "<b>相机</b>正在使用");
        assertFalse(toast.isShow());
        toast.show();
        assertTrue(toast.isShow());
        toast.hide();
        assertFalse(toast.isShow());
    }
}
