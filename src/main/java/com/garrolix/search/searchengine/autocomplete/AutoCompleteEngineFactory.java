/*
 * Singleton that maps an EngineType to an autocomplete engine, creating a fresh engine instance on
 * every call.
 */
package com.garrolix.search.searchengine.autocomplete;

import com.garrolix.search.searchengine.EngineType;

public class AutoCompleteEngineFactory {
    private static AutoCompleteEngineFactory instance = new AutoCompleteEngineFactory();

    private AutoCompleteEngineFactory() {
    }

    public static AutoCompleteEngineFactory getInstance() {
        return instance;
    }

    public AutoCompletable getAutoCompleteEngine(EngineType engineType) {
        AutoCompletable ac = null;
        switch (engineType) {
            case Baidu:
                ac = new BaiduAutoComplete();
                break;
            case Sogou:
                ac = new SogouAutoComplete();
                break;
            case So:
                ac = new SoAutoComplete();
                break;
            // Any other engine type falls through here, so the method returns null and callers
            // must check before calling autoComplete.
            default:
                break;
        }
        return ac;
    }
}
