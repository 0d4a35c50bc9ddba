package com.garrolix.feed.core.model;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.List;

/** The feed's pop ad (cds004002): an image with its size, its landing page, tracking URLs and the seconds between shows. */
public class WkFeedPopAdModel {
    private int id;
    private String imageUrl;
    private String url;
    private int width;
    private int height;
    private long interval;
    private Bitmap bitmap;
    private SparseArray<List<WkFeedDcModel>> dcArray = new SparseArray<>();

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getInterval() { return interval; }
    public void setInterval(long interval) { this.interval = interval; }
    /** The landing page a tap opens. */
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public List<WkFeedDcModel> getDcModels(int type) {
        return dcArray.get(type);
    }

    public void setDcArray(SparseArray<List<WkFeedDcModel>> dcArray) {
        this.dcArray = dcArray;
    }
}
