/*
 * Engine for news results that removes the home header and the first entity section; if anything
 * fails, it returns the page as cleaned up to that point.
 */
package com.garrolix.search.searchengine;

import android.net.Uri;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SoNewsEngine extends AbstractSearchEngine {
    @Override
    protected Document load(String url) {
        Document doc = null;
        try {
            doc = retrieveDoc(url);

            Element element = doc.getElementById("hd-m-home");
            if(element != null) {
                element.remove();
            }

            element = doc.selectFirst("section.entity");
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
        return "https://m.news.so.com/";
    }

    @Override
    public void setUrlByKeyword(String keyword) {
        mKeyword = keyword;
        // Only this engine keeps the keyword in mKeyword and encodes it, so Uri.encode turns a b
        // into a%20b.
        mUrl = "https://m.news.so.com/ns?src=m_video&q=" + Uri.encode(keyword);
    }
}
