package com.garrolix.feed.core.manager;

import com.garrolix.feed.core.model.WkFeedCategoryModel;
import com.garrolix.feed.core.model.WkFeedPopAdModel;
import com.garrolix.feed.core.model.WkFeedPopSettings;

public interface IFeedListener {
    void onTabsLoadFinished(WkFeedCategoryModel tabs);

    void onShowPopWindow(WkFeedPopSettings settings);

    void onShowPopAd(WkFeedPopAdModel model);
}
