package com.garrolix.feed.core.model;

/** A reason the user may give for not liking an item. */
public class WkFeedDislikeModel {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
