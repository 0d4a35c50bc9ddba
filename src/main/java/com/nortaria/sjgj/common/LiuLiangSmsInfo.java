/*
 * Holds message, code, type and text amounts (total, balance, used and their _b and _j variants)
 * parsed from a JSON object. AdjustSmsInfo calls the String overload once for each of its
 * sections.
 */
package com.nortaria.sjgj.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiuLiangSmsInfo implements Serializable {

    public String msg;
    public String code;
    public int type;
    public String total;
    public String balance;
    public String used;
    public String balance_b;//流量 的余额 可用
    public String total_b;//流量 的总量 可用
    public String used_b;//流量 使用 可用

    public String balance_j;//流量 的余额 用
    public String total_j;//流量 的总量 用
    public String used_j;//流量 使用 用

    public static LiuLiangSmsInfo deserialize(String data) throws JSONException {
        // Null or empty text gives null; text that is not a JSON object throws JSONException.
        return (data != null && !data.isEmpty()) ? deserialize(new JSONObject(data)) : null;
    }

    public static LiuLiangSmsInfo deserialize(JSONObject in) throws JSONException {
        if (in == null || in == JSONObject.NULL || in.length() <= 0)
            return null;
        LiuLiangSmsInfo data = new LiuLiangSmsInfo();
        if (!in.isNull("msg"))
            data.msg = in.optString("msg", null);
        if (!in.isNull("code"))
            data.code = in.optString("code", null);
        // type has no null check. A missing key or a value that cannot be read as a number becomes
        // -1, while a numeric string such as "3" becomes 3.
        data.type = in.optInt("type", -1);
        // Absent or JSON-null keys are skipped and the field stays null. Present non-string values
        // are turned into text, so {"total":1024} gives total "1024".
        if (!in.isNull("total"))
            data.total = in.optString("total", null);
        if (!in.isNull("balance"))
            data.balance = in.optString("balance", null);
        if (!in.isNull("used"))
            data.used = in.optString("used", null);

        if (!in.isNull("total_b"))
            data.total_b = in.optString("total_b", null);
        if (!in.isNull("balance_b"))
            data.balance_b = in.optString("balance_b", null);
        if (!in.isNull("used_b"))
            data.used_b = in.optString("used_b", null);

        if (!in.isNull("total_j"))
            data.total_j = in.optString("total_j", null);
        if (!in.isNull("balance_j"))
            data.balance_j = in.optString("balance_j", null);
        if (!in.isNull("used_j"))
            data.used_j = in.optString("used_j");

        return data;
    }
}
