package com.garrolix.feed.core.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the tab parts {"cds001002":{"retCd":0,"searchMode":0,"result":[tab...]},"cds008003":{...}}
 * (the user's channels and all channels); a tab is {"id","channelTitle","channelUrl"?,"dc"?}.
 */
public class WkFeedTabParser {
    private static final String TAB_PID = "cds001002";
    private static final String ALL_TAB_PID = "cds008003";

    /** Null when the text is not JSON; the model's tab list is empty when there is no user part. */
    public static WkFeedCategoryModel parseJsonToTabs(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            WkFeedCategoryModel model = new WkFeedCategoryModel();
            JSONObject tabs = obj.optJSONObject(TAB_PID);
            if (tabs != null) {
                model.setSearchMode(tabs.optInt("searchMode"));
                model.setTabModels(parseTabs(tabs.optJSONArray("result")));
            }
            JSONObject all = obj.optJSONObject(ALL_TAB_PID);
            if (all != null) {
                model.setAllTabModels(parseTabs(all.optJSONArray("result")));
            }
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    private static List<WkFeedTabModel> parseTabs(JSONArray arr) {
        List<WkFeedTabModel> list = new ArrayList<>();
        if (arr == null) {
            return list;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null || TextUtils.isEmpty(o.optString("id"))) {
                continue;
            }
            WkFeedTabModel tab = new WkFeedTabModel();
            tab.setId(o.optString("id"));
            tab.setChannelTitle(o.optString("channelTitle"));
            tab.setChannelUrl(o.optString("channelUrl", null));
            tab.setPos(list.size());
            android.util.SparseArray<List<WkFeedDcModel>> dc = WkFeedNewsParser.parseDc(o.optJSONObject("dc"));
            for (int k = 0; k < dc.size(); k++) {
                for (WkFeedDcModel m : dc.valueAt(k)) {
                    tab.addDcModel(dc.keyAt(k), m);
                }
            }
            list.add(tab);
        }
        return list;
    }

    /** The model in the shape parseJsonToTabs reads, for the tab cache. */
    public static String getTabCacheStr(WkFeedCategoryModel model) {
        try {
            JSONObject obj = new JSONObject();
            JSONObject tabs = new JSONObject();
            tabs.put("retCd", 0);
            tabs.put("searchMode", model.getSearchMode());
            tabs.put("result", toJson(model.getTabModels()));
            obj.put(TAB_PID, tabs);
            JSONObject all = new JSONObject();
            all.put("retCd", 0);
            all.put("result", toJson(model.getAllTabModels()));
            obj.put(ALL_TAB_PID, all);
            obj.put("retCd", 0);
            return obj.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static JSONArray toJson(List<WkFeedTabModel> tabs) throws Exception {
        JSONArray arr = new JSONArray();
        if (tabs != null) {
            for (WkFeedTabModel tab : tabs) {
                JSONObject o = new JSONObject();
                o.put("id", tab.getId());
                o.put("channelTitle", tab.getChannelTitle());
                if (tab.getChannelUrl() != null) {
                    o.put("channelUrl", tab.getChannelUrl());
                }
                arr.put(o);
            }
        }
        return arr;
    }
}
