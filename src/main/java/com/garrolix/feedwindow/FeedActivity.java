package com.garrolix.feedwindow;

import android.os.Bundle;

import com.garrolix.feed.R;
import com.garrolix.feed.ui.WkFeedFragment;

import java.lang.ref.WeakReference;

import quatatra.app.TabActivity;

/**
 * The news screen (IntentConstants KEY_NEWS_MAIN, the "news" launcher shortcut): the feed fragment
 * as its tab. The floating window closes it (closeSelf) when it shows the feed itself.
 */
public class FeedActivity extends TabActivity {
    private static WeakReference<FeedActivity> sCurrent = new WeakReference<>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCurrent = new WeakReference<>(this);
        Bundle args = new Bundle();
        args.putString("source", getIntent().getStringExtra("extra_source"));
        addTab(WkFeedFragment.class.getName(), getString(R.string.feed_news), args);
    }

    @Override
    protected void onDestroy() {
        if (sCurrent.get() == this) {
            sCurrent.clear();
        }
        super.onDestroy();
    }

    public static void closeSelf() {
        FeedActivity activity = sCurrent.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
