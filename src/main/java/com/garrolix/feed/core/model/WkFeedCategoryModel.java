package com.garrolix.feed.core.model;

import java.util.ArrayList;
import java.util.List;

/** The user's channels (in order), all channels, and whether the strip shows a search button. */
public class WkFeedCategoryModel {
    private List<WkFeedTabModel> tabModels = new ArrayList<>();
    private List<WkFeedTabModel> allTabModels = new ArrayList<>();
    private int searchMode;
    private boolean cached;

    public List<WkFeedTabModel> getTabModels() {
        return tabModels;
    }

    public void setTabModels(List<WkFeedTabModel> tabModels) {
        this.tabModels = tabModels;
    }

    public List<WkFeedTabModel> getAllTabModels() {
        return allTabModels;
    }

    public void setAllTabModels(List<WkFeedTabModel> allTabModels) {
        this.allTabModels = allTabModels;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /** The channel ids in order, comma separated: what the save request (cds008002) sends. */
    public static String getReportStr(List<WkFeedTabModel> tabs) {
        StringBuilder sb = new StringBuilder();
        if (tabs != null) {
            for (WkFeedTabModel tab : tabs) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(tab.getId());
            }
        }
        return sb.toString();
    }
}
