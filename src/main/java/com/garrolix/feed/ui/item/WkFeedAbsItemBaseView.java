package com.garrolix.feed.ui.item;

import android.content.Context;
import android.widget.LinearLayout;

import com.garrolix.feed.core.manager.WkFeedChannelLoader;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;

/**
 * A row of the news list. getView picks the row for an item: the "last read" marker, or the news row
 * (title, first picture, source line and a dislike button).
 */
public abstract class WkFeedAbsItemBaseView extends LinearLayout {
    protected WkFeedNewsItemModel mModel;
    protected int mPosition;
    protected WkFeedChannelLoader mLoader;

    protected WkFeedAbsItemBaseView(Context context) {
        super(context);
    }

    public static WkFeedAbsItemBaseView getView(Context context, WkFeedNewsItemModel model) {
        if (model == null) {
            return null;
        }
        if (model.getRenderTemplate() == WkFeedNewsItemModel.TYPE_LAST_READ) {
            return new WkFeedLastReadView(context);
        }
        return new WkFeedNewsItemView(context);
    }

    /** Row kinds, for the list adapter's view types. */
    public static int getViewType(WkFeedNewsItemModel model) {
        return model.getRenderTemplate() == WkFeedNewsItemModel.TYPE_LAST_READ ? 1 : 0;
    }

    public void setLoader(WkFeedChannelLoader loader) {
        mLoader = loader;
    }

    public void setNewsData(WkFeedNewsItemModel model, int position) {
        mModel = model;
        mPosition = position;
    }

    public WkFeedNewsItemModel getNewsData() {
        return mModel;
    }

    /** The list stopped scrolling: the row may load its pictures. */
    public void onListScrollIdle() {
    }
}
