package com.nortaria.sjgj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.SimpleAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    /** The receiver times with the wall clock: let a few ms pass between two samples. */
    static final class SystemClockWait {
        static void atLeast(long ms) throws InterruptedException {
            long end = System.currentTimeMillis() + ms;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(1);
            }
        }
    }

    private Application app;

    @Before
    public void setUp() {
        localserver.LocalServer.start(); // the app's calls go to the local server, never out
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        app = RuntimeEnvironment.getApplication();
        com.nortaria.sjgj.database.DbReset.reset(app);
    }

    private Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    @Test
    public void chargingTimePerPercentIsStoredOnceFromHubServicesReceiver() throws Exception {
        Robolectric.buildService(HubService.class).create();
        // plugged into USB: the sticky battery intent says so, and POWER_CONNECTED comes with no extras, as Android sends it
        app.sendStickyBroadcast(battery(50).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        app.sendBroadcast(battery(50));
        ShadowLooper.idleMainLooper();
        SystemClockWait.atLeast(5);
        app.sendBroadcast(battery(51));
        ShadowLooper.idleMainLooper();
        long perPercent = BaseSPUtils.getLong(app, "key_usb_charge_avg_time", 0);
        assertTrue(perPercent > 0);
        assertEquals(0, BaseSPUtils.getLong(app, "key_ac_charge_avg_time", 0));
        app.sendBroadcast(battery(52));
        ShadowLooper.idleMainLooper();
        assertEquals(perPercent, BaseSPUtils.getLong(app, "key_usb_charge_avg_time", 0));
    }

    @Test
    public void detectionServiceFollowsTheForegroundWindow() {
        DetectionService service = Robolectric.buildService(DetectionService.class).create().get();
        AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        e.setPackageName("com.example.game");
        service.onAccessibilityEvent(e);
        assertTrue(DetectionService.isForeground("com.example.game"));
        AccessibilityEvent scroll = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SCROLLED);
        scroll.setPackageName("com.example.other");
        service.onAccessibilityEvent(scroll);
        assertFalse(DetectionService.isForeground("com.example.other"));
        // a window event without a package name clears it
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertFalse(DetectionService.isForeground("com.example.game"));
    }

    @Test
    public void installServiceConfirmsTheUninstallOnlyDuringAutoUninstall() throws Exception {
        InstallService service = Robolectric.buildService(InstallService.class).create().get();
        java.lang.reflect.Method connected = InstallService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo ok = AccessibilityNodeInfo.obtain();
        ok.setText("确定");
        ok.setClickable(true);
        ok.setEnabled(true);
        shadowOf(root).addChild(ok);
        ok.setSealed(true);
        root.setSealed(true);
        AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        e.setPackageName("com.android.packageinstaller");
        shadowOf(e).setSourceNode(root);

        BaseApplication.setAutoUninstall(false);
        service.onAccessibilityEvent(e);
        assertTrue(shadowOf(ok).getPerformedActions().isEmpty());
        BaseApplication.setAutoUninstall(true);
        service.onAccessibilityEvent(e);
        assertEquals(Integer.valueOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions().get(0));
        BaseApplication.setAutoUninstall(false);
    }

    @Test
    public void saveAllInstalledAppsKeepsUserAppsAndMarksTheScan() throws Exception {
        PackageInfo user = new PackageInfo();
        user.packageName = "com.example.chat";
        user.applicationInfo = new ApplicationInfo();
        user.applicationInfo.packageName = user.packageName;
        user.applicationInfo.nonLocalizedLabel = "Chat";
        PackageInfo system = new PackageInfo();
        system.packageName = "com.android.settings";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(user);
        shadowOf(app.getPackageManager()).installPackage(system);

        Intent intent = new Intent(CommonIntentService.ACTION_SAVE_ALL_INSTALLED_APPS);
        Robolectric.buildService(CommonIntentService.class, intent).create().startCommand(0, 1);
        com.nortaria.sjgj.net.NetManagerTest.await(() -> BaseSPUtils.getBoolean("default", app, "is_app_installed_scanned"));
        assertTrue(BaseSPUtils.getBoolean("default", app, "is_app_installed_scanned"));
        List<SimpleAppInfo> apps = CommonDBManager.getInstance(app).loadAllAppList();
        boolean chat = false;
        for (SimpleAppInfo a : apps) {
            chat |= "Chat".equals(a.appLabel);
            assertFalse("com.android.settings".equals(a.pkgName));
        }
        assertTrue(chat);
    }

    @Test
    public void versionOneDatabaseGetsTheSwitchColumns() throws Exception {
        CommonDBManager.getInstance(app).getDbUtils().close();
        app.deleteDatabase("sjgj.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("sjgj.db"), null);
        old.execSQL("CREATE TABLE apps_installed (id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, pkg_name TEXT)");
        old.execSQL("INSERT INTO apps_installed (label, pkg_name) VALUES ('Chat', 'com.example.chat')");
        old.setVersion(1);
        old.close();
        CommonDBManager db = new CommonDBManager(app);
        Cursor c = db.getDbUtils().getDatabase().rawQuery("SELECT * FROM apps_installed", null);
        assertTrue(c.getColumnIndex("switch_status") >= 0);
        assertTrue(c.getColumnIndex("extra_4") >= 0);
        c.close();
        assertEquals("Chat", db.getAppLabelByPkgName("com.example.chat"));
    }

    private static void file(String dir, String name, int size, long ageDays) throws Exception {
        java.io.File d = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "tencent/MicroMsg/" + dir);
        d.mkdirs();
        java.io.File f = new java.io.File(d, name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(System.currentTimeMillis() - ageDays * 24 * 3600 * 1000L);
    }

    @Test
    public void wxMediaScanStaysBehindTheLicenceAndAddsUpOldMedia() throws Exception {
        try {
            com.qihoo.cleandroid.cleanwx.sdk.CleanWXSDK.getClearModule(app, 0);
            org.junit.Assert.fail("the licence check must refuse");
        } catch (SecurityException expected) {
        }
        file("image2", "old.jpg", 1000, 40);
        file("image2", "new.jpg", 100, 1);
        file("video", "old.mp4", 2000, 10);
        file("voice2", "old.amr", 300, 20);
        CommonIntentService service = Robolectric.buildService(CommonIntentService.class).create().get();
        // past the licence check: the module the SDK would hand out
        service.mClearManager = new cleanwx.sdk.ClearModuleImpl(app, 0);
        service.onHandleIntent(new Intent(CommonIntentService.ACTION_SCAN_WX_VIDEO_PIC));
        com.nortaria.sjgj.net.NetManagerTest.await(() -> BaseSPUtils.getLong(app, "key_wx_clean_size", 0) != 0);
        assertEquals(3300, BaseSPUtils.getLong(app, "key_wx_clean_size", 0));
        assertTrue(BaseSPUtils.getLong(app, "key_wx_clean_SCAN_DATE", 0) > 0);
    }

    /** The phone's call log, as the system's provider answers it. */
    public static class CallLogProvider extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            c.addRow(new Object[]{"10086", "Operator", 1700000000000L, 1L, 30L});
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private int reloads;

    @org.greenrobot.eventbus.Subscribe
    public void onReload(com.nortaria.sjgj.event.OnReloadCallLogListEvent e) {
        reloads++;
    }

    @Test
    public void callLogIsLoadedOnceAndTheListReloaded() {
        Robolectric.buildContentProvider(CallLogProvider.class).create(android.provider.CallLog.AUTHORITY);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        try {
            CommonIntentService service = Robolectric.buildService(CommonIntentService.class).create().get();
            service.onHandleIntent(new Intent(CommonIntentService.ACTION_INIT_LOAD_CALL_HISTORY));
            assertEquals(1, reloads);
            assertTrue(com.nortaria.sjgj.harassintercep.utils.HIPSpUtil.isSyncCallLog(app));
            service.onHandleIntent(new Intent(CommonIntentService.ACTION_INIT_LOAD_CALL_HISTORY));
            assertEquals(1, reloads);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }
}
