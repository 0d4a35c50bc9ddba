package com.garrolix.feed.core.model;

public class WkFeedServiceButtonModel {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
