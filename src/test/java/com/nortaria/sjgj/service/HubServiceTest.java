package com.nortaria.sjgj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garrolix.feedwindow.FeedFloatWindowManager;
import com.nortaria.sjgj.aidl.IHubInterface;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.ipc.HubServiceIPCDelegate;
import com.nortaria.sjgj.keep.account.SyncAdapter;
import com.nortaria.sjgj.keep.receiver.ScreenReceiver;
import com.nortaria.sjgj.keep.receiver.WakeFulReceiver;
import com.nortaria.sjgj.keep.receiver.WakeUpReceiver;

import localserver.FrameworkEndpoints;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HubServiceTest {

    private Application app;

    @Before
    public void setUp() {
        localserver.LocalServer.start(); // the app's calls go to the local server, never out
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        app = RuntimeEnvironment.getApplication();
    }

    private List<Intent> startedServices() {
        List<Intent> list = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            list.add(i);
        }
        return list;
    }

    private static boolean has(List<Intent> intents, String service, String action) {
        for (Intent i : intents) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service)
                    && (action == null || action.equals(i.getAction()))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void keepAliveStartsHubServiceWhichRegistersScreenReceiverAndFirstRunJobs() {
        new WakeUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new WakeFulReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new SyncAdapter(app).onPerformSync(null, null, null, null, null);
        List<Intent> started = startedServices();
        assertEquals(3, started.size());
        assertTrue(has(started, HubService.class.getName(), null));

        Robolectric.buildService(HubService.class).create();
        boolean screen = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            screen |= w.broadcastReceiver instanceof ScreenReceiver && w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF);
        }
        assertTrue(screen);
        started = startedServices();
        assertTrue(has(started, "com.nortaria.sjgj.service.CommonIntentService", "com.nortaria.sjgj.action_save_all_installed_apps"));
        assertTrue(has(started, "com.nortaria.sjgj.service.CommonIntentService", "com.nortaria.sjgj.action_scan_wx_video_pic"));

        // once the apps are saved (and the WX scan is fresh) the next start leaves them
        BaseSPUtils.save("default", app, "is_app_installed_scanned", true);
        BaseSPUtils.save(app, "key_wx_clean_SCAN_DATE", System.currentTimeMillis());
        Robolectric.buildService(HubService.class).create();
        started = startedServices();
        assertTrue(!has(started, "com.nortaria.sjgj.service.CommonIntentService", "com.nortaria.sjgj.action_save_all_installed_apps"));
        assertTrue(!has(started, "com.nortaria.sjgj.service.CommonIntentService", "com.nortaria.sjgj.action_scan_wx_video_pic"));
    }

    @Test
    public void serviceStartEventReachesTheEventServer() throws Exception {
        LocalServer.start();
        FrameworkEndpoints.deviceEvents.clear();
        Robolectric.buildService(HubService.class).create();
        com.nortaria.sjgj.net.NetManagerTest.await(() -> !FrameworkEndpoints.deviceEvents.isEmpty());
        assertEquals("16", FrameworkEndpoints.deviceEvents.get(0).get("type"));
        boolean umeng = false;
        for (com.umeng.analytics.MobclickAgent.Record r : com.umeng.analytics.MobclickAgent.records) {
            umeng |= "TP_START_MAIN_SERVER".equals(r.name);
        }
        assertTrue(umeng);
    }

    @Test
    public void safeScanWindowShowsTheMessageAndGoes() {
        Intent intent = new Intent(app, HubService.class).setAction("pro_action_show_safe_scan_window")
                .putExtra("extra_app_label", "Notes 经安全扫描，未发现风险").putExtra("extra_is_virus", false);
        ServiceController<HubService> c = Robolectric.buildService(HubService.class, intent).create().startCommand(0, 1);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals("Notes 经安全扫描，未发现风险", ((TextView) c.get().mSafeScanView).getText().toString());
        assertTrue(views.contains(c.get().mSafeScanView));
        ShadowLooper.idleMainLooper(HubService.SAFE_SCAN_WINDOW_TIME, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(c.get().mSafeScanView);
    }

    @Test
    public void trafficSpeedWindowFollowsItsSetting() {
        Intent intent = new Intent("pro_action_show_traffic_speed_window");
        ServiceController<HubService> c = Robolectric.buildService(HubService.class, intent).create();
        BaseSPUtils.save(app, "flow_float_window_switch", true);
        c.startCommand(0, 1);
        assertNotNull(c.get().mSpeedView);
        BaseSPUtils.save(app, "flow_float_window_switch", false);
        c.startCommand(0, 2);
        assertNull(c.get().mSpeedView);
    }

    @Test
    public void ipcDelegateQueuesUntilBoundThenRelaysThroughHubService() throws Exception {
        // the delegate is a process-wide singleton: an earlier test's analytics call may have bound it already
        java.lang.reflect.Constructor<HubServiceIPCDelegate> unbound = HubServiceIPCDelegate.class.getDeclaredConstructor();
        unbound.setAccessible(true);
        java.lang.reflect.Field instance = Class.forName(HubServiceIPCDelegate.class.getName() + "$InstanceHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, unbound.newInstance());
        // the manifest's filter resolves pro_action_ipc to HubService
        HubService service = Robolectric.buildService(HubService.class).create().get();
        final IHubInterface hub = IHubInterface.Stub.asInterface(service.onBind(new Intent("pro_action_ipc")));
        assertNotNull(hub);
        assertNull(service.onBind(new Intent("other")));
        final AtomicInteger relayed = new AtomicInteger();
        IHubInterface.Stub counting = new IHubInterface.Stub() {
            @Override
            public void callUMengDataSDK(String eventId, String params) throws android.os.RemoteException {
                relayed.incrementAndGet();
                hub.callUMengDataSDK(eventId, params);
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HubService.class), counting);
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(false);
        HubServiceIPCDelegate.getInstance().callUMengDataSDK("TP_TEST", "{\"type\":\"1\"}");
        HubServiceIPCDelegate.getInstance().callUMengDataSDK("TP_TEST2", null);
        assertEquals(0, relayed.get());
        ShadowLooper.idleMainLooper();
        assertEquals(2, relayed.get());
    }

    @Test
    public void shortcutWindowFollowsItsSettingAndOpensThePanel() {
        Intent intent = new Intent("pro_action_pop_short_cut_window").putExtra("extra_data", true).putExtra("extra_type", false);
        ServiceController<HubService> c = Robolectric.buildService(HubService.class, intent).create();
        c.startCommand(0, 1);
        assertNotNull("the setting is on until it is switched off", c.get().mShortcutView);
        BaseSPUtils.save(app, "shortcut_switch", false);
        c.startCommand(0, 2);
        assertNull(c.get().mShortcutView);
        BaseSPUtils.save(app, "shortcut_switch", true);
        c.startCommand(0, 3);
        assertNotNull(c.get().mShortcutView);
        assertNotNull(c.get().mQuickCenter);
        BaseSPUtils.save(app, "shortcut_switch", false);
        c.startCommand(0, 4);
        assertNull(c.get().mShortcutView);
        assertNull(c.get().mQuickCenter);
    }

    @Test
    public void screenOffShowsTheKeepAlivePageAndUnlockClosesIt() {
        Robolectric.buildService(HubService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(com.nortaria.sjgj.keep.ProtectionActivity.class.getName(), page.getComponent().getClassName());
        com.nortaria.sjgj.keep.ProtectionActivity activity = Robolectric.buildActivity(
                com.nortaria.sjgj.keep.ProtectionActivity.class, page).create().get();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(has(startedServices(), HubService.class.getName(), null));
    }

    @Test
    public void startShowsTheShortcutSetsTheKeepAliveAlarmAndTurnsOnTheAccountSync() {
        HubService service = Robolectric.buildService(HubService.class).create().get();
        assertNotNull("shortcut_switch is on by default", service.mShortcutView);

        org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(WakeUpReceiver.class.getName(),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        new WakeUpReceiver().onReceive(app, new Intent(WakeUpReceiver.ACTION_CANCEL_JOB_ALARM_SUB));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        Account[] accounts = AccountManager.get(app).getAccountsByType(HubService.ACCOUNT_TYPE);
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], HubService.SYNC_AUTHORITY));
        assertEquals(1, ContentResolver.getPeriodicSyncs(accounts[0], HubService.SYNC_AUTHORITY).size());
    }

    private int pendantY() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v instanceof ImageButton) {
                return ((WindowManager.LayoutParams) v.getLayoutParams()).y;
            }
        }
        throw new AssertionError("no floating news window");
    }

    @Test
    public void floatingNewsWindowShowsAtStartAndAfterUnlock() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        FeedFloatWindowManager.getInstance().setFeedFloatWindowSwitch(app, true);
        Robolectric.buildService(HubService.class).create();
        assertTrue(pendantY() >= 0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertTrue(pendantY() < 0);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertTrue(pendantY() >= 0);
        com.garrolix.feed.FeedFloatWindowTest.closeWindow(app);
    }
}
