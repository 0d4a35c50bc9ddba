/*
 * Runs Wi-Fi connect, disconnect and forget operations through WifiManager and reports each
 * outcome to a BLCallback. A connect prepares and enables the network on a worker thread, then
 * arms a timeout. The final result arrives later in the handler, either from a system event passed
 * on by WifiEventDispatcher or from an internal message this class posts: 100 for a timeout, 101
 * when a forget succeeds, 102 for an error. The handler and the worker share config, the three
 * callbacks, lastSsid and the cancelled flag. A callback is nulled after its final report, so any
 * later event finds nothing to report to.
 */
package com.elbebex.sdk.core.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.elbebex.sdk.core.event.WifiEventDispatcher;
import com.elbebex.sdk.core.event.WifiEventHandler;
import com.elbebex.sdk.core.common.BLCallback;
import com.elbebex.sdk.core.common.BLLog;
import com.elbebex.sdk.core.model.WkAccessPoint;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WifiConnector {

    private Context context;
    private WifiManager wifiManager;

    /**
     * Copy of the target kept only so a connect timeout can check its signal when poorSignal is
     * set.
     */
    private WkAccessPoint accessPoint;
    private WifiConfiguration config;

    /**
     * SSID of the network this class last enabled. cancel() uses it to disable that network again,
     * and it is cleared once the link settles as connected or disconnected.
     */
    private String lastSsid;

    private volatile boolean cancelled;
    private BLCallback connectCallback;
    private BLCallback disconnectCallback;
    private BLCallback forgetCallback;

    private boolean poorSignal = false;
    private boolean updatePassword;

    /**
     * System events passed to the handler. The switch also handles the internal codes 100, 101 and
     * 102 that this class posts to itself.
     */
    private final int[] eventCodes = new int[] { WifiEventDispatcher.NETWORK_STATE_CHANGED,
            WifiEventDispatcher.WIFI_STATE_CHANGED, WifiEventDispatcher.SUPPLICANT_STATE_CHANGED };
    /**
     * Callbacks get a status first: 1 for success, 0 for failure, 2 for cancel and 3 for a
     * progress update whose result is null. Final results carry a ConnectResult with a numeric
     * code.
     */
    private WifiEventHandler handler = new WifiEventHandler(eventCodes) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            BLLog.i("handle what:" + what);

            switch (what) {
                case 100:
                    /* wifi timeout */
                    unregisterListener();

                    // sendTimeout sets arg1 to 1 for a connect and 2 for a disconnect. A timeout
                    // of either type unregisters the listener first.
                    int type = msg.arg1;
                    if (type == 1 && connectCallback != null) {
                        String reason = "TIME_OUT";
                        int code = 10007;
                        /* if connect time out, check whether it is poor signal */
                        if (poorSignal && accessPoint != null) {
                            if (WifiUtils.isPoorSignal(context, accessPoint)) {
                                reason = "POOR_SIGNAL";
                                code = 10006;
                            }
                        }
                        connectCallback.run(0, reason, newResult(code));
                        connectCallback = null;
                    } else if (type == 2
                            && disconnectCallback != null) {
                        disconnectCallback.run(0, "TIME_OUT",
                                newResult(10007));
                        disconnectCallback = null;
                    }
                    break;
                case 102:
                    /* wifi error */
                    unregisterListener();
                    removeTimeout();
                    if (connectCallback != null) {
                        connectCallback.run(0, "WIFI_ABNORMAL",
                                newResult(10008));
                        connectCallback = null;
                    }
                    if (disconnectCallback != null) {
                        disconnectCallback.run(0, "WIFI_ABNORMAL",
                                newResult(10008));
                        disconnectCallback = null;
                    }
                    if (forgetCallback != null) {
                        forgetCallback.run(0, "WIFI_ABNORMAL",
                                newResult(10008));
                        forgetCallback = null;
                    }
                    break;
                case 101:
                    // Posted by forget only after both removeNetwork and saveConfiguration
                    // succeed.
                    if (forgetCallback != null) {
                        forgetCallback.run(1, "FORGETED",
                                newResult(30001));
                        forgetCallback = null;
                    }
                    break;
                case WifiEventDispatcher.SUPPLICANT_STATE_CHANGED:
                    Intent intent = (Intent) msg.obj;
                    // The extra defaults to -1 when absent, so an update without an error goes to
                    // the progress branch.
                    int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    // ERROR_AUTHENTICATING is treated as a wrong password. Any other update is
                    // forwarded as progress and the callback is kept.
                    if (error == WifiManager.ERROR_AUTHENTICATING) {
                        /* wrong password */
                        if (connectCallback != null) {
                            unregisterListener();
                            removeTimeout();
                            connectCallback.run(0, "ERRORPWD",
                                    newResult(10003));
                            connectCallback = null;
                        }
                    } else {
                        SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                        if (connectCallback != null && state != null) {
                            connectCallback.run(3, state.toString(), null);
                        }
                    }
                    break;
                case WifiEventDispatcher.NETWORK_STATE_CHANGED:
                    /* network state changed: connect or disconnect */
                    Intent i = (Intent) msg.obj;
                    NetworkInfo netinfo = i.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    NetworkInfo.DetailedState state = netinfo.getDetailedState();
                    // Once the link reaches either end state, lastSsid is cleared, so a later
                    // cancel() no longer disables that network.
                    if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.DISCONNECTED) {
                        lastSsid = null;
                    }
                    if (connectCallback != null) {
                        if (state == NetworkInfo.DetailedState.CONNECTED) {
                            String ssid = WifiUtils.normalizeSsid(netinfo.getExtraInfo());

                            if (ssid == null || ssid.length() == 0 || WifiUtils.isUnknownSsid(ssid)) {
                                // When the event carries an empty or unknown SSID, the name is read from the
                                // current connection. With no connection info the event is
                                // ignored.
                                WifiInfo info = WifiUtils.getConnectionInfo(wifiManager);
                                BLLog.i("info:" + info);
                                if (info != null && info.getSSID() != null) {
                                    ssid = WifiUtils.normalizeSsid(info.getSSID());
                                    // When the live connection is a different network, the break
                                    // leaves the switch. The callback and timeout stay in place
                                    // and the attempt keeps waiting.
                                    if(!WifiUtils.ssidEquals(ssid, config.SSID)){
                                        BLLog.i("diff1:"+String.format("%s_%s", config.SSID, ssid));
                                        break;
                                    }
                                }
                                else {
                                    break;
                                }
                            }

                            // This guards against reporting success for some other network that
                            // happens to connect. A mismatch only logs and keeps waiting, so the
                            // timeout or a later matching event decides the result.
                            if (!WifiUtils.ssidEquals(ssid, config.SSID)) {
                                BLLog.i("diff2:"+String.format("%s_%s", config.SSID, ssid));
                                break;
                            }

                            unregisterListener();
                            removeTimeout();
                            connectCallback.run(1, "CONNECTED",
                                    newResult(10001));
                            connectCallback = null;
                        } else if (state == NetworkInfo.DetailedState.FAILED) {
                            unregisterListener();
                            removeTimeout();
                            connectCallback.run(0, "FAILED",
                                    newResult(10000));
                            connectCallback = null;
                        } else if (Build.VERSION.SDK_INT >= 14
                                && state == NetworkInfo.DetailedState.BLOCKED) {
                            unregisterListener();
                            removeTimeout();
                            connectCallback.run(0, "BLOCKED",
                                    newResult(10000));
                            connectCallback = null;
                        } else {
                            // Intermediate states, such as the connecting steps, are passed on as
                            // progress. The callback stays set.
                            connectCallback.run(3, state.toString(), null);
                        }
                    }
                    // Checked separately from the connect branch, so one event can update both
                    // callbacks when both are set. Only DISCONNECTED completes a disconnect, with
                    // code 20001.
                    if (disconnectCallback != null) {

                        if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                            unregisterListener();
                            removeTimeout();
                            disconnectCallback.run(1, "DISCONNECTED",
                                    newResult(20001));
                            disconnectCallback = null;
                        } else {
                            disconnectCallback.run(3, state.toString(),
                                    null);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public WifiConnector(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Pairs the code with the current config field. That field can be null on the error path when
     * a null config was passed in.
     */
    private ConnectResult newResult(int code) {
        return new ConnectResult(code, config);
    }

    public void setPoorSignal(boolean poorSignal) {
        this.poorSignal = poorSignal;
    }

    /**
     * Blocks the calling thread, which here is the connect worker. It polls every 500 ms, up to 10
     * times for Wi-Fi to turn off and up to 18 times to turn back on. When a wait gives up, the
     * post-increment in the condition leaves i one above the limit, so the log shows 11 or 19.
     */
    private void toggleWifi() {
        BLLog.i("addOrUpdateWifi invalid, need toggle wifi");
        wifiManager.setWifiEnabled(false);
        int i = 0;
        while (wifiManager.getWifiState() != WifiManager.WIFI_STATE_DISABLED && i++ < 10) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                BLLog.e("Error while waiting for the WifiDisable" + e.getMessage());
            }
        }
        BLLog.d("disable wifi result,isDisabled:%s,times:%s",
                wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED, i);

        wifiManager.setWifiEnabled(true);
        i = 0;
        while (!wifiManager.isWifiEnabled() && i++ < 18) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                BLLog.e("Error while waiting for the WifiEnable" + e.getMessage());
            }
        }
        BLLog.d("enable wifi result,isEnabled:%s,times:%s", wifiManager.isWifiEnabled(), i);
    }

    private void startConnectThread(final long timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The previously used configuration is disabled first so the device does not stay
                // on it. The two branches differ only in the log label for open versus secured
                // networks.
                WifiConfiguration last = WifiUtils.getLastConfiguration(context);

                // cancel() may run on another thread, which is why cancelled is volatile. It is
                // checked before and after the slow system calls so a cancelled attempt never
                // leaves a network enabled.
                if (cancelled) {
                    return;
                }
                if (last != null && last.networkId != -1) {

                    if (WifiUtils.getSecurityType(last) == 0) {
                        boolean res = wifiManager.disableNetwork(last.networkId);
                        BLLog.i("disableNetwork open ap:%s res:%s", last.SSID, res);
                    } else {
                        boolean res = wifiManager.disableNetwork(last.networkId);
                        BLLog.i("disableNetwork sec ap:%s res:%s", last.SSID, res);
                    }
                    wifiManager.saveConfiguration();
                }

                int networkId = -1;
                boolean isUpdate = false;
                // An already saved network keeps its id unless a new password was given, in which
                // case updateNetwork re-saves it. updatePassword is set only by connect(), so
                // connectWithConfig runs with whatever value the last connect() left.
                if (config.networkId != -1) {
                    networkId = config.networkId;
                    if (updatePassword) {
                        networkId = wifiManager.updateNetwork(config);
                    }
                    isUpdate = true;
                } else {
                    networkId = wifiManager.addNetwork(config);
                }
                BLLog.d("networkId:" + networkId);
                // A failed add, or a failed update below API 23, leads to toggling Wi-Fi and
                // trying once more. For example, a failed updateNetwork on API 22 toggles and
                // retries, while on API 23 it goes straight to error 102.
                if (networkId == -1 && (Build.VERSION.SDK_INT < 23 || !isUpdate)) {
                    toggleWifi();
                    if (isUpdate) {
                        // The saved entry may be gone after the toggle. networkId is then reset to
                        // -1 so the retry adds the network as new.
                        WifiConfiguration c = WifiUtils.getConfigurationBySsid(context,
                                WifiUtils.normalizeSsid(config.SSID));
                        if (c == null) {
                            BLLog.d("need update, but configuration is gone!");
                            config.networkId = -1;
                        }
                    }
                    if (config.networkId != -1) {
                        if (updatePassword) {
                            networkId = wifiManager.updateNetwork(config);
                        } else {
                            networkId = config.networkId;
                        }
                    } else {
                        networkId = wifiManager.addNetwork(config);
                    }
                    BLLog.d("after toggle networkId:" + networkId);
                }

                if (cancelled) {
                    return;
                }
                // Both a networkId of -1 and an enable call that returns false end in error 102.
                boolean res = false;
                if(networkId != -1) {
                    config.networkId = networkId;
                    // Set before enabling, so a cancel() arriving during the enable call can find
                    // and disable this network.
                    lastSsid = WifiUtils.normalizeSsid(config.SSID);
                    // From API 21 this tries the enableNetwork method of the manager's internal
                    // mService object by reflection. It falls back to the public enableNetwork(id,
                    // true) when no such method is found.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Method method = findEnableNetworkMethod();
                        if (method != null) {
                            res = enableNetworkViaService(method, networkId);
                            wifiManager.saveConfiguration();
                        } else {
                            res = wifiManager.enableNetwork(networkId, true);
                            wifiManager.saveConfiguration();
                        }
                    } else {
                        res = wifiManager.enableNetwork(networkId, true);
                        wifiManager.saveConfiguration();
                    }
                    BLLog.d("enableNetwork res:" + res);
                    // The cancel arrived while the network was being enabled, so the network is
                    // disabled again and nothing more is reported. cancel() has already sent the
                    // CANCEL result.
                    if (cancelled) {
                        disableLastNetwork();
                        return;
                    }
                    // Success here only means the request was accepted. The result arrives later
                    // through the NETWORK_STATE_CHANGED event or the type 1 timeout. lastSsid is recorded before
                    // enabling so cancel() can disable this network.
                    if (res) {
                        sendTimeout(timeout, 1);
                        return;
                    }
                }
                handler.sendEmptyMessage(102);

            }
        }).start();
    }

    /**
     * Reads the private mService field of WifiManager. Any reflection failure is logged and gives
     * null, which makes the caller use the public API.
     */
    private Method findEnableNetworkMethod() {
        try {
            Field service = wifiManager.getClass().getDeclaredField("mService");
            service.setAccessible(true);
            Object object = service.get(wifiManager);
            // Returns the first method named enableNetwork, ignoring case, that takes the
            // (int, boolean) it is invoked with.
            for (Method method: object.getClass().getDeclaredMethods()) {
                if (method.getName().equalsIgnoreCase("enableNetwork") && method.getParameterTypes().length == 2) {
                    return method;
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }

    /**
     * Reads mService again and invokes the method with (networkId, true). Any exception is printed
     * and gives false, which leads the worker to post error 102.
     */
    private boolean enableNetworkViaService(Method method, int networkId) {
        try {
            Field service = wifiManager.getClass().getDeclaredField("mService");
            service.setAccessible(true);
            Object object = service.get(wifiManager);
            if (method != null) {
                method.setAccessible(true);
                return (Boolean) method.invoke(object, networkId, true);
            }
        } catch (NoSuchFieldException noe) {
            noe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * updatePassword is true only when the network is already saved and a non-empty password is
     * given. For example, a saved AP with password "" reuses its stored credentials. The config is
     * returned at once, before the connect result is known.
     */
    public WifiConfiguration connect(final WkAccessPoint ap, final String password,
            BLCallback callback, long timeout) {
        this.accessPoint = new WkAccessPoint(ap);
        WifiConfiguration config = WifiUtils.createConfiguration(context, ap, password);
        if (config.networkId != -1 && password != null && password.length() > 0) {
            updatePassword = true;
        } else {
            updatePassword = false;
        }
        BLLog.i("need update pwd:" + updatePassword);

        connectWithConfig(config, callback, timeout);
        return config;
    }

    public void connectWithConfig(WifiConfiguration config, BLCallback callback, long timeout) {
        this.config = config;
        connectCallback = callback;
        cancelled = false;
        // A null config fails the callback through error 102 with WIFI_ABNORMAL and 10008. Because
        // 102 handles all three callbacks, any other pending ones fail as well.
        if (config == null) {
            handler.sendEmptyMessage(102);
        } else {
            // Clears timeouts and error messages left from an earlier attempt, so they cannot fail
            // the new callback. It runs before the listener is registered and the worker starts.
            handler.removeCallbacksAndMessages(null);
            registerListener();
            BLLog.d("-----start a connect,ssid:%s", config.SSID);
            startConnectThread(timeout);
        }
    }

    /**
     * The timeout is armed before the system calls. Success needs both disableNetwork and
     * disconnect to return true, then waits for a DISCONNECTED event. Otherwise error 102 fails
     * this callback and any other pending one.
     */
    public void disconnect(WifiConfiguration config, BLCallback callback, long timeout) {
        this.config = config;
        disconnectCallback = callback;

        if (config == null) {
            handler.sendEmptyMessage(102);
        } else {
            registerListener();
            sendTimeout(timeout, 2);
            boolean res = false;
            if (config != null && config.networkId != -1) {
                res = wifiManager.disableNetwork(config.networkId);
                wifiManager.saveConfiguration();
                if (res) {
                    res = wifiManager.disconnect();
                    if (res) {
                        return;
                    }
                }
            }
            handler.sendEmptyMessage(102);
        }
    }

    /**
     * Sets the flag that the worker checks between its slow calls, disables the network recorded
     * in lastSsid, and reports status 2 with 10009. A pending timeout is not removed, but when it
     * fires it finds connectCallback null and reports nothing.
     */
    public void cancel() {

        cancelled = true;

        disableLastNetwork();

        unregisterListener();
        if (connectCallback != null) {
            connectCallback.run(2, "CANCEL",
                    newResult(10009));
            connectCallback = null;
        }
    }

    /**
     * Looks the network up by SSID in the saved configurations, not by the stored id. It does
     * nothing when lastSsid is empty or null, or when no saved entry matches.
     */
    private void disableLastNetwork() {
        if (!TextUtils.isEmpty(lastSsid)) {
            WifiConfiguration conf = WifiUtils.getConfigurationBySsid(context, lastSsid);
            if (conf != null) {
                wifiManager.disableNetwork(conf.networkId);
                wifiManager.saveConfiguration();
            }
        }
    }

    /**
     * Completes without waiting for system events and registers no listener. It posts 101 after a
     * successful remove and save, and 102 otherwise, including when networkId is -1.
     */
    public void forget(WifiConfiguration config, BLCallback callback, long timeout) {
        BLLog.d("config:%s", config == null ? "null" : config.toString());
        this.config = config;
        forgetCallback = callback;
        if (config == null) {
            handler.sendEmptyMessage(102);
        } else {
            boolean res = false;
            if (config != null && config.networkId != -1) {
                res = wifiManager.removeNetwork(config.networkId);
                BLLog.d("forget res:" + res);
                if (res) {
                    res = wifiManager.saveConfiguration();
                    if (res) {
                        handler.sendEmptyMessage(101);
                        return;
                    }
                }
            }
            handler.sendEmptyMessage(102);
        }
    }

    private void registerListener() {
        /* register the handler for wifi change events */
        WifiEventDispatcher.addListener(handler);
    }

    private void unregisterListener() {
        /* unregister the handler from wifi change events */
        WifiEventDispatcher.removeListener(handler);
    }

    /**
     * Posts code 100 with the operation type in arg1, delayed by timeout milliseconds.
     */
    private void sendTimeout(long timeout, int type) {
        Message msg = handler.obtainMessage(100, type, 0);
        handler.sendMessageDelayed(msg, timeout);
    }

    /**
     * Removes every pending timeout whatever its type, so it cancels a pending connect or
     * disconnect timeout alike.
     */
    private void removeTimeout() {
        handler.removeMessages(100);
    }


    /**
     * Final result passed as the third callback argument. It holds the outcome code and the config
     * the operation used.
     */
    public static class ConnectResult {

        public int code;
        public WifiConfiguration configuration;

        public ConnectResult(int code, WifiConfiguration configuration) {
            this.code = code;
            this.configuration = configuration;
        }
    }

    /**
     * Extracts the configuration from a callback result. It returns null for anything else,
     * including the null result of progress updates.
     */
    public static WifiConfiguration configurationOf(Object obj) {
        if (obj instanceof ConnectResult) {
            return ((ConnectResult) obj).configuration;
        }
        return null;
    }


}
