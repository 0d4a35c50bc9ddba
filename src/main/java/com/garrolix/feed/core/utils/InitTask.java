package com.garrolix.feed.core.utils;

import com.garrolix.core.imageloader.WkImageLoader;
import com.garrolix.feed.core.manager.WkFeedDcManager;

import org.belvodor.msg.MsgApplication;

/** The feed's one-off start work, off the main thread: image loader, report thread, dislike list. */
public class InitTask implements Runnable {

    @Override
    public void run() {
        WkImageLoader.init(MsgApplication.getAppContext());
        WkFeedDcManager.getInstance();
        WkFeedUtils.getDislikeNews();
    }
}
