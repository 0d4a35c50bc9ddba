/*
 * Lets page JavaScript call into native features by passing a JSON string to a public method named
 * after the action. Most methods decode the string into a map, pass securityCheck, look up a
 * plugin in WebViewRegistry, and answer through Java2ScriptBridge by invoking the page callback
 * named in the params. Callback payloads are mostly InvokeResult objects, code 0 for success and 1
 * for failure, with error maps from buildError. init must run first: when its auth entry verifies,
 * the page URL is stored in mAuthUrl, and the gated methods work only while the webview still
 * shows that URL. Browser navigation, openAppStore, dispatchEvent, getJsApiVersion, checkJsApi,
 * recAnalytics and signMd do not call securityCheck.
 */
package com.garrolix.webview.js;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrolix.feed.core.report.WkFeedRecAnalyticsAgent;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.webview.WkWebView;
import com.garrolix.webview.event.WebViewEventBridge;
import com.garrolix.webview.event.WebViewEventCenterGlobal;
import com.garrolix.webview.event.model.WebViewEvent;
import com.garrolix.webview.js.plugin.interfaces.WeboxActivateAppPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxAppPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxAppStorePlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxBrowserPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxCheckJsApiPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxComponentPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxDevicePlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxDownloadPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxLocationPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxNetworkPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxSMSPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxSecretInfoPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxSharePlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxTracePlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxUserPlugin;
import com.garrolix.webview.js.plugin.interfaces.WeboxWifiPlugin;
import com.garrolix.webview.js.support.InvokeResult;
import com.garrolix.webview.js.support.Java2ScriptBridge;
import com.garrolix.webview.support.WebViewRegistry;
import com.garrolix.webview.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.belvodor.android.BLApplication;
import org.belvodor.core.BLLog;
import org.belvodor.msg.Messager;
import org.belvodor.msg.MsgApplication;
import org.json.JSONObject;

/**
 * Each instance serves one WkWebView, and its auth state lives in mAuthUrl, so a webview keeps its
 * own authorization.
 */
public class WkWebViewScript {
   /**
    * Inner "code" for user cancellation. Other failures use 1, and both arrive under InvokeResult
    * code 1, so the page tells a cancel from an error by the map's code.
    */
   private static final int ERROR_CODE_CANCEL = 0;
   private WkWebView mWebView;
   /**
    * Carries every result back to the page; it is configured once in the constructor, so all
    * invokes from this object share that setting.
    */
   private Java2ScriptBridge scriptBridge;
   /**
    * URL that last passed init's auth check, or null before any auth or after an auth that failed;
    * securityCheck compares it with the current URL.
    */
   private String mAuthUrl;

   public WkWebViewScript(WkWebView webView) {
      this.mWebView = webView;
      this.scriptBridge = new Java2ScriptBridge();
      this.scriptBridge.setEncodeParams(true);
   }

   /**
    * Two independent steps. The "success" callback is invoked with a null argument whether or not
    * "auth" is present. The auth step then verifies the signature and reports the raw Boolean to
    * the page, not an InvokeResult.
    */
   public void init(String object) {
      Map params = this.decodeParams(object);
      final Object success = params.get("success");
      if(success != null) {
         this.scriptBridge.invoke(this.mWebView, success, null);
      }

      final Object auth = params.get("auth");
      if(auth != null) {
         // appId, timestamp and sign must decode as JSON strings; a number in any of them makes
         // the cast throw before auth runs.
         String appId = (String)params.get("appId");
         String timestamp = (String)params.get("timestamp");
         String sign = (String)params.get("sign");
         boolean result = this.mWebView.getJSAPIAuth().auth(appId, timestamp, sign);
         // Each init with "auth" replaces mAuthUrl, so a later failed attempt clears access that
         // an earlier attempt granted. The URL is read now, so access covers only the page shown
         // at this moment.
         this.mAuthUrl = result ? this.mWebView.getUrl() : null;
         this.scriptBridge.invoke(this.mWebView, auth, Boolean.valueOf(result));
      }

   }

   /**
    * Without onResult the plugin is never asked for the user. Otherwise the outcome maps to code 0
    * with the user object, code 1 with error code 1 on failure, or code 1 with error code
    * ERROR_CODE_CANCEL when the user cancels.
    */
   public void getUserInfo(String jsParams) {
      if(this.securityCheck(1)) {
         Map params = this.decodeParams(jsParams);
         WeboxUserPlugin plugin = WebViewRegistry.get(WeboxUserPlugin.class);
         final Object onResult = params.get("onResult");
         if(onResult != null) {
            plugin.getUser(this.mWebView, new WeboxUserPlugin.UserCallback() {
               public void onUserResult(Object user) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(0, user));
               }

               public void onUserError(Object error) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(1, WkWebViewScript.this.buildError(1, error)));
               }

               public void onUserCancel() {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(1, WkWebViewScript.this.buildError(ERROR_CODE_CANCEL, null)));
               }
            });
         }

      }
   }

   /**
    * Reports the negation of the plugin's isGuest answer as a success result, so a guest yields
    * false and a signed-in user true.
    */
   public void hasUserLogin(String jsParams) {
      if(this.securityCheck(1)) {
         Map params = this.decodeParams(jsParams);
         Object callback = params.get("onResult");
         if(callback != null) {
            WeboxUserPlugin plugin = WebViewRegistry.get(WeboxUserPlugin.class);
            this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(0, Boolean.valueOf(!plugin.isGuest(this.mWebView))));
         }

      }
   }

   /**
    * Same lookup as hasUserLogin but reports isGuest as it stands, without negating it.
    */
   public void isGuest(String jsParams) {
      if(this.securityCheck(1)) {
         Map params = this.decodeParams(jsParams);
         Object callback = params.get("onResult");
         if(callback != null) {
            WeboxUserPlugin plugin = WebViewRegistry.get(WeboxUserPlugin.class);
            this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(0, Boolean.valueOf(plugin.isGuest(this.mWebView))));
         }

      }
   }

   /**
    * Works like getUserInfo but starts registration. The page can pass fromSource and loginMode,
    * and the outcome is mapped to the same three result shapes.
    */
   public void register(String object) {
      if(this.securityCheck(1)) {
         Map params = this.decodeParams(object);
         if(params != null) {
            WeboxUserPlugin plugin = WebViewRegistry.get(WeboxUserPlugin.class);
            final Object onResult = params.get("onResult");
            if(onResult != null) {
               String source = (String)params.get("fromSource");
               Object mode = params.get("loginMode");
               // loginMode falls back to 0 unless it decodes as a Number; a numeric value is
               // truncated, so 2.0 becomes 2, while the string "2" becomes 0.
               int loginMode = mode instanceof Number ? ((Number)mode).intValue() : 0;
               plugin.register(this.mWebView, source, loginMode, new WeboxUserPlugin.UserCallback() {
                  public void onUserResult(Object user) {
                     WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(0, user));
                  }

                  public void onUserError(Object error) {
                     WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(1, WkWebViewScript.this.buildError(1, error)));
                  }

                  public void onUserCancel() {
                     WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(1, WkWebViewScript.this.buildError(ERROR_CODE_CANCEL, null)));
                  }
               });
            }

         }
      }
   }

   /**
    * The raw string goes to the plugin undecoded, and no callback is sent from here; any reply to
    * the page is the plugin's concern.
    */
   public void authorizedLogin(String mapParam) {
      if(this.securityCheck(1) && !TextUtils.isEmpty(mapParam)) {
         WeboxUserPlugin plugin = WebViewRegistry.get(WeboxUserPlugin.class);
         if(plugin != null) {
            plugin.authorizedLogin(this.mWebView, mapParam);
         }
      }

   }

   /**
    * Same pattern as authorizedLogin: gated, non-empty, raw string handed to the plugin with no
    * reply from this method.
    */
   public void authMobileDirect(String object) {
      if(this.securityCheck(1) && !TextUtils.isEmpty(object)) {
         WeboxUserPlugin plugin = WebViewRegistry.get(WeboxUserPlugin.class);
         if(plugin != null) {
            plugin.authMobileDirect(this.mWebView, object);
         }
      }

   }

   /**
    * Gated at level 0. The plugin answers synchronously, and the result is wrapped as a success;
    * there is no error path here.
    */
   public void getDeviceInfo(String jsParams) {
      if(this.securityCheck(0)) {
         Map info = this.decodeParams(jsParams);
         Object callback = info.get("onResult");
         if(callback != null) {
            WeboxDevicePlugin plugin = WebViewRegistry.get(WeboxDevicePlugin.class);
            Object result = plugin.getDeviceInfo(this.mWebView);
            this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(0, result));
         }

      }
   }

   /**
    * Same flow as getDeviceInfo, using the plugin's basic-info query.
    */
   public void getDeviceBasicInfo(String jsParams) {
      if(this.securityCheck(0)) {
         Map info = this.decodeParams(jsParams);
         Object callback = info.get("onResult");
         if(callback != null) {
            WeboxDevicePlugin plugin = WebViewRegistry.get(WeboxDevicePlugin.class);
            Object result = plugin.getDeviceBasicInfo(this.mWebView);
            this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(0, result));
         }

      }
   }

   /**
    * The plugin answers through StatusCallback, possibly later, and each status it delivers is
    * forwarded as a success.
    */
   public void getNetworkStatus(String object) {
      if(this.securityCheck(2)) {
         Map params = this.decodeParams(object);
         final Object onResult = params.get("onResult");
         if(onResult != null) {
            WeboxNetworkPlugin plugin = WebViewRegistry.get(WeboxNetworkPlugin.class);
            plugin.getNetworkStatus(this.mWebView, new WeboxNetworkPlugin.StatusCallback() {
               public void onNetworkStatus(Object status) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(0, status));
               }
            });
         }

      }
   }

   /**
    * The whole decoded map, onResult included, goes to the plugin as share properties. The plugin
    * is called even when onResult is absent, and the result mapping follows getUserInfo's three
    * shapes.
    */
   public void shareInfo(String jsParams) {
      if(this.securityCheck(1)) {
         Map props = this.decodeParams(jsParams);
         final Object onResult = props.get("onResult");
         WeboxSharePlugin plugin = WebViewRegistry.get(WeboxSharePlugin.class);
         plugin.shareInfo(this.mWebView, props, new WeboxSharePlugin.Callback() {
            public void onShareResult() {
               WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(0, null));
            }

            public void onShareError(Object error) {
               WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(1, WkWebViewScript.this.buildError(1, error)));
            }

            public void onShareCancel() {
               WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(1, WkWebViewScript.this.buildError(ERROR_CODE_CANCEL, null)));
            }
         });
      }
   }

   /**
    * Reports as a success whatever the share plugin's isWXAppInstalledAndSupported check returns.
    */
   public void isWXSupported(String jsParams) {
      if(this.securityCheck(1)) {
         Map params = this.decodeParams(jsParams);
         Object callback = params.get("onResult");
         if(callback != null) {
            WeboxSharePlugin plugin = WebViewRegistry.get(WeboxSharePlugin.class);
            this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(0, Boolean.valueOf(plugin.isWXAppInstalledAndSupported(this.mWebView))));
         }

      }
   }

   /**
    * A missing url is passed as an empty string rather than null; any other value is converted
    * with toString.
    */
   public void openBrowser(String jsParams) {
      Map props = this.decodeParams(jsParams);
      WeboxBrowserPlugin plugin = WebViewRegistry.get(WeboxBrowserPlugin.class);
      Object url = props.get("url");
      plugin.open(this.mWebView, url != null?url.toString():"");
   }

   /**
    * Ignores its argument; the parameter exists only so every bridge method has the same
    * single-string shape.
    */
   public void closeBrowser(String jsParams) {
      WeboxBrowserPlugin plugin = WebViewRegistry.get(WeboxBrowserPlugin.class);
      plugin.close(this.mWebView);
   }

   public void showOptionMenu(String jsParams) {
      WeboxBrowserPlugin plugin = WebViewRegistry.get(WeboxBrowserPlugin.class);
      plugin.showOptionMenu(this.mWebView);
   }

   public void hideOptionMenu(String jsParams) {
      WeboxBrowserPlugin plugin = WebViewRegistry.get(WeboxBrowserPlugin.class);
      plugin.hideOptionMenu(this.mWebView);
   }

   public void showActionBar(String jsParams) {
      WeboxBrowserPlugin plugin = WebViewRegistry.get(WeboxBrowserPlugin.class);
      plugin.showActionBar(this.mWebView);
   }

   public void hideActionBar(String jsParams) {
      WeboxBrowserPlugin plugin = WebViewRegistry.get(WeboxBrowserPlugin.class);
      plugin.hideActionBar(this.mWebView);
   }

   /**
    * step defaults to 1. A Number is truncated, so 2.7 becomes 2, and a string is parsed, so "3"
    * becomes 3; a non-numeric string throws NumberFormatException out of this method.
    */
   public void forward(String jsParams) {
      Map props = this.decodeParams(jsParams);
      int step = 1;
      Object stepObj = props.get("step");
      if(stepObj != null) {
         step = stepObj instanceof Number ? ((Number)stepObj).intValue() : Integer.parseInt(stepObj.toString());
      }

      WeboxBrowserPlugin plugin = WebViewRegistry.get(WeboxBrowserPlugin.class);
      plugin.forword(this.mWebView, step);
   }

   /**
    * Same step rules as forward, passed to the plugin's backward move.
    */
   public void backward(String jsParams) {
      Map props = this.decodeParams(jsParams);
      int step = 1;
      Object stepObj = props.get("step");
      if(stepObj != null) {
         step = stepObj instanceof Number ? ((Number)stepObj).intValue() : Integer.parseInt(stepObj.toString());
      }

      WeboxBrowserPlugin plugin = WebViewRegistry.get(WeboxBrowserPlugin.class);
      plugin.backward(this.mWebView, step);
   }

   /**
    * With no packageName the page gets success with false and the plugin is not consulted.
    * packageName must be a JSON string for the cast to hold.
    */
   public void isAppInstalled(String jsParams) {
      if(this.securityCheck(1)) {
         Map params = this.decodeParams(jsParams);
         Object callback = params.get("onResult");
         Object pkgName = params.get("packageName");
         if(callback != null) {
            if(pkgName == null) {
               this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(0, Boolean.valueOf(false)));
            } else {
               WeboxAppPlugin plugin = WebViewRegistry.get(WeboxAppPlugin.class);
               boolean value = plugin.hasInstalled(this.mWebView, (String)pkgName);
               this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(0, Boolean.valueOf(value)));
            }
         }

      }
   }

   /**
    * Takes no input and runs without securityCheck. A missing plugin is skipped, and plugin
    * exceptions are logged so they do not reach the calling page.
    */
   public void openAppStore(String mapParams) {
      WeboxAppStorePlugin plugin = WebViewRegistry.get(WeboxAppStorePlugin.class);
      if(plugin != null) {
         try {
            plugin.openStore(this.mWebView);
         } catch (Exception e) {
            BLLog.e("app store open error", e);
         }
      }

   }

   /**
    * Passes the full decoded map to the store plugin, which picks out what identifies the app;
    * exceptions are only logged.
    */
   public void openAppDetail(String mapParams) {
      if(this.securityCheck(1)) {
         Map params = this.decodeParams(mapParams);
         WeboxAppStorePlugin plugin = WebViewRegistry.get(WeboxAppStorePlugin.class);
         if(plugin != null) {
            try {
               plugin.openAppDetail(this.mWebView, params);
            } catch (Exception e) {
               BLLog.e("app detal error", e);
            }
         }

      }
   }

   /**
    * value stays "" when fromSource is absent or no download plugin is registered, and the page
    * still receives success with "". Exceptions from the plugin turn into code 1 with the
    * exception text.
    */
   public void getDownloadStatus(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         Object callback = jsParams.get("onResult");
         String value = "";
         if(callback != null) {
            try {
               Object fromSource = jsParams.get("fromSource");
               if(fromSource != null) {
                  WeboxDownloadPlugin plugin = WebViewRegistry.get(WeboxDownloadPlugin.class);
                  if(plugin != null) {
                     value = plugin.getDownloadStatus(this.mWebView, String.valueOf(fromSource));
                  }
               }

               this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(0, value));
            } catch (Exception e) {
               BLLog.e("app store read status error", e);
               this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(1, this.buildError(1, e)));
            }
         }

      }
   }

   /**
    * Unlike getDownloadStatus, no reply is sent at all when the store plugin is missing. Plugin
    * exceptions are reported to the page as code 1.
    */
   public void readAppStatus(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         Object callback = jsParams.get("onResult");
         if(callback != null) {
            WeboxAppStorePlugin plugin = WebViewRegistry.get(WeboxAppStorePlugin.class);
            if(plugin != null) {
               try {
                  List array = plugin.readAppStatus(this.mWebView, jsParams);
                  this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(0, array));
               } catch (Exception e) {
                  BLLog.e("app store read status error", e);
                  this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(1, this.buildError(1, e)));
               }
            }

         }
      }
   }

   /**
    * onResult is optional. The plugin reports a size through Callback.download, forwarded as a
    * Long success, and an exception thrown while starting the download is reported as code 1 when
    * a callback exists.
    */
   public void downloadApp(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         final Object onResult = jsParams.get("onResult");
         WeboxAppStorePlugin plugin = WebViewRegistry.get(WeboxAppStorePlugin.class);
         if(plugin != null) {
            try {
               plugin.downloadApp(this.mWebView, jsParams, new WeboxAppStorePlugin.Callback() {
                  public void download(long size) {
                     if(onResult != null) {
                        WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(0, Long.valueOf(size)));
                     }

                  }
               });
            } catch (Exception e) {
               BLLog.e("app store download error", e);
               if(onResult != null) {
                  this.scriptBridge.invoke(this.mWebView, onResult, new InvokeResult(1, this.buildError(1, e)));
               }
            }

         }
      }
   }

   /**
    * Fire-and-forget: the map goes to the plugin, and failures are only logged with no answer to
    * the page.
    */
   public void pauseDownload(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         WeboxAppStorePlugin plugin = WebViewRegistry.get(WeboxAppStorePlugin.class);
         if(plugin != null) {
            try {
               plugin.pauseDownload(this.mWebView, jsParams);
            } catch (Exception e) {
               BLLog.e("app store pauseDownload error", e);
            }
         }

      }
   }

   /**
    * Mirror of pauseDownload for resuming; same silent error handling.
    */
   public void resumeDownload(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         WeboxAppStorePlugin plugin = WebViewRegistry.get(WeboxAppStorePlugin.class);
         if(plugin != null) {
            try {
               plugin.resumeDownload(this.mWebView, jsParams);
            } catch (Exception e) {
               BLLog.e("app store resumeDownload error", e);
            }
         }

      }
   }

   /**
    * Like pauseDownload, but there is no null test on the plugin, so a missing plugin's
    * NullPointerException falls into the catch and is only logged.
    */
   public void removeDownload(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         WeboxAppStorePlugin plugin = WebViewRegistry.get(WeboxAppStorePlugin.class);

         try {
            plugin.removeDownload(this.mWebView, jsParams);
         } catch (Exception e) {
            BLLog.e("app store resumeDownload error", e);
         }

      }
   }

   /**
    * Same fire-and-forget pattern, asking the store plugin to install.
    */
   public void installApp(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         WeboxAppStorePlugin plugin = WebViewRegistry.get(WeboxAppStorePlugin.class);
         if(plugin != null) {
            try {
               plugin.installApp(this.mWebView, jsParams);
            } catch (Exception e) {
               BLLog.e("app store installApp error", e);
            }
         }

      }
   }

   /**
    * Same fire-and-forget pattern, asking the store plugin to launch the app.
    */
   public void openApp(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         WeboxAppStorePlugin plugin = WebViewRegistry.get(WeboxAppStorePlugin.class);
         if(plugin != null) {
            try {
               plugin.openApp(this.mWebView, jsParams);
            } catch (Exception e) {
               BLLog.e("app store openApp error", e);
            }
         }

      }
   }

   /**
    * The raw JSON string goes to the download plugin without being decoded here.
    */
   public void appointmentDownload(String jsParams) {
      if(this.securityCheck(2)) {
         WeboxDownloadPlugin plugin = WebViewRegistry.get(WeboxDownloadPlugin.class);
         plugin.appointmentDownload(this.mWebView, jsParams);
      }

   }

   /**
    * Raw string passed through; the registry lookup is inside the try, so a failure there is
    * logged too.
    */
   public void createShortCut(String jsParams) {
      if(this.securityCheck(2)) {
         try {
            WeboxComponentPlugin plugin = WebViewRegistry.get(WeboxComponentPlugin.class);
            plugin.createShortCut(this.mWebView, jsParams);
         } catch (Exception e) {
            BLLog.e(e);
         }

      }
   }

   /**
    * Returns the listener id directly and also sends it to onResult as a string when that key
    * exists. It returns null when the check fails or type or listener is missing. Events reach the
    * listener callback as the raw argument, not wrapped in InvokeResult.
    */
   public String addEventListener(String object) {
      String id = null;
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         String type = (String)jsParams.get("type");
         // listener holds the name of the page function to call for each event and must be a JSON
         // string.
         final String listenerCallback = (String)jsParams.get("listener");
         if(type != null && listenerCallback != null) {
            WebViewEventBridge bridge = this.mWebView.getWebSupport().get(WebViewEventBridge.class);
            id = bridge.addEventListener(type, new WebViewEventBridge.Listener() {
               public void onEvent(String type, Object arg) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, listenerCallback, arg);
               }
            });
            Object onResult = jsParams.get("onResult");
            if(onResult != null) {
               this.scriptBridge.invoke(this.mWebView, onResult, new InvokeResult(0, String.valueOf(id)));
            }
         }
      }

      return id;
   }

   /**
    * Expects id as a JSON string such as "5". Any failure in decoding or parsing is caught and
    * printed, and ids of 0 or below are ignored. No securityCheck is done.
    */
   public void removeEventListener(String object) {
      Map jsParams = this.decodeParams(object);

      try {
         int id = Integer.valueOf((String)jsParams.get("id")).intValue();
         if(id > 0) {
            WebViewEventBridge bridge = this.mWebView.getWebSupport().get(WebViewEventBridge.class);
            bridge.removeEventListener(id);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Hands the whole decoded map to the app-wide event center as a JS-registered event; unlike the
    * news methods, this does not go through this webview's own dispatchEvent.
    */
   public void dispatchEvent(String object) {
      Map jsParams = this.decodeParams(object);
      WebViewEventCenterGlobal global = WebViewRegistry.get(WebViewEventCenterGlobal.class);
      global.dispatch(new WebViewEvent(WebViewEvent.EVENT_JAVA_REGISTER_JS_EVENT, jsParams));
   }

   /**
    * Returns the version to the caller and also invokes onResult with it. An empty argument skips
    * the callback and only returns the version.
    */
   public String getJsApiVersion(String object) {
      String version = this.mWebView.getVersion();
      if(!TextUtils.isEmpty(object)) {
         Map payload = this.decodeParams(object);
         if(payload != null) {
            Object onResult = payload.get("onResult");
            if(onResult != null) {
               this.scriptBridge.invoke(this.mWebView, onResult, new InvokeResult(0, version));
            }
         }
      }

      return version;
   }

   /**
    * Alias that shares getLalo's checks and callback handling.
    */
   public void getLocation(String object) {
      this.getLalo(object);
   }

   /**
    * Gated at level 0. The location plugin answers asynchronously with code 0 and the location, or
    * code 1 with error code 1.
    */
   public void getLalo(String object) {
      if(this.securityCheck(0)) {
         Map jsParams = this.decodeParams(object);
         final Object onResult = jsParams.get("onResult");
         if(onResult != null) {
            WeboxLocationPlugin plugin = WebViewRegistry.get(WeboxLocationPlugin.class);
            plugin.getLaLo(this.mWebView, new WeboxLocationPlugin.Callback() {
               public void onLocationResult(Object loc) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(0, loc));
               }

               public void onLocationError(Object err) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(1, WkWebViewScript.this.buildError(1, err)));
               }
            });
         }
      }

   }

   /**
    * Both phoNum and msg must be present strings or nothing happens. Any value under withUI, even
    * false, selects sendWithUI, which gives no callback, and only an absent withUI uses send with
    * onResult.
    */
   public void sendSMS(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         String phone = (String)jsParams.get("phoNum");
         String message = (String)jsParams.get("msg");
         if(phone != null && message != null) {
            WeboxSMSPlugin plugin = WebViewRegistry.get(WeboxSMSPlugin.class);
            Object withUi = jsParams.get("withUI");
            if(withUi != null) {
               plugin.sendWithUI(this.mWebView, phone, message);
            } else {
               final Object onResult = jsParams.get("onResult");
               plugin.send(this.mWebView, phone, message, new WeboxSMSPlugin.Callback() {
                  public void onSendResult(Object result) {
                     WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(0, result));
                  }

                  public void onSendError(Object error) {
                     WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(1, WkWebViewScript.this.buildError(1, error)));
                  }
               });
            }
         }
      }

   }

   /**
    * Same three result shapes as getUserInfo, fed by the wifi plugin's node listing.
    */
   public void getWifiNodes(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         final Object onResult = jsParams.get("onResult");
         if(onResult != null) {
            WeboxWifiPlugin plugin = WebViewRegistry.get(WeboxWifiPlugin.class);
            plugin.listNodes(this.mWebView, new WeboxWifiPlugin.Callback() {
               public void onListResult(Object result) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(0, result));
               }

               public void onListError(Object error) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(1, WkWebViewScript.this.buildError(1, error)));
               }

               public void onListCancel() {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(1, WkWebViewScript.this.buildError(ERROR_CODE_CANCEL, null)));
               }
            });
         }
      }

   }

   /**
    * type and data are converted with toString, so a JSON object in data reaches the plugin in its
    * string form. Nothing is traced unless both are present.
    */
   public void trace(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         Object type = jsParams.get("type");
         Object data = jsParams.get("data");
         WeboxTracePlugin plugin = WebViewRegistry.get(WeboxTracePlugin.class);
         if(type != null && data != null) {
            plugin.trace(this.mWebView, type.toString(), data.toString());
         }
      }

   }

   /**
    * Parsed with Gson as a HashMap of String to String instead of decodeParams, and runs without
    * securityCheck. Parse errors are logged and the event is dropped.
    */
   public void recAnalytics(String jsParams) {
      if(!TextUtils.isEmpty(jsParams)) {
         Type mapType = (new TypeToken<HashMap<String, String>>() {
         }).getType();
         try {
            HashMap reportData = (new Gson()).fromJson(jsParams, mapType);
            if(reportData != null) {
               WkFeedRecAnalyticsAgent.getInstance().onEvent(reportData, false);
            }
         } catch (Exception e) {
            BLLog.e(e);
         }
      }

   }

   /**
    * Hands the full map to the secret-info plugin and forwards its string result as a success;
    * there is no error path back to the page.
    */
   public void fetchInfo(String object) {
      if(this.securityCheck(2)) {
         Map jsParams = this.decodeParams(object);
         final Object onResult = jsParams.get("onResult");
         if(onResult != null) {
            WeboxSecretInfoPlugin plugin = WebViewRegistry.get(WeboxSecretInfoPlugin.class);
            plugin.fetchInfo(this.mWebView, jsParams, new WeboxSecretInfoPlugin.Callback() {
               public void onSuccess(String result) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, onResult, new InvokeResult(0, result));
               }
            });
         }
      }
   }

   /**
    * Reads the JSON with org.json instead of decodeParams. optString yields "" for a missing key,
    * and a parse failure leaves both values "", so nothing is sent unless onResult and data are
    * non-empty.
    */
   public void signParams(String object) {
      if(this.securityCheck(2)) {
         String onResult = "";
         String data = "";

         try {
            JSONObject json = new JSONObject(object);
            onResult = json.optString("onResult");
            data = json.optString("data");
         } catch (Exception e) {
            BLLog.e(e);
         }

         if(!TextUtils.isEmpty(onResult) && !TextUtils.isEmpty(data)) {
            final String callback = onResult;
            WeboxSecretInfoPlugin plugin = WebViewRegistry.get(WeboxSecretInfoPlugin.class);
            plugin.signParams(data, new WeboxSecretInfoPlugin.Callback() {
               public void onSuccess(String result) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, callback, new InvokeResult(0, result));
               }
            });
         }
      }
   }

   /**
    * Same parsing and empty-value rules as signParams, using the plugin's custom signing.
    */
   public void signCustomParams(String object) {
      if(this.securityCheck(2)) {
         String onResult = "";
         String data = "";

         try {
            JSONObject json = new JSONObject(object);
            onResult = json.optString("onResult");
            data = json.optString("data");
         } catch (Exception e) {
            BLLog.e(e);
         }

         if(!TextUtils.isEmpty(onResult) && !TextUtils.isEmpty(data)) {
            final String callback = onResult;
            WeboxSecretInfoPlugin plugin = WebViewRegistry.get(WeboxSecretInfoPlugin.class);
            plugin.signCustomParams(data, new WeboxSecretInfoPlugin.Callback() {
               public void onSuccess(String result) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, callback, new InvokeResult(0, result));
               }
            });
         }
      }
   }

   /**
    * Same as signParams except that it requires only a non-empty argument and does not call
    * securityCheck.
    */
   public void signMd(String object) {
      if(!TextUtils.isEmpty(object)) {
         String onResult = "";
         String data = "";

         try {
            JSONObject json = new JSONObject(object);
            onResult = json.optString("onResult");
            data = json.optString("data");
         } catch (Exception e) {
            BLLog.e(e);
         }

         if(!TextUtils.isEmpty(onResult) && !TextUtils.isEmpty(data)) {
            final String callback = onResult;
            WeboxSecretInfoPlugin plugin = WebViewRegistry.get(WeboxSecretInfoPlugin.class);
            plugin.signMd(data, new WeboxSecretInfoPlugin.Callback() {
               public void onSuccess(String result) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, callback, new InvokeResult(0, result));
               }
            });
         }
      }
   }

   /**
    * Writes every entry of the JSON object into the app's default SharedPreferences as a string
    * made with String.valueOf, so a null value is stored as the text "null". Entries that fail are
    * skipped silently.
    */
   public void setShareData(String object) {
      if(this.securityCheck(2) && !TextUtils.isEmpty(object)) {
         Map<String, Object> map = JsonUtils.fromJsonAsMap(object);
         SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.mWebView.getContext()).edit();
         Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            try {
               Map.Entry<String, Object> entry = iterator.next();
               editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            } catch (Exception e) {
               ;
            }
         }

         // commit writes synchronously, so a getShareData call right after sees the new values.
         editor.commit();
      }

   }

   /**
    * Returns the stored value and, when parsing succeeds, also sends it to onResult; optString
    * gives "" rather than null, so the null test does not skip the invoke. An empty or missing key
    * leaves the result "".
    */
   public String getShareData(String object) {
      String result = "";
      if(this.securityCheck(2) && !TextUtils.isEmpty(object)) {
         try {
            JSONObject json = new JSONObject(object);
            String callback = json.optString("onResult");
            String key = json.optString("key");
            if(!TextUtils.isEmpty(key)) {
               // The key is decoded again as JSON text into a String before the lookup, so it is
               // not used exactly as the page sent it.
               String realKey = JsonUtils.fromJson(key, String.class);
               result = PreferenceManager.getDefaultSharedPreferences(this.mWebView.getContext()).getString(realKey, "");
            }

            if(callback != null) {
               this.scriptBridge.invoke(this.mWebView, callback, new InvokeResult(0, result));
            }
         } catch (Exception e) {
            BLLog.e(e);
         }
      }

      return result;
   }

   /**
    * The raw string goes to the component plugin, which decides what to start.
    */
   public void startComponent(String object) {
      if(this.securityCheck(2)) {
         WeboxComponentPlugin plugin = WebViewRegistry.get(WeboxComponentPlugin.class);
         plugin.startComponent(this.mWebView, object);
      }
   }

   /**
    * Runs without securityCheck, so a page can query API support before init has authorized it. It
    * uses the same parse-and-empty rules as signParams.
    */
   public void checkJsApi(String object) {
      String onResult = "";
      String data = "";

      try {
         JSONObject json = new JSONObject(object);
         onResult = json.optString("onResult");
         data = json.optString("data");
      } catch (Exception e) {
         BLLog.e(e);
      }

      if(!TextUtils.isEmpty(onResult) && !TextUtils.isEmpty(data)) {
         final String callback = onResult;
         WeboxCheckJsApiPlugin plugin = WebViewRegistry.get(WeboxCheckJsApiPlugin.class);
         plugin.checkJsApi(this.mWebView, data, new WeboxCheckJsApiPlugin.CheckCallback() {
            public void onResult(Object result) {
               WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, callback, new InvokeResult(0, result));
            }
         });
      }
   }

   /**
    * Logs the full argument at debug level before the check, so the log entry is written even when
    * access is refused.
    */
   public void activateApp(String object) {
      BLLog.d("activateApp " + object);
      if(this.securityCheck(2)) {
         WeboxActivateAppPlugin plugin = WebViewRegistry.get(WeboxActivateAppPlugin.class);
         plugin.activateApp(this.mWebView, object);
      }
   }

   /**
    * Parses like signParams and forwards the plugin's app status as a success; nothing is sent
    * unless onResult and data are both non-empty.
    */
   public void getAppStatus(String object) {
      BLLog.d("getActivateAppStatus " + object);
      if(this.securityCheck(2)) {
         String onResult = "";
         String data = "";

         try {
            JSONObject json = new JSONObject(object);
            onResult = json.optString("onResult");
            data = json.optString("data");
         } catch (Exception e) {
            BLLog.e(e);
         }

         if(!TextUtils.isEmpty(onResult) && !TextUtils.isEmpty(data)) {
            final String callback = onResult;
            WeboxActivateAppPlugin plugin = WebViewRegistry.get(WeboxActivateAppPlugin.class);
            plugin.getAppStatus(this.mWebView, data, new WeboxActivateAppPlugin.AppStatusCallback() {
               public void onResult(Object result) {
                  WkWebViewScript.this.scriptBridge.invoke(WkWebViewScript.this.mWebView, callback, new InvokeResult(0, result));
               }
            });
         }
      }
   }

   // Passes for the page shown now once init's auth has accepted it; a new page must sign again.
   private boolean securityCheck(int capabilityLevel) {
      return this.mAuthUrl != null && this.mAuthUrl.equals(this.mWebView.getUrl());
   }

   /**
    * Builds the error payload. For a cancel with null cause it is just {"code":0}, and for an
    * exception "msg" holds its toString text.
    */
   private Map<String, Object> buildError(int code, Object cause) {
      HashMap error = new HashMap();
      error.put("code", Integer.valueOf(code));
      if(cause != null) {
         error.put("msg", cause.toString());
      }

      return error;
   }

   /**
    * Single decoding point for the map-based methods, so each of them depends on
    * JsonUtils.fromJsonAsMap's handling of bad input.
    */
   private Map<String, Object> decodeParams(String jsParams) {
      return JsonUtils.fromJsonAsMap(jsParams);
   }

   /**
    * Sends the parsed object as a news-init event on this webview itself, not on the global event
    * center; malformed JSON is logged and dropped.
    */
   public void newsInit(String data) {
      BLLog.d("newsInit");
      if(this.securityCheck(2)) {
         if(!TextUtils.isEmpty(data)) {
            try {
               JSONObject json = new JSONObject(data);
               if(json != null) {
                  this.mWebView.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_NEWS_INIT, json));
               }
            } catch (Exception e) {
               BLLog.e(e);
            }
         }

      }
   }

   /**
    * Same handling as newsInit, with the news-command event type.
    */
   public void newsCommand(String data) {
      BLLog.d("newsCommand");
      if(this.securityCheck(2)) {
         if(!TextUtils.isEmpty(data)) {
            try {
               JSONObject json = new JSONObject(data);
               if(json != null) {
                  this.mWebView.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_NEWS_COMMAND, json));
               }
            } catch (Exception e) {
               BLLog.e(e);
            }
         }

      }
   }

   /**
    * Same handling as newsInit, with the get-images event type.
    */
   public void getImagesInfo(String data) {
      BLLog.d("getImagesInfo");
      if(this.securityCheck(2)) {
         if(!TextUtils.isEmpty(data)) {
            try {
               JSONObject json = new JSONObject(data);
               if(json != null) {
                  this.mWebView.dispatchEvent(new WebViewEvent(WebViewEvent.EVENT_NEWS_GET_IMAGES, json));
               }
            } catch (Exception e) {
               BLLog.e(e);
            }
         }

      }
   }

   /**
    * Runs without securityCheck. optInt yields 0 for any missing or non-numeric field, and parse
    * errors are printed rather than logged through BLLog.
    */
   public void getImageBox(String data) {
      try {
         JSONObject json = new JSONObject(data);
         int x = json.optInt("x");
         int y = json.optInt("y");
         int width = json.optInt("width");
         int height = json.optInt("height");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Relays a message to local handlers and to a service in another process. Only a what equal to
    * MSG_FEED_FOCUS_CHANGE_EVENT is forwarded, and any other value is silently ignored.
    */
   public void sendMessage(String data) {
      BLLog.d("sendMessage");
      if(this.securityCheck(2)) {
         if(!TextUtils.isEmpty(data)) {
            try {
               JSONObject json = new JSONObject(data);
               if(json != null) {
                  String mainProcessName = this.mWebView.getContext().getPackageName();
                  String curProcessName = BLApplication.getCurProcessName(this.mWebView.getContext());
                  String serviceClass = "com.garrolix.feedwindow.ipc.FeedService";
                  // When the current process name matches the package name, the call is running in
                  // the main process, so the second service class is used; any other process keeps
                  // the first.
                  if(mainProcessName.equals(curProcessName)) {
                     serviceClass = "com.zennora.news.service.ToolsMsgService";
                  }

                  // Takes the package from MsgApplication's context, not the webview's, and pairs
                  // it with the chosen service class to build the IPC target.
                  ComponentName componentName = new ComponentName(MsgApplication.getAppContext().getPackageName(), serviceClass);
                  int what = json.optInt("what");
                  int arg1;
                  if(what == WkFeedUtils.MSG_FEED_FOCUS_CHANGE_EVENT) {
                     arg1 = json.optInt("arg1");
                     int arg2 = json.optInt("arg2");
                     // arg3 is passed on as the raw value org.json produced, such as a String,
                     // Number or JSONObject, with no conversion.
                     Object obj = json.opt("arg3");
                     Messager.send(what, arg1, arg2, obj);
                     // The same what, arg1, arg2 and obj go both to in-process listeners and over
                     // IPC, so each side receives one copy.
                     Messager.sendIpc(componentName, what, arg1, arg2, obj);
                  }
               }
            } catch (Exception e) {
               BLLog.e(e);
            }
         }

      }
   }
}
