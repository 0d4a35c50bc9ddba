package com.garrolix.feed.core.model;

import android.text.TextUtils;

import org.json.JSONObject;

/** Parses the pop window (cds004001) and pop ad (cds004002) parts: {"retCd":0,"result":{...}}. */
public class WkFeedPopParser {

    private static JSONObject result(String json) throws Exception {
        JSONObject obj = new JSONObject(json);
        JSONObject result = obj.optJSONObject("result");
        return result != null ? result : obj;
    }

    public static WkFeedPopSettings parseJsonToData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject r = result(json);
            WkFeedPopSettings s = new WkFeedPopSettings();
            s.setId(r.optInt("id"));
            s.setType(r.optInt("type"));
            s.setUrl(r.optString("url"));
            s.setRedirectUrl(r.optString("redirectUrl"));
            s.setCountForDays(r.optInt("countForDays"));
            s.setDays(r.optInt("days"));
            s.setDuration(r.optInt("duration"));
            s.setStartDate(r.optLong("startDate"));
            s.setEndDate(r.optLong("endDate"));
            s.setStartTimeOfDay(r.optInt("startTimeOfDay"));
            s.setEndTimeOfDay(r.optInt("endTimeOfDay"));
            s.setWidth(r.optInt("width"));
            s.setHeight(r.optInt("height"));
            s.setTotalCount(r.optInt("totalCount"));
            s.setScale((float) r.optDouble("scale", 0));
            s.setShowClose(r.optBoolean("showClose"));
            return s;
        } catch (Exception e) {
            return null;
        }
    }

    /** Null unless the part holds an ad with an image. */
    public static WkFeedPopAdModel parseJsonToAdModel(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject r = result(json);
            if (TextUtils.isEmpty(r.optString("imageUrl"))) {
                return null;
            }
            WkFeedPopAdModel m = new WkFeedPopAdModel();
            m.setId(r.optInt("id"));
            m.setImageUrl(r.optString("imageUrl"));
            m.setUrl(r.optString("url"));
            m.setWidth(r.optInt("width"));
            m.setHeight(r.optInt("height"));
            m.setInterval(r.optLong("interval"));
            m.setDcArray(WkFeedNewsParser.parseDc(r.optJSONObject("dc")));
            return m;
        } catch (Exception e) {
            return null;
        }
    }
}
