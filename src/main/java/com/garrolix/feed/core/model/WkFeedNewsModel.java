package com.garrolix.feed.core.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One news list response: its page, items, backup ads, hot words and the server's custom info. */
public class WkFeedNewsModel {
    private int pageNo;
    private String data;
    private JSONObject customInfo;
    private List<WkFeedNewsItemModel> newsItemModels = new ArrayList<>();
    private List<WkFeedNewsItemModel> backupAds = new ArrayList<>();
    private List<WkFeedNewsItemModel> apNewsModels = new ArrayList<>();
    private final List<String> hotWords = new ArrayList<>();

    public int getPageNo() { return pageNo; }
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public JSONObject getCustomInfo() { return customInfo; }
    public void setCustomInfo(JSONObject customInfo) { this.customInfo = customInfo; }
    public List<WkFeedNewsItemModel> getNewsItemModels() { return newsItemModels; }
    public void setNewsItemModels(List<WkFeedNewsItemModel> list) { this.newsItemModels = list; }
    public List<WkFeedNewsItemModel> getBackupAds() { return backupAds; }
    public void setBackupAds(List<WkFeedNewsItemModel> list) { this.backupAds = list; }
    public List<WkFeedNewsItemModel> getApNewsModels() { return apNewsModels; }
    public void setApNewsModels(List<WkFeedNewsItemModel> list) { this.apNewsModels = list; }
    public List<String> getHotWords() { return hotWords; }
}
