/*
 * Reports an event with a source, a url and a status. Each is sent as given or as NA when empty,
 * in a JSON object completed by LocalUtils.appendPrivatePrameters and sent as msg with dcType
 * 005124 and met a.
 */
package com.nortaria.sjgj.net.sdk.api.request;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.net.sdk.api.resp.BoolResult;
import com.nortaria.sjgj.net.sdk.client.BaseRequest;

import module.base.utils.StringUtil;

import org.json.JSONObject;

public class MK_GameBoxInfo extends BaseRequest<BoolResult> {
    public MK_GameBoxInfo(Context context, String source, String url, String status) {
        super("00500103");
        JSONObject jsonA = new JSONObject();
        try {
            if (!StringUtil.isEmpty(source)) {
                jsonA.put("source", source);
            } else {
                jsonA.put("source", "NA");
            }
            if (!StringUtil.isEmpty(url)) {
                // Every key is always present, so a call with only a url gives source NA and
                // status NA.
                jsonA.put("url", url);
            } else {
                jsonA.put("url", "NA");
            }
            if (!StringUtil.isEmpty(status)) {
                jsonA.put("status", status);
            } else {
                jsonA.put("status", "NA");
            }
            LocalUtils.appendPrivatePrameters(context, jsonA);
            this.params.put("msg", jsonA.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.params.put("dcType", "005124");
        this.params.put("met", "a");
    }

    /**
     * Returns response.code as received; the base class must have stored a response first.
     */
    public int handleError() {
        int error_code = this.response.code;
        return this.response.code;
    }

    @Override
    protected BoolResult getResult(JSONObject jobj) {
        BoolResult resp = null;
        try {
            // Deserialize failures are logged and turned into null rather than thrown.
            return BoolResult.deserialize(jobj);
        } catch (Exception e) {
            HarwkinLogUtil.error("Api_BoolResp deserialize failed.");
            return resp;
        }
    }
}
