/*
 * Sends a batch with dcType 005117, the same value MK_PMChange uses, but here msg is a JSON array.
 * Each object of the fps array string is rebuilt with LocalUtils.appendPrivatePrameters entries
 * first and its own keys, as strings, after them.
 */
package com.nortaria.sjgj.net.sdk.api.request;

import android.content.Context;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.net.sdk.api.resp.BoolResult;
import com.nortaria.sjgj.net.sdk.client.BaseRequest;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MK_PmList extends BaseRequest<BoolResult> {
    public MK_PmList(Context context, String fps) {
        super("00500103");
        JSONArray fpArray = new JSONArray();
        try {
            // An unparsable fps leaves msg as [], and an empty array [] also gives []. A failing
            // element keeps only the elements built before it.
            JSONArray fpFixArray = new JSONArray(fps);
            for (int i = 0; i < fpFixArray.length(); i++) {
                JSONObject tmp = fpFixArray.getJSONObject(i);
                JSONObject jsonA = new JSONObject();
                LocalUtils.appendPrivatePrameters(context, jsonA);
                Iterator<String> iter = tmp.keys();
                while (iter.hasNext()) {
                    String k = iter.next();
                    String v = tmp.getString(k);
                    // getString stores every value as a string, so [{"count":2}] becomes
                    // [{...,"count":"2"}], and element keys override same-named private
                    // parameters.
                    jsonA.put(k, v);
                }
                fpArray.put(jsonA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HarwkinLogUtil.info("msg=" + fpArray.toString());
        this.params.put("msg", fpArray.toString());
        this.params.put("dcType", "005117");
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
