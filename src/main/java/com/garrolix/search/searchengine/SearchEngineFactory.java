/*
 * Builds Searchable engines by EngineType; getSearchEngine always returns a new SoNewsEngine.
 */
package com.garrolix.search.searchengine;

public class SearchEngineFactory {
    /**
     * retrieveDoc and BaiduEngine both use entry 0, which is the only entry.
     */
    public static final String[] UA_LIST = {
            "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.81 Mobile Safari/537.36"
    };

    public static Searchable getSearchEngine() {
        return createEngine(EngineType.SoNews);
    }

    /**
     * Each call returns a new instance, and the six cases cover every EngineType constant.
     */
    private static Searchable createEngine(EngineType type) {
        AbstractSearchEngine engine = null;
        switch (type) {
            case Baidu :
                engine = new SimpleBaiduEngine();
                break;
            case Sogou :
                engine = new SogouEngine();
                break;
            case So :
                engine = new SoEngine();
                break;
            case BaiduVideo :
                engine = new BaiduVideoEngine();
                break;
            case SoVideo :
                engine = new SoVideoEngine();
                break;
            case SoNews:
                engine = new SoNewsEngine();
        }
        return engine;
    }
}
