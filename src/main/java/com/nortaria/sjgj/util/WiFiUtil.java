/*
 * Static helpers grouped in one class: network state queries, mapping a score to colour and
 * drawable resources, icon and label lookup for installed packages, building a list of feature
 * tiles, and staging scanned APK samples for upload. Most network checks ask ConnectivityManager
 * or WifiManager and turn any thrown error into false or an empty result. getFetureLists parses
 * cached JSON, filters entries with isOpenTag, assigns icons and order values, sorts them with
 * sort and may trim the list. Its state lives in SharedPreferences: checkTime and saveTime time
 * the order refresh, and the badge helpers track dismissed badges. addUploadVL stages an APK copy
 * through copyFile.
 */
package com.nortaria.sjgj.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalFunCounterUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.common.DirConstant;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.constants.AppConstants;
import com.nortaria.sjgj.gui.BrowserActivity;
import com.nortaria.sjgj.model.Feture;
import com.nortaria.sjgj.model.VirusLib;
import com.nortaria.sjgj.net.sdk.client.util.AESHelper;
import com.qihoo.security.services.ScanResult;
import com.qihoo360.common.utils.HexUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.base.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and the class holds no instance state, so any shared state lives only in
 * the SharedPreferences and files the methods touch.
 */
public class WiFiUtil {
    public static final int WIFI_LEVEL_HIGH = -60;
    public static final int WIFI_LEVEL_MEDIUM = -70;
    public static final int WIFI_LEVEL_LOW = -75;
    public static final int WIFI_LEVEL_LOWEST = -85;

    /**
     * Returns true only when an active network exists and reports both available and connected,
     * whatever its type; a missing service or any thrown error yields false.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager con;
        boolean wifi = false;
        try {

            con = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == con) {
                wifi = false;
            } else {
                wifi = null != con.getActiveNetworkInfo() && con.getActiveNetworkInfo().isAvailable()
                        && con.getActiveNetworkInfo().isConnected();
            }
        } catch (Throwable e) {

        }
        return wifi;
    }

    /**
     * Reports the SSID only while the Wi-Fi network is connected, otherwise null; the value is
     * returned exactly as WifiInfo gives it, with no trimming.
     */
    public static String getCurrentSsid(Context context) {
        String ssid = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null && !StringUtil.isEmpty(wifiInfo.getSSID())) {
                ssid = wifiInfo.getSSID();
            }
        }

        return ssid;
    }

    /**
     * True only when the radio state is exactly WIFI_STATE_ENABLED; enabling, disabling and
     * unknown states all count as false, as does any error.
     */
    public static boolean isWiFiEnable(Context context) {
        WifiManager wifiManager;
        boolean enabled = false;

        try {
            Context appContext = context.getApplicationContext();
            wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                enabled = false;
            } else {
                enabled = wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
            }
        } catch (Throwable e) {
        }

        return enabled;
    }

    /**
     * Checks that the Wi-Fi network type is available, not that it is connected; a null
     * NetworkInfo, a missing service or any error gives false.
     */
    public static boolean isAvailableWiFi(Context context) {
        ConnectivityManager connectivityManager;
        boolean available = false;

        try {
            Context appContext = context.getApplicationContext();
            connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                available = false;
            } else {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                available = networkInfo != null && networkInfo.isAvailable();
            }
        } catch (Throwable e) {
        }

        return available;
    }

    /**
     * Maps the active network to "WiFi", "Mobile", or "" for any other type, no active network, a
     * missing service or an error, so callers never get null.
     */
    public static String getConnectedType(Context context) {
        ConnectivityManager connectivityManager;
        NetworkInfo activeNetworkInfo;

        try {
            Context appContext = context.getApplicationContext();
            connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return "";
            }

            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WiFi" : (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? "Mobile" : "");
            }
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * Before Android M it asks whether the Wi-Fi NetworkInfo is connected; from M on it only
     * checks that the active network's type is Wi-Fi. Either way a missing service, no network or
     * an error gives false.
     */
    public static boolean isConnectedWiFi(Context context) {
        ConnectivityManager connectivityManager;
        boolean connected = false;

        try {
            Context appContext = context.getApplicationContext();
            connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                connected = false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                connected = activeNetworkInfo != null ? activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI : false;
            } else {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                connected = networkInfo != null && networkInfo.isConnected();
            }
        } catch (Throwable e) {
        }

        return connected;
    }

    /**
     * Four bands by score: 80 and up, 65 to 79, 50 to 64, and below 50, each with its own colour
     * resource. For example, 70 fails the first test and passes the second, giving
     * progress_color_2. Negative and very large scores fall into the outer bands.
     */
    public static int getStateColor(Context context, int score) {
        if (score >= 80) {
            return ContextCompat.getColor(context, R.color.progress_color_1);
        } else if (score < 80 && score >= 65) {
            return ContextCompat.getColor(context, R.color.progress_color_2);
        } else if (score < 65 && score >= 50) {
            return ContextCompat.getColor(context, R.color.progress_color_3);
        } else {
            return ContextCompat.getColor(context, R.color.progress_color_4);
        }
    }

    /**
     * Returns the same drawable for every input; neither context nor score affects the result.
     */
    public static int getStateBtnId(Context context, int score) {
        return R.drawable.btn_one_key;
    }

    /**
     * Uses the same four score bands and colour resources as getStateColor, so the button text
     * matches the state colour.
     */
    public static int getStateBtnTextColor(Context context, int score) {
        if (score >= 80) {
            return ContextCompat.getColor(context, R.color.progress_color_1);
        } else if (score < 80 && score >= 65) {
            return ContextCompat.getColor(context, R.color.progress_color_2);
        } else if (score < 65 && score >= 50) {
            return ContextCompat.getColor(context, R.color.progress_color_3);
        } else {
            return ContextCompat.getColor(context, R.color.progress_color_4);
        }
    }

    /**
     * Only three bands here: 80 and up, 65 to 79, and everything below 65. A score of 55 therefore
     * gets the red gradient, while getStateColor gives it the third colour.
     */
    public static int getStateGradientId(Context context, int score) {
        if (score >= 80) {
            return R.drawable.ic_blue_gradient;
        } else if (score < 80 && score >= 65) {
            return R.drawable.ic_yellow_gradient;
        } else {
            return R.drawable.ic_red_gradient;
        }
    }

    /**
     * Uses the same three bands as getStateGradientId but picks a background image instead of a
     * gradient.
     */
    public static int getStateBgId(Context context, int score) {
        if (score >= 80) {
            return R.mipmap.ic_main_blue_bg;
        } else if (score < 80 && score >= 65) {
            return R.mipmap.ic_main_yellow_bg;
        } else {
            return R.mipmap.ic_main_red_bg;
        }
    }

    /**
     * Opens BrowserActivity with the URL as intent data and a fixed title string. A null or empty
     * URL does nothing, and any failure to start the activity is swallowed.
     */
    public static void browser(Context context, String url) {
        try {
            if (url == null || "".equals(url)) {
                return;
            }
            Intent broserIntent = new Intent(context,
                    BrowserActivity.class);
            broserIntent.putExtra("title",
                    context.getString(R.string.wifi_download_apk));
            broserIntent.setData(Uri.parse(url));
            context.startActivity(broserIntent);
        } catch (Exception e) {

        }
    }

    /**
     * Loads the package's own icon resource through Glide and uses the PackageManager icon as the
     * error drawable. The options are applied as defaults on the request manager from
     * Glide.with(context), not only to this single load.
     */
    public static void setAppIcon(Context context, PackageManager packageManager, ImageView imageView, String pkg) {
        RequestOptions mOptions = new RequestOptions();
        // The error drawable is looked up eagerly; for an unknown package getAppIcon returns null,
        // so no error image is set.
        mOptions.centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(getAppIcon(pkg, packageManager));

        Glide.with(context)
                .applyDefaultRequestOptions(mOptions)
                .load(getAppIconUri(packageManager, pkg))
                .into(imageView);
    }

    /**
     * Shows the package's application label; for an uninstalled package the label passed in is
     * null.
     */
    public static void setAppName(PackageManager packageManager, TextView textView, String pkg) {
        textView.setText(getAppLabel(pkg, packageManager));
    }

    public static String getAppIconUri(PackageManager packageManager, String pkg) {
        String uri = null;
        try {
            uri = "android.resource://"
                    + pkg
                    + "/"
                    + packageManager.getApplicationInfo(pkg, 0).icon;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return uri;
    }

    /**
     * Returns the installed package's icon, or null when the package is not found.
     */
    public static Drawable getAppIcon(String pkg, PackageManager packageManager) {
        Drawable drawable = null;
        try {
            drawable = packageManager.getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return drawable;
    }

    /**
     * Same lookup, but for a missing package it decodes resId into a bitmap-backed drawable.
     * Passing -1 disables that fallback, and null is returned.
     */
    public static Drawable getAppIcon(Context context, String pkg, PackageManager packageManager, int resId) {
        Drawable drawable = null;
        try {
            drawable = packageManager.getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            if (resId != -1) {
                //将其转化为bitmap
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
                drawable = new BitmapDrawable(b);
            }
        }
        return drawable;
    }

    /**
     * Package-private. Loads the application label and converts it to a String; returns null when
     * the package is not installed.
     */
    static String getAppLabel(String pkg, PackageManager packageManager) {
        String str = null;
        try {
            str = packageManager.getApplicationInfo(pkg, 0).loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }

        return str;
    }

    /**
     * True only when the Wi-Fi NetworkInfo state is CONNECTED. A null NetworkInfo or a missing
     * service throws inside the try, and that is turned into false.
     */
    public static boolean checkWifiAvalible(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State state = connManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
            if (NetworkInfo.State.CONNECTED == state) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * A badge stays active until saveFeatueBadge stores false under the same key, because a
     * missing key defaults to true. Null preferences or a null key return false.
     */
    public static boolean checkFeatueBadge(SharedPreferences pref, String pkg) {
        if (pref == null || pkg == null) {
            return false;
        }
        boolean isFuTrue = pref.getBoolean(pkg, true);
        if (!isFuTrue) {
            return false;
        }
        return true;
    }

    /**
     * Marks the badge for this key as seen by writing false. commit writes synchronously, so a
     * following checkFeatueBadge already sees the change.
     */
    public static void saveFeatueBadge(SharedPreferences pref, String pkg) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(pkg, false);
        editor.commit();
    }

    /**
     * Builds the feature list from the JSON cached under "file_cache_sys_main_list_config". It
     * returns null when that cache is empty or when any entry fails to parse, because showFeture
     * is only assigned after the whole loop succeeds.
     */
    public static List<Feture> getFetureLists(Context context, SharedPreferences pref, boolean isCut) {
        // 1.从缓存取数据,去图标、判断图标是否显示、计算图标权重、排序、切割,更多图标添加
        Map<String, String> typeMap = new HashMap<String, String>();
        // Only entries whose type is one of these twelve codes are kept; the map serves purely as
        // a lookup set.
        typeMap.put("2405", "2405");
        typeMap.put("2406", "2406");
        typeMap.put("2417", "2417");
        typeMap.put("2413", "2413");
        typeMap.put("2420", "2420");
        typeMap.put("2421", "2421");
        typeMap.put("2407", "2407");
        typeMap.put("2404", "2404");
        typeMap.put("2416", "2416");
        typeMap.put("2408", "2408");
        typeMap.put("2415", "2415");
        typeMap.put("2423", "2423");
        List<Feture> datas = new ArrayList<Feture>();
        List<Feture> showFeture = null;
        String jsonstr = BaseSPUtils.getString(context, "file_cache_sys_main_list_config");
        Feture qzFeture = null;
        // When this config path does not exist, every kept feature takes its default order from
        // getOrderId, just as on a first run.
        File oldData = new File(DirConstant.PATH_APP_CONFIG);
        if (!StringUtil.isEmpty(jsonstr)) {
            try {
                // Read once before the loop, so clearing the flag inside the loop only takes
                // effect on the next call.
                boolean isfirst = pref.getBoolean("key_feature_is_first", true);
                // 259200000 ms is three days. checkTime stamps the current time whenever it
                // returns true, so the order snapshot refreshes at most once per three-day window.
                // On the very first call no stamp exists, so a refresh is due.
                boolean isbool = checkTime(pref, "key_feature_order_day", 259200000L);
                JSONArray jsonarr = new JSONArray(jsonstr);

                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject json = jsonarr.getJSONObject(i);
                    Feture feture = new Feture();

                    // getString throws when a key is missing, which aborts the whole list through
                    // the outer catch.
                    String tag = json.getString("tag");
                    String ename = json.getString("name");
                    String icon = json.getString("icon");
                    String type = json.getString("type");
                    String flag = json.getString("flag");
                    String isFirstPosition = json.getString("isFirstPosition");

                    // Skips entries that lack an icon, name or tag, that have an unlisted type, or
                    // that isOpenTag switches off.
                    if (StringUtil.isEmpty(icon) || StringUtil.isEmpty(ename) || StringUtil.isEmpty(tag) || !typeMap.containsKey(type) || !WiFiUtil.isOpenTag(tag)) {
                        continue;
                    }
                    feture.setType(type);
                    feture.setTag(tag);
                    feture.setIconUrl(icon.trim());
                    feture.setName(ename.trim());
                    feture.setUpdateDate(json.getString("updateDt"));
                    feture.setSchemeUrl(json.getString("url"));
                    // Badge style depends on the flag: point shows a dot, new highlights the tile,
                    // and pro highlights it with PRO text. Each style applies only while the badge
                    // for "feature_" + type is still active; other flags leave the defaults.
                    if ("point".equalsIgnoreCase(flag)) {
                        boolean isFuTrue = WiFiUtil.checkFeatueBadge(pref, "feature_" + type);
                        if (isFuTrue) {
                            feture.setDotMode(true);
                            feture.setHightLight(false);
                        }
                    } else if ("new".equalsIgnoreCase(flag)) {
                        boolean isFuTrue = WiFiUtil.checkFeatueBadge(pref, "feature_" + type);
                        if (isFuTrue) {
                            feture.setDotMode(false);
                            feture.setHightLight(true);
                        }
                    } else if ("pro".equalsIgnoreCase(flag)) {
                        boolean isFuTrue = WiFiUtil.checkFeatueBadge(pref, "feature_" + type);
                        if (isFuTrue) {
                            feture.setDotMode(false);
                            feture.setHightLightText("PRO");
                            feture.setHightLight(true);
                        }
                    }
                    // Unlisted tags get 0 from getIconResId.
                    feture.setIconID(getIconResId(tag));
                    // order is the snapshot stored by an earlier call, while data is this tag's
                    // live usage counter.
                    int order = BaseSPUtils.getInt(context, "threeday_" + feture.getTag(), 0);
                    int data = (int) (LocalFunCounterUtil.getInstance().getLongValue(feture.getTag()));
                    // Once the three-day window has elapsed, the live counter becomes both the new
                    // snapshot and the order. Otherwise the stored snapshot is used, so the
                    // ordering stays fixed within a window.
                    if (isbool) {
                        // 更新本地缓存排序
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("key_feature_is_first", false);
                        editor.commit();

                        BaseSPUtils.save(context, "threeday_" + feture.getTag(), data);
                    } else {
                        data = order;
                    }

                    // A first run or a missing config path overrides both values with the fixed
                    // default and stores it as the snapshot. Trace: on the first call there is no
                    // stored time, so isbool is true and the counter is saved; but isfirst is
                    // still true, so getOrderId wins and, for example, freewifi stores 1.
                    if (isfirst || !oldData.exists()) {
                        feture.setOrderID(getOrderId(tag));
                        BaseSPUtils.save(context, "threeday_" + feture.getTag(), feture.getOrderID());
                    } else {
                        feture.setOrderID(data);
                    }

                    // An entry marked for the first position is kept out of the sort; if several
                    // are marked, the last one wins. Type 2423 needs Lollipop or later in both
                    // branches.
                    if ("y".equalsIgnoreCase(isFirstPosition)) {
                        if ("2423".equals(feture.getType())) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                qzFeture = feture;
                            }
                        } else {
                            qzFeture = feture;
                        }
                    } else {
                        //QQ清理
                        if ("2420".equals(feture.getType())) {
                            // Type 2420 is listed only when the package with this fixed name is
                            // installed.
                            if (LocalUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
                                datas.add(feture);
                            }
                        } else if ("2423".equals(feture.getType())) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                datas.add(feture);
                            }
                        } else {
                            datas.add(feture);
                        }
                    }
                }
                // Sorting happens before the pinned entry is inserted, so that entry stays at
                // index 0 whatever its order value.
                WiFiUtil.sort(datas);
                if (qzFeture != null) {
                    datas.add(0, qzFeture);
                }
                int size = datas.size();
                // With isCut, a list of more than eight entries becomes its first eight plus a
                // synthetic "more" tile, nine in all. Eight or fewer entries are returned
                // unchanged, with no tile. The pinned entry counts toward the eight.
                if (isCut) {
                    // 检查是否够8个
                    if (datas.size() > 8) {
                        showFeture = new ArrayList<Feture>();
                        for (int i = 0; i < 8; i++) {
                            showFeture.add(datas.get(i));
                        }
                        showFeture.add(new Feture(R.mipmap.ic_main_more, R.string.label_more, context.getString(R.string.label_more), R.string.label_more, "more"));
                    } else {
                        showFeture = datas;
                    }
                } else {
                    showFeture = datas;
                }
            } catch (Exception e) {
                // Only the message is logged here, and showFeture is still null at this point.
                HarwkinLogUtil.error(e.getLocalizedMessage());
            }
        } else {
            showFeture = null;
        }
        return showFeture;
    }

    /**
     * Five tags are gated by FunctionDebug flags; any other tag, including null, passes every test
     * and is open.
     */
    public static boolean isOpenTag(String tag) {
        if ("gamebox".equals(tag)) {
            if (!FunctionDebug.GAME_BOX) {
                return false;
            }
        }
        if ("TAG_DEEP_CLEAN".equals(tag)) {
            if (!FunctionDebug.DEEP_CLEAN) {
                return false;
            }
        }
        if ("TAG_QQ_CLEAN".equals(tag)) {
            if (!FunctionDebug.QQ_CLEAN) {
                return false;
            }
        }
        if ("TAG_WECHAT_CLEAN".equals(tag)) {
            if (!FunctionDebug.WX_CLEAN) {
                return false;
            }
        }
        if ("camera".equals(tag)) {
            if (!FunctionDebug.PRIVACY_PROTECT) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a tag to a one-letter code; unlisted tags, including null, give the empty string. It
     * also covers "more" and "browser", which getIconResId does not.
     */
    public static String getMapValue(String tag) {
        String data = "";
        if ("gamebox".equals(tag)) {
            data = "z";
        } else if ("more".equals(tag)) {
            data = "t";
        } else if ("floatingwindowsettings".equals(tag)) {
            data = "g";
        } else if ("appmanagerment".equals(tag)) {
            data = "c";
        } else if ("browser".equals(tag)) {
            data = "b";
        } else if ("freewifi".equals(tag)) {
            data = "h";
        } else if ("traffic".equals(tag)) {
            data = "k";
        } else if ("TAG_DEEP_CLEAN".equals(tag)) {
            data = "p";
        } else if ("notificationclean".equals(tag)) {
            data = "l";
        } else if ("TAG_QQ_CLEAN".equals(tag)) {
            data = "q";
        } else if ("quick".equals(tag)) {
            data = "f";
        } else if ("redenvelopes".equals(tag)) {
            data = "e";
        } else if ("camera".equals(tag)) {
            data = "s";
        }
        return data;
    }

    /**
     * Returns the icon resource for a tag, or 0 when the tag is not listed.
     */
    private static int getIconResId(String tag) {
        int data = 0;
        if ("gamebox".equals(tag)) {
            data = R.mipmap.ic_main_game_box;
        } else if ("floatingwindowsettings".equals(tag)) {
            data = R.mipmap.ic_main_rocket;
        } else if ("appmanagerment".equals(tag)) {
            data = R.mipmap.ic_main_app_management_blue;
        } else if ("freewifi".equals(tag)) {
            data = R.mipmap.ic_main_wifi;
        } else if ("traffic".equals(tag)) {
            data = R.mipmap.ic_main_traffic;
        } else if ("TAG_DEEP_CLEAN".equals(tag)) {
            data = R.mipmap.ic_main_deep_clean;
        } else if ("notificationclean".equals(tag)) {
            data = R.mipmap.ic_main_notification;
        } else if ("TAG_QQ_CLEAN".equals(tag)) {
            data = R.mipmap.ic_main_qq;
        } else if ("quick".equals(tag)) {
            data = R.mipmap.ic_main_quick;
        } else if ("redenvelopes".equals(tag)) {
            data = R.mipmap.ic_main_red;
        } else if ("camera".equals(tag)) {
            data = R.mipmap.ic_main_app_dm_blue;
        }
        return data;
    }

    /**
     * Default order values used on a first run, where higher values sort earlier. gamebox and
     * quick both get 7, and unlisted tags get 0, so those sort last.
     */
    private static int getOrderId(String tag) {
        int datas = 0;
        if ("gamebox".equals(tag)) {
            datas = 7;
        } else if ("floatingwindowsettings".equals(tag)) {
            datas = 2;
        } else if ("appmanagerment".equals(tag)) {
            datas = 9;
        } else if ("camera".equals(tag)) {
            datas = 10;
        } else if ("freewifi".equals(tag)) {
            datas = 1;
        } else if ("traffic".equals(tag)) {
            datas = 4;
        } else if ("TAG_DEEP_CLEAN".equals(tag)) {
            datas = 5;
        } else if ("notificationclean".equals(tag)) {
            datas = 3;
        } else if ("TAG_QQ_CLEAN".equals(tag)) {
            datas = 8;
        } else if ("quick".equals(tag)) {
            datas = 7;
        } else if ("redenvelopes".equals(tag)) {
            datas = 6;
        }

        return datas;
    }

    /**
     * Sorts in place by order id, highest first: for example camera (10), then appmanagerment (9),
     * then freewifi (1). Collections.sort is stable, so entries with equal ids keep their incoming
     * order.
     */
    public static void sort(List<Feture> datas) {
        Collections.sort(datas, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareByOrderId((Feture) o1, (Feture) o2);
            }

            public int compareByOrderId(Feture t1, Feture t2) {
                long delta = t1.getOrderID() - t2.getOrderID();
                // A positive difference returns -1, which puts the entry with the larger order id
                // first.
                if (delta > 0) {
                    return -1;
                } else if (delta < 0) {
                    return 1;
                }

                return 0;
            }
        });
    }

    /**
     * Returns true and stamps the current time when key has no stored time or at least time ms
     * have passed since the stamp; otherwise it returns false without writing. Example: a stamp
     * four days old with a three-day limit is due, so it restamps and returns true. A stamp in the
     * future gives a negative elapsed time and returns false.
     */
    public static boolean checkTime(SharedPreferences sp, String key, long time) {
        boolean due = false;
        if (sp == null || key == null) {
            return due;
        }
        long cacheTime = sp.getLong(key, 0L);
        long elapsed = System.currentTimeMillis() - cacheTime;
        if (cacheTime == 0L || elapsed >= time) {
            saveTime(sp, key);
            due = true;
        }
        return due;
    }

    /**
     * Stores the current time in ms under key, with a synchronous commit.
     */
    public static void saveTime(SharedPreferences sp, String key) {
        SharedPreferences.Editor editor = sp.edit();
        long currentTime = System.currentTimeMillis();
        editor.putLong(key, currentTime);
        editor.commit();
    }

    /**
     * Builds a VirusLib record from a scan result and appends it to requestLib only when the APK
     * is under the size limit and the copy succeeds; otherwise the list is left unchanged.
     */
    public static void addUploadVL(Context context, ScanResult sr, ArrayList<VirusLib> requestLib) {
        String packageName = sr.fileInfo.apkInfo.packageName;
        String sigHash = HexUtil.bytes2HexStr(sr.fileInfo.apkInfo.getSigHash());
        String fileHash = HexUtil.bytes2HexStr(sr.fileInfo.apkInfo.getFileHash());
        String dexHash = HexUtil.bytes2HexStr(sr.fileInfo.apkInfo.getDexHash());
        String versionName = sr.fileInfo.apkInfo.versionName;
        int versionCode = sr.fileInfo.apkInfo.versionCode;

        // When the scan has no version data, the installed package's values are used instead.
        if (StringUtil.isEmpty(versionName)) {
            versionName = LocalUtils.getAppVersionName(context, packageName);
        }
        if (versionCode == 0) {
            versionCode = LocalUtils.getAppVersionCode(context, packageName);
        }
        // The fingerprint is the package name plus the signature hash, lowercased, and it is then
        // AES-encrypted with the app's fixed key and IV.
        String fingerPrint = (packageName + sigHash).toLowerCase();

        String encryFingerPrint = AESHelper.encryptAES(fingerPrint, AppConstants.AES_KEY, AppConstants.AES_IV);
        String apkPath = sr.fileInfo.filePath;

        File originFile = new File(apkPath);
        // 10 * 1024 * 1024 is 10485760 bytes. A missing file has length 0 and passes this test,
        // but copyFile then throws, so nothing is added.
        if (originFile.length() < 10 * 1024 * 1024) {// 文件不超过10M，则新增样本
            String newSigHash = sigHash + ".zip";
            // mkdir creates only this last directory level inside the external storage root; if it
            // fails, the error surfaces as an IOException during the copy.
            File destDir = new File(Environment.getExternalStorageDirectory(), ".safevl");
            if (!destDir.exists()) {
                destDir.mkdir();
            }

            // Copies are named by signature hash, so two samples with the same signature write to
            // the same file.
            String localPath = destDir.getPath() + "/" + newSigHash;
            try {
                copyFile(new File(apkPath), new File(localPath));
                VirusLib vlTmp = new VirusLib(packageName, sigHash, fileHash, dexHash, versionName, versionCode, sr.fileInfo.apkInfo.maliceRank, sr.fileInfo.level,
                        sr.fileInfo.apkInfo.timestamp, sr.fileInfo.apkInfo.behavior, sr.fileInfo.apkInfo.isInstalled, sr.fileInfo.whiteFlags,
                        sr.fileInfo.fileDescription, sr.fileInfo.softDescription, sr.fileInfo.trojanName, sr.riskClass, "", encryFingerPrint, newSigHash);
                vlTmp.setLocalPath(localPath);
                requestLib.add(vlTmp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies src to dst with a single transferFrom of the source's size. FileOutputStream creates
     * or truncates dst first, and both channels are closed in finally even when the transfer
     * fails.
     */
    private static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

}
