package com.garrolix.webview.util;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON of the page's bridge calls. Whole numbers come back as Integer (Long when too big), so the
 * script can cast them as it does.
 */
public class JsonUtils {

    /** The object as a map; an empty map for text that is not a JSON object. */
    public static Map<String, Object> fromJsonAsMap(String json) {
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject) {
                return toMap((JSONObject) value);
            }
        } catch (Exception e) {
            WebViewLog.e(e);
        }
        return new LinkedHashMap<>();
    }

    public static <T> T fromJson(String json, Class<T> type) {
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        return new Gson().fromJson(reader, type);
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convert(object.opt(key)));
        }
        return map;
    }

    private static Object convert(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i)));
            }
            return list;
        }
        if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
            return ((Long) value).intValue();
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
