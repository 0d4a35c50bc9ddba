package com.nortaria.sjgj.advert.splash;

/** A splash ad: its image and the URLs it opens and pings. */
public class SplashAdInfo {
    public String id;
    public String imageUrl;
    public String clickUrl;
    public String deepLinkUrl;
    public String deeplinkClickUrl;
    public String landingUrl;
    public String showUrl;
    public String inviewUrl;
}
