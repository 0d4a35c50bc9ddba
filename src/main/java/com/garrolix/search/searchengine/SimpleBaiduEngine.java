/*
 * Engine that fetches a results page and trims it: the header, tips, related searches and footer
 * are removed by id, the pager links are tagged and promoted results are dropped. Each removal is
 * skipped when its element is missing.
 */
package com.garrolix.search.searchengine;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SimpleBaiduEngine extends AbstractSearchEngine {
    @Override
    protected Document load(String url) {
        Document doc = null;
        try {
            doc = retrieveDoc(url);

            Element element = doc.getElementById("page-hd");
            if (element != null) {
                element.remove();
            }

            element = doc.getElementById("page-tips");
            if (element != null) {
                element.remove();
            }

            element = doc.getElementById("page-relative");
            if (element != null) {
                element.remove();
            }

            element = doc.getElementById("page-controller");

            // Every pager link gets &lstt_newpage appended, so an href ending in &pn=10 becomes
            // one ending in &pn=10&lstt_newpage.
            Elements elements = element != null ? element.getElementsByTag("a") : new Elements();
            String href = "";
            for (Element e : elements) {
                href = e.attr("href");
                href += "&lstt_newpage";
                e.attr("href", href);
            }


            element = doc.getElementById("page-ft");
            if (element != null) {
                element.remove();
            }

            // The third ancestor of each promoted marker is removed; markers with fewer than three
            // ancestors are left in place.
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
            e.printStackTrace();
        }
        return doc;
    }

    @Override
    public void setUrlByKeyword(String keyword) {
        // Fixed query parameters come first, and the keyword is appended last as the word value.
        mUrl = "https://m.baidu.com/s?ts=9237987&t_kt=0&ie=utf-8&rsv_iqid=0432593611&rsv_t=a5e2F4O9xzCNcCLemlc2pQONU9ew%252FGb4moRev6Tks0E5oN1nUZeQ&sa=is_3&rsv_pq=0432593611&rsv_sug4=2619&ss=101&inputT=1711&rq=da&tj=1&pu=sz%401321_480&t_noscript=jump&word=" + keyword;
    }

    @Override
    public String getBaseUrl() {
        return "https://m.baidu.com/";
    }
}
