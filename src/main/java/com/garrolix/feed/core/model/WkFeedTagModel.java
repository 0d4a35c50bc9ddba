package com.garrolix.feed.core.model;

/** A tag shown on an item (e.g. "hot", the source name). */
public class WkFeedTagModel {
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
