package com.zennora.analytics;

import static com.nortaria.sjgj.net.NetManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.google.gson.JsonObject;

import localserver.FrameworkEndpoints;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WkAnalyticsAgentTest {

    private Application app;

    @Before
    public void setUp() {
        LocalServer.start();
        FrameworkEndpoints.events.clear();
        app = RuntimeEnvironment.getApplication();
    }

    private static JsonObject uploaded(String id) {
        for (JsonObject e : FrameworkEndpoints.events) {
            if (id.equals(e.get("id").getAsString())) {
                return e;
            }
        }
        return null;
    }

    private void runAsProcess(String name) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void eventOfASecondaryProcessIsRelayedToTheMainProcessAndUploaded() throws Exception {
        runAsProcess(app.getPackageName() + ":push");
        WkMultiProcessAgent.startWithContext(app, new WkAnalyticsConfig(app, "SJGJ01", "sjgj0aes0key0001",
                "sjgj0aes0iv00001", "sjgj0md5key", "test"));
        Map<String, String> attrs = new HashMap<>();
        attrs.put("from", "push");
        WkMultiProcessAgent.onEvent("relay_evt", attrs);

        JsonObject e = await(() -> uploaded("relay_evt"));
        assertNotNull("relayed and uploaded", e);
        assertEquals("push", e.getAsJsonObject("ext").get("from").getAsString());
    }

    @Test
    public void offlineEventWaitsForTheBatchOrTheProcessEnd() throws Exception {
        runAsProcess(app.getPackageName());
        WkAnalyticsAgent.onEventOffline("offline_evt", null);
        WkAnalyticsAgent.onEvent("online_evt");
        assertNotNull(await(() -> uploaded("online_evt")));
        // uploaded with the immediate one that followed it
        assertNotNull(uploaded("offline_evt"));

        WkAnalyticsAgent.onEventOffline("kept_evt", null);
        WkAnalyticsAgent.onPageStart("page_a");
        Thread.sleep(100);
        assertFalse(awaitUploadedQuickly("kept_evt"));
        WkAnalyticsAgent.onKillProcess(app);
        assertNotNull(await(() -> uploaded("kept_evt")));
    }

    private static boolean awaitUploadedQuickly(String id) throws InterruptedException {
        Thread.sleep(200);
        return uploaded(id) != null;
    }
}
