package com.garrolix.feed.core.model;

import java.util.HashMap;

/** One request's pid, sent parameters and response text. */
public class WkFeedReqModel {
    private String pid;
    private HashMap<String, String> params;
    private String data;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
