/*
 * Base for engines that scrape a search results page. A subclass sets mUrl in setUrlByKeyword,
 * scopes cookies through getBaseUrl and post-processes the page in load. searchContentWithUrl
 * first makes the given URL current and then loads it. retrieveDoc sends the WebView cookies
 * stored for the base URL and writes the response cookies back, so successive searches share one
 * cookie session.
 */
package com.garrolix.search.searchengine;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.nortaria.sjgj.net.ServerSetting;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 搜索引擎抽象类，提供默认的实现
 * @see SimpleBaiduEngine
 * @see SoEngine
 * @see SoNewsEngine
 *
 */

public abstract class AbstractSearchEngine implements Searchable {
    protected String mUrl;
    protected String mKeyword;
    protected abstract Document load(String url);

    /**
     * Returns null, and none of the subclasses overrides it.
     */
    public List<ContentItem> getItems() {
        return null;
    }

    public String getUrl() {
        return mUrl;
    }


    public Document searchContent() {
       return load(mUrl);
    }

    public Document searchContentWithUrl(String url) {
        mUrl = url;
        return load(mUrl);
    }

    /**
     * 加载页面并同步返回的cookie
     */
    @NonNull
    protected Document retrieveDoc(String url) {
        Document doc = null ;
        // The timeout is 30 seconds, and the single user agent in UA_LIST is always used.
        Connection connection = Jsoup.connect(ServerSetting.rewrite(url)).timeout(30 * 1000);;
        connection.userAgent(SearchEngineFactory.UA_LIST[0]);
        String cookie = getCooke(getBaseUrl());
        if (cookie != null) {
            connection.header("Cookie", cookie);
        }

        try {
            doc = connection.get();
            Map<String, String> cookies = connection.response().cookies();
            // Each cookie is stored as name=value; under the base URL. An IOException is printed
            // and leaves doc null.
            for (String key : cookies.keySet()) {
                syncCookie(getBaseUrl(), key + "=" + cookies.get(key) + ";");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return doc;
    }

    protected boolean syncCookie(String baseUrl, String cookieStr) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(baseUrl, cookieStr);
        // Returns true if any cookie exists for the base URL after the write, not only the one
        // just written.
        return !TextUtils.isEmpty(cookieManager.getCookie(baseUrl));
    }

    protected String getCooke(String baseUrl) {
        return CookieManager.getInstance().getCookie(baseUrl);
    }
}
