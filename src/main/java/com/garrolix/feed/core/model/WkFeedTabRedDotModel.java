package com.garrolix.feed.core.model;

/** A red dot on the channel tab {@code id}, with the number of new items. */
public class WkFeedTabRedDotModel {
    private String id;
    private boolean show;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
