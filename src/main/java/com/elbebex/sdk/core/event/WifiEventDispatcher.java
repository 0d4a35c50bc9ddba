package com.elbebex.sdk.core.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.elbebex.sdk.WkApplication;

import org.belvodor.msg.MsgApplication;

/**
 * Hands the SDK's events to the WifiEventHandlers that subscribe to their codes, through the app's
 * message bus (MsgApplication's observer). The system's
 * Wi-Fi broadcasts become events 128001 (Wi-Fi state, arg1 the new state), 128002 (scan results),
 * 128004 (supplicant state) and 128005 (network state), each with the Intent as obj; the receiver
 * is registered with the first listener (once per application context).
 */
public class WifiEventDispatcher {

    public static final int WIFI_STATE_CHANGED = 128001;
    public static final int SCAN_RESULTS = 128002;
    public static final int SUPPLICANT_STATE_CHANGED = 128004;
    public static final int NETWORK_STATE_CHANGED = 128005;

    private static BroadcastReceiver receiver;
    private static Context receiverContext;

    public static void addListener(WifiEventHandler handler) {
        MsgApplication.getObsever().addListener(handler);
        registerReceiver();
    }

    public static void removeListener(WifiEventHandler handler) {
        MsgApplication.getObsever().removeListener(handler);
    }

    public static void dispatch(int what, int arg1, int arg2, Object obj) {
        MsgApplication.getObsever().dispatch(Message.obtain(null, what, arg1, arg2, obj));
    }

    private static synchronized void registerReceiver() {
        Context context = WkApplication.getAppContext();
        if (context == null || context == receiverContext) {
            return;
        }
        receiverContext = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    dispatch(WIFI_STATE_CHANGED, intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_UNKNOWN), 0, intent);
                } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    dispatch(SCAN_RESULTS, 0, 0, intent);
                } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                    dispatch(SUPPLICANT_STATE_CHANGED, 0, 0, intent);
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    dispatch(NETWORK_STATE_CHANGED, 0, 0, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
    }
}
