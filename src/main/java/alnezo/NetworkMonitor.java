package alnezo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells its listener of connectivity changes and of the screen turning on or off, with the network state. */
final class NetworkMonitor {

    static final int CLASS_NONE = 0;
    static final int CLASS_WIFI = 1;
    static final int CLASS_MOBILE = 2;

    interface Listener {
        void onConnectivityChanged(boolean networkAvailable, int networkClass);

        void onScreenOn(boolean networkAvailable, int networkClass);

        void onScreenOff(boolean networkAvailable, int networkClass);
    }

    /** Registers the listener on the application context; returns the receiver. */
    @SuppressWarnings("deprecation")
    static BroadcastReceiver register(Context context, final Listener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean available = info != null && info.isConnected();
                int networkClass = !available ? CLASS_NONE
                        : info.getType() == ConnectivityManager.TYPE_WIFI ? CLASS_WIFI : CLASS_MOBILE;
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    listener.onConnectivityChanged(available, networkClass);
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn(available, networkClass);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff(available, networkClass);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.getApplicationContext().registerReceiver(receiver, filter);
        return receiver;
    }
}
