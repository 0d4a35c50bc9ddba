package com.garrolix.feed.core.utils;

import com.garrolix.core.imageloader.WkImageLoader;
import com.garrolix.feed.core.config.WkFeedOnlineConfig;
import com.garrolix.feed.core.manager.WkFeedDcManager;

import org.belvodor.msg.MsgApplication;

/** The feed's one-off start work, off the main thread: image loader, report thread, dislike list, remote config. */
public class InitTask implements Runnable {

    @Override
    public void run() {
        WkImageLoader.init(MsgApplication.getAppContext());
        WkFeedDcManager.getInstance();
        WkFeedUtils.getDislikeNews();
        WkFeedOnlineConfig.getInstance().asynUpdate(false);
    }
}
