package com.garrolix.feed.core.model;

/** The f, b and t fields of an rd.do ping. */
public class WkFeedEventRdParams {
    public String f;
    public String b;
    public String t;
}
