/*
 * Engine that fetches a results page, removes its header, related searches, footer and promoted
 * results, and tags the load-more links; a missing element is skipped.
 */
package com.garrolix.search.searchengine;

import android.util.Log;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SoEngine extends AbstractSearchEngine {

    @Override
    protected Document load(String url) {
        Document doc = null;
        try {
            doc = retrieveDoc(url);

            Element element = doc.getElementById("hd");
            if (element != null) {
                element.remove();
            }

            Elements elements = doc.select("div.related-search");
            if (elements != null) {
                elements.remove();
            }

            element = doc.select("div.load-more").first();

            // Only links inside the first load-more block get &lstt_newpage appended.
            elements = element != null ? element.getElementsByTag("a") : new Elements();
            String href = "";
            for (Element e : elements) {
                href = e.attr("href");
                href += "&lstt_newpage";
                e.attr("href", href);
            }

            element = doc.getElementById("ft");
            if (element != null) {
                element.remove();
            }

            // As in SimpleBaiduEngine, a promoted result is removed as the third ancestor of its
            // marker, and shallower markers are kept.
            elements = doc.select("span.ec_tg");
            if (elements != null) {
                Element parent = null;
                for (Element e : elements) {
                    if (e.parent() != null
                            && e.parent().parent() != null
                            && e.parent().parent().parent() != null) {
                        parent = e.parent().parent().parent();
                        parent.remove();
                    }

                }
            }
        } catch (Exception e) {
            // Failures are only logged; the document is returned as cleaned so far, or null if the
            // fetch failed.
            Log.i("mytag", e.toString());
        }
        return doc;
    }

    @Override
    public String getBaseUrl() {
        return "https://m.so.com/";
    }

    @Override
    public void setUrlByKeyword(String keyword) {
        // The keyword is appended last as the q value, after fixed options.
        mUrl = "https://m.so.com/s?src=home_input&srcg=home&noscript=1&mode=jisu&q=" + keyword;
    }
}
