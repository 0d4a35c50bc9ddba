package cn.melvalia.security.live.service;

import static com.nortaria.sjgj.net.NetManagerTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import cn.melvalia.security.live.UpgradeActivity;
import cn.melvalia.security.live.common.DirConstants;
import cn.melvalia.security.live.download.DownloadManager;
import cn.melvalia.security.live.download.DownloadTask;
import cn.melvalia.security.live.net.sdk.client.util.AESHelper;
import cn.melvalia.security.live.utils.LiveSPUtils;

import com.google.gson.JsonObject;
import com.nortaria.sjgj.constants.AppConstants;

import localserver.FrameworkEndpoints;
import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static final String PKG = "com.melvalia.livesample";
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        FrameworkEndpoints.dcRecords.clear();
        FrameworkEndpoints.deviceEvents.clear();
        app = RuntimeEnvironment.getApplication();
        // the keys the app's start reads into AppConstants (the server's copy is in its app.json)
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    @org.junit.After
    public void tearDown() {
        AppConstants.APPID = AppConstants.AES_KEY = AppConstants.AES_IV = AppConstants.MD5 = "";
    }

    private static boolean tracked(String action) {
        for (JsonObject r : FrameworkEndpoints.dcRecords) {
            if (r.get("msg") != null && r.get("msg").getAsString().contains("\"" + action + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushedUpgradeIsDownloadedShownAndHandedToTheInstaller() throws Exception {
        String url = server.url() + "/live/livesample.apk";
        JSONObject push = new JSONObject().put("upgradeLink", url).put("pkgName", PKG)
                .put("dlgTitle", "Upgrade").put("dlgDesc", "A new version is ready").put("dlgBtnLabelOk", "Install");
        LiveSPUtils.saveLiveConfig(app, AESHelper.encryptAES(push.toString(), AppConstants.AES_KEY, AppConstants.AES_IV));

        Robolectric.buildService(DownloadService.class, new Intent().putExtra("url", url)).create()
                .startCommand(0, 1);
        File apk = new File(DirConstants.DIR_UPGRADE, "livesample.apk");
        assertTrue(await(() -> apk.isFile() && LiveSPUtils.getLiveConfig(app) == null));
        assertArrayEquals(Files.readAllBytes(new File(server.dataDir(), "framework/live/livesample.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), dialog.getComponent().getClassName());
        Robolectric.buildActivity(UpgradeActivity.class, dialog).setup();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version is ready", shadowOf(shown).getMessage().toString());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        assertTrue(await(() -> tracked("start_download") && tracked("download_ok") && tracked("dialog_show")));
        assertEquals("005127", FrameworkEndpoints.dcRecords.get(0).get("dcType").getAsString());

        // pause and start while a download runs (the server holds each answer until released)
        Semaphore gate = new Semaphore(0);
        byte[] body = Files.readAllBytes(apk.toPath());
        server.handle("/live/held.apk", r -> {
            gate.tryAcquire(15, TimeUnit.SECONDS);
            return LocalServer.Response.bytes("application/vnd.android.package-archive", body);
        });
        DownloadTask task = DownloadManager.getInstance().newTask(9, server.url() + "/live/held.apk", "held.apk").create();
        task.start();
        task.pause();
        gate.release();
        assertTrue(await(() -> task.getState() == DownloadTask.STATE_PAUSED));
        assertNull(shadowOf(nm).getNotification(9)); // no stuck progress notification
        task.start();
        task.pause(); // the network flaps: lost and back at once
        task.start();
        gate.release();
        assertTrue(await(() -> task.getState() == DownloadTask.STATE_FINISHED));
        task.delete();
    }

    @Test
    public void installOfThePushedPackageIsReported() throws Exception {
        cn.melvalia.security.live.common.AppConfig.setPkgName(PKG);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG));
        new PackageMonitorReceiver().onReceive(app, added);
        assertTrue(await(() -> tracked("install_ok") && !FrameworkEndpoints.deviceEvents.isEmpty()));
        assertNotNull(FrameworkEndpoints.deviceEvents.get(0).get("android_id"));

        // another package is not reported
        FrameworkEndpoints.dcRecords.clear();
        new PackageMonitorReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:other.app")));
        Thread.sleep(300);
        assertTrue(FrameworkEndpoints.dcRecords.isEmpty());
    }

    @Test
    public void configThatDoesNotDecryptStartsNoDownload() throws Exception {
        LiveSPUtils.saveLiveConfig(app, "not encrypted");
        Robolectric.buildService(DownloadService.class, new Intent().putExtra("url", server.url() + "/live/livesample.apk"))
                .create().startCommand(0, 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(cn.melvalia.security.live.download.DownloadManager.getInstance().getAllTasks().isEmpty());
    }
}
