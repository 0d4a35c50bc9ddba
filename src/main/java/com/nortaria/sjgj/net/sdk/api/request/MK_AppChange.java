/*
 * Builds a request whose msg parameter is a JSON object. The object holds what
 * LocalUtils.appendPrivatePrameters adds, plus every declared field of a DCAppInfoParam read by
 * reflection, and goes out with dcType 005112 and met a. The base class gets the code 00500103,
 * getResult turns the reply into a BoolResult, and handleError returns the response code.
 */
package com.nortaria.sjgj.net.sdk.api.request;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.net.sdk.api.resp.BoolResult;
import com.nortaria.sjgj.net.sdk.api.resp.DCAppInfoParam;
import com.nortaria.sjgj.net.sdk.client.BaseRequest;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class MK_AppChange extends BaseRequest<BoolResult> {
    public MK_AppChange(Context context, DCAppInfoParam param) {
        super("00500103");
        JSONObject jsonA = new JSONObject();
        try {
            LocalUtils.appendPrivatePrameters(context, jsonA);
            if (param != null) {
                // Copy every declared field of the param object into the message
                Field[] fields = param.getClass().getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    Field f = fields[i];
                    f.setAccessible(true);
                    Object value = f.get(param);
                    jsonA.put(f.getName(), value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HarwkinLogUtil.info("msg=" + jsonA.toString());
        this.params.put("msg", jsonA.toString());
        this.params.put("dcType", "005112");
        this.params.put("met", "a");
    }

    public int handleError() {
        int error_code = this.response.code;
        return this.response.code;
    }

    @Override
    protected BoolResult getResult(JSONObject jobj) {
        BoolResult resp = null;
        try {
            return BoolResult.deserialize(jobj);
        } catch (Exception e) {
            HarwkinLogUtil.error("Api_BoolResp deserialize failed.");
            return resp;
        }
    }
}
