package com.garrolix.feed.core.model;

/** How the tags of one template id look (from feeds.do). */
public class WkFeedTagTemplate {
    private int id;
    private int textColor;
    private int bgColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
