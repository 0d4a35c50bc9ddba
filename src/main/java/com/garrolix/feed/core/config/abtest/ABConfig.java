package com.garrolix.feed.core.config.abtest;

import com.garrolix.feed.core.Keepable;

import java.util.List;

/** The A/B server's answer (Gson): {"status":1,"data":[ABTestBean...]}. */
public class ABConfig implements Keepable {
    private int status;
    private List<ABTestBean> data;

    public int getStatus() {
        return status;
    }

    public List<ABTestBean> getData() {
        return data;
    }
}
