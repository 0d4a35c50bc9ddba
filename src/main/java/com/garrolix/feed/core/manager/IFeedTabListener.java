package com.garrolix.feed.core.manager;

import com.garrolix.feed.core.model.WkFeedTabModel;

public interface IFeedTabListener {
    void onTabScrolled(int x, int y);

    void onTabSelected(int position, WkFeedTabModel model);
}
