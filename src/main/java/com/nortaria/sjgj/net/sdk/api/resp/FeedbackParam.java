package com.nortaria.sjgj.net.sdk.api.resp;

/** A user's feedback: how to reach them and what they wrote. */
public class FeedbackParam {
    public String contact;
    public String content;
}
