/*
 * Sends the install source as the msg key of a JSON object, after
 * LocalUtils.appendPrivatePrameters has filled that object, with dcType 005130 and met a; the
 * reply is read as a BoolResult.
 */
package com.nortaria.sjgj.net.sdk.api.request;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.net.sdk.api.resp.BoolResult;
import com.nortaria.sjgj.net.sdk.client.BaseRequest;

import module.base.utils.StringUtil;

import org.json.JSONObject;

public class MK_AppFirstInstall extends BaseRequest<BoolResult> {
    public MK_AppFirstInstall(Context context, String source) {
        super("00500103");
        JSONObject jsonA = new JSONObject();
        try {
            LocalUtils.appendPrivatePrameters(context, jsonA);
            // An empty source is sent as NA. This put comes after appendPrivatePrameters, so it
            // replaces any msg key that call may have added.
            if (!StringUtil.isEmpty(source)) {
                jsonA.put("msg", source);
            } else {
                jsonA.put("msg", "NA");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.params.put("msg", jsonA.toString());
        this.params.put("dcType", "005130");
        this.params.put("met", "a");
    }

    public int handleError() {
        int error_code = this.response.code;
        return this.response.code;
    }

    @Override
    protected BoolResult getResult(JSONObject jobj) {
        BoolResult resp = null;
        // A reply that BoolResult.deserialize cannot read is logged and yields null, so callers
        // must check for null.
        try {
            return BoolResult.deserialize(jobj);
        } catch (Exception e) {
            HarwkinLogUtil.error("Api_BoolResp deserialize failed.");
            return resp;
        }
    }
}
