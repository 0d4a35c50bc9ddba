package com.garrolix.feed.core.model;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Parses the tag templates: {"retCd":0,"result":[{"id":1,"textColor":"#RRGGBB","bgColor":"#RRGGBB"}]}. */
public class WkFeedTagParser {

    public static List<WkFeedTagTemplate> parseJsonToTagTemplates(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray arr = new JSONObject(json).optJSONArray("result");
            if (arr == null) {
                return null;
            }
            List<WkFeedTagTemplate> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                WkFeedTagTemplate t = new WkFeedTagTemplate();
                t.setId(o.optInt("id"));
                t.setTextColor(parseColor(o.optString("textColor"), Color.GRAY));
                t.setBgColor(parseColor(o.optString("bgColor"), Color.TRANSPARENT));
                list.add(t);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    private static int parseColor(String s, int def) {
        try {
            return TextUtils.isEmpty(s) ? def : Color.parseColor(s);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }
}
