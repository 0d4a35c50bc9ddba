/*
 * Wraps one boolean that is read from or written to the "value" key of a JSON object.
 */
package cn.melvalia.security.live.net.sdk.api.resp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/********************** * 通用类型响应 ********************** */
public class BoolResult implements Serializable {

    private static final long serialVersionUID = -1536269822493170855L;

    public boolean value;

    public static BoolResult deserialize(String str) throws JSONException {
        if (str != null && !str.isEmpty()) {
            JSONObject jo = new JSONObject(str);
            return deserialize(jo);
        }
        return null;
    }

    /**
     * An empty object gives null rather than a false result, so callers must check for null.
     */
    public static BoolResult deserialize(JSONObject jo) throws JSONException {
        if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
            return null;
        }

        BoolResult data = new BoolResult();
        // optBoolean yields false when the key is missing or its value is neither a boolean nor
        // the text true or false, e.g. {"value":"true"} sets true.
        data.value = jo.optBoolean("value");
        return data;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("value", value);
        return jo;
    }
    
}
