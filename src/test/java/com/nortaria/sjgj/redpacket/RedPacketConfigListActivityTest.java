package com.nortaria.sjgj.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.nortaria.sjgj.database.CommonDBManager;

import module.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RedPacketConfigListActivityTest {

    private static RedPacketConfigListActivity open(boolean autoOpen) {
        RedPacketConfigListActivity.Companion.gotoRedPacketConfigListActivity(RuntimeEnvironment.getApplication(), autoOpen);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RedPacketConfigListActivity activity = Robolectric.buildActivity(RedPacketConfigListActivity.class, intent).setup().get();
        return activity;
    }

    @Test
    public void listsTheConfigRowsAndAsksForNotificationAccess() {
        RedPacketConfigListActivity activity = open(false);
        RecyclerView list = activity.findViewById(R.id.rv_config_list);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = com.nortaria.sjgj.gui.ToolScreensTest.row(list, 0).findViewById(R.id.tv_title);
        assertEquals("QQ", title.getText().toString());
        // all switches off: the open-all button shows; without access it asks for it
        View open = activity.findViewById(R.id.btn_rp_open);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(android.R.id.button1).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());
        assertTrue(CommonDBManager.getInstance(activity).isAllRPConfigClose());
        com.nortaria.sjgj.permission.guide.GuidePointWindowManager.removePMGuideWindow();
    }

    @Test
    public void withAccessTheButtonOpensAllAndASwitchClosesOneAfterConfirm() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                "x/com.nortaria.sjgj.service.MobiNotificationListenerService");
        RedPacketConfigListActivity activity = open(false);
        activity.findViewById(R.id.btn_rp_open).performClick();
        assertTrue(CommonDBManager.getInstance(activity).isAllRPConfigOpen());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_rp_open).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_config_list);
        SwitchCompat wx = com.nortaria.sjgj.gui.ToolScreensTest.row(list, 1).findViewById(R.id.sc_status);
        assertTrue(wx.isChecked());
        // "keep alerting" leaves it on; OK closes it
        wx.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(CommonDBManager.getInstance(activity).isWXRpOpened());
        wx.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertFalse(CommonDBManager.getInstance(activity).isWXRpOpened());
        assertTrue(CommonDBManager.getInstance(activity).isQQRpOpened());
    }

    @Test
    public void autoOpenWithoutAccessShowsTheSwitchesTurnedOffAfterThePrompt() {
        RedPacketConfigListActivity activity = open(true);
        RecyclerView list = activity.findViewById(R.id.rv_config_list);
        assertTrue(((SwitchCompat) com.nortaria.sjgj.gui.ToolScreensTest.row(list, 0).findViewById(R.id.sc_status)).isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(CommonDBManager.getInstance(activity).isAllRPConfigClose());
        assertFalse(((SwitchCompat) com.nortaria.sjgj.gui.ToolScreensTest.row(list, 0).findViewById(R.id.sc_status)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_rp_open).getVisibility());
    }
}
