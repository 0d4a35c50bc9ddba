package com.elbebex.sdk.connect.query.model;

import java.util.ArrayList;
import java.util.List;

/** The keys one query found, in the server's order, with the query's tag. */
public class QueryResult {

    public final String tag;
    public final List<AccessPointKey> keys = new ArrayList<AccessPointKey>();

    public QueryResult(String tag) {
        this.tag = tag;
    }

    public int size() {
        return keys.size();
    }
}
