package com.garrolix.feed.core.model;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A channel's news as the loader holds it: the shown list (in order), the items by id, the items
 * with an app to download by md5, the latest news fetched but not merged yet, and the custom info
 * the server asks to be sent back.
 */
public class WkFeedModel {
    private List<WkFeedNewsItemModel> newsItemModels = new ArrayList<>();
    private final HashMap<String, WkFeedNewsItemModel> itemsById = new HashMap<>();
    private final HashMap<String, WkFeedNewsItemModel> attachItems = new HashMap<>();
    private final List<WkFeedNewsItemModel> preloadNews = new ArrayList<>();
    private String lastestNewsData;
    private JSONObject customInfo;

    public List<WkFeedNewsItemModel> getNewsItemModels() {
        return newsItemModels;
    }

    public void setNewsItemModels(List<WkFeedNewsItemModel> list) {
        newsItemModels = list;
    }

    public WkFeedNewsItemModel getNewsItemModel(String id) {
        return id == null ? null : itemsById.get(id);
    }

    public void putNewsItemModel(WkFeedNewsItemModel item) {
        itemsById.put(item.getId(), item);
    }

    public void removeNewsItemModel(WkFeedNewsItemModel item) {
        itemsById.remove(item.getId());
        newsItemModels.remove(item);
    }

    /** Keeps items that carry an app (by its md5), for download state updates. */
    public void putNewsAttachItemModel(WkFeedNewsItemModel item) {
        if (!TextUtils.isEmpty(item.getAppMd5())) {
            attachItems.put(item.getAppMd5(), item);
        }
    }

    public void clearNewsItemModel() {
        itemsById.clear();
        attachItems.clear();
    }

    public List<WkFeedNewsItemModel> getPreloadNews() {
        return preloadNews;
    }

    public void clearPreloadNews() {
        preloadNews.clear();
    }

    public void setLastestNewsData(String data) {
        lastestNewsData = data;
    }

    public JSONObject getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(JSONObject customInfo) {
        this.customInfo = customInfo;
    }
}
