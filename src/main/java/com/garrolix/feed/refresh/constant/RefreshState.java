package com.garrolix.feed.refresh.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    Refreshing,
    RefreshFinish
}
