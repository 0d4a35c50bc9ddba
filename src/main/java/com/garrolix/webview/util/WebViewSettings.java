/*
 * Applies one fixed configuration to a WkWebView: debugging switch, zoom and layout, JavaScript,
 * storage paths from the registered WebDataManager, and a custom user agent. Setters that may be
 * missing on older platform levels are called through BLUtils reflection, some of them wrapped to
 * ignore failures. It relies on WebViewRegistry returning a WebDataManager before the storage
 * paths are set.
 */
package com.garrolix.webview.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.config.WkFeedLocalConfig;
import com.garrolix.webview.WkWebView;
import com.garrolix.webview.support.WebDataManager;
import com.garrolix.webview.support.WebViewRegistry;

import org.belvodor.android.BLPlatform;
import org.belvodor.android.BLSettings;
import org.belvodor.android.BLUtils;
import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;

public class WebViewSettings {
    /**
     * 初始化 WebView 设置
     */
    public static void initSettings(WkWebView webView) {
        Context ctx = webView.getContext();
        // Remote content debugging is turned on from KitKat when any of three sources asks for it:
        // the developer preference, the local config flag webviewdebug, or a debuggable app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (BLSettings.getBooleanValue(
                ctx, "wifikey_developer", "settings_pref_enable_webview_debug", false) || WkFeedLocalConfig.getInstance().getBoolean("webviewdebug", false) || MsgApplication.isDebugable())) {
            BLUtils.invokeStaticMethod("android.webkit.WebView", "setWebContentsDebuggingEnabled", true);
        }
        WebSettings setting = webView.getSettings();
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setSupportZoom(false);
        setting.setDisplayZoomControls(false);
        setting.setLoadWithOverviewMode(true);
        setting.setSaveFormData(false); // 禁止任何表单数据的存储
        setting.setUseWideViewPort(true);
        setting.setSupportMultipleWindows(true);
        try {
            setting.setJavaScriptEnabled(true);
        } catch (Exception e) {
            BLLog.e(e);
        }
        setting.setPluginState(WebSettings.PluginState.ON);

        setting.setSavePassword(false); // 禁止保存密码
        try {
            // Reflection failures are ignored, so on platforms without these setters the defaults
            // stay.
            BLUtils.invokeMethod(setting, "setAllowUniversalAccessFromFileURLs", false);    // 禁止类似 file:///xxxx 的跨域访问
            BLUtils.invokeMethod(setting, "setAllowFileAccessFromFileURLs", false);         // 禁止类似 file:///xxxx 的跨域访问
        } catch (Exception e) {
        }

        WebDataManager dm = WebViewRegistry.get(WebDataManager.class);

        setting.setGeolocationDatabasePath(dm.getGeoDB(ctx));

        // App cache
        setting.setAppCacheEnabled(true);
        // 20 MiB: 1024 * 1024 * 20 = 20,971,520 bytes.
        setting.setAppCacheMaxSize(1024 * 1024 * 20);
        setting.setAppCachePath(dm.getAppCache(ctx));

        // Database
        setting.setDatabaseEnabled(true);
        setting.setDatabasePath(dm.getWebDB(ctx));

        // Web Storage
        setting.setDomStorageEnabled(true);

        // Geolocation
        setting.setGeolocationEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Passing null restores the platform default user agent, so the suffix below is appended
        // once instead of piling up on repeated calls.
        setting.setUserAgentString(null);
        String wc;
        if ("".equalsIgnoreCase(WkFeedServer.getSecretConfig().mAppId)
                || "".equalsIgnoreCase(WkFeedServer.getSecretConfig().mAppId)) {
            wc = " wkbrowser " + "";
        } else {
            wc = " wkbrowser ";
        }
        // The final user agent is the default string followed by the wkbrowser marker, the app
        // version name, a space, the version code, the web view's getVersion value and "
        // newfocus".
        setting.setUserAgentString(setting.getUserAgentString()
                        + wc + BLPlatform.getAppVersionName(ctx) + " "
                        + BLPlatform.getAppVersionCode(ctx) + ""
                        + webView.getVersion() + " newfocus");

        try {
            // Mode 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, which lets some insecure
            // content load into secure pages.
            BLUtils.invokeMethod(setting, "setMixedContentMode", 2);
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BLUtils.invokeMethod(setting, "setMixedContentMode", 2);
        }

    }// end method initSettings
}// end class WebViewSettings
