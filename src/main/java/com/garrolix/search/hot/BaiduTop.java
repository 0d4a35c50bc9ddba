package com.garrolix.search.hot;

import com.garrolix.search.searchengine.SearchEngineFactory;
import com.nortaria.sjgj.net.ServerSetting;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The hot words of a public real-time top list, read from its page: the fallback when the app
 * server gives none.
 */
public class BaiduTop {
    static final String TOP_URL = "https://top.baidu.com/board?tab=realtime";
    private static final int MAX_WORDS = 10;

    /** The words in list order (at most 10); a list that can be added to. */
    public List<String> getTopList() throws IOException {
        Document doc = Jsoup.connect(ServerSetting.rewrite(TOP_URL))
                .userAgent(SearchEngineFactory.UA_LIST[0])
                .timeout(10 * 1000)
                .get();
        List<String> words = new ArrayList<>();
        for (Element word : doc.select(".c-single-text-ellipsis")) {
            String text = word.text().trim();
            if (!text.isEmpty() && !words.contains(text)) {
                words.add(text);
                if (words.size() == MAX_WORDS) {
                    break;
                }
            }
        }
        return words;
    }
}
