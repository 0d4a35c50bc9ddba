/*
 * Handles download requests from the web view. It checks the page's options and a host blacklist
 * read from online config, then builds a WebDownRequest from the request data, the URL's cookies
 * and a file name. It passes that request to the download plugin found through WebViewRegistry.
 * Downloads proceed when options are absent. They are dropped when options forbid downloading or
 * when the current page's host contains a blacklisted entry.
 */
package com.garrolix.webview.handler;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.garrolix.feed.core.config.WkFeedOnlineConfig;
import com.garrolix.webview.WkWebView;
import com.garrolix.webview.download.model.WebDownRequest;
import com.garrolix.webview.js.plugin.interfaces.WeboxDownloadPlugin;
import com.garrolix.webview.options.WebViewOptions;
import com.garrolix.webview.support.WebViewRegistry;
import com.garrolix.webview.util.WebViewUtil;
import com.garrolix.webview.util.config.DownloadBlackListConf;

import java.util.Iterator;
import java.util.List;

import org.belvodor.core.BLLog;

public class DownloadHandler implements DownloadListener {
    private WkWebView webView;

    public DownloadHandler(WkWebView webView) {
        this.webView = webView;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        WebViewOptions webViewOptions = this.webView.getWebViewOptions();
        // Null options count as allowed; options that forbid downloading end the call with nothing
        // started.
        if (null == webViewOptions || webViewOptions.isAllowDownload()) {
            // The blacklist is consulted only when options exist and the page has a URL; a URL
            // with no host skips the check and the download proceeds.
            if (webViewOptions != null && webViewOptions.isAllowDownload() && !TextUtils.isEmpty(this.webView.getUrl())) {
                String host = Uri.parse(this.webView.getUrl()).getHost();
                if (host != null) {
                    // Refreshes the blacklist from the "download_bl" online config on every
                    // download, before the list is read.
                    DownloadBlackListConf.parseJson(WkFeedOnlineConfig.getInstance().getJSONObject("download_bl"));
                    List<String> cookieDomains = DownloadBlackListConf.getCookieDomains();
                    if (cookieDomains != null) {
                        Iterator<String> iterator = cookieDomains.iterator();

                        // Pages on a blacklisted host may not start downloads
                        while (iterator.hasNext()) {
                            String cookieDomain = (String) iterator.next();
                            // Substring match: an entry "example.com" blocks host
                            // "cdn.example.com" and also "myexample.com".
                            if (host.contains(cookieDomain)) {
                                return;
                            }
                        }
                    }
                }
            }

            WebDownRequest downRequest = this.createDownloadRequest(url, userAgent, contentDisposition, mimetype, contentLength);
            this.startDownload(downRequest);
        }
    }

    private WebDownRequest createDownloadRequest(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        WebDownRequest downRequest = new WebDownRequest();
        downRequest.setUrl(url);
        downRequest.setUserAgent(userAgent);
        downRequest.setContentDisposition(contentDisposition);
        downRequest.setMimetype(mimetype);
        // Attaches the cookies the web view holds for the download URL, not the page URL, so the
        // downloader can send the same session.
        String cookies = CookieManager.getInstance().getCookie(url);
        downRequest.setCookies(cookies);
        String filename = WebViewUtil.getName(url);
        // A name taken from a URL like ".../app.apk" keeps its extension; a name from
        // ".../get?id=3" has none, so Android guesses one from the content disposition and
        // mimetype.
        if (TextUtils.isEmpty(WebViewUtil.getExtension(filename))) {
            filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
        }

        downRequest.setFilename(filename);
        downRequest.setContentLength(contentLength);
        return downRequest;
    }

    private void startDownload(WebDownRequest downRequest) {
        // The plugin is looked up only when the web view's support has a registry; without one the
        // download is logged and dropped.
        WebViewRegistry registry = this.webView.getWebSupport().get(WebViewRegistry.class);
        if (registry != null) {
            WeboxDownloadPlugin downloadPlugin = WebViewRegistry.get(WeboxDownloadPlugin.class);
            downloadPlugin.download(this.webView, downRequest);
        } else {
            BLLog.e("checkAndDown, no download plugin found!");
        }

    }
}
