package com.elbebex.sdk.support;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.elbebex.sdk.analytics.AnalyticsAgent;
import com.elbebex.sdk.config.ConfigManager2;
import com.elbebex.sdk.core.common.ToastUtils;

import org.json.JSONObject;

/** The SDK's switches (from the remote configuration) and its reactions to connect and app events. */
public class SdkHelper {

    private static int networkCode = -1;

    private static boolean isEnabled(Context context, String section) {
        JSONObject json = ConfigManager2.getInstance(context).getJson(section);
        return json == null || json.optBoolean("enable", true);
    }

    public static boolean isMagicKeyEnabled(Context context) {
        return isEnabled(context, "wksdk_magickey");
    }

    public static boolean isNearbyConnectEnabled(Context context) {
        return isEnabled(context, "wksdk_nearby");
    }

    public static void setNetworkCode(int code) {
        networkCode = code;
    }

    public static void onConnectSuccess(Context context) {
        AnalyticsAgent.getInstance().onEvent("consuc");
    }

    /** Without the Wi-Fi key app, its download is offered: the download red dot shows unless it was cleared. */
    public static void onWifiAppNotInstalled(Context context) {
        RedDotManager manager = RedDotManager.getInstance();
        if (manager.getStoredState(RedDotManager.RedDotType.DOWLAND, true)) {
            manager.show(RedDotManager.RedDotType.DOWLAND);
        }
    }

    public static void handleScanError(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(context, message);
        }
    }

    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
