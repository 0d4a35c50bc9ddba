/*
 * Contract for search engines: setUrlByKeyword chooses the page, searchContent loads it,
 * searchContentWithUrl loads another URL and makes it current, and getBaseUrl scopes cookies.
 */
package com.garrolix.search.searchengine;

import org.jsoup.nodes.Document;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 搜索接口
 */
public interface Searchable {

    List<ContentItem> getItems();

    /**
     * 获取要处理的页面url
     */
    String getUrl();

    Document searchContent();

    Document searchContentWithUrl(String url) throws ExecutionException, InterruptedException;

    void setUrlByKeyword(String keyword);

    /**
     * 获取搜索页面跟路径，如百度是https://m.baidu.com/
     */
    String getBaseUrl();
}
