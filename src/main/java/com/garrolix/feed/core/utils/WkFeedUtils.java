/*
 * Static helpers for the news feed. They turn URLs into intents and open the in-app browser, the
 * photo viewer, the dialer, SMS and mail screens. They also check non-web schemes clicked inside a
 * web view against allowlists from online config, follow HTTP redirects by hand, measure title
 * line counts and share items through the WeChat SDK. Every browser launcher ends in
 * startBrowserActivity(Context, String, Bundle), which only proceeds when canHandleScheme accepts
 * the URL. handleScheme returns true when it has consumed a URL, so the web view should not load
 * it. Static fields hold process-wide state: a lazily loaded dislike list that reaches storage
 * only through saveDislikeNews, a cached Android ID, the current share handler and the time of the
 * last toast.
 */
package com.garrolix.feed.core.utils;

import android.app.Activity;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.garrolix.browser.ui.WkBrowserActivity;
import com.garrolix.comment.LikeEdit;
import com.garrolix.feed.R;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.config.WkFeedOnlineConfig;
import com.garrolix.feed.core.manager.TaskMgr;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.manager.WkFeedDcManager;
import com.garrolix.feed.core.model.WkFeedEventParams;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedNewsItemSubModel;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.core.report.WkFeedAnalyticsAgent;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.util.WKUtil;
import com.garrolix.feed.core.wxapi.WkWeiXinUtil;
import com.garrolix.feed.detail.photo.FeedPhotosActivity;
import com.garrolix.feed.request.task.NewsPreloadTask;
import com.garrolix.feedwindow.ui.FloatWindowNewsActivity;
import com.garrolix.webview.WkWebView;
import com.garrolix.webview.support.WebViewListener;
import com.garrolix.webview.util.config.SchemeWhiteListConf;
import com.nortaria.sjgj.net.ServerSetting;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import quatatra.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.belvodor.android.BLApplication;
import org.belvodor.android.BLNetwork;
import org.belvodor.android.BLPlatform;
import org.belvodor.android.BLSettings;
import org.belvodor.android.BLUtils;
import org.belvodor.core.BLLog;
import org.belvodor.msg.Messager;
import org.belvodor.msg.MsgApplication;
import org.belvodor.msg.MsgHandler;
import org.json.JSONArray;
import org.json.JSONObject;

public class WkFeedUtils {
    public static final String SP_FEED = "wkfeed";
    /**
     * Message IDs sent through Messager, as in closeAllNews; a listener that matches on a value
     * stops receiving it if that number changes.
     */
    public static final int MSG_FEED_TRANSFERMSG = 158020001;
    public static final int MSG_FEED_TRANSFERMSG_REDDOT_SHOW = 158020002;
    public static final int MSG_FEED_TRANSFERMSG_REDDOT_CLEAR = 158020003;
    public static final int MSG_FEED_UPDATE_APINFO = 158020004;
    public static final int MSG_FEED_CHANGE_SEARCH_MODE = 158020005;
    public static final int MSG_FEED_CHECK_SESSION_EXPIRED = 158020006;
    public static final int MSG_FEED_DOWNLOAD_STATE_CHANGED = 158020007;
    public static final int MSG_FEED_CONNECTED_MOBILE = 158020008;
    public static final int MSG_FEED_PAGER_LOADED = 158020009;
    public static final int MSG_FEED_TAB_CHANGE = 158020010;
    public static final int MSG_FEED_SELECT_TAB_CHANGE = 158020011;
    public static final int MSG_FEED_LIKE_NEWS_EVENT = 158020012;
    public static final int MSG_FEED_SHARE_NEWS_EVENT = 158020013;
    public static final int MSG_FEED_DOWNLOAD_STATUS_EVENT = 158020014;
    public static final int MSG_SEARCH_RELOAD_EVENT = 158020015;
    public static final int MSG_FEED_WINDOW_CLOSE_EVENT = 158020016;
    public static final int MSG_FEED_CLOSE_NEWS_EVENT = 158020017;
    public static final int MSG_FEED_FOCUS_CHANGE_EVENT = 15802014;
    public static final int MSG_FEED_UPDATE_POI = 128404;
    public static final int MSG_FEED_GET_POI = 128405;
    public static final String EXTRA_FROM_FEED = "feed";
    /**
     * These are the same prefixes that handleScheme tests as literals; the three specific wtai
     * forms all begin with SCHEME_WTAI.
     */
    public static final String SCHEME_WTAI = "wtai://wp/";
    public static final String SCHEME_WTAI_MC = "wtai://wp/mc;";
    public static final String SCHEME_WTAI_SD = "wtai://wp/sd;";
    public static final String SCHEME_WTAI_AP = "wtai://wp/ap;";
    public static final String SCHEME_TEL = "tel:";
    public static final String SCHEME_SMS = "sms:";
    public static final String SCHEME_MAIL = "mailto:";
    public static final String SCHEME_WKB = "wkb";
    public static final String KEY_TAG = "tag";
    public static final String KEY_TAB = "tab";
    public static final String KEY_POP = "pop";
    public static final String KEY_POPAD = "popad";
    public static final int FEED_VERSION = 1005;
    /**
     * A single process-wide slot written by setVideoModel and read by getVideoModel; each set
     * replaces the previous model.
     */
    private static WkFeedNewsItemModel videoModel;
    /**
     * Holds the handler for the latest shareToWeiXin call; each call assigns a new one, and it
     * unregisters itself once a share response is reported.
     */
    public static MsgHandler mShareHandler;
    /**
     * Stays null until getDislikeNews first loads it from preferences; after that it is the
     * in-memory list that addDislikeNews grows and saveDislikeNews writes back.
     */
    private static List<String> dislikeNews;
    private static String apInfo = "";
    /**
     * Epoch millis of the last no-network toast; because it starts at 0, the first toastNoNetWork
     * call always shows.
     */
    private static long lastToastTime;
    /**
     * Caches the Android ID across getAndroidID calls; an empty value makes the next call query
     * the system again.
     */
    private static String androidId;

    /**
     * Fills the array from the end to the start. A count of zero or less gives an empty string,
     * and repeat('a', 3) gives "aaa".
     */
    public static String repeat(char repeatChar, int count) {
        if (count <= 0) {
            return "";
        }
        char[] chars = new char[count];

        for (int i = count - 1; i >= 0; i--) {
            chars[i] = repeatChar;
        }

        return new String(chars);
    }

    /**
     * A null str gives null and a count of 0 or less gives "". A count of 1 or an empty str
     * returns str itself. One-char strings go to repeat(char). Two-char strings are written pair
     * by pair into one array, and longer ones are appended into a StringBuilder sized
     * length*count.
     */
    public static String repeat(String str, int count) {
        if (str == null) {
            return null;
        } else if (count <= 0) {
            return "";
        } else {
            int length = str.length();
            if (count != 1 && length != 0) {
                // One-char strings longer than 8192 skip this branch but reach the same
                // repeat(char) call through case 1 below.
                if (length == 1 && count <= 8192) {
                    return repeat(str.charAt(0), count);
                } else {
                    int outputLength = length * count;
                    String result;
                    switch (length) {
                        case 1:
                            result = repeat(str.charAt(0), count);
                            break;
                        case 2:
                            char ch0 = str.charAt(0);
                            char ch1 = str.charAt(1);
                            char[] output2 = new char[outputLength];
                            // Trace for "ab" repeated 3 times: i starts at 4 and fills slots 4 and
                            // 5, then 2 and 3, then 0 and 1. The body's --i and the loop's --i
                            // together step two places each pass.
                            int i = count * 2 - 2;

                            for (; i >= 0; --i) {
                                output2[i] = ch0;
                                output2[i + 1] = ch1;
                                --i;
                            }

                            result = new String(output2);
                            break;
                        default:
                            // If length*count exceeds int range, outputLength is negative and the
                            // StringBuilder constructor throws instead of building a string.
                            StringBuilder buf = new StringBuilder(outputLength);

                            for (int j = 0; j < count; ++j) {
                                buf.append(str);
                            }

                            result = buf.toString();
                    }

                    return result;
                }
            } else {
                return str;
            }
        }
    }

    /**
     * Anything that parseColor(String, int) rejects comes back as white.
     */
    public static int parseColor(String color) {
        return parseColor(color, Color.WHITE);
    }

    public static int parseColor(String str, int defaultColor) {
        try {
            // Only #RGB, #RRGGBB and #AARRGGBB pass. A null, empty or differently sized string, or
            // one without the leading #, falls through to defaultColor.
            if (!TextUtils.isEmpty(str)
                    && str.startsWith("#")
                    && (str.length() == 4 || str.length() == 7 || str.length() == 9)) {
                if (str.length() == 4) {
                    String red = str.substring(1, 2);
                    String green = str.substring(2, 3);
                    String blue = str.substring(3);
                    // Short form doubles each digit, so "#abc" becomes "#aabbcc" before parsing.
                    str = "#" + repeat(red, 2) + repeat(green, 2) + repeat(blue, 2);
                }

                // Color.parseColor throws on non-hex digits, and the catch below turns that into
                // defaultColor.
                return Color.parseColor(str);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }

        return defaultColor;
    }

    /**
     * The application context is not an Activity, so an intent returned here always carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent getHandleIntent(String urlStr) {
        return getHandleIntent(MsgApplication.getAppContext(), urlStr);
    }

    /**
     * Parses an intent: URI and returns it only when some activity resolves it. Empty input, a
     * URISyntaxException or no resolving activity all give null.
     */
    public static Intent getHandleIntent(Context context, String uri) {
        Intent result = null;
        if (!TextUtils.isEmpty(uri)) {
            Intent intent;
            try {
                intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                // Clearing the selector makes resolution use the intent's own action, data and
                // categories.
                intent.setSelector(null);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } catch (URISyntaxException e) {
                BLLog.e("Bad URI " + uri + ": " + e.getMessage());
                return result;
            }

            // The resolve check runs before BROWSABLE is added and the component is cleared, so it
            // still sees any component named in the URI.
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                result = intent;
            }
        }

        return result;
    }

    /**
     * Builds a new array on each call; isCommonScheme tries the entries in this order.
     */
    public static String[] getCommonScheme() {
        return new String[]{"http", "https", "file", "wkb"};
    }

    public static boolean isCommonScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            url = url.toLowerCase(Locale.getDefault());
            String[] schemes = getCommonScheme();
            int count = schemes.length;

            for (int index = 0; index < count; ++index) {
                String scheme = schemes[index];
                if (url.startsWith(scheme)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Returns true for web, file and wkb URLs, and false for empty input or any other scheme.
     */
    public static boolean canHandleScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            if (url.startsWith("wkb")) {
                if (!url.startsWith("wkb://")) {
                    if (url.startsWith("wkb//")) {
                        url = url.replaceFirst("//", "://");
                    } else if (url.startsWith("wkb:/") && !url.startsWith("wkb://")) {
                        url = url.replaceFirst(":/", "://");
                    } else {
                        url = url.replaceFirst("wkb", "wkb://");
                    }
                }

                url = url.substring("wkb".length() + 3);
                if (!isCommonScheme(url)) {
                    url = "http://" + url;
                }
            }

            return isCommonScheme(url);
        }
    }

    /**
     * Null or empty url gives "". Otherwise the %%CLICKPOS%% macro is replaced by the model's
     * URI-encoded position, so "10,20" becomes "10%2C20". Without a model or a non-empty position,
     * the macro stays in the URL.
     */
    public static String convertUrl(String url, WkFeedNewsItemModel model) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (url.contains("%%CLICKPOS%%") && model != null) {
            String pos = model.getGdtPos();
            if (!TextUtils.isEmpty(pos)) {
                url = url.replace("%%CLICKPOS%%", Uri.encode(pos));
            }
        }

        return url;
    }

    public static void startSearch() {
        startSearch("");
    }

    /**
     * The implicit action is limited to this app's package. The keyword goes into the "kw" extra
     * only when it is non-empty.
     */
    public static void startSearch(String keyword) {
        Intent intent = new Intent("wifi.intent.action.SEARCH");
        intent.setPackage(MsgApplication.getAppContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(keyword)) {
            intent.putExtra("kw", keyword);
        }

        BLUtils.safeStartActivity(MsgApplication.getAppContext(), intent);
    }

    /**
     * Returns "" when no location bean exists. When the bean's latitude is empty, it falls back to
     * the "lati" field of the JSON saved under wk_sdk_loc; a malformed saved value is only logged.
     */
    public static String getLatitude() {
        String location = "";
        if (WkFeedServer.getLocationBean() == null) {
            location = "";
        } else {
            location = WkFeedServer.getLocationBean().getLatitude();
            if (TextUtils.isEmpty(location)) {
                String wkSdkLoc = BLSettings.getStringValuePrivate("wk_sdk_loc", "");
                if (!TextUtils.isEmpty(wkSdkLoc)) {
                    try {
                        JSONObject object = new JSONObject(wkSdkLoc);
                        location = object.optString("lati");
                    } catch (Exception e) {
                        BLLog.e(e);
                    }
                }
            }
        }

        return location;
    }

    /**
     * Mirrors getLatitude, reading the bean's longitude and falling back to the "longi" field of
     * the saved JSON.
     */
    public static String getLongitude() {
        String longitude = "";
        if (WkFeedServer.getLocationBean() == null) {
            longitude = "";
        } else {
            longitude = WkFeedServer.getLocationBean().getLongitude();
            if (TextUtils.isEmpty(longitude)) {
                String wkSdkLoc = BLSettings.getStringValuePrivate("wk_sdk_loc", "");
                if (!TextUtils.isEmpty(wkSdkLoc)) {
                    try {
                        JSONObject object = new JSONObject(wkSdkLoc);
                        longitude = object.optString("longi");
                    } catch (Exception e) {
                        BLLog.e(e);
                    }
                }
            }
        }

        return longitude;
    }

    /**
     * Returns true when the URL was consumed here and the web view should not load it, and false
     * to let loading go on. url must be non-null, or the first startsWith throws. Dial, SMS, mail
     * and photo URLs are acted on directly. Any other non-web scheme is checked against the
     * scheme_wl allowlist, reported and always consumed.
     */
    public static boolean handleScheme(final WkWebView webview, String url) {
        Uri uri;
        if (url.startsWith("wtai://wp/")) {
            if (url.startsWith("wtai://wp/mc;")) {
                String number = url.substring("wtai://wp/mc;".length());
                uri = Uri.parse("tel:" + number);
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
                dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BLUtils.safeStartActivity(webview.getContext(), dialIntent);
                return true;
            }

            // The sd and ap forms are left to the web view. Any other wtai URL falls through to
            // the scheme allowlist branch below.
            if (url.startsWith("wtai://wp/sd;")) {
                return false;
            }

            if (url.startsWith("wtai://wp/ap;")) {
                return false;
            }
        } else {
            // Unlike the wtai dial path, no NEW_TASK flag is added here.
            if (url.startsWith("tel:")) {
                uri = Uri.parse(url);
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
                BLUtils.safeStartActivity(webview.getContext(), dialIntent);
                return true;
            }

            // SMS links are honoured only when the current page's host appears in the
            // sms_dwl.domains online config, compared without case. Otherwise the link is
            // swallowed by returning true.
            if (url.startsWith("sms:")) {
                String host = Uri.parse(webview.getUrl()).getHost();
                boolean hostAllowed = false;
                JSONObject smsConfig = WkFeedOnlineConfig.getInstance().getJSONObject("sms_dwl");
                if (smsConfig != null) {
                    JSONArray domains = smsConfig.optJSONArray("domains");
                    if (domains != null && domains.length() > 0) {
                        for (int i = 0; i < domains.length(); ++i) {
                            if (domains.optString(i).equalsIgnoreCase(host)) {
                                hostAllowed = true;
                                break;
                            }
                        }
                    }
                }

                if (!hostAllowed) {
                    return true;
                }

                try {
                    String body;
                    String phone;
                    // For "sms:10086?body=hi%20there", phone is "10086" and the decoded query
                    // "body=hi there" gives body "hi there". A body counts only when it is the
                    // first query item.
                    int queryStart = url.indexOf("?");
                    if (queryStart == -1) {
                        phone = url.substring("sms:".length());
                        body = "";
                    } else {
                        phone = url.substring("sms:".length(), queryStart);
                        String query = Uri.decode(url.substring(queryStart + 1));
                        if (query.startsWith("body=")) {
                            body = query.substring("body=".length());
                        } else {
                            body = "";
                        }
                    }

                    // Highlight offsets: the host spans [0, host length), the number runs from the
                    // end of tip1 to the end of textToPhone, and a non-empty body runs from just
                    // after the added colon to the end.
                    int hostEnd = host.length();
                    String tip1 = host + webview.getContext().getResources().getString(R.string.browser_sms_tip1);
                    int phoneStart = tip1.length();
                    String textToPhone = tip1 + phone;
                    int phoneEnd = textToPhone.length();
                    String message = textToPhone + webview.getContext().getResources().getString(R.string.browser_sms_tip2);
                    int bodyStart = -1;
                    if (!TextUtils.isEmpty(body)) {
                        message = message + ":";
                        bodyStart = message.length();
                        message = message + body;
                    }

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
                    int titleColor = -16611856;
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(titleColor), 0, hostEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(titleColor), phoneStart, phoneEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    if (bodyStart != -1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(titleColor), bodyStart, message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    // The SMS app opens only when the user confirms, through smsto: with the text
                    // in sms_body; cancel only closes the dialog.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(webview.getContext());
                    dialog.setTitle(R.string.browser_sms_title);
                    dialog.setMessage(spannableStringBuilder);
                    dialog.setPositiveButton(R.string.browser_btn_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Uri uri = Uri.parse("smsto:" + phone);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.putExtra("sms_body", body);
                            BLUtils.safeStartActivity(webview.getContext(), intent);
                        }
                    });
                    dialog.setNegativeButton(R.string.browser_btn_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.create();
                    dialog.show();
                } catch (Exception e) {
                    // A failure while building the dialog is only logged, and the URL still counts
                    // as handled.
                    BLLog.e(e);
                }

                return true;
            }

            if (url.startsWith("mailto:")) {
                // MailTo.parse splits the link into recipient, subject, cc and body, which map
                // onto the standard ACTION_SEND extras.
                MailTo mailTo = MailTo.parse(url);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                intent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
                intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                BLUtils.safeStartActivity(webview.getContext(), intent);
                return true;
            }
        }

        // Web URLs whose newsType query value is "4" open in the native photo viewer, using a
        // minimal model built from newsId and fromId. Other web URLs, and type 4 without a newsId,
        // return false and load normally.
        if (isCommonScheme(url)) {
            if ("4".equals(getParameter(url, "newsType"))) {
                String newsId = getNewsId(url);
                String fromId = getParameter(url, "fromId");
                if (!TextUtils.isEmpty(newsId)) {
                    WkFeedNewsItemModel model = new WkFeedNewsItemModel();
                    model.addSubModel(new WkFeedNewsItemSubModel());
                    model.setFromId(fromId);
                    model.setId(newsId);
                    model.getSubModel(0).setLandingUrl(url);
                    openPhotoDetail(webview.getContext(), model, "", "pgc");
                    WKDcReport.reportNewsClick("pgc", "", model);
                    return true;
                }

                return false;
            }
        } else {
            // The allowlist is parsed again from online config on every call. An external app is
            // started only when the scheme is allowed for the current host and an Activity is
            // reachable through the web view listener.
            SchemeWhiteListConf.parseJson(WkFeedOnlineConfig.getInstance().getJSONObject("scheme_wl"));
            String host = Uri.parse(webview.getUrl()).getHost();
            Boolean allowed = SchemeWhiteListConf.isSchemeAllowedForHost(host, url);
            Boolean started = false;
            if (allowed.booleanValue()) {
                try {
                    WebViewListener listener = webview.getWebViewListener();
                    if (listener != null) {
                        Activity activity = listener.getActivity();
                        if (activity != null) {
                            started = tryStartExternalIntent(activity, url);
                        }
                    }
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }

            // Every non-web scheme is logged as a schemecall event. The success field appears only
            // for allowed schemes, so its absence marks a blocked call.
            Map params = new HashMap();
            params.put("url", webview.getUrl());
            params.put("scheme", url);
            params.put("allow", allowed.booleanValue() ? "true" : "false");
            if (allowed.booleanValue()) {
                params.put("success", started.booleanValue() ? "true" : "false");
            }

            JSONObject json = new JSONObject(params);
            WkFeedAnalyticsAgent.getInstance().onEvent("schemecall", json.toString());
            return true;
        }

        return false;
    }

    /**
     * Returns true only when an activity was actually started. A parse error, no resolvable
     * activity or any exception while starting gives false.
     */
    private static boolean tryStartExternalIntent(Context context, String input) {
        boolean success = false;

        Intent intent;
        try {
            intent = Intent.parseUri(input, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } catch (URISyntaxException e) {
            BLLog.e("Bad URI " + input + ": " + e.getMessage());
            return success;
        }

        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                if (context instanceof Activity) {
                    // startActivityIfNeeded returns false when the calling activity is itself the
                    // best match, and that counts as not started.
                    if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                        success = true;
                    }
                } else {
                    context.startActivity(intent);
                    success = true;
                }
            } catch (Exception e) {
            }
        }

        return success;
    }

    /**
     * Opens the dialer with the number filled in; it does not place the call.
     */
    public static void callPhone(Context context, String phone) {
        Uri url = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BLUtils.safeStartActivity(context, intent);
    }

    /**
     * Returns false after logging when the launch-intent lookup or the start throws.
     */
    public static boolean startApp(Context context, String appPackageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            BLLog.e(e);
            return false;
        }
    }

    public static void startActivity(Context context, WkFeedNewsItemModel model, String url, String channelId) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent;
            if (canHandleScheme(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "feed");
                if (!TextUtils.isEmpty(channelId)) {
                    bundle.putString("tabId", channelId);
                }

                if (model != null) {
                    bundle.putString("title", model.getTitle());
                    bundle.putString("newsId", model.getItemId());
                    if (!TextUtils.isEmpty(model.getToken())) {
                        bundle.putString("token", model.getToken());
                    }
                }

                startBrowserActivity(context, url, bundle);
            } else {
                Uri uri;
                if (url.startsWith("wifikey://native")) {
                    uri = Uri.parse(url);
                    String data = uri.getQueryParameter("cls");
                    if (!TextUtils.isEmpty(data)) {
                        intent = new Intent();
                        intent.setPackage(context.getPackageName());
                        intent.setComponent(new ComponentName(context.getPackageName(), data));
                        Set parameterNames = uri.getQueryParameterNames();
                        if (parameterNames != null && parameterNames.size() > 1) {
                            Iterator iterator = parameterNames.iterator();

                            while (iterator.hasNext()) {
                                String name = (String) iterator.next();
                                if (!"cls".equals(name)) {
                                    String value = uri.getQueryParameter(name);
                                    intent.putExtra(name, value);
                                }
                            }
                        }

                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        BLUtils.safeStartActivity(context, intent);
                    }
                } else {
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        // Intents that nothing resolves and bad URIs end here without starting
                        // anything.
                        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                            return;
                        }
                    } catch (URISyntaxException e) {
                        BLLog.e(e);
                        return;
                    }

                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    BLUtils.safeStartActivity(context, intent);
                }
            }
        }

    }

    /**
     * Uses "feed" as the source and sets no tab id.
     */
    public static void startBrowserActivity(Context context, String url) {
        startBrowserActivity(context, url, "");
    }

    public static void startBrowserActivity(Context context, String url, String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "feed");
        if (!TextUtils.isEmpty(channelId)) {
            bundle.putString("tabId", channelId);
        }

        startBrowserActivity(context, url, bundle);
    }

    /**
     * Like the three-argument form, but the caller chooses the from value.
     */
    public static void startBrowserActivity(Context context, String webUrl, String fromPage, String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("from", fromPage);
        if (!TextUtils.isEmpty(channelId)) {
            bundle.putString("tabId", channelId);
        }

        startBrowserActivity(context, webUrl, bundle);
    }

    /**
     * Expands %%CLICKPOS%% through convertUrl, then copies the model's tracking fields into the
     * bundle as strings. pos is shifted to one-based, so model position 0 is sent as "1". A null
     * model sends only from and the optional tabId.
     */
    public static void startBrowserActivity(Context context, WkFeedNewsItemModel model, String url, String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "feed");
        if (model != null) {
            url = convertUrl(url, model);
            bundle.putString("title", model.getTitle());
            bundle.putString("newsId", model.getItemId());
            bundle.putBoolean("is_favor_news", model.isFaved());
            if (!TextUtils.isEmpty(model.getToken())) {
                bundle.putString("token", model.getToken());
            }

            if (!TextUtils.isEmpty(model.getRecInfo())) {
                bundle.putString("recInfo", model.getRecInfo());
            }

            if (!TextUtils.isEmpty(model.getKeywords())) {
                bundle.putString("keywords", model.getKeywords());
            }

            bundle.putString("pageno", String.valueOf(model.getPageNo()));
            bundle.putString("pos", String.valueOf(model.getPos() + 1));
            bundle.putString("datatype", String.valueOf(model.getDataType()));
            bundle.putString("category", String.valueOf(model.getCategory()));
            bundle.putString("fromId", String.valueOf(model.getFromId()));
            bundle.putString("template", String.valueOf(model.getRenderTemplate()));
            bundle.putString("showrank", String.valueOf(model.getShowRank()));
            bundle.putString("batch", String.valueOf(model.getBatch()));
        }

        if (!TextUtils.isEmpty(channelId)) {
            bundle.putString("tabId", channelId);
        }

        startBrowserActivity(context, url, bundle);
    }

    /**
     * All browser launchers end here, and URLs that canHandleScheme rejects are dropped without
     * notice. From a Service, the float-window activity is used, and the caller's bundle has its
     * from value overwritten with floatwindow.
     */
    public static void startBrowserActivity(Context context, String webUrl, Bundle bundle) {
        if (canHandleScheme(webUrl)) {
            Intent intent = new Intent();
            if (context instanceof Service) {
                bundle.putString("from", "floatwindow");
                intent.setClass(context, FloatWindowNewsActivity.class);
            } else {
                intent.setClass(context, WkBrowserActivity.class);
            }

            intent.setData(Uri.parse(webUrl));
            intent.putExtras(bundle);
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BLUtils.safeStartActivity(context, intent);
        }

    }

    /**
     * Returns a copy of the installed-package list, or null when the query throws or returns null.
     */
    public static List<PackageInfo> getPackageInfo() {
        try {
            PackageManager packageManager = MsgApplication.getAppContext().getPackageManager();
            List list = packageManager.getInstalledPackages(0);
            if (list != null) {
                return new ArrayList(list);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * getPackageInfo throws for a package that is not installed. The catch leaves packageInfo
     * null, so the result is false.
     */
    public static boolean isInstalled(Context context, String packagename) {
        if (context != null && !TextUtils.isEmpty(packagename)) {
            PackageInfo packageInfo = null;

            try {
                packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return packageInfo != null;
        } else {
            return false;
        }
    }

    /**
     * When HTML parsing throws, the raw source comes back as an unstyled span.
     */
    public static Spanned fromHtml(String source) {
        Spanned text = null;

        try {
            text = Html.fromHtml(source);
        } catch (Throwable e) {
            e.printStackTrace();
            text = new SpannableString(source);
        }

        return text;
    }

    /**
     * Resolves a tab's channel URL once and caches it on the model. On failure the channel URL is
     * returned and nothing is cached, so the next call tries again. The lookup makes blocking
     * network calls.
     */
    public static String getRedirectUrl(WkFeedTabModel model) {
        if (!TextUtils.isEmpty(model.getRedirectUrl())) {
            return model.getRedirectUrl();
        } else {
            try {
                model.setRedirectUrl(resolveRedirects(model.getChannelUrl()));
                BLLog.d("getRedirectUrl " + model.getChannelUrl() + " " + model.getRedirectUrl());
                return model.getRedirectUrl();
            } catch (Exception e) {
                BLLog.e(e);
                return model.getChannelUrl();
            }
        }
    }

    // Follows redirects by hand (at most 21 hops) and returns the final URL.
    private static String resolveRedirects(String baseUrl) throws IOException {
        URL url = new URL(baseUrl);

        int redirectCount = 0;
        while (redirectCount++ <= 20) {
            // Each hop, the first included, is passed through ServerSetting.rewrite before
            // connecting.
            url = new URL(ServerSetting.rewrite(url.toString()));
            String protocol = url.getProtocol();
            if (protocol == null || protocol.length() == 0) {
                throw new IOException("protocol is null");
            }

            HttpURLConnection connection = null;
            // Only http and https get a connection. Any other protocol leaves connection null and
            // fails with IOException.
            if (protocol.equals("http")) {
                connection = (HttpURLConnection) url.openConnection();
            } else if (protocol.equals("https")) {
                connection = (HttpsURLConnection) url.openConnection();
            }

            if (connection == null) {
                throw new IOException("connection is null");
            }

            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Automatic following is off, so each Location header goes through resolveRedirectUrl.
            connection.setInstanceFollowRedirects(false);
            int responseCode;
            try {
                responseCode = connection.getResponseCode();
            } catch (IOException e) {
                connection.disconnect();
                throw e;
            }
            // Any status other than 300, 301, 302, 303, 307 or 308 ends the walk, 304 and error
            // codes included, and returns the current URL.
            if (responseCode != 300 && responseCode != 301 && responseCode != 302 && responseCode != 303 && responseCode != 307 && responseCode != 308) {
                String finalUrl = connection.getURL().toString();
                connection.disconnect();
                return finalUrl;
            }

            String location = connection.getHeaderField("Location");
            connection.disconnect();
            url = resolveRedirectUrl(url, location);
        }

        // Because of the post-increment, redirectCount is 22 when the loop gives up.
        throw new ProtocolException("Too many redirects: " + redirectCount);
    }

    private static URL resolveRedirectUrl(URL base, String location) throws IOException {
        if (location == null) {
            throw new ProtocolException("Null location redirect");
        } else {
            URL url = new URL(base, location);
            String protocol = url.getProtocol();
            if (!"https".equals(protocol) && !"http".equals(protocol)) {
                throw new ProtocolException("Unsupported protocol redirect: " + protocol);
            }

            return url;
        }
    }

    /**
     * The count is cached on the model after the first measurement, and later calls return it even
     * if maxWidth or textSize differ. A stored count of 0 or less means not yet measured. A null
     * model, empty title or non-positive width gives 0.
     */
    public static int getLineCount(WkFeedNewsItemModel model, float maxWidth, float textSize) {
        if (model != null && !TextUtils.isEmpty(model.getTitle())) {
            if (maxWidth <= 0.0F) {
                return 0;
            } else {
                int lineCount = model.getLineCount();
                if (lineCount <= 0) {
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(textSize);
                    Spanned tempText = fromHtml(model.getTitle());
                    // maxWidth is truncated to int. A spacing multiplier of 1 with no extra gives
                    // plain line spacing, and fromHtml has removed tags before layout.
                    StaticLayout staticLayout = new StaticLayout(tempText, textPaint, (int) maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    lineCount = staticLayout.getLineCount();
                    model.setLineCount(lineCount);
                }

                return lineCount;
            }
        } else {
            return 0;
        }
    }

    /**
     * Measures like the model overload but caches nothing; empty text or a non-positive width
     * gives 0.
     */
    public static int getLineCount(String text, float maxWidth, float textSize) {
        if (maxWidth <= 0.0F) {
            return 0;
        } else if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(textSize);
            Spanned tempText = fromHtml(text);
            StaticLayout staticLayout = new StaticLayout(tempText, textPaint, (int) maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            return staticLayout.getLineCount();
        }
    }

    /**
     * A null ID is stored as "", which keeps TextUtils.isEmpty true, so the lookup runs again on
     * the next call. If the lookup throws, the field keeps its earlier value, which may be null.
     */
    public static String getAndroidID(Context context) {
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId == null) {
                    androidId = "";
                }
            } catch (Exception e) {
                BLLog.e(e);
            }
        }

        return androidId;
    }

    public static String getApInfo() {
        return apInfo;
    }

    /**
     * Shared process-wide with getApInfo; the value starts as "".
     */
    public static void setApInfo(String apInfo) {
        WkFeedUtils.apInfo = apInfo;
    }

    /**
     * Walks ContextWrapper base contexts until it finds an Activity. Null input, or a context that
     * is neither a wrapper nor an Activity, gives null.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return context instanceof ContextWrapper ? scanForActivity(((ContextWrapper) context).getBaseContext()) : null;
        }
    }

    /**
     * Empty URLs are ignored. Otherwise the text goes to the clipboard, a toast is shown and a
     * copy event is logged with the URL.
     */
    public static void copyLink(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            ClipboardManager mgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            mgr.setText(url);
            BLUtils.show(context, R.string.browser_tip_copylink);
            WkFeedAnalyticsAgent.getInstance().onEvent("copy", url);
        }
    }

    public static String getShareUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("ref=tt_a")) {
                if (!url.contains("?")) {
                    url = url + "?" + "ref=tt_a";
                } else {
                    url = url + "&" + "ref=tt_a";
                }
            }

            // The check is a plain substring test, so any occurrence of appId in the URL skips
            // this step.
            if (!url.contains("appId")) {
                url = url + "&" + "appId" + "=" + WkFeedServer.getSecretConfig().mAppId;
            }
        }

        return url;
    }

    /**
     * Shows a toast and returns false when the WeChat app is missing or unsupported, and returns
     * false quietly for a null model. Otherwise it registers a response handler, queues the share
     * as a TaskMgr request task and returns true before the share runs.
     */
    public static boolean shareToWeiXin(final Context context, final int shareType, final WkFeedNewsItemModel model, final String imagePath, final String from) {
        if (!WkWeiXinUtil.isWXAppInstalledAndSupported()) {
            BLUtils.show(context, R.string.browser_weixin_tips);
            return false;
        } else if (model == null) {
            return false;
        } else {
            // The handler waits for message 158000301, which carries the SDK callback intent under
            // arg3, and passes it to the SDK. errCode 0 is reported as success with a toast, -2 as
            // a cancel, and any other code as a failure.
            mShareHandler = new MsgHandler(new int[]{158000301}) {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 158000301:
                            Intent intent = msg.getData().getParcelable("arg3");
                            String channel = "";
                            if (shareType == 1) {
                                channel = "moments";
                            } else if (shareType == 0) {
                                channel = "weixin";
                            }

                            final String channel1 = channel;
                            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                            wxApi.handleIntent(intent, new IWXAPIEventHandler() {
                                public void onReq(BaseReq req) {
                                }

                                public void onResp(BaseResp resp) {
                                    switch (resp.errCode) {
                                        case -2:
                                            WKDcReport.reportShareCancel("close", model, from);
                                            break;
                                        case -1:
                                        default:
                                            WKDcReport.reportShareFail(channel1, model, from);
                                            break;
                                        case 0:
                                            BLUtils.show(context, R.string.browser_share_success);
                                            WKDcReport.reportShareSucc(channel1, model, from);
                                    }

                                    // After reporting, the handler unregisters itself, so later
                                    // callbacks are ignored until the next share registers a new
                                    // one.
                                    if (WkFeedUtils.mShareHandler != null) {
                                        MsgApplication.getObsever().removeListener(WkFeedUtils.mShareHandler);
                                    }

                                }
                            });
                    }

                }
            };
            MsgApplication.getObsever().removeListener(mShareHandler);
            MsgApplication.getObsever().addListener(mShareHandler);
            TaskMgr.addRequestTask(new com.garrolix.feed.core.manager.TaskMgr.TTRunnable("Share") {
                public void run() {
                    Bitmap bitmap = null;
                    String desc = model.getDesc();
                    String shareTitle = WkFeedUtils.getShareTitle(model.getTitle());
                    // Moments shares of video items get a fixed suffix, unless the title already
                    // contains it.
                    if (shareType == 1 && model.isVideoType() && !shareTitle.contains("-资讯快报")) {
                        shareTitle = shareTitle + " -资讯快报";
                    }

                    String channel = "";
                    if (shareType == 1) {
                        channel = "moments";
                    } else {
                        channel = "weixin";
                    }

                    String detailUrl = model.getShareUrl(channel);
                    // An empty description is replaced with a fixed default text.
                    if (TextUtils.isEmpty(desc)) {
                        desc = "资讯快报，百闻不如一荐";
                    }

                    // Without an image path, the app icon is decoded and recycled as soon as the
                    // SDK call returns. Otherwise the path is passed through.
                    if (TextUtils.isEmpty(imagePath)) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.news_icon);
                        WkWeiXinUtil.shareToWeiXin(shareType, WkFeedUtils.getShareUrl(detailUrl), shareTitle, desc, bitmap);
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    } else {
                        WkWeiXinUtil.shareToWeiXin(shareType, WkFeedUtils.getShareUrl(detailUrl), shareTitle, desc, imagePath);
                    }

                }
            });
            return true;
        }
    }

    /**
     * Calls context.startActivity directly, so a missing SMS app throws ActivityNotFoundException
     * to the caller.
     */
    public static void sendSMS(Context context, String content) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", content);
        sendIntent.setType("vnd.android-dir/mms-sms");
        context.startActivity(sendIntent);
    }

    /**
     * Always shows a chooser. A failure to start it is not caught here and reaches the caller.
     */
    public static void sendMail(Context context, String subject, String content) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(emailIntent, "请选择邮件发送内容"));
    }

    /**
     * Reads the favourite flag as the caller has already set it. true sends the like event with an
     * added toast; false sends the remove event with a removed toast.
     */
    public static void addOrDeleteFav(Context context, WkFeedNewsItemModel model) {
        if (model.isFaved()) {
            LikeEdit.sendLikeEvent(model);
            BLUtils.show(context, context.getResources().getString(R.string.feed_video_add_fav));
        } else {
            LikeEdit.sendLikeRemoveEvent(model, false);
            BLUtils.show(context, context.getResources().getString(R.string.feed_video_remove_fav));
        }

    }

    /**
     * News IDs shaped like "3~abc" give 3. No tilde, a leading tilde or an empty ID keep the
     * default 1, and 1 is also the fallback passed to StrUtil.toInt.
     */
    public static int getDataTypeFromNewsId(String newsId) {
        int datatype = 1;

        try {
            if (!TextUtils.isEmpty(newsId)) {
                if (newsId.indexOf('~') > 0) {
                    String prefix = newsId.substring(0, newsId.indexOf('~'));
                    datatype = StrUtil.toInt(prefix, 1);
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }

        return datatype;
    }

    /**
     * Opens the viewer with source lizard, then logs a click through the DC manager and a click
     * report for the same channel.
     */
    public static void openPhotoDetailFromFeed(@NonNull Context context, @NonNull WkFeedNewsItemModel model, String channelId) {
        openPhotoDetail(context, model, channelId, "lizard");
        BLLog.d("item start browser");
        WkFeedEventParams params = new WkFeedEventParams();
        params.mChannelId = channelId;
        params.mSingleModel = model;
        params.mAction = WkFeedNewsItemModel.ACTION_CLICK;
        WkFeedDcManager.getInstance().onEventDc(params);
        WKDcReport.reportNewsClick("lizard", channelId, model);
    }

    /**
     * An empty channelId becomes "1". Only the first image URL is passed, and only when the image
     * list is non-empty.
     */
    public static void openPhotoDetail(@NonNull Context context, @NonNull WkFeedNewsItemModel model, String channelId, String from) {
        Intent intent = new Intent();
        intent.setClass(context, FeedPhotosActivity.class);
        intent.putExtra("cid", TextUtils.isEmpty(channelId) ? "1" : channelId);
        intent.putExtra("source", from);
        if (!WKUtil.isEmpty(model.getImgs())) {
            intent.putExtra("img_url", model.getImgs().get(0));
        }

        intent.putExtra("fromId", model.getFromId());
        intent.putExtra("mdaType", model.getMdaType());
        intent.putExtra("batch", model.getBatch());
        intent.putExtra("token", model.getToken());
        intent.putExtra("pageno", model.getPageNo());
        intent.putExtra("pos", model.getPos());
        intent.putExtra("datatype", model.getDataType());
        intent.putExtra("url", model.getLandingUrl());
        intent.putExtra("template", model.getRenderTemplate());
        intent.putExtra("showrank", model.getShowRank());
        intent.putExtra("id", model.getId());
        intent.putExtra("recInfo", model.getRecInfo());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("imgCnt", model.getImgCnt());
        intent.putExtra("category", model.getCategory());
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BLUtils.safeStartActivity(context, intent);
    }

    public static WkFeedNewsItemModel getVideoModel() {
        return videoModel;
    }

    public static void setVideoModel(WkFeedNewsItemModel model) {
        videoModel = model;
    }

    /**
     * Skips setVisibility when the value is unchanged; null views are ignored.
     */
    public static void setViewVisibale(View view, int visibale) {
        if (view != null) {
            if (view.getVisibility() != visibale) {
                view.setVisibility(visibale);
            }

        }
    }

    /**
     * Loaded once per process as a JSON array from the wkfeed preferences. A malformed stored
     * value leaves the list empty but loaded, so it is not read again.
     */
    public static List<String> getDislikeNews() {
        if (dislikeNews == null) {
            dislikeNews = new ArrayList();
            String dislikenews = BLSettings.getStringValue(MsgApplication.getAppContext(), "wkfeed", "dislikenews", "");
            if (!TextUtils.isEmpty(dislikenews)) {
                try {
                    JSONArray array = new JSONArray(dislikenews);
                    int len = array.length();
                    if (len > 0) {
                        for (int i = 0; i < len; ++i) {
                            dislikeNews.add(array.optString(i));
                        }
                    }
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        }

        return dislikeNews;
    }

    /**
     * An empty ID is never reported as disliked; otherwise the first call loads the list.
     */
    public static boolean isDislikeNews(String newsId) {
        return TextUtils.isEmpty(newsId) ? false : getDislikeNews().contains(newsId);
    }

    /**
     * Adds to memory only and does not check for duplicates; nothing reaches storage until
     * saveDislikeNews.
     */
    public static void addDislikeNews(WkFeedNewsItemModel model) {
        if (model != null && !TextUtils.isEmpty(model.getId())) {
            getDislikeNews().add(model.getId());
        }

    }

    /**
     * Writes the whole list as one JSON array. An unloaded or empty list writes nothing, so any
     * stored value stays as it was.
     */
    public static void saveDislikeNews() {
        if (dislikeNews != null && dislikeNews.size() > 0) {
            try {
                JSONArray array = new JSONArray();
                Iterator iterator = dislikeNews.iterator();

                while (iterator.hasNext()) {
                    String news = (String) iterator.next();
                    array.put(news);
                }

                BLSettings.setStringValue(MsgApplication.getAppContext(), "wkfeed", "dislikenews", array.toString());
            } catch (Exception e) {
                BLLog.e(e);
            }
        }

    }

    /**
     * Opens url with ACTION_VIEW only when a specific store package is installed at or above a
     * minimum versionCode. A missing package throws NameNotFoundException, and that, like any
     * start failure, returns false.
     */
    public static boolean useQQDownloader(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            boolean ret = false;

            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo qqDownloaderInfo = packageManager.getPackageInfo("com.tencent.android.qqdownloader", 0);
                if (qqDownloaderInfo != null && qqDownloaderInfo.versionCode >= 7042130) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        }
    }

    /**
     * Opens the system chooser with title as the subject and msg as the text.
     */
    public static void showSystemShareOption(Context context, String title, String msg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        BLUtils.safeStartActivity(context, Intent.createChooser(intent, "转发链接"));
    }

    /**
     * Removes HTML tags and entities through fromHtml; empty input gives "".
     */
    public static String getShareTitle(String title) {
        return TextUtils.isEmpty(title) ? "" : fromHtml(title).toString();
    }

    public static String getNewsId(String url) {
        return getParameter(url, "newsId");
    }

    public static String getFromId(String url) {
        return getParameter(url, "fromId");
    }

    public static String getDocId(String url) {
        return getParameter(url, "docId");
    }

    public static String getNewsSource(String url) {
        return getParameter(url, "source");
    }

    /**
     * "5~xyz" gives 5. Input without a tilde, or with a non-numeric or empty part before it as in
     * "~x", gives 0.
     */
    public static int getDataType(String logInfo) {
        int dataType = 0;
        if (TextUtils.isEmpty(logInfo)) {
            return dataType;
        } else if (!logInfo.contains("~")) {
            return dataType;
        } else {
            try {
                String typeStr = logInfo.split("~")[0];
                dataType = Integer.valueOf(typeStr).intValue();
            } catch (Exception e) {
                BLLog.e(e);
            }

            return dataType;
        }
    }

    /**
     * Returns null for an empty URL or a missing key. An opaque URI makes getQueryParameter throw,
     * which is logged, and null is returned.
     */
    public static String getParameter(String url, String key) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                return uri.getQueryParameter(key);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }

        return null;
    }

    /**
     * A non-empty name loses a fixed leading prefix if it has one. An empty name becomes a fixed
     * label followed by the last six characters of userId, so "1234567890" gives "567890"; IDs of
     * six or fewer characters add nothing.
     */
    public static String getNickName(String originName, String userId) {
        if (!TextUtils.isEmpty(originName)) {
            if (originName.startsWith("钥匙")) {
                originName = originName.substring("钥匙".length());
            }
        } else {
            String uid = "";
            if (userId != null) {
                int len = userId.length();
                if (len > 6) {
                    uid = userId.substring(len - 6);
                }
            }

            originName = "用户" + uid;
        }

        return originName;
    }

    /**
     * Allows at most one toast per 2000 ms. Calls at 0, 1500 and 2100 ms after the first show
     * toasts only at 0 and 2100.
     */
    public static void toastNoNetWork() {
        long current = System.currentTimeMillis();
        if (current - lastToastTime >= 2000L) {
            BLUtils.show(MsgApplication.getAppContext(), MsgApplication.getAppContext().getString(R.string.feed_no_net_remind), Toast.LENGTH_SHORT);
            lastToastTime = current;
        }
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns the operator code from TelephonyManager, or "" when it is empty, unavailable or the
     * call throws.
     */
    public static String getNetOperator(Context context) {
        String netOper = "";

        try {
            TelephonyManager telephonyManager = getTelephonyManager(context);
            netOper = telephonyManager.getNetworkOperator();
            if (TextUtils.isEmpty(netOper)) {
                netOper = "";
            }
        } catch (Exception e) {
            netOper = "";
        }

        return netOper;
    }

    /**
     * Maps the active network to "g" for mobile and "w" for Wi-Fi. Other types, no active network
     * or a failed lookup give "".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo ni = null;

        try {
            ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Throwable e) {
            BLLog.e(e);
        }

        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "g";
            }

            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return "w";
            }
        }

        return "";
    }

    /**
     * Chinese, and an empty language, map to "cn"; every other language gives "en".
     */
    public static String getLang() {
        String lang = Locale.getDefault().getLanguage();
        return TextUtils.isEmpty(lang) ? "cn" : (lang.equalsIgnoreCase("zh") ? "cn" : "en");
    }

    /**
     * The main process is the one whose name equals the package name.
     */
    public static boolean isMainProcess() {
        String curProcName = BLApplication.getCurProcessName(MsgApplication.getAppContext());
        return MsgApplication.getAppContext().getPackageName().equals(curProcName);
    }

    /**
     * One device model always gets false; otherwise the result is true on KitKat or later.
     */
    public static boolean supportImmersiveMode() {
        return "SD4930UR".equals(Build.MODEL) ? false : BLPlatform.isKITKAT4_4OrLater();
    }

    /**
     * Deletes children depth-first, ignoring per-entry failures, then the directory itself, which
     * File.delete leaves in place if anything inside remains. If listFiles returns null, the
     * length access throws, and the outer catch logs it without deleting anything.
     */
    public static void deleteDirWithFile(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            try {
                File[] files = dir.listFiles();
                int count = files.length;

                for (int index = 0; index < count; ++index) {
                    File file = files[index];
                    if (file.isFile()) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                        }
                    } else if (file.isDirectory()) {
                        try {
                            deleteDirWithFile(file);
                        } catch (Exception e) {
                        }
                    }
                }

                dir.delete();
            } catch (Exception e) {
                BLLog.e(e);
            }
        }

    }

    /**
     * Preloads only on Wi-Fi, and only for non-native items whose landing URL has a newsId
     * parameter. The task runs on TaskMgr executor 1.
     */
    public static void preloadNewsIfNeeded(WkFeedNewsItemModel model) {
        if (BLNetwork.isWifiNetwork(MsgApplication.getAppContext()) && model != null && !TextUtils.isEmpty(model.getLandingUrl()) && !TextUtils.isEmpty(getNewsId(model.getLandingUrl())) && !model.isNative()) {
            NewsPreloadTask newsPreloadTask = new NewsPreloadTask(model.getLandingUrl(), true);
            newsPreloadTask.executeOnExecutor(TaskMgr.getExecutor(1), new Void[0]);
        }

    }

    public static boolean isNewsPreloaded(String url) {
        return NewsPreloadTask.isPreloaded(url);
    }

    public static boolean isNewsImage(String url) {
        return NewsPreloadTask.isNewsImage(url);
    }

    /**
     * From the main process, it also sends the close event by IPC to the named tools service so
     * that service's process receives it. The local send runs in every process.
     */
    public static void closeAllNews(Context context) {
        if (isMainProcess()) {
            Messager.sendIpc(new ComponentName(context.getPackageName(), "com.zennora.news.service.ToolsMsgService"), MSG_FEED_CLOSE_NEWS_EVENT, 0, 0, null);
        }

        Messager.send(MSG_FEED_CLOSE_NEWS_EVENT, 0, 0, null);
    }
}
