/*
 * Holds one patch instruction (mode, base, target and current version codes, package and patch
 * file) and converts it to and from compact JSON. Each field uses a one-letter key, and the same
 * keys are used for both reading and writing. Single items and lists are decoded from strings.
 * Lists are encoded back as JSON array text, so a list can be passed around as a string and
 * rebuilt later.
 */
package com.zennora.appara.upgrade.model;

import java.util.ArrayList;

import org.belvodor.core.BLLog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatchItem {
    /**
     * The mode field defaults to 0, which matches none of these three values.
     */
    public static final int MODE_FULL = 1;
    public static final int MODE_DIFF = 2;
    public static final int MODE_ROLLBACK = 3;

    // mode
    public int mMode = 0;
    // base version code
    public int mBaseVersionCode = 0;
    // target version code
    public int mTargetVersionCode = 0;
    // current version code
    public int mCurVersionCode = 0;
    // ara package name
    public String mAraPkg = null;
    // patch file
    public String mPatchFile = null;

    public PatchItem() {
    }

    public PatchItem(JSONObject obj) {
        // The opt getters do not throw on missing keys, and a missing numeric key reads as 0.
        mMode = obj.optInt("m");
        mBaseVersionCode = obj.optInt("b");
        mTargetVersionCode = obj.optInt("t");
        mAraPkg = obj.optString("p");
        mPatchFile = obj.optString("f");
        mCurVersionCode = obj.optInt("c");
    }

    public String toString() {
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("m", mMode);
            obj.put("b", mBaseVersionCode);
            obj.put("t", mTargetVersionCode);
            obj.put("p", mAraPkg);
            obj.put("f", mPatchFile);
            obj.put("c", mCurVersionCode);
        } catch (JSONException e) {
            BLLog.e(e);
            // On failure, an empty object is returned instead of a partly filled one.
            obj = new JSONObject();
        }
        return obj;
    }

    /**
     * {"m":1, "b":129, "t":130, "p":"com.garrolix.launcher", "f":"file://xxx", "c":129}
     */
    public static PatchItem decodeJSONString(String jsonStr) {
        PatchItem item = null;
        // Null or empty input returns null without logging, and so does invalid JSON after it is
        // logged.
        if (jsonStr != null && jsonStr.length() != 0) {
            try {
                JSONObject obj = new JSONObject(jsonStr);
                item = new PatchItem(obj);
            } catch (JSONException e) {
                BLLog.e(e);
                item = null;
            }
        }
        return item;
    }

    /**
     * [{"m":1, "b":129, "t":130, "p":"com.garrolix.launcher", "f":"file://xxx", "c":129}, ...]
     */
    public static ArrayList<PatchItem> decodeJSONArray(String jsonStr) {
        ArrayList<PatchItem> list = null;
        if (jsonStr != null && jsonStr.length() != 0) {
            try {
                JSONArray array = new JSONArray(jsonStr);
                // The list is created only after the array parses, so "[]" gives an empty list,
                // while a null input gives null.
                list = new ArrayList<PatchItem>();
                int len = array.length();
                // One bad element discards the whole list, so callers get either every item or
                // null.
                for (int i = 0; i < len; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    list.add(new PatchItem(obj));
                }
            } catch (JSONException e) {
                BLLog.e(e);
                list = null;
            }
        }
        return list;
    }

    public static String toJSONString(ArrayList<PatchItem> list) {
        String jsonStr = null;
        // A null list and an empty list both encode as "[]", which decodeJSONArray reads back as
        // an empty list, not null.
        if (list == null || list.size() == 0) {
            jsonStr = "[]";
        } else {
            JSONArray array = new JSONArray();
            for (PatchItem item : list) {
                array.put(item.toJSONObject());
            }
            jsonStr = array.toString();
        }
        return jsonStr;
    }
}
