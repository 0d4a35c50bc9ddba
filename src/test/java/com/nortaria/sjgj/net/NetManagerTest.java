package com.nortaria.sjgj.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.database.RecommandADManager;
import com.nortaria.sjgj.net.lsn.OnResponseListener;
import com.nortaria.sjgj.net.sdk.api.resp.DCAppInfoParam;
import com.nortaria.sjgj.net.sdk.api.resp.FeedbackParam;
import com.nortaria.sjgj.net.sdk.api.resp.RecommandADInfo;

import localserver.CoreEndpoints;
import localserver.LocalServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    private Application app;

    /** What a listener was told: "ok:<value>" or "err:<code>". */
    static class Result implements OnResponseListener<Boolean> {
        volatile String got;

        @Override
        public void onComplete(boolean isSuccess, Boolean data, int code, String msg) {
            got = "ok:" + data;
        }

        @Override
        public void onInternError(int code, String msg) {
            got = "err:" + code;
        }
    }

    @Before
    public void setUp() {
        LocalServer.start();
        CoreEndpoints.dcRecords.clear();
        CoreEndpoints.feedback.clear();
        app = RuntimeEnvironment.getApplication();
        com.nortaria.sjgj.database.DbReset.reset(app);
        useTestKeys();
    }

    /** The app's report and feed keys come from a native library that is not in the source: tests set their own. */
    public static void useTestKeys() {
        AppConstants.APPID = "SJGJDC";
        AppConstants.AES_KEY = "live0aes0key0016";
        AppConstants.AES_IV = "live0aes0iv00016";
        AppConstants.MD5 = "sjgj0dc0md5";
        AppConstants.APPID_FEED = "SJGJ01";
        AppConstants.AES_KEY_FEED = "sjgj0aes0key0001";
        AppConstants.AES_IV_FEED = "sjgj0aes0iv00001";
        AppConstants.MD5_FEED = "sjgj0md5key";
    }

    /** A bounded wait: idles the main looper until done gives neither null nor false (15 s at most); returns its last answer. */
    public static <T> T await(Callable<T> done) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        T value;
        while (((value = done.call()) == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return value;
    }

    @Test
    public void appChangeReportReachesTheServerSignedWithEveryField() throws Exception {
        DCAppInfoParam p = new DCAppInfoParam();
        p.apptype = "user";
        p.pkgname = "com.example.notes";
        p.appname = "Notes";
        p.isuninstalled = "Y";
        final Result r = new Result();
        NetManager.getInstance().mkAppChange(app, p, r);
        await(() -> r.got != null);
        assertEquals("ok:true", r.got);
        JsonObject record = CoreEndpoints.dcRecords.get(0);
        assertEquals("005112", record.get("dcType").getAsString());
        assertEquals("00500103", record.get("pid").getAsString());
        assertTrue(record.get("msg").getAsString().contains("\"isuninstalled\":\"Y\""));
    }

    @Test
    public void arrayReportsCarryEachItemWithTheDeviceFacts() throws Exception {
        final Result r = new Result();
        NetManager.getInstance().mkUserAppList(app, "[{\"pkgname\":\"a.b\"},{\"pkgname\":\"c.d\"}]", r);
        await(() -> r.got != null);
        JSONArray msg = new JSONArray(CoreEndpoints.dcRecords.get(0).get("msg").getAsString());
        assertEquals(2, msg.length());
        assertEquals("c.d", msg.getJSONObject(1).getString("pkgname"));
        assertEquals("Android", msg.getJSONObject(1).getString("os"));
    }

    @Test
    public void feedbackCompletesAndAWrongKeyIsRefused() throws Exception {
        FeedbackParam param = new FeedbackParam();
        param.contact = "me%40example.org";
        param.content = "hello";
        final Result ok = new Result();
        NetManager.getInstance().sendFeedbackReq(app, param, ok);
        await(() -> ok.got != null);
        assertEquals("ok:true", ok.got);
        assertEquals("hello", CoreEndpoints.feedback.get(0).get("content").getAsString());

        AppConstants.MD5 = "wrong";
        final Result refused = new Result();
        NetManager.getInstance().sendFeedbackReq(app, param, refused);
        await(() -> refused.got != null);
        assertEquals("err:-1", refused.got);
        assertEquals(1, CoreEndpoints.feedback.size());
    }

    @Test
    public void noNetworkIsReportedWithoutARequest() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Result r = new Result();
        NetManager.getInstance().mkMainToSub(app, "1", r);
        ShadowLooper.idleMainLooper();
        assertEquals("err:4101", r.got);
        assertTrue(CoreEndpoints.dcRecords.isEmpty());
    }

    @Test
    public void adListIsStoredAndUnexpiredAdsAreLoaded() throws Exception {
        NetManager.getInstance().getAdList(app);
        final RecommandADManager ads = RecommandADManager.getInstance(app);
        await(() -> ads.getRecommandAdInfo("com.example.weather") != null && ads.getRecommandAdInfo("com.example.notes") != null);
        assertNull(ads.getRecommandAdInfo("com.example.old"));
        List<RecommandADInfo> loaded = ads.loadRecommandAdInfos();
        // both offers that expire later are loaded
        assertEquals(2, loaded.size());

        final Result r = new Result();
        NetManager.getInstance().trackAdPoint(loaded.get(0).urlInstalled, r);
        await(() -> r.got != null);
        assertEquals("ok:true", r.got);
        assertTrue(CoreEndpoints.adPoints.get(CoreEndpoints.adPoints.size() - 1).contains("installed"));

        // an offer that never expires (dateExpired 0) is loaded too
        LocalServer server = LocalServer.start();
        server.handle("/content", q -> LocalServer.Response.json("{\"retCd\":0,\"data\":[{\"appPkgName\":\"com.example.forever\","
                + "\"appName\":\"Forever\",\"appContent\":\"Always on\",\"appIconUrl\":\"http://ad.example/img/notes.png\","
                + "\"appDownloadUrl\":\"http://ad.example/apk/forever.apk\",\"dateExpired\":0}]}"));
        try {
            NetManager.getInstance().getAdList(app);
            await(() -> ads.getRecommandAdInfo("com.example.forever") != null);
        } finally {
            new CoreEndpoints().register(server);
        }
        assertEquals(3, ads.loadRecommandAdInfos().size());
    }
}
