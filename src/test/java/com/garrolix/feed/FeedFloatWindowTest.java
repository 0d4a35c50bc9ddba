package com.garrolix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.garrolix.feedwindow.FeedFloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import localserver.LocalServer;

/** The floating news window, with Robolectric's window manager as its host. */
@RunWith(RobolectricTestRunner.class)
public class FeedFloatWindowTest {

    private static WindowManager.LayoutParams pendant(Application app) {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        for (View v : views) {
            if (v instanceof ImageButton) {
                return (WindowManager.LayoutParams) v.getLayoutParams();
            }
        }
        throw new AssertionError("no pendant window among " + views.size());
    }

    @Test
    public void windowUnfoldsFoldsAndHides() {
        LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        Application app = RuntimeEnvironment.getApplication();
        FeedFloatWindowManager window = FeedFloatWindowManager.getInstance();
        window.init(app);
        assertFalse("no permission, no window", window.isOnline());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        window.setFeedFloatWindowSwitch(app, true);
        assertTrue(window.isOnline());

        window.showFeedFloatWindowPeriodically(app);
        assertFalse(window.isFeedFloatWindowUnfolded());
        int notFocusable = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        assertEquals(notFocusable, pendant(app).flags & notFocusable);

        // unfolding twice keeps the pendant focusable, so Back still folds the window
        for (int i = 0; i < 2; i++) {
            window.asyncShowWholeFeedFloatWindow();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(window.isFeedFloatWindowUnfolded());
            assertEquals(0, pendant(app).flags & notFocusable);
        }

        window.asyncHideFeedFloatWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isFeedFloatWindowUnfolded());
        assertEquals(notFocusable, pendant(app).flags & notFocusable);
        closeWindow(app);
    }

    /** Ends a test's window, hidden, and its feed no longer answers the feed messages of later tests (a channel edit). */
    public static void closeWindow(Application app) {
        FeedFloatWindowManager.getInstance().asyncHideFeedFloatWindow();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            com.garrolix.feed.ui.WkFeedView feed = FeedTabTest.find(v, com.garrolix.feed.ui.WkFeedView.class);
            if (feed != null) {
                feed.onDestroy();
            }
        }
        FeedFloatWindowManager.getInstance().onDestroy();
    }
}
