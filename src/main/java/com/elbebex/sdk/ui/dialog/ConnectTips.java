package com.elbebex.sdk.ui.dialog;

import android.content.Context;
import android.widget.Toast;

import com.elbebex.sdk.R;
import com.elbebex.sdk.connect.magickey.session.MagicKeyState;
import com.elbebex.sdk.connect.query.model.QueryResult;
import com.elbebex.sdk.core.wifi.WifiConnector;

/** The texts and tips of connect, disconnect and key query results. */
public class ConnectTips {

    public static String defaultSubtitle = "";

    public static String getProgressText(Context context, MagicKeyState.Progress progress) {
        switch (progress.code) {
            case MagicKeyState.QUERY_KEY:
                return context.getString(R.string.wksdk_tips_autoconnect_state_get_net_pwd);
            case MagicKeyState.KEY_RECEIVED:
                return context.getString(R.string.wksdk_tips_autoconnect_state_get_net_pwd_success);
            case MagicKeyState.CONNECTING:
                return context.getString(R.string.wksdk_tips_autoconnect_state_connect_ap);
            default:
                return progress.data == null ? "" : String.valueOf(progress.data);
        }
    }

    /** The text of a final result: success, or the failure by its WifiConnector code. */
    public static String getResultText(Context context, int retcode, String retmsg, Object data) {
        if (retcode == 1) {
            return context.getString(R.string.wksdk_tips_autoconnect_success);
        }
        int code = data instanceof WifiConnector.ConnectResult ? ((WifiConnector.ConnectResult) data).code : 10000;
        switch (code) {
            case 10002:
                return context.getString(R.string.wksdk_tips_autoconnect_failed_no_password);
            case 10003:
                return context.getString(R.string.wksdk_tips_autoconnect_failed_error_password);
            case 10006:
                return context.getString(R.string.wksdk_tips_autoconnect_failed_poor_signal);
            case 10007:
                return context.getString(R.string.wksdk_tips_autoconnect_failed_timeout);
            case 10009:
                return context.getString(R.string.wksdk_tips_autoconnect_failed_canceled);
            case 10101:
                return context.getString(R.string.wksdk_tips_autoconnect_failed_network_exception);
            default:
                return context.getString(R.string.wksdk_tips_autoconnect_failed);
        }
    }

    public static void showConnectFailed(Context context, int retcode, String retmsg, Object data) {
        Toast.makeText(context, getResultText(context, retcode, retmsg, data), Toast.LENGTH_SHORT).show();
    }

    public static void onConnectSuccess(Context context, int retcode, String retmsg, Object data) {
        Toast.makeText(context, getResultText(context, retcode, retmsg, data), Toast.LENGTH_SHORT).show();
    }

    public static void onDisconnectSuccess(Context context, int retcode, String retmsg, Object data) {
        Toast.makeText(context, R.string.wksdk_tips_disconnected_success, Toast.LENGTH_SHORT).show();
    }

    /** The query's outcome: how many keys were found, none, or that the query failed. */
    public static void onQueryFinished(Context context, int retcode, String retmsg, Object data) {
        String text;
        if (retcode == 1 && data instanceof QueryResult) {
            int n = ((QueryResult) data).size();
            text = n > 0 ? context.getString(R.string.wksdk_tips_key_queried, n)
                    : context.getString(R.string.wksdk_tips_key_not_found);
        } else {
            text = context.getString(R.string.wksdk_tips_key_query_failed);
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
