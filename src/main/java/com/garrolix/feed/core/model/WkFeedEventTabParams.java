package com.garrolix.feed.core.model;

import java.util.List;

/** A tab event: mAction 1 list shown, 2 tab on screen, 3 clicked, 4 reached by swiping. */
public class WkFeedEventTabParams {
    public List<WkFeedTabModel> mModels;
    public WkFeedTabModel mSingleModel;
    public int mAction;
}
