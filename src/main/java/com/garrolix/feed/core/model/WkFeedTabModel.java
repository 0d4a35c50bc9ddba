package com.garrolix.feed.core.model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/** A news channel (tab) as the server lists it: id, title, position, tracking URLs. */
public class WkFeedTabModel {
    private String id;
    private String tabId;
    private String channelTitle;
    private String channelUrl;
    private String redirectUrl;
    private String keyWord;
    private String redDotCount;
    private boolean hasShow;
    private int pos;
    private SparseArray<List<WkFeedDcModel>> dcArray = new SparseArray<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getRedDotCount() {
        return redDotCount;
    }

    public void setRedDotCount(String redDotCount) {
        this.redDotCount = redDotCount;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /** Tracking URLs of a type: 1 list shown, 2 tab on screen, 3 tab clicked. */
    public List<WkFeedDcModel> getDcModels(int type) {
        return dcArray.get(type);
    }

    public void addDcModel(int type, WkFeedDcModel model) {
        List<WkFeedDcModel> list = dcArray.get(type);
        if (list == null) {
            list = new ArrayList<>();
            dcArray.put(type, list);
        }
        list.add(model);
    }
}
