package com.garrolix.search.searchengine.autocomplete;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Suggestions of the Baidu mobile search in its OpenSearch form: ["word",["s1","s2",...]].
 */
public class BaiduAutoComplete extends AbstractCompleteEngine {

    @Override
    protected String buildPath() {
        String word;
        try {
            word = URLEncoder.encode(mWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            word = mWord;
        }
        return "https://m.baidu.com/su?action=opensearch&wd=" + word;
    }

    @Override
    protected String[] parseData(byte[] data) throws JSONException {
        JSONArray reply = new JSONArray(new String(data, StandardCharsets.UTF_8));
        JSONArray words = reply.optJSONArray(1);
        if (words == null) {
            return new String[0];
        }
        String[] result = new String[words.length()];
        for (int i = 0; i < words.length(); i++) {
            result[i] = words.getString(i);
        }
        return result;
    }
}
