package com.garrolix.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.ConsoleMessage;

import com.garrolix.core.WkRemoteConfig;
import com.garrolix.webview.event.model.WebViewEvent;
import com.garrolix.webview.options.WebViewOptions;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WkWebViewScriptTest {
    private WkWebView web;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        web = new WkWebView(activity);
        shadow = shadowOf(web);
    }

    /** The page's script calls the app the way it does: console.log("__jsi:" + json). */
    private void pageCalls(String method, String params) {
        shadow.getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "__jsi:{\"method\":\"" + method + "\",\"params\":" + params + "}", "", 1, ConsoleMessage.MessageLevel.LOG));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** init's params from a page the app's server signed (appId, timestamp and sign), answered at onAuth. */
    public static String signedInit() {
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        java.util.Map<String, String> claim = new java.util.HashMap<>();
        claim.put("appId", "SJGJ01");
        claim.put("timestamp", "1700000000");
        return "{\"auth\":\"onAuth\",\"appId\":\"SJGJ01\",\"timestamp\":\"1700000000\",\"sign\":\""
                + com.garrolix.feed.core.WkFeedServer.signMd(claim) + "\"}";
    }

    private void pageSignsIn() throws Exception {
        pageCalls("init", signedInit());
        assertEquals("true", raw("onAuth"));
    }

    /** What the app handed the callback it called last, as the page reads it. */
    private String raw(String callback) throws Exception {
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("var f=" + callback + ";"));
        String arg = js.substring(js.indexOf("{f(") + 3, js.lastIndexOf(");}}catch"));
        return (String) new JSONTokener(arg).nextValue();
    }

    /** The callback the app called last, and the result it handed it. */
    private JSONObject answer(String callback) throws Exception {
        return new JSONObject(raw(callback));
    }

    @Test
    public void pageCallsAreAnsweredThroughTheirCallbacks() throws Exception {
        web.loadUrl("http://good.example/page.html");
        pageSignsIn();
        pageCalls("getJsApiVersion", "{\"onResult\":\"window.onVersion\"}");
        JSONObject version = answer("window.onVersion");
        assertEquals(0, version.getInt("code"));
        assertEquals(web.getVersion(), version.getString("data"));

        // loginMode is read as a number; with no account the sign-in is cancelled
        pageCalls("register", "{\"onResult\":\"onLogin\",\"fromSource\":\"web\",\"loginMode\":2}");
        JSONObject login = answer("onLogin");
        assertEquals(1, login.getInt("code"));
        assertEquals(0, login.getJSONObject("data").getInt("code"));
        // params sent as JSON text keep loginMode 2.0 a floating number; that, or no loginMode, is answered too
        pageCalls("register", "\"{\\\"onResult\\\":\\\"onLogin2\\\",\\\"loginMode\\\":2.0}\"");
        assertEquals(1, answer("onLogin2").getInt("code"));
        pageCalls("register", "{\"onResult\":\"onLogin3\"}");
        assertEquals(1, answer("onLogin3").getInt("code"));

        pageCalls("checkJsApi", "{\"onResult\":\"onCheck\",\"data\":\"[\\\"shareInfo\\\",\\\"noSuchApi\\\"]\"}");
        JSONObject check = answer("onCheck").getJSONObject("data");
        assertTrue(check.getBoolean("shareInfo"));
        assertTrue(!check.getBoolean("noSuchApi"));
    }

    @Test
    public void pageEventListenerHearsEventsUntilRemoved() throws Exception {
        web.loadUrl("http://good.example/page.html");
        pageSignsIn();
        pageCalls("addEventListener", "{\"type\":\"resume\",\"listener\":\"onResumed\",\"onResult\":\"onAdded\"}");
        String id = answer("onAdded").getString("data");

        web.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_JS_REGISTER_JAVE_EVENT, Collections.singletonMap("type", "resume")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("var f=onResumed;"));

        pageCalls("removeEventListener", "{\"id\":\"" + id + "\"}");
        web.evaluateJavascript("marker", null);
        web.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_JS_REGISTER_JAVE_EVENT, Collections.singletonMap("type", "resume")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("marker", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void onlyTheSignedPageReachesGuardedCalls() throws Exception {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(web.getContext());
        web.loadUrl("http://good.example/page.html");
        web.evaluateJavascript("marker", null);
        pageCalls("setShareData", "{\"city\":\"Lyon\"}");
        pageCalls("getShareData", "{\"onResult\":\"onShared\",\"key\":\"\\\"city\\\"\"}");
        pageCalls("getDeviceInfo", "{\"onResult\":\"onDevice\"}");
        assertFalse(prefs.contains("city"));
        assertEquals("marker", shadow.getLastEvaluatedJavascript());

        pageCalls("init", "{\"auth\":\"onAuth\",\"appId\":\"SJGJ01\",\"timestamp\":\"1700000000\",\"sign\":\"0123\"}");
        assertEquals("false", raw("onAuth"));
        pageCalls("setShareData", "{\"city\":\"Lyon\"}");
        assertFalse(prefs.contains("city"));

        pageSignsIn();
        pageCalls("setShareData", "{\"city\":\"Lyon\"}");
        pageCalls("getShareData", "{\"onResult\":\"onShared\",\"key\":\"\\\"city\\\"\"}");
        assertEquals("Lyon", answer("onShared").getString("data"));

        // the page it moves on to has not signed
        web.loadUrl("http://other.example/page.html");
        web.evaluateJavascript("marker", null);
        pageCalls("getShareData", "{\"onResult\":\"onShared\",\"key\":\"\\\"city\\\"\"}");
        assertEquals("marker", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void downloadsGoToTheDownloadManagerExceptFromBlacklistedHosts() throws Exception {
        WkRemoteConfig.getInstance().setJSONObject("download_bl", new JSONObject("{\"domains\":[\"bad.example\"]}"));
        web.setWebViewOptions(new WebViewOptions());
        DownloadManager dm = (DownloadManager) web.getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        web.loadUrl("http://bad.example/page.html");
        shadow.getDownloadListener().onDownloadStart("http://bad.example/app.apk", "UA", null,
                "application/vnd.android.package-archive", 1024);
        assertEquals(0, shadowOf(dm).getRequestCount());

        web.loadUrl("http://good.example/page.html");
        shadow.getDownloadListener().onDownloadStart("http://good.example/files/app.apk?v=2", "UA", null,
                "application/vnd.android.package-archive", 1024);
        assertEquals(1, shadowOf(dm).getRequestCount());
        long id = web.getContext().getSharedPreferences("webview_download", Context.MODE_PRIVATE)
                .getLong("http://good.example/files/app.apk?v=2", -1);
        assertEquals("app.apk", shadowOf(shadowOf(dm).getRequest(id)).getTitle().toString());
    }
}
