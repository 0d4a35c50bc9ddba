package com.garrolix.feed.detail.photo.model;

import com.garrolix.feed.core.Keepable;

/** The album answer (pid cds010001, Gson): {"retCd":0,"result":{...}}. */
public class PhotoDetailResult implements Keepable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }
}
