package com.garrolix.search.hot.bean;

import java.util.List;

/**
 * The app server's hot search words: {"result":["word",...]}.
 */
public class HotWords {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
