package com.elbebex.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.elbebex.sdk.core.common.BLCallback;
import com.elbebex.sdk.core.event.WifiEventDispatcher;
import com.elbebex.sdk.core.event.WifiEventHandler;
import com.elbebex.sdk.connect.query.manager.AccessPointQuery;
import com.elbebex.sdk.connect.query.model.QueryResult;
import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.net.ServerSetting;

import org.belvodor.msg.MsgApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's application-wide singleton (not the manifest's Application): the app context, the event
 * listeners, a background executor, values shared between the SDK's parts and its server.
 */
public class WkApplication {

    /** Base of the SDK's server calls; ServerSetting points it at the configured server. */
    private static final String SERVER = "http://wifikey.invalid";

    private static final Map<String, String> sharedValues = new ConcurrentHashMap<String, String>();
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Server server = new Server();

    /** The app's context: the app's Application once it is created, else the framework's. */
    public static Context getAppContext() {
        Context context = BaseApplication.getAppContext();
        return context != null ? context : MsgApplication.getAppContext();
    }

    public static Context getInstance() {
        return getAppContext();
    }

    public static void addListener(WifiEventHandler handler) {
        WifiEventDispatcher.addListener(handler);
    }

    public static void removeListener(WifiEventHandler handler) {
        WifiEventDispatcher.removeListener(handler);
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static String getSharedValue(String key) {
        return sharedValues.get(key);
    }

    public static void setSharedValue(String key, String value) {
        if (value == null) {
            sharedValues.remove(key);
        } else {
            sharedValues.put(key, value);
        }
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Queries the keys of the access points around and reports through the callback (1, with the
     * number of access points that have a key, or 0 on failure). Does nothing while Wi-Fi is off.
     */
    public static void queryNum(Context context, final BLCallback callback) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null || !wm.isWifiEnabled()) {
            return;
        }
        new AccessPointQuery(context).query(new BLCallback() {
            @Override
            public void run(int retcode, String retmsg, Object data) {
                if (callback == null) {
                    return;
                }
                if (retcode == 1 && data instanceof QueryResult) {
                    callback.run(1, retmsg, ((QueryResult) data).size());
                } else {
                    callback.run(0, retmsg, null);
                }
            }
        }, 5000L, "102", true);
    }

    /**
     * Queries the keys of the access points around on the calling thread, so that the key cache
     * (and with it the Wi-Fi list) knows them.
     */
    public static void checkApNotice() {
        new AccessPointQuery(getAppContext()).querySync("103");
    }

    /** The SDK's server: its URLs and this app's identity towards it. */
    public static class Server {

        public String url(String path) {
            return ServerSetting.rewrite(SERVER + path);
        }

        public int getUid(Context context) {
            return context == null ? -1 : context.getApplicationInfo().uid;
        }
    }
}
