package com.garrolix.feed.core.model;

import android.graphics.Bitmap;

import java.util.Calendar;

/**
 * The feed's pop window (cds004001): type 1 shows html fetched from url, type 2 an image from url.
 * Dates are epoch milliseconds, times of day minutes after midnight (0 = no bound).
 */
public class WkFeedPopSettings {
    private int id;
    private int type;
    private String url;
    private String redirectUrl;
    private int countForDays;
    private int days;
    private int duration;
    private long startDate;
    private long endDate;
    private int startTimeOfDay;
    private int endTimeOfDay;
    private int width;
    private int height;
    private int totalCount;
    private float scale;
    private boolean showClose;
    private Bitmap bitmap;
    private String html;

    /** Shown only inside its date range and its time-of-day range, where these are given. */
    public boolean isShowPopView() {
        long now = System.currentTimeMillis();
        if ((startDate > 0 && now < startDate) || (endDate > 0 && now > endDate)) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        if (startTimeOfDay > 0 && minute < startTimeOfDay) {
            return false;
        }
        return endTimeOfDay <= 0 || minute <= endTimeOfDay;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getRedirectUrl() { return redirectUrl; }
    public void setRedirectUrl(String redirectUrl) { this.redirectUrl = redirectUrl; }
    public int getCountForDays() { return countForDays; }
    public void setCountForDays(int countForDays) { this.countForDays = countForDays; }
    public int getDays() { return days; }
    public void setDays(int days) { this.days = days; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public long getStartDate() { return startDate; }
    public void setStartDate(long startDate) { this.startDate = startDate; }
    public long getEndDate() { return endDate; }
    public void setEndDate(long endDate) { this.endDate = endDate; }
    public int getStartTimeOfDay() { return startTimeOfDay; }
    public void setStartTimeOfDay(int startTimeOfDay) { this.startTimeOfDay = startTimeOfDay; }
    public int getEndTimeOfDay() { return endTimeOfDay; }
    public void setEndTimeOfDay(int endTimeOfDay) { this.endTimeOfDay = endTimeOfDay; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public boolean isShowClose() { return showClose; }
    public void setShowClose(boolean showClose) { this.showClose = showClose; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public String getHtml() { return html; }
    public void setHtml(String html) { this.html = html; }
}
