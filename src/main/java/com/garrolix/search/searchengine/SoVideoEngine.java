/*
 * Engine for video results that removes only the element with id header; on failure it prints the
 * trace and returns the page as fetched, or null if the fetch failed.
 */
package com.garrolix.search.searchengine;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SoVideoEngine extends AbstractSearchEngine {
    @Override
    protected Document load(String url) {
        Document doc = null;
        try {
            doc = retrieveDoc(url);

            Element element = doc.getElementById("header");
            if(element != null) {
                element.remove();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return doc;
    }

    @Override
    public String getBaseUrl() {
        return "https://m.360video.so.com/";
    }

    @Override
    public void setUrlByKeyword(String keyword) {
        // The keyword is appended last as the q value.
        mUrl = "https://m.360video.so.com/s?src=m_www&q=" + keyword;
    }
}
