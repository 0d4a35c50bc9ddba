package com.garrolix.feed.refresh;

import java.io.File;

import org.belvodor.msg.MsgApplication;

/** Custom refresh pictures by channel: files/feed_refresh/<tabId>.png when the app has one. */
public class RefreshMgr {

    public static String getCusRefreshImg(String tabId) {
        File file = new File(MsgApplication.getAppContext().getFilesDir(), "feed_refresh/" + tabId + ".png");
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
