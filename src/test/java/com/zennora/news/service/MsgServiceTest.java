package com.zennora.news.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.garrolix.core.WkApplication;
import com.google.gson.JsonObject;

import localserver.FrameworkEndpoints;
import localserver.LocalServer;

import org.belvodor.msg.Messager;
import org.belvodor.msg.MsgApplication;
import org.belvodor.msg.MsgHandler;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsgServiceTest {

    private Application app;
    private LocalServer server;
    private final List<Message> received = new ArrayList<>();

    @Before
    public void setUp() {
        server = LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        FrameworkEndpoints.events.clear();
        app = RuntimeEnvironment.getApplication();
    }

    private MsgHandler listen(int what) {
        MsgHandler handler = new MsgHandler(new int[]{what}) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        };
        MsgApplication.getObsever().addListener(handler);
        return handler;
    }

    private static JsonObject uploaded(String id) {
        for (JsonObject e : FrameworkEndpoints.events) {
            if (id.equals(e.get("id").getAsString())) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void firstStartFromAPushSendsBadgeAndReportsTheStart() throws Exception {
        assertTrue(WkApplication.getServer().ensureDHID("test"));
        MsgHandler handler = listen(158000030);
        MsgService.startSelf(app, "push");
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MsgService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(1, received.get(0).arg1);

        com.zennora.analytics.WkAnalyticsAgent.onKillProcess(app);
        com.nortaria.sjgj.net.NetManagerTest.await(() -> uploaded("cw01"));
        assertEquals("push", uploaded("cw01").getAsJsonObject("ext").get("ext").getAsString());
        // the start's keep-alive record reaches the feed's log server
        assertTrue(com.nortaria.sjgj.net.NetManagerTest.await(() -> com.garrolix.feed.FeedTabTest.received(server, "/dc/rec.do", "ServiceStart")));
        MsgApplication.getObsever().removeListener(handler);
    }

    @Test
    public void toolsServicePutsAnIpcMessageOnItsProcessBus() {
        MsgHandler handler = listen(158020017);
        Messager.sendIpc(new ComponentName(app.getPackageName(), ToolsMsgService.class.getName()), 158020017, 3, 4, "close");
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ToolsMsgService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(3, received.get(0).arg1);
        assertEquals("close", received.get(0).obj);
        MsgApplication.getObsever().removeListener(handler);
    }
}
