/*
 * Fetches a search result page for a keyword in the background, using the engine from
 * SearchEngineFactory, and passes the page's HTML, or null on failure, to an SCallback on the UI
 * thread.
 */
package com.garrolix.search.task;

import android.os.AsyncTask;

import org.jsoup.nodes.Document;
import com.garrolix.search.searchengine.SearchEngineFactory;
import com.garrolix.search.searchengine.Searchable;

import org.belvodor.core.BLLog;

public class WkSearchContentTask extends AsyncTask<String, Integer, String> {


    private SCallback callback;
    private String keyword;
    private Searchable engine;

    public WkSearchContentTask(String word, SCallback callback) {
        keyword = word;
        engine = SearchEngineFactory.getSearchEngine();
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected String doInBackground(String... strings) {
        Document doc = null;
        try {
            // The URL must be set from the keyword before getUrl is read, and "&lstt_newpage" is
            // appended to it as an extra query parameter.
            engine.setUrlByKeyword(keyword);
            doc = engine.searchContentWithUrl(engine.getUrl() + "&lstt_newpage");

        } catch (Exception e) {
            BLLog.i("error", "retrieve html failed ", e);
        }
        // Null when the fetch threw or returned no document.
        return (doc != null) ? doc.outerHtml() : null;
    }

    @Override
    protected void onPostExecute(String result) {

        if (callback != null) {
            callback.run(result);
        }
    }

    public interface SCallback {
        void run(String html);
    }
}
