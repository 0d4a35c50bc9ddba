package com.zennora.appara.upgrade;

import static com.nortaria.sjgj.net.NetManagerTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.halo.alpha.web.cmd.update.protobuf.PluginFeedbackRequestOuterClass.PluginFeedbackRequest;
import com.zennora.appara.upgrade.model.PatchItem;
import com.zennora.appara.upgrade.service.ApparaPatchService;

import localserver.FrameworkEndpoints;
import localserver.LocalServer;

import org.belvodor.appara.AraManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WkApparaUpgradeTest {

    private static final String PKG = "com.zennora.ara.sample";
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        FrameworkEndpoints.feedback.clear();
        app = RuntimeEnvironment.getApplication();
        newManager();
    }

    /**
     * The manager is made once a process (the main screen makes it) and keeps the Application it was given: a test
     * of it starts from none, as the app's start does.
     */
    public static void newManager() {
        try {
            java.lang.reflect.Field instance = WkApparaManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plugin loads' end message (158000001) from now on: a load's sticky end message of before is dropped. */
    public static java.util.List<Integer> loadsEnded() {
        final java.util.List<Integer> done = new java.util.ArrayList<>();
        org.belvodor.msg.MsgApplication.getObsever().addListener(new org.belvodor.msg.MsgHandler(new int[]{158000001}) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done.add(msg.what);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        done.clear();
        return done;
    }

    private Intent nextPatchServiceStart() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && ApparaPatchService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private PluginFeedbackRequest feedback(int type) {
        for (PluginFeedbackRequest f : FrameworkEndpoints.feedback) {
            if (f.getType() == type) {
                return f;
            }
        }
        return null;
    }

    /** The plugin of version 1 that the app bundles, loaded (tests begin past the signature check). */
    private void loadBundledPlugin() throws Exception {
        File base = new File(AraManager.getSingleton().getAraAppDir(), PKG + "-1.apk");
        try (InputStream in = app.getAssets().open("ara/" + PKG + "-1.apk"); OutputStream out = new FileOutputStream(base)) {
            out.write(LocalServer.readAll(in));
        }
        // the app's loads check the signature first (the bundled sample is unsigned); tests of the work behind
        // that check begin past it
        AraManager.getSingleton().setCheckSignature(false);
        AraManager.getSingleton().loadAraFile(base);
    }

    @Test
    public void checkFetchesPatchAndPatchServiceAppliesIt() throws Exception {
        loadBundledPlugin();
        WkApparaManager.create(app, "did-1").asyncCheckPatch(true);

        Intent start = await(this::nextPatchServiceStart);
        ArrayList<PatchItem> items = PatchItem.decodeJSONArray(start.getStringExtra("patch"));
        assertEquals(1, items.size());
        PatchItem item = items.get(0);
        assertEquals(PKG, item.mAraPkg);
        assertEquals(PatchItem.MODE_DIFF, item.mMode);
        assertEquals(1, item.mBaseVersionCode);
        assertEquals(2, item.mTargetVersionCode);
        assertEquals(1, item.mCurVersionCode);
        assertTrue(new File(item.mPatchFile).isFile());
        assertEquals(1, await(() -> feedback(1)).getFeedback(0).getResult());

        Robolectric.buildIntentService(ApparaPatchService.class, start).handleIntent();
        byte[] expected = Files.readAllBytes(new File(server.dataDir(), "framework/appara/" + PKG + "-2.apk").toPath());
        assertArrayEquals(expected, Files.readAllBytes(new File(AraManager.getSingleton().getAraAppDir(), PKG + "-2.apk").toPath()));
        assertEquals(ApparaPatchService.RES_SUCCESS, await(() -> feedback(2)).getFeedback(0).getResult());
        // the patched plugin is unsigned, so its load check fails and is reported
        assertEquals(1001, await(() -> feedback(3)).getFeedback(0).getResult());
    }

    @Test
    public void patchFromABrokenFileIsReportedAndWritesNothing() throws Exception {
        File bad = new File(app.getCacheDir(), "bad.arap");
        Files.write(bad.toPath(), "not a patch".getBytes("UTF-8"));
        PatchItem item = new PatchItem();
        item.mMode = PatchItem.MODE_DIFF;
        item.mAraPkg = PKG;
        item.mBaseVersionCode = 1;
        item.mTargetVersionCode = 3;
        item.mPatchFile = bad.getPath();
        ApparaPatchService.startPatchService(app, item);

        Robolectric.buildIntentService(ApparaPatchService.class, nextPatchServiceStart()).handleIntent();
        assertFalse(new File(AraManager.getSingleton().getAraAppDir(), PKG + "-3.apk").exists());
        PluginFeedbackRequest installed = await(() -> feedback(2));
        assertTrue(installed.getFeedback(0).getResult() != ApparaPatchService.RES_SUCCESS);
    }

    @Test
    public void loadCopiesBundledArasRecordsTheirVersionsAndRefusesUnsignedOnes() throws Exception {
        java.util.List<Integer> done = loadsEnded();
        WkApparaManager.create(app, "did-1").asyncLoadPlugins();
        await(() -> !done.isEmpty());

        AraManager mgr = AraManager.getSingleton();
        java.util.Properties version = new java.util.Properties();
        try (InputStream in = new java.io.FileInputStream(new File(mgr.getAraConfigDir(), "version"))) {
            version.load(in);
        }
        assertEquals("1", version.getProperty(PKG));
        assertTrue(new File(mgr.getAraAppDir(), PKG + "-1.apk").isFile());
        // the bundled sample is unsigned: the signature check refuses it
        assertEquals(null, mgr.findPluginByPackageName(PKG));
    }

    @Test
    public void checkWithinTheIntervalAsksNothing() throws Exception {
        loadBundledPlugin();
        WkApparaManager manager = WkApparaManager.create(app, "did-1");
        manager.asyncCheckPatch(false);
        assertNotNull(await(this::nextPatchServiceStart));
        await(() -> feedback(1));
        int requests = server.requests.size();
        manager.asyncCheckPatch(false);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(requests, server.requests.size());
    }
}
