package com.garrolix.comment;

import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.utils.WkFeedUtils;

import org.belvodor.msg.Messager;

/**
 * Tells the app that a news item was added to or removed from the favourites
 * (MSG_FEED_LIKE_NEWS_EVENT, arg1 1 = added, 0 = removed; arg2 1 when the removal came from the
 * favourites list itself).
 */
public class LikeEdit {

    public static void sendLikeEvent(WkFeedNewsItemModel model) {
        Messager.send(WkFeedUtils.MSG_FEED_LIKE_NEWS_EVENT, 1, 0, model);
    }

    public static void sendLikeRemoveEvent(WkFeedNewsItemModel model, boolean fromFavorList) {
        Messager.send(WkFeedUtils.MSG_FEED_LIKE_NEWS_EVENT, 0, fromFavorList ? 1 : 0, model);
    }
}
