package com.garrolix.feed.core.manager;

import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedUpdateApModel;

import java.util.List;

/**
 * Load types: 0 first load / reload, 1 latest news, 2 more news, 3 AP news, 4 as 0. A count below
 * 0 means the load failed.
 */
public interface IFeedNewsListener {
    void onNewsLoadFinished(int type, int count, List<WkFeedNewsItemModel> list);

    void onNewsLoadStart(int type);

    void onDownloadStatusChanged(WkFeedNewsItemModel model);

    void onHotWordReceived(List<String> words);

    void onDislikeNews(WkFeedNewsItemModel model);

    void onDeleteNews();

    void onBeforUpdateApNews(WkFeedUpdateApModel model);

    void onAfterUpdateApNews(WkFeedUpdateApModel model);
}
