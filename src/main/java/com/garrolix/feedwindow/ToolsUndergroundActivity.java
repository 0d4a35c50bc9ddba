package com.garrolix.feedwindow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import com.garrolix.browser.ui.WkBrowserActivity;
import com.garrolix.feed.R;
import com.garrolix.feedwindow.ipc.ToolsIPCDelegate;

/**
 * The browser under the unfolded floating window: news opened from the window shows here, and the
 * window closes it again (ToolsIPCDelegate). It also pins the feed's launcher shortcut (API 26+).
 */
public class ToolsUndergroundActivity extends WkBrowserActivity {
    static final String SHORTCUT_ID = "feed_news";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolsIPCDelegate.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        ToolsIPCDelegate.getInstance().unregister(this);
        super.onDestroy();
    }

    /** Asks the launcher to pin the "news" shortcut that opens FeedActivity. */
    public static void doCreateShortcutTask(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return;
        }
        Intent intent = new Intent(context, FeedActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("from", "shortcut");
        ShortcutInfo info = new ShortcutInfo.Builder(context, SHORTCUT_ID)
                .setShortLabel(context.getString(R.string.feed_news))
                .setIcon(Icon.createWithResource(context, R.mipmap.news_icon))
                .setIntent(intent)
                .build();
        manager.requestPinShortcut(info, null);
    }
}
