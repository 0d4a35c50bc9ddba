/*
 * Builds a tracking request that reports a type, value and package name together with device and
 * network details. The constructor fills a JSON object, putting "NA" in place of any empty input
 * or empty device value. It adds device fields through appendPrivatePrameters, then stores the
 * JSON text under "msg" in the inherited params beside fixed "dcType" and "met" entries. getResult
 * parses the reply into a BoolResult.
 */
package cn.melvalia.security.live.net.sdk.api.request;

import android.content.Context;

import cn.melvalia.security.live.net.sdk.api.resp.BoolResult;
import cn.melvalia.security.live.net.sdk.client.BaseRequest;
import cn.melvalia.security.live.utils.MkLogUtil;

import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.base.util.ScreenSize;

import module.base.utils.StringUtil;

import org.json.JSONObject;

/********************** * 动态资源中心--TrackPoint ********************** */
public class Resourcecenter_TrackPoint extends BaseRequest<BoolResult> {
    public Resourcecenter_TrackPoint(Context context, String type, String value, String pkgName) {
        super("00500103");
        JSONObject data_json = new JSONObject();
        // If any put or device lookup throws, the stack trace is printed and "msg" is left out,
        // yet "dcType" and "met" below are still added.
        try {
            if (!StringUtil.isEmpty(type))
                data_json.put("type", type);
            else
                data_json.put("type", "NA");
            if (!StringUtil.isEmpty(value))
                data_json.put("value", value);
            else
                data_json.put("value", "NA");
            if (!StringUtil.isEmpty(pkgName))
                data_json.put("pkgname", pkgName);
            else
                data_json.put("pkgname", "NA");
            appendPrivatePrameters(context, data_json);
            params.put("msg", data_json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("dcType", "005127");
        params.put("met", "a");
    }

    /**
     * Adds Android ID, operator, cell ID and location area code, each replaced by "NA" when empty,
     * then OS level, release, manufacturer, model and screen size written as strings without empty
     * checks.
     */
    private void appendPrivatePrameters(Context context, JSONObject data_json) throws Exception {

        if (!StringUtil.isEmpty(LocalUtils.getAndroidId(context)))
            data_json.put("aid", LocalUtils.getAndroidId(context));
        else
            data_json.put("aid", "NA");

        if (!StringUtil.isEmpty(NetworkUtil.getOperator(context)))
            data_json.put("netoperator", NetworkUtil.getOperator(context));
        else
            data_json.put("netoperator", "NA");

        if (!StringUtil.isEmpty(NetworkUtil.getCid(context)))
            data_json.put("cid", NetworkUtil.getCid(context));
        else
            data_json.put("cid", "NA");

        if (!StringUtil.isEmpty(NetworkUtil.getLac(context)))
            data_json.put("lac", NetworkUtil.getLac(context));
        else
            data_json.put("lac", "NA");

        data_json.put("osvercd", String.valueOf(android.os.Build.VERSION.SDK_INT));
        data_json.put("osver", android.os.Build.VERSION.RELEASE);
        data_json.put("os", "Android");
        data_json.put("manuf", android.os.Build.MANUFACTURER);
        data_json.put("model", android.os.Build.MODEL);
        data_json.put("screenheight", String.valueOf(ScreenSize.getScreenHeightIncludeStatusBar(context)));
        data_json.put("screenwidth", String.valueOf(ScreenSize.getScreenWidth(context)));
    }

    public int handleError() {
        int code = response.code;
        code = response.code;
        return code;
    }

    /**
     * Returns null instead of throwing when deserialization fails, and also when the JSON is null
     * or empty, because BoolResult.deserialize returns null in that case.
     */
    @Override
    protected BoolResult getResult(JSONObject jo) {
        BoolResult result = null;
        try {
            result = BoolResult.deserialize(jo);
        } catch (Exception e) {
            MkLogUtil.error("Api_BoolResp deserialize failed.");
        }
        return result;
    }
}
