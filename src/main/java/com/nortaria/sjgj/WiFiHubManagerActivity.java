package com.nortaria.sjgj;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.elbebex.sdk.ui.WkSDKConnectActivity;
import com.elbebex.sdk.ui.connect.WifiListFragment;
import com.garrolix.core.WkApplication;
import com.garrolix.core.WkServer;
import com.zennora.appara.upgrade.WkApparaManager;
import com.zennora.news.service.MsgService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import quatatra.app.TabActivity;

/**
 * The main screen (IntentConstants.KEY_MAIN): one tab for each top-level fragment of the app that no other
 * screen hosts. Fragments of either kind (android.app or the support library) are hosted, so it lays out its own
 * tab bar; it is a TabActivity because the news feed's fragment requires that of its host. Over the Wi-Fi tab it
 * shows the Wi-Fi switch and the Wi-Fi-settings item that the list hears of through onWifiEvent.
 */
public class WiFiHubManagerActivity extends TabActivity implements WkSDKConnectActivity {

    public static final int CONTAINER_ID = R.id.main_tab_content;

    /** A tab: its title and how its fragment is made. */
    static final class Tab {
        final int title;
        final Callable<Object> fragment;

        Tab(int title, Callable<Object> fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    /** The tabs, one line each (the Wi-Fi list, the news feed, the settings), in the order shown. */
    static List<Tab> tabs() {
        List<Tab> tabs = new ArrayList<>();
        tabs.add(new Tab(R.string.main_tab_wifi, () -> new WifiListFragment()));
        tabs.add(new Tab(R.string.feed_news, () -> new com.garrolix.feed.ui.WkFeedFragment()));
        tabs.add(new Tab(R.string.main_tab_settings, () -> new com.nortaria.sjgj.gui.fragments.SettingsFragment()));
        return tabs;
    }

    private final List<Tab> mTabs = tabs();
    private final List<Object> mFragments = new ArrayList<>();
    private int mCurrent = -1;
    private Switch mWifiSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_hub_manager);
        mWifiSwitch = findViewById(R.id.main_wifi_switch);
        mWifiSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWifiEvent(1005);
            }
        });
        findViewById(R.id.main_wifi_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWifiEvent(1006);
            }
        });
        LinearLayout bar = findViewById(R.id.main_tab_bar);
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            Button button = new Button(this);
            button.setText(mTabs.get(i).title);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 1));
            mFragments.add(null);
        }
        if (!mTabs.isEmpty()) {
            selectTab(0);
        }
        MsgService.startSelf(this, "mainui");
        startPlugins(getApplicationContext());
    }

    /** Once the device id is known, the plugin host is made: its plugins load and its patches are checked. */
    private static void startPlugins(final Context context) {
        WkApplication.getMasterExecutor().execute(new Runnable() {
            @Override
            public void run() {
                WkServer server = WkApplication.getServer();
                // registers the device (once) with the plugin update request's pid as the caller's
                if (server.ensureDHID("03200101")) {
                    WkApparaManager manager = WkApparaManager.create(context, server.getDHID());
                    manager.asyncLoadPlugins();
                    manager.asyncCheckPatch(false);
                }
            }
        });
    }

    /** Hands the Wi-Fi switch (1005) and the Wi-Fi-settings item (1006) to the Wi-Fi list shown. */
    private void onWifiEvent(int event) {
        Object fragment = mCurrent < 0 ? null : mFragments.get(mCurrent);
        if (fragment instanceof WifiListFragment) {
            ((WifiListFragment) fragment).onWifiEvent(event);
        }
        onWifiStateChanged();
    }

    public int getCurrentTab() {
        return mCurrent;
    }

    /** Shows tab {@code index}, making its fragment the first time and attaching this screen to it. */
    public Object selectTab(int index) {
        Object fragment = mFragments.get(index);
        if (fragment == null) {
            try {
                fragment = mTabs.get(index).fragment.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            mFragments.set(index, fragment);
        }
        // each time: a fragment that another tab replaced has been destroyed, which clears its activity
        if (fragment instanceof quatatra.app.Fragment) {
            ((quatatra.app.Fragment) fragment).setContext(this);
            ((quatatra.app.Fragment) fragment).attachActivity(this);
        }
        // replace() takes off only its own manager's fragment: a shown one of the other kind is removed first
        Object shown = mCurrent < 0 ? null : mFragments.get(mCurrent);
        if (shown instanceof android.app.Fragment && !(fragment instanceof android.app.Fragment)) {
            getFragmentManager().beginTransaction().remove((android.app.Fragment) shown).commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        } else if (shown instanceof android.support.v4.app.Fragment && fragment instanceof android.app.Fragment) {
            getSupportFragmentManager().beginTransaction().remove((android.support.v4.app.Fragment) shown).commitNowAllowingStateLoss();
        }
        if (fragment instanceof android.app.Fragment) {
            getFragmentManager().beginTransaction().replace(CONTAINER_ID, (android.app.Fragment) fragment).commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        } else {
            getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, (android.support.v4.app.Fragment) fragment).commitNowAllowingStateLoss();
        }
        mCurrent = index;
        findViewById(R.id.main_wifi_bar).setVisibility(fragment instanceof WifiListFragment ? View.VISIBLE : View.GONE);
        onWifiStateChanged();
        return fragment;
    }

    /** The Wi-Fi list's title (the connected SSID once the list is scrolled). */
    @Override
    public void updateTitle(String title, boolean isSsid) {
        setTitle(title);
    }

    /** The Wi-Fi list tells of a Wi-Fi state change: the switch shows whether Wi-Fi is on or turning on. */
    @Override
    public void onWifiStateChanged() {
        int state = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getWifiState();
        mWifiSwitch.setChecked(state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING);
    }
}
