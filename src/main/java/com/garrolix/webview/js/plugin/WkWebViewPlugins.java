package com.garrolix.webview.js.plugin;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.report.WkFeedAnalyticsAgent;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.webview.WkWebView;
import com.garrolix.webview.download.model.WebDownRequest;
import com.garrolix.webview.event.model.WebViewEvent;
import com.garrolix.webview.js.WkWebViewScript;
import com.garrolix.webview.js.plugin.interfaces.*;
import com.garrolix.webview.support.WebViewRegistry;
import com.garrolix.webview.util.JsonUtils;
import com.garrolix.webview.util.WebViewLog;
import com.garrolix.webview.util.WebViewSharedPreference;

import org.belvodor.android.BLNetwork;
import org.belvodor.android.BLPlatform;
import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's implementations of the plugins that WkWebViewScript calls, registered in
 * WebViewRegistry. Sign-in has no account service here: the page always meets a guest.
 */
public final class WkWebViewPlugins {

    private WkWebViewPlugins() {
    }

    public static void registerDefaults() {
        Device device = new Device();
        WebViewRegistry.register(WeboxUserPlugin.class, new User());
        WebViewRegistry.register(WeboxDevicePlugin.class, device);
        WebViewRegistry.register(WeboxNetworkPlugin.class, device);
        WebViewRegistry.register(WeboxLocationPlugin.class, device);
        WebViewRegistry.register(WeboxWifiPlugin.class, device);
        WebViewRegistry.register(WeboxSharePlugin.class, new Share());
        WebViewRegistry.register(WeboxBrowserPlugin.class, new Browser());
        Apps apps = new Apps();
        WebViewRegistry.register(WeboxAppPlugin.class, apps);
        WebViewRegistry.register(WeboxAppStorePlugin.class, apps);
        WebViewRegistry.register(WeboxActivateAppPlugin.class, apps);
        WebViewRegistry.register(WeboxComponentPlugin.class, apps);
        WebViewRegistry.register(WeboxDownloadPlugin.class, new Download());
        WebViewRegistry.register(WeboxSMSPlugin.class, new Sms());
        WebViewRegistry.register(WeboxTracePlugin.class, new Trace());
        WebViewRegistry.register(WeboxSecretInfoPlugin.class, new Secret());
        WebViewRegistry.register(WeboxCheckJsApiPlugin.class, new CheckJsApi());
    }

    static Activity activityOf(WkWebView w) {
        if (w.getWebViewListener() != null && w.getWebViewListener().getActivity() != null) {
            return w.getWebViewListener().getActivity();
        }
        return w.getContext() instanceof Activity ? (Activity) w.getContext() : null;
    }

    static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            WebViewLog.e(e);
            return false;
        }
    }

    static String str(Map p, String key) {
        Object v = p == null ? null : p.get(key);
        return v == null ? null : v.toString();
    }

    /** No account service: the page meets a guest, and a sign-in is cancelled. */
    static class User implements WeboxUserPlugin {
        public void getUser(WkWebView w, UserCallback c) {
            c.onUserError("not signed in");
        }

        public boolean isGuest(WkWebView w) {
            return true;
        }

        public void register(WkWebView w, String fromSource, int loginMode, UserCallback c) {
            c.onUserCancel();
        }

        public void authorizedLogin(WkWebView w, String p) {
        }

        public void authMobileDirect(WkWebView w, String p) {
        }
    }

    /** Device, network, location and nearby Wi-Fi facts. */
    static class Device implements WeboxDevicePlugin, WeboxNetworkPlugin, WeboxLocationPlugin, WeboxWifiPlugin {
        public Object getDeviceInfo(WkWebView w) {
            Map<String, Object> info = (Map<String, Object>) getDeviceBasicInfo(w);
            Context ctx = w.getContext();
            info.put("verName", BLPlatform.getAppVersionName(ctx));
            info.put("verCode", BLPlatform.getAppVersionCode(ctx));
            info.put("androidId", WkFeedUtils.getAndroidID(ctx));
            info.put("netModel", WkFeedUtils.getNetworkType(ctx));
            return info;
        }

        public Object getDeviceBasicInfo(WkWebView w) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os", "android");
            info.put("osVer", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("lang", w.getResources().getConfiguration().locale.toString());
            info.put("pkg", w.getContext().getPackageName());
            return info;
        }

        public void getNetworkStatus(WkWebView w, StatusCallback c) {
            Map<String, Object> status = new LinkedHashMap<>();
            boolean connected = BLNetwork.isNetworkConnected(w.getContext());
            status.put("connected", connected);
            status.put("type", connected ? WkFeedUtils.getNetworkType(w.getContext()) : "");
            c.onNetworkStatus(status);
        }

        public void getLaLo(WkWebView w, WeboxLocationPlugin.Callback c) {
            String lati = WkFeedUtils.getLatitude();
            String longi = WkFeedUtils.getLongitude();
            if (TextUtils.isEmpty(lati) || TextUtils.isEmpty(longi)) {
                c.onLocationError("no location");
                return;
            }
            Map<String, Object> loc = new LinkedHashMap<>();
            loc.put("lati", lati);
            loc.put("longi", longi);
            c.onLocationResult(loc);
        }

        public void listNodes(WkWebView w, WeboxWifiPlugin.Callback c) {
            try {
                c.onListResult(JsonUtils.fromJsonAsMap("{\"l\":" + WkFeedServer.getWifiScanResult() + "}").get("l"));
            } catch (Exception e) {
                c.onListError(e);
            }
        }
    }

    /** Shares the page's title and link through the system's share sheet. */
    static class Share implements WeboxSharePlugin {
        public void shareInfo(WkWebView w, Map props, Callback c) {
            String title = str(props, "title");
            String url = str(props, "url");
            if (TextUtils.isEmpty(url)) {
                url = w.getUrl();
            }
            String content = str(props, "content");
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{title, content, url}) {
                if (!TextUtils.isEmpty(part)) {
                    text.append(text.length() > 0 ? "\n" : "").append(part);
                }
            }
            if (text.length() == 0) {
                c.onShareError("nothing to share");
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            Activity activity = activityOf(w);
            if (start(activity != null ? activity : w.getContext(), Intent.createChooser(send, title))) {
                c.onShareResult();
            } else {
                c.onShareError("no share target");
            }
        }

        public boolean isWXAppInstalledAndSupported(WkWebView w) {
            return WkFeedUtils.isInstalled(w.getContext(), "com.tencent.mm");
        }
    }

    /** Opens, closes and moves through pages, and shows or hides the host's bars. */
    static class Browser implements WeboxBrowserPlugin {
        public void open(WkWebView w, String url) {
            if (!TextUtils.isEmpty(url)) {
                WkFeedUtils.startBrowserActivity(w.getContext(), url);
            }
        }

        public void close(WkWebView w) {
            Activity activity = activityOf(w);
            if (activity != null) {
                activity.finish();
            }
        }

        public void showOptionMenu(WkWebView w) {
            w.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_SHOW_OPTION_MENU));
        }

        public void hideOptionMenu(WkWebView w) {
            w.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_HIDE_OPTION_MENU));
        }

        public void showActionBar(WkWebView w) {
            w.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_SHOW_ACTION_BAR));
        }

        public void hideActionBar(WkWebView w) {
            w.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_HIDE_ACTION_BAR));
        }

        public void forword(WkWebView w, int step) {
            if (w.canGoBackOrForward(step)) {
                w.goBackOrForward(step);
            }
        }

        public void backward(WkWebView w, int step) {
            if (w.canGoBackOrForward(-step)) {
                w.goBackOrForward(-step);
            } else {
                close(w);
            }
        }
    }

    /** Installed apps: whether one is there, opening it or its store page, and downloading it. */
    static class Apps implements WeboxAppPlugin, WeboxAppStorePlugin, WeboxActivateAppPlugin, WeboxComponentPlugin {
        public boolean hasInstalled(WkWebView w, String pkg) {
            return WkFeedUtils.isInstalled(w.getContext(), pkg);
        }

        public void openStore(WkWebView w) {
            start(w.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=")));
        }

        public void openAppDetail(WkWebView w, Map p) {
            String pkg = str(p, "packageName");
            if (!TextUtils.isEmpty(pkg)) {
                start(w.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            }
        }

        public List readAppStatus(WkWebView w, Map p) {
            List<Map<String, Object>> result = new ArrayList<>();
            Object pkgs = p.get("packageNames");
            List<?> list = pkgs instanceof List ? (List<?>) pkgs : new ArrayList<>();
            if (p.get("packageName") != null) {
                List<Object> one = new ArrayList<>();
                one.add(p.get("packageName"));
                list = one;
            }
            for (Object pkg : list) {
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("packageName", pkg);
                status.put("installed", hasInstalled(w, String.valueOf(pkg)));
                result.add(status);
            }
            return result;
        }

        public void downloadApp(WkWebView w, Map p, Callback c) {
            WebDownRequest request = new WebDownRequest();
            request.setUrl(str(p, "url"));
            String name = str(p, "packageName");
            request.setFilename((name == null ? "app" : name) + ".apk");
            request.setMimetype("application/vnd.android.package-archive");
            long id = Download.enqueue(w, request);
            c.download(id);
        }

        public void pauseDownload(WkWebView w, Map p) {
            // the system download manager has no pause; a paused download is removed and
            // started again by resumeDownload
            removeDownload(w, p);
        }

        public void resumeDownload(WkWebView w, Map p) {
            downloadApp(w, p, new Callback() {
                public void download(long size) {
                }
            });
        }

        public void removeDownload(WkWebView w, Map p) {
            Object id = p.get("downloadId");
            if (id != null) {
                DownloadManager dm = (DownloadManager) w.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                dm.remove(Long.parseLong(id.toString()));
            }
        }

        public void installApp(WkWebView w, Map p) {
            Object id = p.get("downloadId");
            if (id == null) {
                return;
            }
            DownloadManager dm = (DownloadManager) w.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = dm.getUriForDownloadedFile(Long.parseLong(id.toString()));
            if (uri != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                start(w.getContext(), install);
            }
        }

        public void openApp(WkWebView w, Map p) {
            activateApp(w, str(p, "packageName"));
        }

        public void activateApp(WkWebView w, String p) {
            String pkg = p;
            if (p != null && p.trim().startsWith("{")) {
                pkg = str(JsonUtils.fromJsonAsMap(p), "packageName");
            }
            if (!TextUtils.isEmpty(pkg)) {
                Intent launch = w.getContext().getPackageManager().getLaunchIntentForPackage(pkg);
                if (launch != null) {
                    start(w.getContext(), launch);
                }
            }
        }

        public void getAppStatus(WkWebView w, String data, AppStatusCallback c) {
            Map<String, Object> p = JsonUtils.fromJsonAsMap(data);
            c.onResult(readAppStatus(w, p.isEmpty() ? singlePackage(data) : p));
        }

        private Map<String, Object> singlePackage(String pkg) {
            Map<String, Object> p = new HashMap<>();
            p.put("packageName", pkg);
            return p;
        }

        public void createShortCut(WkWebView w, String p) {
            Map<String, Object> params = JsonUtils.fromJsonAsMap(p);
            String name = str(params, "name");
            String url = str(params, "url");
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                return;
            }
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            w.getContext().sendBroadcast(shortcut);
        }

        public void startComponent(WkWebView w, String p) {
            Map<String, Object> params = JsonUtils.fromJsonAsMap(p);
            Intent intent = new Intent();
            String action = str(params, "action");
            String pkg = str(params, "packageName");
            String cls = str(params, "className");
            String data = str(params, "data");
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
                intent.setClassName(pkg, cls);
            } else if (!TextUtils.isEmpty(pkg)) {
                intent.setPackage(pkg);
            }
            if (!TextUtils.isEmpty(data)) {
                intent.setData(Uri.parse(data));
            }
            Activity activity = activityOf(w);
            start(activity != null ? activity : w.getContext(), intent);
        }
    }

    /** Downloads through the system download manager; appointments are kept in preferences. */
    static class Download implements WeboxDownloadPlugin {
        private static final String PREF = "webview_download";

        static long enqueue(WkWebView w, WebDownRequest r) {
            if (TextUtils.isEmpty(r.getUrl())) {
                return -1;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(r.getUrl()));
            if (!TextUtils.isEmpty(r.getUserAgent())) {
                request.addRequestHeader("User-Agent", r.getUserAgent());
            }
            if (!TextUtils.isEmpty(r.getCookies())) {
                request.addRequestHeader("Cookie", r.getCookies());
            }
            if (!TextUtils.isEmpty(r.getMimetype())) {
                request.setMimeType(r.getMimetype());
            }
            request.setTitle(r.getFilename());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(w.getContext(), Environment.DIRECTORY_DOWNLOADS, r.getFilename());
            DownloadManager dm = (DownloadManager) w.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            long id = dm.enqueue(request);
            w.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit()
                    .putLong(r.getUrl(), id).apply();
            return id;
        }

        public void download(WkWebView w, WebDownRequest r) {
            enqueue(w, r);
        }

        /** The status of the download that was started from the given URL, "" when there is none. */
        public String getDownloadStatus(WkWebView w, String fromSource) {
            long id = w.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE).getLong(fromSource, -1);
            if (id < 0) {
                return "";
            }
            DownloadManager dm = (DownloadManager) w.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
            try {
                if (cursor == null || !cursor.moveToFirst()) {
                    return "";
                }
                switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        return "downloaded";
                    case DownloadManager.STATUS_FAILED:
                        return "failed";
                    case DownloadManager.STATUS_PAUSED:
                        return "paused";
                    default:
                        return "downloading";
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        public void appointmentDownload(WkWebView w, String p) {
            Map<String, Object> params = JsonUtils.fromJsonAsMap(p);
            String id = str(params, "id");
            if (TextUtils.isEmpty(id)) {
                return;
            }
            String ids = WebViewSharedPreference.getAppointmentDownloadIds(w.getContext());
            for (String known : ids.split(",")) {
                if (known.equals(id)) {
                    return;
                }
            }
            WebViewSharedPreference.setAppointmentDownloadIds(w.getContext(), ids.isEmpty() ? id : ids + "," + id);
        }
    }

    static class Sms implements WeboxSMSPlugin {
        public void sendWithUI(WkWebView w, String phone, String msg) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", msg);
            start(w.getContext(), intent);
        }

        public void send(WkWebView w, String phone, String msg, Callback c) {
            try {
                SmsManager sms = SmsManager.getDefault();
                sms.sendMultipartTextMessage(phone, null, sms.divideMessage(msg), null, null);
                c.onSendResult(true);
            } catch (Exception e) {
                c.onSendError(e);
            }
        }
    }

    /** A page's trace goes to the feed analytics as an event of its type. */
    static class Trace implements WeboxTracePlugin {
        public void trace(WkWebView w, String type, String data) {
            WkFeedAnalyticsAgent.getInstance().onEvent(type, data);
        }
    }

    /**
     * The app's public request parameters and its signatures of a page's parameters:
     * {"pid":"...", "params":{...}} (signParams), {"pid":"...", "data":"..."} (signCustomParams),
     * {...} (signMd).
     */
    static class Secret implements WeboxSecretInfoPlugin {
        public void fetchInfo(WkWebView w, Map p, Callback c) {
            c.onSuccess(new JSONObject(WkFeedServer.getPublicParams()).toString());
        }

        public void signParams(String data, Callback c) {
            try {
                JSONObject json = new JSONObject(data);
                HashMap<String, String> params = new HashMap<>();
                JSONObject raw = json.optJSONObject("params");
                if (raw != null) {
                    JSONArray names = raw.names();
                    for (int i = 0; names != null && i < names.length(); i++) {
                        params.put(names.getString(i), raw.optString(names.getString(i)));
                    }
                }
                c.onSuccess(new JSONObject(WkFeedServer.signParams(json.optString("pid"), params)).toString());
            } catch (Exception e) {
                WebViewLog.e(e);
                c.onSuccess("");
            }
        }

        public void signCustomParams(String data, Callback c) {
            try {
                JSONObject json = new JSONObject(data);
                c.onSuccess(new JSONObject(WkFeedServer.signParamsWithStr(json.optString("pid"), json.optString("data"))).toString());
            } catch (Exception e) {
                WebViewLog.e(e);
                c.onSuccess("");
            }
        }

        public void signMd(String data, Callback c) {
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, Object> e : JsonUtils.fromJsonAsMap(data).entrySet()) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
            c.onSuccess(WkFeedServer.signMd(params));
        }
    }

    /** Which of the named script methods this app has: {"name":true|false,...}. */
    static class CheckJsApi implements WeboxCheckJsApiPlugin {
        public void checkJsApi(WkWebView w, String data, CheckCallback c) {
            Map<String, Object> result = new LinkedHashMap<>();
            List<String> names = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    names.add(array.optString(i));
                }
            } catch (Exception e) {
                for (String name : data.split(",")) {
                    names.add(name.trim());
                }
            }
            for (String name : names) {
                boolean has = false;
                for (Method m : WkWebViewScript.class.getMethods()) {
                    if (m.getName().equals(name) && m.getDeclaringClass() == WkWebViewScript.class) {
                        has = true;
                        break;
                    }
                }
                result.put(name, has);
            }
            c.onResult(result);
        }
    }
}
