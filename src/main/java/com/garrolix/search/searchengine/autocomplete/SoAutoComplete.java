/*
 * Autocomplete engine that queries the so.com mobile suggest endpoint with the word as given and
 * extracts the suggestion words from its JSON reply.
 */
package com.garrolix.search.searchengine.autocomplete;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoAutoComplete extends AbstractCompleteEngine {

     @NonNull
    @Override
    protected String buildPath() {
        return "https://m.so.com/suggest/mso?kw=" + mWord;
    }

     @NonNull
    @Override
    protected String[] parseData(byte[] data) throws JSONException {
        String jsonData = new String(data);
        JSONObject jsonObject = new JSONObject(jsonData);
        // Expects a shape like {"data":{"sug":[{"word":"a"}]}}; a missing key or a value of the
        // wrong type throws, which autoComplete turns into an empty array.
        JSONObject ob = (JSONObject) jsonObject.get("data");
        JSONArray array = (JSONArray) ob.get("sug");
        String[] ds = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            Object s = ((JSONObject) array.get(i)).get("word");
            ds[i] = s.toString();
        }
        return ds;
    }


}
