package com.garrolix.feed;

import com.garrolix.feed.core.util.SPUtil;

/**
 * The state of the messages handed to the feed's channel tabs (e.g. a red dot of new items): which
 * were shown and their values, per tab, kept across starts.
 */
public class WkFeedTransferMsgProcesser {
    private static final String FILE = "wkfeed_transfer";

    /** The tab's red dot was shown. */
    public static void setShow(String tabId) {
        SPUtil.put(FILE, "shown_" + tabId, true);
    }

    /** Records a message's new value for a tab ("reddot" "" = the dot was cleared). */
    public static void updateTransferMsg(String type, String value, String tabId) {
        SPUtil.put(FILE, type + "_" + tabId, value);
    }
}
