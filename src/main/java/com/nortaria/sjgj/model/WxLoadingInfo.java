/*
 * Holds a loading title and a flag that starts true.
 */
package com.nortaria.sjgj.model;

public class WxLoadingInfo {
    public String title;
    boolean isLoading=true;
    public WxLoadingInfo(String title) {
        this.title = title;
        isLoading=true;
    }
}
