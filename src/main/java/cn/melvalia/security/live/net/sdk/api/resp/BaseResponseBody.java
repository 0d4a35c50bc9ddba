/*
 * Turns a JSON reply into a holder of a return code and message; both deserialize paths return
 * null for null input, empty text or an empty object.
 */
package cn.melvalia.security.live.net.sdk.api.resp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponseBody implements Serializable {
    private static final long serialVersionUID = -8845627394906746416L;
    /**
     * 返回码
     */
    public String retCd = null;
    /**
     * 返回消息
     */
    public String retMsg = null;

    public static BaseResponseBody deserialize(String str) throws JSONException {
        if (str != null && !str.isEmpty()) {
            JSONObject jo = new JSONObject(str);
            return deserialize(jo);
        }
        return null;
    }

    public static BaseResponseBody deserialize(JSONObject jo) throws JSONException {
        if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
            return null;
        }

        BaseResponseBody rep = new BaseResponseBody();
        // isNull is true for a missing key or a JSON null, so the field then stays null; a number
        // is turned into text, e.g. {"retCd":0} gives "0".
        if (!jo.isNull("retCd")) {
            rep.retCd = jo.optString("retCd", null);
        }

        if (!jo.isNull("retMsg")) {
            rep.retMsg = jo.optString("retMsg", null);
        }

        return rep;
    }
}
