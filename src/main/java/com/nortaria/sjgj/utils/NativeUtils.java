/*
 * Turns a view Intent or URI coming from web content into an in-app action. The URI's "content"
 * query parameter holds a JSON object; parseJson reads its TYPE, OPERATION and DATA fields into a
 * NativeBean, and htmlSkipNative maps the OPERATION code to an IntentUtil builder and starts that
 * activity with IntentConstants.FROM_H5 as the origin. A download operation starts nothing and
 * instead returns its parsed DownloadAppInfo to the caller. parseUrl is a separate prefix check
 * against this app's own scheme.
 */
package com.nortaria.sjgj.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.common.IntentConstants;
import com.nortaria.sjgj.model.DownloadAppInfo;
import com.nortaria.sjgj.model.NativeBean;

import org.json.JSONObject;

/**
 * native工具类
 */
public class NativeUtils {


    /**
     * parseUrl matches against this full prefix, separator included; the bare scheme on the next
     * line has no "://" and would not pass that check.
     */
    public static final String MOBI_SCHEME = "sjgj://";//scheme
    public static final String MOBI_SCHEME_INTENT_FILTER = "sjgj";//scheme

    public static final int MSG_SCHEME_URL = 0x9001;


    /**
     * native跳转字段
     */
    public static String DOWNLOAD_APK = "DOWNLOAD_APK";


    /**
     * 解析h5-intent启动页面,字段操作
     *
     * @param intent
     * @param context
     */
    public static void parseNativeData(Intent intent, Context context, String source) {
        // Only ACTION_VIEW Intents are parsed; any other action, or a null one, is ignored. This
        // overload returns nothing, so a DownloadAppInfo produced by the Uri overload is not
        // passed on from here.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            parseNativeData(data, context, source);
        }

    }

    public static void parseHtmlData(Intent intent, Context context, String source) {
        //h5判断
        HarwkinLogUtil.info("getData() = " + intent.getData());
        // Unlike parseNativeData(Intent), no action check is made, so any Intent that carries a
        // data URI is parsed.
        if (null != intent.getData()) {
            parseNativeData(intent.getData(), context, source);
        }
    }

    /**
     * @param data
     * @param context
     * @param source  来源标识
     */
    public static Object parseNativeData(Uri data, Context context, String source) {
        Object result = null;
        // The result stays null unless the URI has a non-empty "content" parameter;
        // getQueryParameter decodes it, so the JSON may be percent-encoded in the link.
        if (null != data) {
            //native
            String content = data.getQueryParameter("content");
            if (!TextUtils.isEmpty(content)) {
                NativeBean nativeBean = parseJson(content);
                result = htmlSkipNative(context, nativeBean, source);
            }
        }
        return result;

    }


    /**
     * Returns null for empty content and for text that fails to parse; valid JSON with none of the
     * known keys still yields an empty, non-null bean.
     */
    public static NativeBean parseJson(String content) {
        NativeBean bean = null;
        if (!TextUtils.isEmpty(content)) {
            bean = new NativeBean();
            //native数据解析
            try {
                JSONObject json = new JSONObject(content);
                //字段解析
                if (json.has("TYPE")) {
                    String type = json.getString("TYPE");
                    bean.setTYPE(type);
                }
                if (json.has("OPERATION")) {
                    String operation = json.getString("OPERATION");
                    bean.setOPERATION(operation);
                }
                // DATA is handled after OPERATION has been stored because the branch below depends
                // on it. For DOWNLOAD_APK it is deserialized into a DownloadAppInfo and kept only
                // if that is non-null; for "2415" the raw string is kept for use as a URL; for
                // every other operation DATA is dropped.
                if (json.has("DATA")) {
                    String data = json.getString("DATA");
                    //Data解析
                    if (!TextUtils.isEmpty(data)) {
                        if (DOWNLOAD_APK.equals(bean.getOPERATION())) {
                            DownloadAppInfo downloadAppInfo = DownloadAppInfo.deserialize(data);
                            if (downloadAppInfo != null) {
                                bean.setData(downloadAppInfo);
                            }
                        } else if ("2415".equals(bean.getOPERATION())) {
                            bean.setData(data);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including malformed JSON or a failure inside
                // DownloadAppInfo.deserialize, discards the partly filled bean, so callers get
                // null and htmlSkipNative does nothing.
                bean = null;
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Returns the DownloadAppInfo for a download operation that has data, and null in every other
     * case; each other recognized code starts an activity on context, and unrecognized codes start
     * nothing.
     */
    public static Object htmlSkipNative(Context context, NativeBean nativeBean, String source) {
        Object object = null;
        if (null != nativeBean) {
            //native功能
            if (!TextUtils.isEmpty(nativeBean.getOPERATION())) {
                if (nativeBean.getOPERATION().equals(DOWNLOAD_APK)) {
                    if (nativeBean.getData() != null) {
                        // For a download operation the parsed info is handed back to the caller
                        // instead of being acted on here, and no activity is started.
                        object = nativeBean.getData();
                        DownloadAppInfo downloadAppInfo = (DownloadAppInfo) object;
                        if (downloadAppInfo == null) {
                            return object;
                        } else if (!StringUtil.isEmpty(downloadAppInfo.getAppIconUrl()) && !StringUtil.isEmpty(downloadAppInfo.getAppName())
                                && !StringUtil.isEmpty(downloadAppInfo.getPkgName())) {
                            return object;
                        } else if (StringUtil.isEmpty(downloadAppInfo.getAppDownloadUrl())) {
                            return object;
                        }

                    }
                } else if ("2401".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getMainIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2402".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getCleanIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2403".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getSecurityProtectIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2404".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getWifiIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2405".equals(nativeBean.getOPERATION())) {
                    // The destination is chosen inside getRedPacketConfigListIntent from live
                    // permission checks, so the same code can open either the config screen or the
                    // permission screen.
                    Intent i = IntentUtil.getRedPacketConfigListIntent(context, source, IntentConstants.FROM_H5);
                    context.startActivity(i);

                } else if ("2406".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getTrafficIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2407".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getAMUninstallIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2408".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getShortcutCenterSetIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2409".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getHipIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2410".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getPermissionManagermentIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2411".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getPushMessageIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2412".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getFeedbackIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2413".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getNotifyCleanIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2414".equals(nativeBean.getOPERATION())) {
                    Intent i = IntentUtil.getOneKeyIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2415".equals(nativeBean.getOPERATION())) {
                    // 内置浏览器
                    if (nativeBean.getData() != null) {
                        // Nothing starts when DATA was empty or missing. The cast holds because
                        // parseJson stores only a String as data for "2415".
                        String url = (String) nativeBean.getData();
                        Intent i = IntentUtil.getWebBrowserIntent(url, source, IntentConstants.FROM_H5);
                        context.startActivity(i);
                    }
                } else if ("2416".equals(nativeBean.getOPERATION())) {
                    // 深度清理
                    Intent i = IntentUtil.getDeepCleanIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2417".equals(nativeBean.getOPERATION())) {
                    // 游戏盒子
                    Intent i = IntentUtil.getGameBoxIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2418".equals(nativeBean.getOPERATION())) {
                    // 微信深度清理
                    Intent i = IntentUtil.getWxDeepCleanIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2420".equals(nativeBean.getOPERATION())) {
                    // QQ清理
                    Intent i = IntentUtil.getQQCleanIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2421".equals(nativeBean.getOPERATION())) {
                    // 悬浮窗权限设置
                    Intent i = IntentUtil.getFloatWindowPermissionIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2422".equals(nativeBean.getOPERATION())) {
                    // WiFi
                    Intent i = IntentUtil.getWifiIntent(source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                } else if ("2423".equals(nativeBean.getOPERATION())) {
                    //设备监控
                    Intent i = IntentUtil.getDeviceMonitorConfigListIntent(context, source, IntentConstants.FROM_H5);
                    context.startActivity(i);
                }
            }
        }
        return object;
    }

    /**
     * 过滤非法链接
     *
     * @param url
     * @return
     */
    public static boolean parseUrl(String url) {
        boolean result = false;

        if (TextUtils.isEmpty(url)) {
            result = false;
        } else if (url.startsWith(NativeUtils.MOBI_SCHEME)) {
            result = true;
        }


        return result;
    }
}
