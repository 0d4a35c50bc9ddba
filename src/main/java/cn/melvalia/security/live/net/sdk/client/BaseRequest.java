package cn.melvalia.security.live.net.sdk.client;

import org.json.JSONObject;

/**
 * A request to the data-collection server: its parameters (with its pid) and, once answered, the
 * server's code, message and result. The answer is JSON {"retCd": code, "retMsg": message, "data": {..}};
 * getResult reads the result from "data" (or the whole answer when it has none).
 */
public abstract class BaseRequest<T> {

    protected ParameterList params = new ParameterList();
    protected Response<T> response = new Response<T>();

    public BaseRequest(String pid) {
        params.put("pid", pid);
    }

    public ParameterList getParams() {
        return params;
    }

    protected abstract T getResult(JSONObject jo);

    /** Reads the server's answer; a text that is not such an answer leaves code -1. */
    public void parseResponse(String text) {
        response.length = text == null ? 0 : text.length();
        try {
            JSONObject root = new JSONObject(text);
            response.code = root.optInt("retCd", -1);
            response.message = root.optString("retMsg", null);
            JSONObject data = root.optJSONObject("data");
            response.result = getResult(data != null ? data : root);
        } catch (Exception e) {
            response.code = -1;
            response.message = String.valueOf(e);
        }
    }

    public T getResponse() {
        return response.result;
    }

    public int getReturnCode() {
        return response.code;
    }

    public String getReturnMessage() {
        return response.message;
    }
}
