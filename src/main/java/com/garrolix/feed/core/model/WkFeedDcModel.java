package com.garrolix.feed.core.model;

/** A tracking URL the server attaches to an item or tab, with how the client completes it. */
public class WkFeedDcModel {
    private String url;
    private boolean needPos;
    private String firstScreen;
    private String otherScreen;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedPos() {
        return needPos;
    }

    public void setNeedPos(boolean needPos) {
        this.needPos = needPos;
    }

    public String getFirstScreen() {
        return firstScreen;
    }

    public void setFirstScreen(String firstScreen) {
        this.firstScreen = firstScreen;
    }

    public String getOtherScreen() {
        return otherScreen;
    }

    public void setOtherScreen(String otherScreen) {
        this.otherScreen = otherScreen;
    }
}
