/*
 * Callable that fetches the mobile results page for a keyword, strips page chrome, promoted
 * results and scripts, and returns the cleaned Document. Unlike the AbstractSearchEngine
 * subclasses, it sends no cookies and stores none.
 */
package com.garrolix.search.searchengine;

import android.util.Log;

import com.nortaria.sjgj.net.ServerSetting;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.concurrent.Callable;

public class BaiduEngine implements Callable<Document> {
    private static final String LOG_TAG = BaiduEngine.class.getName();;
    private String keyword;
    public BaiduEngine(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Document call() throws Exception {
        Document doc = null;
        try {
            String url = "https://m.baidu.com/ssid=634c646464647373737373c0d6d4b02245/s?word=" + keyword;

            Connection connection = Jsoup.connect(ServerSetting.rewrite(url)).timeout(30 * 1000);;
            connection.userAgent(SearchEngineFactory.UA_LIST[0]);
            doc = connection.get();

            doc.select("div.se-page-hd-content").remove();


            // Each promoted-result marker is taken to sit four levels inside its result block, and
            // that block is removed whole. A shorter ancestor chain throws and ends in null.
            Elements elements = doc.select("span.ec-tuiguang");
            Element parent = null;
            for(Element e : elements) {
                parent = e.parent().parent().parent().parent();
                parent.remove();
            }

            doc.select("div.se-page-relative").remove();

            doc.select("div.se-page-controller").remove();

            doc.select("div.se-page-rcol").remove();
            doc.select("div.se-page-ft").remove();
            doc.select("div.se-page-copyright").remove();

            // Scripts and noscript blocks are removed last, so the returned page holds none.
            doc.select("noscript").remove();
            doc.select("script").remove();

        } catch (Exception e) {
            // Any failure, whether in the fetch or during cleaning, returns null instead of a
            // half-cleaned page.
            Log.e(LOG_TAG, "retrieve html failed", e);
            doc = null;
        }
        return doc;
    }
}
