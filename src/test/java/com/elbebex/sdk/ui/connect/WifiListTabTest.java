package com.elbebex.sdk.ui.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbebex.sdk.R;
import com.elbebex.sdk.connect.query.cache.AccessPointKeyCache;
import com.elbebex.sdk.connect.query.manager.AccessPointQuery;
import com.elbebex.sdk.connect.query.model.AccessPoint;
import com.elbebex.sdk.connect.query.model.QueryResult;
import com.elbebex.sdk.core.model.WkAccessPoint;
import com.elbebex.sdk.core.wifi.WifiConnectorTest;
import com.elbebex.sdk.ui.widget.WifiListAdapter;
import com.elbebex.sdk.ui.widget.WkSDKWifiDisabledView;
import com.nortaria.sjgj.WiFiHubManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** The Wi-Fi tab of the main screen: list, key query, connects and Wi-Fi state, with Robolectric's Wi-Fi radio. */
@RunWith(RobolectricTestRunner.class)
public class WifiListTabTest {

    private Application app;
    private WifiManager wifiManager;
    private LocalServer server;
    private final List<ScanResult> scan = new ArrayList<>();
    private ListView list;
    private WifiListAdapter adapter;
    private ActivityController<WiFiHubManagerActivity> controller;

    @Before
    public void setUp() {
        server = LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        scan.addAll(Arrays.asList(
                ShadowScanResult.newInstance("CafeCorner", "02:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("HomeNet", "02:aa:bb:cc:dd:01", "[WPA2-PSK-CCMP][ESS]", -60, 2437),
                ShadowScanResult.newInstance("Airport-Free", "02:aa:bb:cc:dd:02", "[ESS]", -70, 2462)));
        shadowOf(wifiManager).setScanResults(scan);
        AccessPointKeyCache.getInstance().clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private WifiListFragment openWifiTab() {
        controller = Robolectric.buildActivity(WiFiHubManagerActivity.class).setup();
        WiFiHubManagerActivity activity = controller.get();
        WifiListFragment fragment = (WifiListFragment) activity.getFragmentManager().findFragmentById(WiFiHubManagerActivity.CONTAINER_ID);
        list = (ListView) fragment.getView().findViewById(R.id.list);
        adapter = (WifiListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return fragment;
    }

    private static void await(String what, BooleanSupplier condition) throws Exception {
        assertTrue(what, com.nortaria.sjgj.net.NetManagerTest.await(condition::getAsBoolean));
    }

    private void tap(String ssid) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getSSID().equals(ssid)) {
                int position = i + list.getHeaderViewsCount();
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(ssid + " is not listed");
    }

    private List<Map<String, String>> reported(String path) {
        List<Map<String, String>> forms = new ArrayList<>();
        for (LocalServer.Request r : server.requests) {
            if (r.path.equals(path)) {
                forms.add(r.form());
            }
        }
        return forms;
    }

    private void sendWifiState(int state) {
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiTabListsTheScanWithKeysAndFollowsTheWifiState() throws Exception {
        int queries = reported("/wifi/query").size();
        WifiListFragment fragment = openWifiTab();
        assertEquals(3, adapter.getCount());
        assertEquals("CafeCorner", adapter.getItem(0).getSSID());
        assertEquals(1, list.getFooterViewsCount());
        // the automatic key query finds the known access point
        await("key of CafeCorner", () -> AccessPointKeyCache.getInstance().containsKey(adapter.getItem(0)));
        assertEquals(queries + 1, reported("/wifi/query").size());

        scan.add(ShadowScanResult.newInstance("Bakery", "02:aa:bb:cc:dd:03", "[WEP]", -80, 2412));
        shadowOf(wifiManager).setScanResults(scan);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, adapter.getCount());

        WkSDKWifiDisabledView disabledView = (WkSDKWifiDisabledView) fragment.getView().findViewById(R.id.wifi_disabled_fragment);
        wifiManager.setWifiEnabled(false);
        sendWifiState(WifiManager.WIFI_STATE_DISABLED);
        assertEquals(View.VISIBLE, disabledView.getVisibility());
        assertEquals(0, adapter.getCount());
        // the monitor took it for the user's doing: back on screen, the view says so
        controller.pause().resume();
        assertEquals(1, disabledView.getState());

        disabledView.findViewById(R.id.enable_wifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wifiManager.isWifiEnabled());
        assertEquals(View.GONE, disabledView.getVisibility());
    }

    @Test
    public void anEmptyScanShowsTheLocationCheckAndRetries() {
        scan.clear();
        shadowOf(wifiManager).setScanResults(scan);
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        WifiListFragment fragment = openWifiTab();
        assertEquals(0, adapter.getCount());
        View footer = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(app.getString(R.string.wksdk_connect_location_check_per_appper_title),
                ((TextView) footer.findViewById(R.id.check_permission_title)).getText().toString());

        View retry = footer.findViewById(R.id.frag_wifilist_refreshlist);
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.frag_wifilist_prgbar_ap_scan).getVisibility());
        // nothing found again within the 10 s: the list is redrawn and the retry button is back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void tappingAnAccessPointWithAKeyConnectsWithTheServersKey() throws Exception {
        int traces = reported("/wifi/trace").size();
        openWifiTab();
        await("key of CafeCorner", () -> AccessPointKeyCache.getInstance().containsKey(adapter.getItem(0)));
        tap("CafeCorner");
        await("key fetched and network added", () -> !wifiManager.getConfiguredNetworks().isEmpty());
        WifiConfiguration config = wifiManager.getConfiguredNetworks().get(0);
        assertEquals("\"latte2024\"", config.preSharedKey);
        WifiConnectorTest.awaitEnabled(wifiManager, config);
        assertEquals("CafeCorner", adapter.getItem(0).getSSID());
        assertTrue(adapter.getItem(0).isConnecting());

        WifiConnectorTest.sendNetworkState(app, NetworkInfo.DetailedState.CONNECTED, "\"CafeCorner\"");
        AccessPoint connected = adapter.getConnectedAp();
        assertNotNull(connected);
        assertEquals("CafeCorner", connected.getSSID());
        await("trace reported", () -> reported("/wifi/trace").size() > traces);
        Map<String, String> trace = reported("/wifi/trace").get(traces);
        assertEquals("CafeCorner", trace.get("ssid"));
        assertEquals("S", trace.get("result"));
        assertEquals("1", trace.get("hasKey"));

        // tapping the connected access point offers to disconnect
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        tap("CafeCorner");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's Wi-Fi service refuses to disable the network: the code's failure dialog shows
        assertEquals(app.getString(R.string.wksdk_disconnect_failed_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // the network goes away on its own: the list is idle again
        WifiConnectorTest.sendNetworkState(app, NetworkInfo.DetailedState.DISCONNECTED, "\"CafeCorner\"");
        assertTrue(adapter.isIdle());
        assertNull(adapter.getConnectedAp());
        // no progress step showed a failure tip
        assertTrue(ShadowToast.shownToastCount() == 0);
    }

    @Test
    public void wrongPasswordAsksAgainAndASharedPasswordIsFoundByLaterQueries() throws Exception {
        openWifiTab();
        tap("HomeNet");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText("wrongpw");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await("network added", () -> !wifiManager.getConfiguredNetworks().isEmpty());
        WifiConnectorTest.awaitEnabled(wifiManager, wifiManager.getConfiguredNetworks().get(0));
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra("supplicantError", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // the wrong password is not kept, and the password dialog comes back with sharing on
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.share_password)).isChecked());

        ((EditText) again.findViewById(R.id.password)).setText("rightpw");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await("network added again", () -> !wifiManager.getConfiguredNetworks().isEmpty());
        WifiConnectorTest.awaitEnabled(wifiManager, wifiManager.getConfiguredNetworks().get(0));
        WifiConnectorTest.sendNetworkState(app, NetworkInfo.DetailedState.CONNECTED, "\"HomeNet\"");
        assertEquals("HomeNet", adapter.getConnectedAp().getSSID());
        await("password shared", () -> !reported("/wifi/share").isEmpty());
        assertEquals("rightpw", reported("/wifi/share").get(reported("/wifi/share").size() - 1).get("pwd"));

        QueryResult result = new AccessPointQuery(app).querySync("t");
        assertTrue(AccessPointKeyCache.getInstance().containsKey(new WkAccessPoint("HomeNet", "02:aa:bb:cc:dd:01", 2)));
        assertNull(AccessPointKeyCache.getInstance().getKey(new WkAccessPoint("Airport-Free", "02:aa:bb:cc:dd:02", 0)));
        assertEquals(2, result.size());
    }

    @Test
    public void aNearbyNetworksConnectEventReachesTheAppsAnalyticsAsNnlc() throws Exception {
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Airport-Free\"";
        saved.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        wifiManager.addNetwork(saved);
        openWifiTab();
        localserver.FrameworkEndpoints.events.clear();
        org.belvodor.msg.Messager.send(128203, 0, 0, new WkAccessPoint("Airport-Free", "02:aa:bb:cc:dd:02", 0));
        shadowOf(Looper.getMainLooper()).idle();
        await("nnlc event uploaded", () -> localserver.FrameworkEndpoints.events.stream()
                .anyMatch(e -> "nnlc".equals(e.get("id").getAsString())));
    }
}
