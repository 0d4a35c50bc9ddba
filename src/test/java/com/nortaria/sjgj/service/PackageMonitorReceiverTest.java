package com.nortaria.sjgj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.DialogInfo;
import com.nortaria.sjgj.model.PushMessageInfo;
import com.qihoo.security.services.DeepScanService;

import localserver.CoreEndpoints;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import module.base.ui.DialogAcitivity;

@RunWith(RobolectricTestRunner.class)
public class PackageMonitorReceiverTest {

    private static final String PKG = "com.example.notes";
    private Application app;

    @Before
    public void setUp() {
        LocalServer.start();
        CoreEndpoints.dcRecords.clear();
        CoreEndpoints.samples.clear();
        app = RuntimeEnvironment.getApplication();
        com.nortaria.sjgj.database.DbReset.reset(app);
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
    }

    private void install() throws Exception {
        File apk = new File(app.getCacheDir(), "notes.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("dex\n035 notes".getBytes("UTF-8"));
        }
        PackageInfo pi = new PackageInfo();
        pi.packageName = PKG;
        pi.versionName = "1.2";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = PKG;
        pi.applicationInfo.sourceDir = apk.getAbsolutePath();
        pi.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    private Intent nextStarted(String className) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void installIsReportedStoredAndScannedAndARiskyAppIsSampled() throws Exception {
        install();
        File defs = new File(app.getFilesDir(), DeepScanService.DEFINITIONS);
        defs.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(defs)) {
            out.write((PKG + " 800 Trojan.Test\n").getBytes("UTF-8"));
        }
        new PackageMonitorReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        com.nortaria.sjgj.net.NetManagerTest.await(() -> !CoreEndpoints.dcRecords.isEmpty() && "Notes".equals(CommonDBManager.getInstance(app).getAppLabelByPkgName(PKG)));
        assertTrue(CoreEndpoints.dcRecords.get(0).get("msg").getAsString().contains("\"isuninstalled\":\"N\""));

        Intent scan = com.nortaria.sjgj.net.NetManagerTest.await(() -> nextStarted(CommonIntentService.class.getName()));
        assertNotNull(scan);
        assertEquals("Notes", scan.getStringExtra("extra_app_label"));

        // the deep-scan service, bound as the system would
        DeepScanService deepScan = Robolectric.buildService(DeepScanService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeepScanService.class), deepScan.onBind(null));
        Robolectric.buildService(CommonIntentService.class, scan).create().startCommand(0, 1);
        com.nortaria.sjgj.net.NetManagerTest.await(() -> CommonDBManager.getInstance(app).loadMsgList() != null && !CommonDBManager.getInstance(app).loadMsgList().isEmpty());
        List<PushMessageInfo> msgs = CommonDBManager.getInstance(app).loadMsgList();
        assertEquals(1003, msgs.get(0).type);
        com.nortaria.sjgj.net.NetManagerTest.await(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("virus_status", false));
        final Intent[] found = new Intent[2];
        com.nortaria.sjgj.net.NetManagerTest.await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                String c = i.getComponent().getClassName();
                found[0] = c.equals(HubService.class.getName()) ? i : found[0];
                found[1] = c.equals(VLService.class.getName()) ? i : found[1];
            }
            return found[0] != null && found[1] != null;
        });
        Intent window = found[0];
        Intent vl = found[1];
        assertEquals("pro_action_show_safe_scan_window", window.getAction());
        assertTrue(window.getBooleanExtra("extra_is_virus", false));
        assertTrue(window.getStringExtra("extra_app_label").contains("Notes"));
        assertNotNull(vl);

        // the sample upload: posted, then reported, then the local copy is gone
        Robolectric.buildService(VLService.class, vl).create().startCommand(0, 1);
        com.nortaria.sjgj.net.NetManagerTest.await(() -> !CoreEndpoints.samples.isEmpty());
        assertEquals(PKG, CoreEndpoints.samples.get(0).get("packagename"));
        com.nortaria.sjgj.net.NetManagerTest.await(() -> CoreEndpoints.dcRecords.size() >= 2);
        assertEquals("005114", CoreEndpoints.dcRecords.get(CoreEndpoints.dcRecords.size() - 1).get("dcType").getAsString());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".safevl").listFiles().length > 0);
    }

    @Test
    public void aCleanAppsMessageCenterRowSaysNoRiskWasFound() throws Exception {
        install();
        new PackageMonitorReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        final Intent[] scan = new Intent[1];
        com.nortaria.sjgj.net.NetManagerTest.await(() -> (scan[0] = nextStarted(CommonIntentService.class.getName())) != null);
        DeepScanService deepScan = Robolectric.buildService(DeepScanService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeepScanService.class), deepScan.onBind(null));
        Robolectric.buildService(CommonIntentService.class, scan[0]).create().startCommand(0, 1);
        com.nortaria.sjgj.net.NetManagerTest.await(() -> CommonDBManager.getInstance(app).loadMsgList() != null && !CommonDBManager.getInstance(app).loadMsgList().isEmpty());

        android.view.ViewGroup content = Robolectric.buildActivity(com.nortaria.sjgj.ui.settings.PushMessageActivity.class)
                .setup().get().findViewById(com.nortaria.sjgj.R.id.wifimainlayout);
        String row = (String) ((android.widget.ListView) content.getChildAt(0)).getAdapter().getItem(0);
        assertTrue(row, row.contains("Notes 已完成安全扫描，未发现风险"));
    }

    @Test
    public void uninstallLeftoversAreCleanedAsTheDialogOpens() throws Exception {
        File leftover = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.gone");
        leftover.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(leftover, "cache.bin"))) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        new PackageMonitorReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        com.nortaria.sjgj.net.NetManagerTest.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        DialogInfo info = (DialogInfo) dialog.getSerializableExtra(DialogAcitivity.EXTRA_DIALOG_INFO);
        assertEquals(8193, info.type);
        com.nortaria.sjgj.net.NetManagerTest.await(() -> !leftover.exists());

        // the button has nothing left to clean: it closes the dialog
        DialogAcitivity activity = Robolectric.buildActivity(DialogAcitivity.class, dialog).setup().get();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        com.nortaria.sjgj.net.NetManagerTest.await(() -> !CoreEndpoints.dcRecords.isEmpty());
        assertTrue(CoreEndpoints.dcRecords.get(0).get("msg").getAsString().contains("\"isuninstalled\":\"Y\""));
    }
}
