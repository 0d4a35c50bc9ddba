package com.nortaria.sjgj.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.view.AppSettingItem;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** About, update settings, protect lists and traffic settings: their rows and switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static void toggle(View root, int id) {
        ((ViewGroup) root.findViewById(id)).getChildAt(3).performClick();
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsPages() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("1.0 Build 1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.asi_app_detail).getVisibility());
        about.findViewById(R.id.asi_faq).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("https://docs.example/html/faq.html"), page.getData());
        assertEquals("com.nortaria.sjgj.gui.BrowserActivity", page.getComponent().getClassName());
    }

    @Test
    public void updateCheckAsksTheServerAndItsSwitches() {
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        LocalServer server = LocalServer.start();
        server.requests.clear();
        AppUpdateActivity activity = Robolectric.setupActivity(AppUpdateActivity.class);
        // the server holds version 2 of the app, newer than the installed 1: the user is told of version 2
        activity.findViewById(R.id.menu_check_update).performClick();
        assertTrue(server.requests.stream().anyMatch(r -> "/appara/fa.sec".equals(r.path)));
        assertEquals("发现新版本 2", ShadowToast.getTextOfLatestToast());
        // installed as version 2, equal to the server's newest
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        activity.findViewById(R.id.menu_check_update).performClick();
        assertEquals(activity.getString(R.string.toast_no_new_version), ShadowToast.getTextOfLatestToast());
        toggle(activity.getWindow().getDecorView(), R.id.menu_no_flow_update_app);
        assertFalse(android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("menu_no_flow_update_app", true));
    }

    @Test
    public void protectListRowsOpenTheLists() {
        CleanSpeedProtectListActivity activity = Robolectric.setupActivity(CleanSpeedProtectListActivity.class);
        activity.findViewById(R.id.menu_rubbish_protect).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, list.getIntExtra("extra_type", 0));
        ProtectListActivity rubbish = Robolectric.buildActivity(ProtectListActivity.class, list).setup().get();
        android.widget.ListView rows = (android.widget.ListView) ((ViewGroup) rubbish.findViewById(android.R.id.content)).getChildAt(0);
        // the protect list's entries that name an app folder
        assertEquals(6, rows.getAdapter().getCount());
    }

    @Test
    public void trafficSwitchesKeepTheirPrefsAndTheFloatWindowGoesThroughHubService() {
        TrafficSettingsActivity activity = Robolectric.setupActivity(TrafficSettingsActivity.class);
        View root = activity.getWindow().getDecorView();
        toggle(root, R.id.menu_flow_auto_off);
        assertTrue(BaseSPUtils.getBoolean(activity, "flow_over_auto_off", false));

        ShadowSettings.setCanDrawOverlays(false);
        AppSettingItem floatSwitch = root.findViewById(R.id.menu_flow_float_window_switch);
        if (floatSwitch.isSwitchChecked()) {
            toggle(root, R.id.menu_flow_float_window_switch);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        toggle(root, R.id.menu_flow_float_window_switch);
        assertFalse(floatSwitch.isSwitchChecked());

        ShadowSettings.setCanDrawOverlays(true);
        toggle(root, R.id.menu_flow_float_window_switch);
        assertTrue(BaseSPUtils.getBoolean(activity, "flow_float_window_switch", false));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("pro_action_show_traffic_speed_window", service.getAction());
    }
}
