/*
 * Wraps a Searchable so that searchContent can run on an executor; the fetched Document is
 * discarded and call always returns null.
 */
package com.garrolix.search.searchengine;

import java.util.List;
import java.util.concurrent.Callable;

public class AsyncEngineAgent implements Callable<List<ContentItem>> {
    private Searchable engine;
    public AsyncEngineAgent(Searchable engine) {
        this.engine = engine;
    }
    @Override
    public List<ContentItem> call() throws Exception {
        engine.searchContent();
        return null;
    }
}
