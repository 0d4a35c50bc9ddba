package com.garrolix.webview.js.support;

import com.garrolix.webview.WkWebView;
import com.garrolix.webview.js.WkWebViewScript;
import com.garrolix.webview.util.WebViewLog;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Runs a page's "__jsi:" call, {"method":"name","params":{...}}, on the web view's WkWebViewScript:
 * the public method of that name taking one String gets the params as JSON text. Returns what the
 * method returns, or null for an unknown method.
 */
public class Script2JavaBridge {

    public Object invoke(WkWebView webView, Map invoke) {
        if (webView == null || invoke == null) {
            return null;
        }
        Object name = invoke.get("method");
        if (name == null) {
            return null;
        }
        Object params = invoke.get("params");
        String arg;
        if (params == null) {
            arg = "{}";
        } else if (params instanceof String) {
            arg = (String) params;
        } else {
            arg = Java2ScriptBridge.toJson(params);
        }
        WkWebViewScript script = webView.getScript();
        try {
            Method method = WkWebViewScript.class.getMethod(name.toString(), String.class);
            return method.invoke(script, arg);
        } catch (NoSuchMethodException e) {
            WebViewLog.e("no js api " + name);
        } catch (Exception e) {
            WebViewLog.e(e);
        }
        return null;
    }
}
