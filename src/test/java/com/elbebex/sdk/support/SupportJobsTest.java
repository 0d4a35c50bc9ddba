package com.elbebex.sdk.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import com.elbebex.dmn.task.DownLoadWrapper;
import com.elbebex.sdk.config.ConfigManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
    }

    private static int status(Cursor c) {
        return c.getInt(c.getColumnIndex("status"));
    }

    @Test
    public void apkIsDownloadedWithProgressAndRefusedWithoutTheExpectedSignature() throws Exception {
        assertTrue(ApkDownloader.startDownload(app, true, true));
        long id = ApkDownloader.getDownloadId();
        DownLoadWrapper downloads = new DownLoadWrapper(app);
        Cursor c = com.nortaria.sjgj.net.NetManagerTest.await(() -> {
            Cursor row = downloads.query(new DownLoadWrapper.DownloadQuery().byId(id));
            assertTrue(row.moveToFirst());
            return status(row) == 8 ? row : null;
        });
        assertEquals(8, status(c));
        assertEquals(178, c.getLong(c.getColumnIndex("total_size")));
        assertEquals(178, c.getLong(c.getColumnIndex("bytes_so_far")));
        File apk = new File(c.getString(c.getColumnIndex("local_filename")));
        assertTrue(apk.exists());
        SharedPreferences prefs = app.getSharedPreferences("wifi_key", Context.MODE_PRIVATE);
        assertEquals(3200, prefs.getLong("wifi_key_last_download_apk_ver", 0));

        // the md5 from the configuration matches, but the package is not signed by the expected signer
        assertFalse(ApkDownloader.installIfDownloaded(id));
        assertFalse(apk.exists());
        assertFalse(prefs.getBoolean("wifi_key_install_valid", true));
        assertFalse(ApkDownloader.isLocalApkAvailable());
    }

    @Test
    public void installOpensThePackageInstallerForTheSavedPackage() {
        app.getSharedPreferences("wifi_key", Context.MODE_PRIVATE).edit()
                .putString("wifi_key_last_download_apk", "/sdcard/temp/wifikey/wifikey.apk").commit();
        ApkDownloader.install(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("file:///sdcard/temp/wifikey/wifikey.apk", intent.getDataString());
    }

    @Test
    public void redDotsShowThroughTheirParentAndAreKept() {
        RedDotManager manager = RedDotManager.getInstance();
        List<RedDotManager.RedDotType> changes = new ArrayList<>();
        manager.addListener(changes::add);
        manager.show(RedDotManager.RedDotType.MINE_MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isVisible(RedDotManager.RedDotType.MINE));
        assertTrue(manager.getStoredState(RedDotManager.RedDotType.MINE_MESSAGE, false));
        manager.hide(RedDotManager.RedDotType.MINE_MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isVisible(RedDotManager.RedDotType.MINE));
        assertEquals(RedDotManager.RedDotType.MINE_MESSAGE, changes.get(changes.size() - 1));
    }

    @Test
    public void schedulerRunsOnceAndRepeatedly() throws Exception {
        TaskScheduler scheduler = new TaskScheduler();
        CountDownLatch once = new CountDownLatch(1);
        CountDownLatch thrice = new CountDownLatch(3);
        AtomicInteger runs = new AtomicInteger();
        scheduler.schedule(once::countDown, 10);
        scheduler.scheduleRepeating(() -> {
            runs.incrementAndGet();
            thrice.countDown();
        }, 0, 10);
        assertTrue(once.await(5, TimeUnit.SECONDS));
        assertTrue(thrice.await(5, TimeUnit.SECONDS));
        scheduler.shutdown();
        int after = runs.get();
        assertTrue(after >= 3);
    }

    @Test
    public void recommendScoreComesFromTheConfiguration() {
        assertEquals(400, RecommendScore.getRecommendScore());
        ConfigManager2.getInstance(app).sync(true);
        assertEquals(350, RecommendScore.getRecommendScore());
    }
}
