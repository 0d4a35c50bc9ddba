/*
 * Turns JSON text or a JSONObject into five optional LiuLiangSmsInfo sections, one per key, each
 * parsed by LiuLiangSmsInfo from that key's value.
 */
package com.nortaria.sjgj.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustSmsInfo implements Serializable {
    public LiuLiangSmsInfo liuLiangSmsInfo;
    public LiuLiangSmsInfo fenzhongSmsInfo;
    public LiuLiangSmsInfo guoneiSmsInfo;
    public LiuLiangSmsInfo duanxinSmsInfo;
    public LiuLiangSmsInfo talktime_lcSmsInfo;

    public static AdjustSmsInfo deserialize(String data) throws JSONException {
        // Null or empty text gives null; non-empty text that is not a JSON object throws
        // JSONException.
        return (data != null && !data.isEmpty()) ? deserialize(new JSONObject(data)) : null;
    }

    public static AdjustSmsInfo deserialize(JSONObject in) throws JSONException {
        // Null, JSON null and an empty object all give null rather than an empty instance, so
        // callers must check for null.
        if (in == null || in == JSONObject.NULL || in.length() <= 0)
            return null;
        AdjustSmsInfo data = new AdjustSmsInfo();
        // optString hands a nested object over as its JSON text, which LiuLiangSmsInfo parses
        // again; a missing or JSON-null key skips the call and leaves the field null.
        if (!in.isNull("liuliang"))
            data.liuLiangSmsInfo = LiuLiangSmsInfo.deserialize(in.optString("liuliang", null));
        if (!in.isNull("fenzhong"))
            data.fenzhongSmsInfo = LiuLiangSmsInfo.deserialize(in.optString("fenzhong", null));
        if (!in.isNull("guonei"))
            data.guoneiSmsInfo = LiuLiangSmsInfo.deserialize(in.optString("guonei", null));

        if (!in.isNull("talktime_lc"))
            data.talktime_lcSmsInfo = LiuLiangSmsInfo.deserialize(in.optString("talktime_lc", null));
        if (!in.isNull("duanxin"))
            data.duanxinSmsInfo = LiuLiangSmsInfo.deserialize(in.optString("duanxin", null));
        return data;
    }
}
