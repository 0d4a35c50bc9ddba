package com.nortaria.sjgj.net.sdk.api.resp;

/**
 * An ad slot of the app config: the page it opens.
 */
public class ADConfigInfo {
    public String link;
}
