package com.nortaria.sjgj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.event.NotificationUpdatedEvent;
import com.nortaria.sjgj.model.SimpleAppInfo;
import com.nortaria.sjgj.redpacket.view.RedPacketHintView;
import com.nortaria.sjgj.utils.WifiNotifyManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobiNotificationListenerServiceTest {

    private Application app;
    private MobiNotificationListenerService service;
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(NotificationUpdatedEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        localserver.LocalServer.start(); // the app's calls go to the local server, never out
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        app = RuntimeEnvironment.getApplication();
        com.nortaria.sjgj.database.DbReset.reset(app);
        service = Robolectric.buildService(MobiNotificationListenerService.class).create().get();
        EventBus.getDefault().register(this);
        BaseApplication.getNotifyList().clear();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private StatusBarNotification post(String pkg, int id, String title, String text) {
        Notification n = new Notification.Builder(app, "c").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        ShadowNotificationListenerService shadow = Shadow.extract(service);
        shadow.addActiveNotification(pkg, id, n);
        StatusBarNotification sbn = null;
        for (StatusBarNotification s : service.getActiveNotifications()) {
            if (s.getPackageName().equals(pkg) && s.getId() == id) {
                sbn = s;
            }
        }
        service.onNotificationPosted(sbn);
        return sbn;
    }

    private static SimpleAppInfo app(String pkg, int switchStatus) {
        SimpleAppInfo info = new SimpleAppInfo();
        info.pkgName = pkg;
        info.appLabel = pkg;
        info.switchStatus = switchStatus;
        return info;
    }

    @Test
    public void switchedOnAppsNotificationIsStoredCountedAndCancelled() {
        BaseSPUtils.save(app, "notify_clean_switch", true);
        CommonDBManager db = CommonDBManager.getInstance(app);
        db.saveOrUpdate(app("com.example.chat", 1));
        db.saveOrUpdate(app("com.example.bank", 0));

        post("com.example.chat", 7, "Bob", "see you");
        post("com.example.chat", 7, "Bob", "see you at 8");
        post("com.example.bank", 3, "Bank", "balance");

        assertEquals(1, BaseApplication.getNotifyList().get("com.example.chat").size());
        assertEquals("see you at 8", BaseApplication.getNotifyList().get("com.example.chat").get(0).content);
        assertNull(BaseApplication.getNotifyList().get("com.example.bank"));
        assertEquals(2, db.getAppCleanEntityByPkgName("com.example.chat").cleanedNum);
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals("com.example.bank", service.getActiveNotifications()[0].getPackageName());
        assertEquals(2, events.size());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getNotification(WifiNotifyManager.ID_NOTIFY_CLEAN) != null);
    }

    @Test
    public void cleanSwitchOffLeavesNotificationsAlone() {
        BaseSPUtils.save(app, "notify_clean_switch", false);
        post("com.example.chat", 1, "Bob", "hi");
        assertTrue(BaseApplication.getNotifyList().isEmpty());
        assertEquals(1, service.getActiveNotifications().length);
    }

    @Test
    public void configuredRedPacketAlertsAndCounts() throws Exception {
        CommonDBManager db = CommonDBManager.getInstance(app);
        post("com.tencent.mm", 1, "Alice", "[微信红包]恭喜发财");
        assertEquals(0, db.getRPSum());
        assertEquals(1, service.getActiveNotifications().length);

        db.openAllRPSwitch();
        post("com.tencent.mm", 2, "Alice", "[微信红包]恭喜发财");
        assertEquals(1, db.getRPSum());
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        boolean hint = false;
        for (android.view.View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            hint |= v instanceof RedPacketHintView;
        }
        assertTrue(hint);
    }
}
