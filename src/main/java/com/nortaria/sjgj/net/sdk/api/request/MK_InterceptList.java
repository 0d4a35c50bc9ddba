/*
 * Reports one intercepted number. Six strings (number, mark type, duration, report date, mark
 * count and trade name) are each sent as given, or as NA when empty, in a JSON object that
 * LocalUtils.appendPrivatePrameters then extends. The object is sent as msg with dcType 005118 and
 * met a, and the reply is parsed into a BoolResult, or null when it cannot be.
 */
package com.nortaria.sjgj.net.sdk.api.request;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.net.sdk.api.resp.BoolResult;
import com.nortaria.sjgj.net.sdk.client.BaseRequest;

import module.base.utils.StringUtil;

import org.json.JSONObject;

public class MK_InterceptList extends BaseRequest<BoolResult> {
    public MK_InterceptList(Context context, String number, String marktype, String duration, String report_date, String markcount, String tradename) {
        super("00500103");
        JSONObject jsonA = new JSONObject();
        try {
            // All values stay strings, so duration and markcount are not checked as numbers. For
            // example, a duration of 30 and an empty markcount are sent as "30" and "NA".
            if (!StringUtil.isEmpty(number)) {
                jsonA.put("number", number);
            } else {
                jsonA.put("number", "NA");
            }
            if (!StringUtil.isEmpty(marktype)) {
                jsonA.put("marktype", marktype);
            } else {
                jsonA.put("marktype", "NA");
            }
            if (!StringUtil.isEmpty(duration)) {
                jsonA.put("duration", duration);
            } else {
                jsonA.put("duration", "NA");
            }
            if (!StringUtil.isEmpty(report_date)) {
                jsonA.put("report_date", report_date);
            } else {
                jsonA.put("report_date", "NA");
            }
            if (!StringUtil.isEmpty(markcount)) {
                jsonA.put("markcount", markcount);
            } else {
                jsonA.put("markcount", "NA");
            }
            if (!StringUtil.isEmpty(tradename)) {
                jsonA.put("tradename", tradename);
            } else {
                jsonA.put("tradename", "NA");
            }
            // Added last, so its entries replace any of the six keys with the same name.
            LocalUtils.appendPrivatePrameters(context, jsonA);
            this.params.put("msg", jsonA.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.params.put("dcType", "005118");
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
