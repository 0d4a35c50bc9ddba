package com.nortaria.sjgj.net.sdk.api.resp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A yes/no reply of the server: {"value": true|false}. */
public class BoolResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean value;

    /** A null or empty object gives null; a missing "value" reads as false. */
    public static BoolResult deserialize(JSONObject jo) throws JSONException {
        if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
            return null;
        }
        BoolResult data = new BoolResult();
        data.value = jo.optBoolean("value");
        return data;
    }
}
