package com.nortaria.sjgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.elbebex.sdk.connect.query.cache.AccessPointKeyCache;
import com.elbebex.sdk.support.RedDotManager;
import com.elbebex.sdk.ui.connect.WifiListFragment;
import com.elbebex.sdk.ui.widget.WifiListAdapter;
import com.garrolix.feed.FeedTabTest;
import com.garrolix.feed.core.config.WkFeedOnlineConfig;
import com.garrolix.feed.ui.WkFeedListView;
import com.garrolix.feed.ui.WkFeedTabLabel;
import com.garrolix.feed.ui.WkFeedView;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.nortaria.sjgj.gui.SplashScreenAcitivity;
import com.nortaria.sjgj.net.NetManagerTest;
import com.zennora.appara.upgrade.WkApparaManager;
import com.zennora.appara.upgrade.WkApparaUpgradeTest;
import com.zennora.news.service.MsgService;

import localserver.LocalServer;

import org.belvodor.appara.AraManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start, the way the launcher starts it: the manifest's MAIN/LAUNCHER activity, through the
 * Application, on a first run and on a later run, with the local server started first. Each screen it lands on
 * is written to target/screens/. This is the README's start command: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        server.requests.clear();
        AccessPointKeyCache.getInstance().clear();
        NetManagerTest.useTestKeys();
        // the networks the device's radio sees: the first is known to the server's key query
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("CafeCorner", "02:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("HomeNet", "02:aa:bb:cc:dd:01", "[WPA2-PSK-CCMP][ESS]", -60, 2437)));
    }

    @Test
    public void firstRunLandsOnMainScreen() throws Exception {
        launch();
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("introshow", true));
        WiFiHubManagerActivity main = landOnMainScreen("first-run");
        // the Wi-Fi list's key query is answered by the server
        NetManagerTest.await(() -> firstNetworkHasKey(main));
        assertTrue(firstNetworkHasKey(main));

        // the news tab shows the server's channels and its news each time it is picked again
        View root = main.getWindow().getDecorView();
        List<String> channels = Arrays.asList("推荐", "体育", "娱乐");
        for (int tab : new int[] {1, 2, 1, 0, 1}) {
            assertNotNull(main.selectTab(tab));
            // the tab's fragment alone: the one it replaced, of either kind, is gone
            assertEquals(1, ((ViewGroup) main.findViewById(WiFiHubManagerActivity.CONTAINER_ID)).getChildCount());
            if (tab == 1) {
                NetManagerTest.await(() -> titles(root).equals(channels) && newsShown(root) >= 4);
                assertEquals(channels, titles(root));
                assertTrue(newsShown(root) >= 4);
            }
            ShadowLooper.idleMainLooper();
            screenshot(main, "first-run-tab" + tab);
        }
    }

    @Test
    public void laterRunShowsSplashThenMainScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("introshow", false).commit();
        ActivityController<SplashScreenAcitivity> controller = launch();
        Activity splash = controller.get();
        // the splash's own layout is what it shows first
        assertFalse(splash.isFinishing());
        assertNotNull(splash.findViewById(R.id.ad));
        screenshot(splash, "later-run-splash");
        landOnMainScreen("later-run");

        // a launcher start leaves the splash open: coming back to it does not open the main screen again
        controller.pause().resume();
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse("the main screen opened again", started.getComponent() != null
                    && WiFiHubManagerActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void mainScreenStartsTheMessageServiceAsMainui() throws Exception {
        Robolectric.buildActivity(WiFiHubManagerActivity.class).setup();
        // the service tells this source from the others (MsgServiceTest runs it: its start count is kept per process)
        assertEquals("mainui", nextStartedService(MsgService.class).getStringExtra("source"));
    }

    @Test
    public void mainScreenMakesThePluginHostOnceTheDeviceIdIsKnown() throws Exception {
        String sample = "com.zennora.ara.sample";
        AraManager.getSingleton().uninstallPluginByPkg(sample);
        WkApparaUpgradeTest.newManager();
        List<Integer> loaded = WkApparaUpgradeTest.loadsEnded();
        Robolectric.buildActivity(WiFiHubManagerActivity.class).setup();
        NetManagerTest.await(() -> received("/appara/fa.sec") && !loaded.isEmpty());
        assertTrue(received("/appara/fa.sec") && !loaded.isEmpty());
        assertTrue(new File(AraManager.getSingleton().getAraAppDir(), sample + "-1.apk").isFile());
        assertEquals(app.getPackageName(), WkApparaManager.getServer().getAppName());
        assertTrue(received("/dhid/register.do"));
        // the bundled sample is unsigned: the signature check refuses it
        assertNull(AraManager.getSingleton().findPluginByPackageName(sample));
    }

    @Test
    public void newsTabFetchesTheRemoteConfig() throws Exception {
        WiFiHubManagerActivity main = Robolectric.buildActivity(WiFiHubManagerActivity.class).setup().get();
        main.selectTab(1);
        NetManagerTest.await(() -> received("/config/fa.sec")
                && WkFeedOnlineConfig.getInstance().getInt("searchHotWordsCount", 10) == 6);
        assertEquals(6, WkFeedOnlineConfig.getInstance().getInt("searchHotWordsCount", 10));
        assertEquals(30, WkFeedOnlineConfig.getInstance().getLong("tabNoticeInterval", 5));
        assertTrue(WkFeedOnlineConfig.getInstance().getBoolean("cdsReport", false));
    }

    @Test
    public void wifiTabSwitchAndSettingsItemReachTheList() {
        RedDotManager.getInstance().show(RedDotManager.RedDotType.WIFI_ENABLE);
        WiFiHubManagerActivity main = Robolectric.buildActivity(WiFiHubManagerActivity.class).setup().get();
        assertTrue(main.selectTab(0) instanceof WifiListFragment);
        android.widget.Switch wifiSwitch = main.findViewById(R.id.main_wifi_switch);
        assertTrue(wifiSwitch.isShown() && wifiSwitch.isChecked());

        wifiSwitch.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertFalse(wifiSwitch.isChecked());
        assertFalse(RedDotManager.getInstance().isVisible(RedDotManager.RedDotType.WIFI_ENABLE));

        main.findViewById(R.id.main_wifi_settings).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        main.selectTab(2);
        assertFalse(wifiSwitch.isShown());
    }

    private ActivityController<SplashScreenAcitivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenAcitivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreenAcitivity.class, launcher).setup();
    }

    private Intent nextStartedService(Class<?> type) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(type.getName() + " was not started");
    }

    private boolean received(String path) {
        return FeedTabTest.received(server, path, "");
    }

    private WiFiHubManagerActivity landOnMainScreen(String name) throws Exception {
        Intent next = NetManagerTest.await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && WiFiHubManagerActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        assertNotNull("the splash opened no main screen", next);
        assertEquals(WiFiHubManagerActivity.class.getName(), next.getComponent().getClassName());
        WiFiHubManagerActivity main = Robolectric.buildActivity(WiFiHubManagerActivity.class, next).setup().get();
        screenshot(main, name + "-main");
        return main;
    }

    private boolean firstNetworkHasKey(Activity main) {
        ListView list = main.findViewById(com.elbebex.sdk.R.id.list);
        WifiListAdapter networks = (WifiListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return networks.getCount() == 2 && received("/wifi/query")
                && AccessPointKeyCache.getInstance().containsKey(networks.getItem(0));
    }

    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        WkFeedTabLabel label = FeedTabTest.find(root, WkFeedTabLabel.class);
        if (label != null && label.getCategoryModel() != null) {
            for (WkFeedTabModel tab : label.getCategoryModel().getTabModels()) {
                titles.add(tab.getChannelTitle());
            }
        }
        return titles;
    }

    private static int newsShown(View root) {
        WkFeedView feed = FeedTabTest.find(root, WkFeedView.class);
        WkFeedListView list = feed == null || feed.getCurrentPage() == null ? null
                : FeedTabTest.find(feed.getCurrentPage(), WkFeedListView.class);
        return list == null ? 0 : list.getCount() - list.getFooterViewsCount();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
