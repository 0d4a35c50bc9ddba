/*
 * Reports cleaned storage. The total and cleaned trash sizes, as JSON numbers, plus
 * LocalUtils.appendPrivatePrameters output, form the msg object sent with dcType 005113 and met a;
 * the reply becomes a BoolResult.
 */
package com.nortaria.sjgj.net.sdk.api.request;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.net.sdk.api.resp.BoolResult;
import com.nortaria.sjgj.net.sdk.client.BaseRequest;

import org.json.JSONObject;

public class MK_CleanedSize extends BaseRequest<BoolResult> {
    public MK_CleanedSize(Context context, long totalTrashSize, long cleanTrashSize) {
        super("00500103");
        JSONObject jsonA = new JSONObject();
        try {
            // The sizes go in as longs without checks, so zero or negative values are sent as
            // given. The private parameters added afterwards replace any keys with these names.
            jsonA.put("totaltrashsize", totalTrashSize);
            jsonA.put("cleantrashsize", cleanTrashSize);
            LocalUtils.appendPrivatePrameters(context, jsonA);
            this.params.put("msg", jsonA.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.params.put("dcType", "005113");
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
