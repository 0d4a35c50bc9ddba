package com.elbebex.sdk.core.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.elbebex.sdk.core.model.WkAccessPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectorTest {

    private Application app;
    private WifiManager wifiManager;
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    /** Sends the system's network-state broadcast for Wi-Fi in the given state, naming the SSID. */
    public static void sendNetworkState(Context context, NetworkInfo.DetailedState state, String ssid) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        info.setExtraInfo(ssid);
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (bounded) until the connect thread has enabled the configuration's network and posted its timeout. */
    public static void awaitEnabled(WifiManager wifiManager, WifiConfiguration config) throws Exception {
        assertTrue("the network was enabled", com.nortaria.sjgj.net.NetManagerTest.await(() -> isEnabled(wifiManager, config)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean isEnabled(WifiManager wifiManager, WifiConfiguration config) {
        android.util.Pair<Integer, Boolean> last = shadowOf(wifiManager).getLastEnabledNetwork();
        return last != null && config.networkId != -1 && last.first == config.networkId
                && !Duration.ZERO.equals(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private WifiConfiguration connect(String ssid, String password, long timeout) throws Exception {
        WifiConfiguration config = new WifiConnector(app).connect(new WkAccessPoint(ssid, "02:00:00:00:00:01", 2), password,
                (code, msg, data) -> results.add(new Object[]{code, msg, data}), timeout);
        awaitEnabled(wifiManager, config);
        return config;
    }

    private Object[] last() {
        return results.get(results.size() - 1);
    }

    @Test
    public void connectAddsTheNetworkAndSucceedsOnlyForItsSsid() throws Exception {
        WifiConfiguration config = connect("Home", "secret", 15000);
        assertEquals("\"secret\"", config.preSharedKey);
        assertTrue(wifiManager.getConfiguredNetworks().size() == 1);

        sendNetworkState(app, NetworkInfo.DetailedState.CONNECTED, "\"Neighbour\"");
        assertTrue(results.isEmpty());
        sendNetworkState(app, NetworkInfo.DetailedState.CONNECTED, "\"Home\"");
        assertEquals(1, last()[0]);
        assertEquals("CONNECTED", last()[1]);
        assertEquals(10001, ((WifiConnector.ConnectResult) last()[2]).code);
    }

    @Test
    public void connectedEventWithUnknownSsidSucceedsByTheCurrentConnection() throws Exception {
        connect("Home", "secret", 15000);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wifiManager).setConnectionInfo(info);
        sendNetworkState(app, NetworkInfo.DetailedState.CONNECTED, WifiManager.UNKNOWN_SSID);
        assertEquals(1, results.size());
        assertEquals("CONNECTED", last()[1]);
    }

    @Test
    public void wrongPasswordAndTimeoutFail() throws Exception {
        connect("Home", "wrong", 15000);
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra("supplicantError", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, last()[0]);
        assertEquals(10003, ((WifiConnector.ConnectResult) last()[2]).code);

        connect("Office", "pw", 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("TIME_OUT", last()[1]);
        assertEquals(10007, ((WifiConnector.ConnectResult) last()[2]).code);
    }

    @Test
    public void progressIsReportedUntilTheConnectIsCancelled() throws Exception {
        WifiConnector connector = new WifiConnector(app);
        WifiConfiguration config = connector.connect(new WkAccessPoint("Home", "02:00:00:00:00:01", 2), "secret",
                (code, msg, data) -> results.add(new Object[]{code, msg, data}), 15000);
        awaitEnabled(wifiManager, config);
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra("newState", (android.os.Parcelable) android.net.wifi.SupplicantState.ASSOCIATING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, last()[0]);
        assertEquals("ASSOCIATING", last()[1]);
        connector.cancel();
        assertEquals(2, last()[0]);
        assertEquals(10009, ((WifiConnector.ConnectResult) last()[2]).code);
        assertTrue(!shadowOf(wifiManager).isNetworkEnabled(config.networkId));
    }

    @Test
    public void forgetRemovesASavedNetwork() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"Home\"";
        config.networkId = wifiManager.addNetwork(config);
        new WifiConnector(app).forget(config, (code, msg, data) -> results.add(new Object[]{code, msg, data}), 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FORGETED", last()[1]);
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());

        new WifiConnector(app).forget(null, (code, msg, data) -> results.add(new Object[]{code, msg, data}), 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WIFI_ABNORMAL", last()[1]);
    }
}
