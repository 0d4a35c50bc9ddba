package com.garrolix.feed.message;

import com.garrolix.feed.core.util.SPUtil;

/** The number of unread feed messages (comment replies), as last counted. */
public class MessageHelper {

    public static int getMessageCount() {
        return SPUtil.getInt("feed_message", "count", 0);
    }
}
