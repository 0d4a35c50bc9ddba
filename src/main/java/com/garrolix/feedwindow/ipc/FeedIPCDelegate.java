package com.garrolix.feedwindow.ipc;

import com.garrolix.feedwindow.FeedFloatWindowManager;

/**
 * What other screens ask of the floating news window. The window lives in this process, so the
 * requests go straight to FeedFloatWindowManager.
 */
public class FeedIPCDelegate {
    private static final FeedIPCDelegate INSTANCE = new FeedIPCDelegate();

    public static FeedIPCDelegate getInstance() {
        return INSTANCE;
    }

    /** A news page came to the front: the window steps aside. */
    public void hideFeedFloatWindow() {
        FeedFloatWindowManager.getInstance().asyncHideFeedFloatWindow();
    }

    /** The last news page closed: the whole feed comes back in the window. */
    public void showFeedFloatWindow() {
        FeedFloatWindowManager.getInstance().asyncShowWholeFeedFloatWindow();
    }

    public boolean isFeedFloatWindowOnline() {
        return FeedFloatWindowManager.getInstance().isOnline();
    }
}
