package com.garrolix.feed.core.model;

/** The media account an item comes from. */
public class MpBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
