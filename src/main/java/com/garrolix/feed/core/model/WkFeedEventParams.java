package com.garrolix.feed.core.model;

import java.util.List;

/** An item event for WkFeedDcManager.onEventDc (mAction = WkFeedNewsItemModel.ACTION_*). */
public class WkFeedEventParams {
    public List<WkFeedNewsItemModel> mModels;
    public WkFeedNewsItemModel mSingleModel;
    public int mAction;
    public int mIndex;
    public String mChannelId;
    public boolean mBatch;
    public int mAllByte;
    public int mDownEdByte;
    public String mAppMd5;
}
