/*
 * Holds the display fields of one search result; two getters format stored numbers as text, and
 * the rest return values as they were set.
 */
package com.garrolix.search.searchengine;

public class ContentItem {
    private String title;
    private String url;
    private String source;
    private long publishDate;
    private int viewed;
    private String imageUrl;
    private long duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * publishDate is read as seconds since the epoch, because TimeUtil multiplies it by 1000.
     */
    public String getPublishDateText() {
        return TimeUtil.getTimeFormatText(publishDate);
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public int getViewed() {
        return viewed;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * duration is in seconds and the minutes are not capped: 125 gives 02:05 and 3725 gives 62:05,
     * while 0 gives an empty string.
     */
    public String getDurationText() {
        if (duration == 0) {
            return "";
        }
        return String.format("%02d:%02d", duration / 60, duration % 60);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
