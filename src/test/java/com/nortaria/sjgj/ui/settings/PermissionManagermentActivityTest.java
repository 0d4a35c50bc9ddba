package com.nortaria.sjgj.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.common.IntentConstants;
import com.nortaria.sjgj.redpacket.RedPacketConfigListActivity;

import com.google.gson.JsonObject;
import com.nortaria.sjgj.constants.AppConstants;

import localserver.CoreEndpoints;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagermentActivityTest {

    static PermissionManagermentActivity open(Intent intent) throws Exception {
        ActivityController<PermissionManagermentActivity> c = Robolectric.buildActivity(PermissionManagermentActivity.class, intent).setup();
        RecyclerView list = c.get().findViewById(R.id.recyclerView);
        com.nortaria.sjgj.net.NetManagerTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return c.get();
    }

    @After
    public void forgetTheKeys() {
        AppConstants.APPID = AppConstants.AES_KEY = AppConstants.AES_IV = AppConstants.MD5 = "";
    }

    @Test
    public void listsThePermissionRowsAndUploadsTheirStates() throws Exception {
        LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        ShadowSettings.setCanDrawOverlays(true);
        PermissionManagermentActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PermissionManagermentActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // float window, usage stats, notification listener, background, notify, boot, SD, call, contacts, SMS
        assertEquals(10, list.getAdapter().getItemCount());
        TextView missing = activity.findViewById(R.id.itemText);
        assertTrue(Integer.parseInt(missing.getText().toString()) < 10);
        assertTrue(com.nortaria.sjgj.net.NetManagerTest.await(() -> {
            boolean uploaded = false;
            for (JsonObject r : CoreEndpoints.dcRecords) {
                uploaded |= "005117".equals(r.get("dcType").getAsString()) && r.get("msg").getAsString().contains("XFC");
            }
            return uploaded;
        }));
    }

    @Test
    public void redPacketModeGoesOnToTheListOnceGranted() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                RuntimeEnvironment.getApplication().getPackageName() + "/com.nortaria.sjgj.service.MobiNotificationListenerService");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionManagermentActivity.class);
        intent.putExtra("pm_type", IntentConstants.PM_TYPE.RED_PACKET);
        PermissionManagermentActivity activity = open(intent);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RedPacketConfigListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
