/*
 * Engine whose load returns the fetched results page unchanged; its base URL and search URL share
 * one host, so cookies synced by retrieveDoc are sent back on later searches.
 */
package com.garrolix.search.searchengine;

import org.jsoup.nodes.Document;

public class BaiduVideoEngine extends AbstractSearchEngine {
    @Override
    protected Document load(String url) {
        Document doc = null;
        doc = retrieveDoc(url);
        return doc;
    }

    @Override
    public String getBaseUrl() {
        return "https://m.360video.so.com/";
    }

    @Override
    public void setUrlByKeyword(String keyword) {
        mUrl = "https://m.360video.so.com/s?q=" + keyword;
    }
}
