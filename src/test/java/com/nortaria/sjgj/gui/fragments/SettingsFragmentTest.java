package com.nortaria.sjgj.gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.WiFiHubManagerActivity;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.harassintercep.HipMainActivity;
import com.nortaria.sjgj.harassintercep.utils.HIPSpUtil;
import com.nortaria.sjgj.harassintercep.utils.HIPUserListManager;
import com.nortaria.sjgj.ui.settings.PushMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private WiFiHubManagerActivity mMain;
    private View mView;

    @Before
    public void openSettingsTab() throws Exception {
        // ButterKnife's click debouncing is a static flag that an earlier test may have left off
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        mMain = Robolectric.buildActivity(WiFiHubManagerActivity.class).setup().get();
        // the main screen's own start (MsgService) is not this screen's
        shadowOf(mMain.getApplication()).clearStartedServices();
        android.view.ViewGroup bar = mMain.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            android.widget.Button tab = (android.widget.Button) bar.getChildAt(i);
            if (mMain.getString(R.string.main_tab_settings).equals(tab.getText().toString())) {
                tab.performClick();
            }
        }
        mView = ((SettingsFragment) mMain.getSupportFragmentManager().findFragmentById(WiFiHubManagerActivity.CONTAINER_ID)).getView();
        shadowOf(mMain).clearNextStartedActivities();
    }

    private String clickAndGetStarted(int id) {
        mView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(mMain.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(mMain).getNextStartedActivity();
        }
        return next.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals("com.nortaria.sjgj.ui.settings.PermissionManagermentActivity", clickAndGetStarted(R.id.menu_permission_managerment));
        assertEquals("com.nortaria.sjgj.ui.settings.AboutActivity", clickAndGetStarted(R.id.menu_about));
        assertEquals("com.nortaria.sjgj.ui.settings.AppUpdateActivity", clickAndGetStarted(R.id.menu_update_settings));
        assertEquals("com.nortaria.sjgj.ui.settings.CleanSpeedProtectListActivity", clickAndGetStarted(R.id.menu_clean_up_speed));
        assertEquals("com.nortaria.sjgj.ui.settings.TrafficSettingsActivity", clickAndGetStarted(R.id.menu_traffic_settings));
        assertEquals("com.nortaria.sjgj.ui.settings.PushMessageActivity", clickAndGetStarted(R.id.menu_message_center));
        assertEquals("com.nortaria.sjgj.gui.HubActivity", clickAndGetStarted(R.id.menu_security_guard));
        // no notification access yet: the permission screen of the notification clean
        mView.findViewById(R.id.menu_notify_clean_switch).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(mMain.getApplication()).getNextStartedActivity();
        assertEquals("rocketpermissionsettings", next.getStringExtra("tag"));
        assertEquals(NotifyCleanPermissionSettingsFragment.JUMP_TYPE.PM_NOTIFY_CLEAN.value(), next.getIntExtra("key_extra_type", -1));
        // no overlay permission: the red-packet row asks for the permissions first
        assertEquals("com.nortaria.sjgj.ui.settings.PermissionManagermentActivity", clickAndGetStarted(R.id.menu_rp_switch));
    }

    @Test
    public void hipRowOpensTheBlockingScreenWithItsSettingAndLists() {
        com.nortaria.sjgj.database.DbReset.reset(mMain.getApplication());
        mView.findViewById(R.id.menu_hip_settings).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(mMain.getApplication()).getNextStartedActivity();
        assertNotNull(mMain.getPackageManager().resolveActivity(next, 0));
        HipMainActivity hip = Robolectric.buildActivity(HipMainActivity.class, next).setup().get();
        assertEquals(mMain.getString(R.string.label_settings_hip), ((Toolbar) hip.findViewById(R.id.toolbar)).getTitle().toString());

        hip.findViewById(R.id.tv_hip_block).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_pm_2)).setChecked(true);
        dialog.findViewById(R.id.btn_dlg_ok).performClick();
        assertTrue(HIPSpUtil.getSwitchStatus(hip, HIPSpUtil.KEY_HIP_RUBBISH_SMS_CLOUD_INTERCEP));
        assertFalse(HIPSpUtil.getSwitchStatus(hip, HIPSpUtil.KEY_HIP_AUTO_INTERCEP_PHONE));
        assertTrue(((TextView) hip.findViewById(R.id.tv_hip_block)).getText().toString().contains("拦截垃圾短信 已开启"));

        ((EditText) hip.findViewById(R.id.et_hip_number)).setText("13800000009");
        hip.findViewById(R.id.btn_hip_add_black).performClick();
        assertTrue(HIPUserListManager.getInstance().isInBlackList("13800000009"));
        ListView black = hip.findViewById(R.id.lv_hip_black);
        assertEquals(1, black.getAdapter().getCount());
        View row = black.getAdapter().getView(0, null, black);
        assertEquals("13800000009", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        row.findViewById(R.id.btn_delete).performClick();
        assertFalse(HIPUserListManager.getInstance().isInBlackList("13800000009"));
        assertEquals(0, ((ListView) hip.findViewById(R.id.lv_hip_black)).getAdapter().getCount());
        goBack(hip);
    }

    @Test
    public void messageCentreOpensWithNoRowsOnAFreshInstall() {
        com.nortaria.sjgj.database.DbReset.reset(mMain.getApplication());
        mView.findViewById(R.id.menu_message_center).performClick();
        ShadowLooper.idleMainLooper();
        Activity centre = Robolectric.buildActivity(PushMessageActivity.class,
                shadowOf(mMain.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(mMain.getString(R.string.label_settings_message), ((Toolbar) centre.findViewById(R.id.toolbar)).getTitle().toString());
        ListView rows = (ListView) ((ViewGroup) centre.findViewById(R.id.wifimainlayout)).getChildAt(0);
        assertEquals(0, rows.getAdapter().getCount());
        goBack(centre);
    }

    /** The toolbar's back arrow closes the screen. */
    private static void goBack(Activity screen) {
        Toolbar bar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationSwitchOffNeedsTheDialogsConfirm() {
        AppSettingItem item = mView.findViewById(R.id.menu_notify_switch);
        View switchView = ((android.view.ViewGroup) item).getChildAt(3);
        switchView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(android.R.id.button2).performClick();
        assertTrue(item.isSwitchChecked());
        assertTrue(BaseSPUtils.getBoolean(mMain, "notificaiton_switch", true));

        switchView.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertFalse(item.isSwitchChecked());
        assertFalse(BaseSPUtils.getBoolean(mMain, "notificaiton_switch", true));

        switchView.performClick();
        assertTrue(item.isSwitchChecked());
        assertTrue(BaseSPUtils.getBoolean(mMain, "notificaiton_switch", true));
    }

    @Test
    public void shortcutSwitchKeepsItsPrefAndAsksTheService() {
        AppSettingItem item = mView.findViewById(R.id.menu_shortcut_switch);
        ((android.view.ViewGroup) item).getChildAt(3).performClick();
        assertFalse(BaseSPUtils.getBoolean(mMain, "shortcut_switch", true));
        assertEquals(View.GONE, mView.findViewById(R.id.menu_shortcut_set).getVisibility());
        Intent service = shadowOf(mMain.getApplication()).getNextStartedService();
        assertNotNull(service);
        assertEquals("pro_action_pop_short_cut_window", service.getAction());
    }

    @Test
    public void exitDialogEndsTheApp() {
        ShadowProcess.clearKilledProcesses();
        mView.findViewById(R.id.menu_loginout).performClick();
        // the binding's click debouncing lets clicks through again once the main looper runs
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void floatWindowRowOpensTheNewsWindowSwitch() {
        mView.findViewById(R.id.preference_floating_window).performClick();
        Intent row = shadowOf(mMain.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.nortaria.sjgj.gui.HubActivity> hub =
                Robolectric.buildActivity(com.nortaria.sjgj.gui.HubActivity.class, row).setup();
        assertFalse(hub.get().isFinishing());
        AppSettingItem item = hub.get().findViewById(R.id.asi_feed_float_window);
        View switchView = ((android.view.ViewGroup) item).getChildAt(3);

        // no overlay permission yet: its settings page opens and the switch stays off
        switchView.performClick();
        Intent page = shadowOf(mMain.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.getAction());
        assertFalse(item.isSwitchChecked());

        // both permissions granted on the settings pages: back on this screen the window is on
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        shadowOf(mMain.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), mMain.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        hub.pause().resume();
        assertTrue(item.isSwitchChecked());
        assertTrue(com.garrolix.feedwindow.FeedFloatWindowManager.getInstance().isOnline());

        switchView.performClick();
        assertFalse(item.isSwitchChecked());
        assertFalse(com.garrolix.feedwindow.FeedFloatWindowManager.getInstance().isOnline());
        com.garrolix.feed.FeedFloatWindowTest.closeWindow(mMain.getApplication());
    }
}
