package com.garrolix.feed.refresh.listener;

import com.garrolix.feed.refresh.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
