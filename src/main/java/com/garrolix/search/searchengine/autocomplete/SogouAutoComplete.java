/*
 * Autocomplete engine for the Sogou mobile suggestion endpoint, whose reply is wrapped in a
 * JavaScript callback that is stripped before the JSON is read.
 */
package com.garrolix.search.searchengine.autocomplete;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SogouAutoComplete extends AbstractCompleteEngine {

 @NonNull
    @Override
    protected String[] parseData(byte[] data) throws JSONException {
        // For example window.sogou.sug({"s":["a","b"]}); becomes {"s":["a","b"]}, which parses to
        // the suggestions a and b; each entry is turned into text with toString.
        String jsonData = new String(data).replace("window.sogou.sug(", "").replace(");", "");
        JSONObject jsonObject = new JSONObject(jsonData);
        JSONArray array = (JSONArray) jsonObject.get("s");
        String[] ds = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            Object s = array.get(i);
            ds[i] = s.toString();
        }
        return ds;
    }

 @NonNull
    @Override
    protected String buildPath() {
        return "https://m.sogou.com/web/sugg.jsp?vr=1"+"&kw=" + mWord;
    }
}
