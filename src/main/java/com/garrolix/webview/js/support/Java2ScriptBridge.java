package com.garrolix.webview.js.support;

import android.os.Looper;
import android.text.TextUtils;

import com.garrolix.webview.WkWebView;
import com.garrolix.webview.event.model.WebViewEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * Calls a page's callback function with a result: the result goes as JSON, as one string
 * argument when the parameters are encoded, or as a JavaScript value otherwise.
 */
public class Java2ScriptBridge {
    private boolean encodeParams;

    public void setEncodeParams(boolean encodeParams) {
        this.encodeParams = encodeParams;
    }

    public void invoke(final WkWebView webView, Object callback, Object result) {
        if (webView == null || callback == null || TextUtils.isEmpty(callback.toString())) {
            return;
        }
        String json = toJson(result);
        String arg = encodeParams ? JSONObject.quote(json) : json;
        final String script = "javascript:(function(){try{var f=" + callback
                + ";if(typeof f==='function'){f(" + arg + ");}}catch(e){}})();";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }

    static String toJson(Object value) {
        Object json = wrap(value);
        return json == JSONObject.NULL ? "null" : json instanceof String ? JSONObject.quote((String) json) : json.toString();
    }

    private static Object wrap(Object value) {
        if (value instanceof InvokeResult) {
            value = ((InvokeResult) value).toMap();
        }
        if (value instanceof WebViewEvent) {
            value = ((WebViewEvent) value).getExtra();
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Object entry : ((Map<?, ?>) value).entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                try {
                    object.put(String.valueOf(e.getKey()), wrap(e.getValue()));
                } catch (Exception ignored) {
                }
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(wrap(item));
            }
            return array;
        }
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof Number
                || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return String.valueOf(value);
    }
}
