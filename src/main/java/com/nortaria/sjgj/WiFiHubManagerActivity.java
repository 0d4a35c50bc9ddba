package com.nortaria.sjgj;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elbebex.sdk.ui.WkSDKConnectActivity;
import com.elbebex.sdk.ui.connect.WifiListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import quatatra.app.TabActivity;

/**
 * The main screen (IntentConstants.KEY_MAIN): one tab for each top-level fragment of the app that no other
 * screen hosts. Fragments of either kind (android.app or the support library) are hosted, so it lays out its own
 * tab bar; it is a TabActivity because the news feed's fragment requires that of its host.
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
        // e.g. tabs.add(new Tab(R.string.main_tab_wifi, () -> new WifiListFragment()));
        tabs.add(new Tab(R.string.main_tab_wifi, () -> new WifiListFragment()));
        tabs.add(new Tab(R.string.feed_news, () -> new com.garrolix.feed.ui.WkFeedFragment()));
        tabs.add(new Tab(R.string.main_tab_settings, () -> new com.nortaria.sjgj.gui.fragments.SettingsFragment()));
        return tabs;
    }

    private final List<Tab> mTabs = tabs();
    private final List<Object> mFragments = new ArrayList<>();
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_hub_manager);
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
    }

    public int getCurrentTab() {
        return mCurrent;
    }

    /** Shows tab {@code index}, making its fragment the first time. */
    public Object selectTab(int index) {
        Object fragment = mFragments.get(index);
        if (fragment == null) {
            try {
                fragment = mTabs.get(index).fragment.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            mFragments.set(index, fragment);
            if (fragment instanceof quatatra.app.Fragment) {
                ((quatatra.app.Fragment) fragment).setContext(this);
                ((quatatra.app.Fragment) fragment).attachActivity(this);
            }
        }
        if (fragment instanceof android.app.Fragment) {
            getFragmentManager().beginTransaction().replace(CONTAINER_ID, (android.app.Fragment) fragment).commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        } else {
            getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, (android.support.v4.app.Fragment) fragment).commitNowAllowingStateLoss();
        }
        mCurrent = index;
        return fragment;
    }

    /** The Wi-Fi list's title (the connected SSID once the list is scrolled). */
    @Override
    public void updateTitle(String title, boolean isSsid) {
        setTitle(title);
    }

    /** The main screen has no Wi-Fi switch of its own to update. */
    @Override
    public void onWifiStateChanged() {
    }
}
