/*
 * Engine that fetches a results page and strips its header, promoted results, recommendations,
 * pager, hidden results and footer blocks. Unlike SimpleBaiduEngine and SoEngine, any failure
 * yields null instead of a partly cleaned page.
 */
package com.garrolix.search.searchengine;

import android.util.Log;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SogouEngine extends AbstractSearchEngine {

    @Override
    protected Document load(String url) {
        Document doc = null;
        try {
            doc = retrieveDoc(url);
            Elements elements;

            doc.select("div.scroll-header").remove();

            elements = doc.select("span.ec-tuiguang");

            Element parent = null;
            for (Element e : elements) {
                // A promoted result is removed as the fourth ancestor of its marker; a shorter
                // chain throws, and the whole load then returns null.
                parent = e.parent().parent().parent().parent();
                parent.remove();
            }

            doc.select("div.vr-recommend").remove();

            doc.select("div.se-page-relative").remove();
            doc.select("div.page").remove();

            elements = doc.select("div.vr-tit");
            for (Element e : elements) {
                // Each title block is removed together with its parent node.
                e.parentNode().remove();
            }

            doc.select("div.jsHideResult").remove();
            doc.select("div.footer").remove();
            doc.select("div.aside").remove();


            doc.select("noscript").remove();

            doc.select("div.load-page").remove();
        } catch (Exception e) {
            Log.i("mytag", e.toString());
            doc = null;
        }
        return doc;
    }

    @Override
    public String getBaseUrl() {
        return "https://m.sogou.com/";
    }

    @Override
    public void setUrlByKeyword(String keyword) {
        // Fixed query parameters come first, and the keyword is appended last.
        mUrl = "https://m.sogou.com/web/searchList.jsp?uID=P63SIvf_Vr8BzeF2&v=5&from=index&w=1274&t=1513328269336&s_t=&s_from=index&pg=webSearchList&keyword=" + keyword;
    }
}
