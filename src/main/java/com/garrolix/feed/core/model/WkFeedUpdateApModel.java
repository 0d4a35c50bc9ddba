package com.garrolix.feed.core.model;

/** An AP-news swap: mAnimType 1 slides the list, 2 flips the old item into the new one. */
public class WkFeedUpdateApModel {
    public int mAnimType;
    public WkFeedNewsItemModel mOldModel;
    public WkFeedNewsItemModel mNewModel;
}
