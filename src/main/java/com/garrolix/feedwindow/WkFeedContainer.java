package com.garrolix.feedwindow;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garrolix.feed.core.util.DimenUtils;
import com.garrolix.feed.ui.WkFeedTabLabel;
import com.garrolix.feed.ui.WkFeedView;

/**
 * The feed inside the floating window: the channel strip over the news pager. It loads once it
 * is first attached to the window.
 */
public class WkFeedContainer extends LinearLayout {
    private final WkFeedTabLabel tabLabel;
    private final WkFeedView feedView;
    private boolean started;

    public WkFeedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLabel = new WkFeedTabLabel(context);
        addView(tabLabel, new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dp2px(36)));
        feedView = new WkFeedView(context);
        addView(feedView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        feedView.setTabLayout(tabLabel);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!started) {
            started = true;
            Bundle args = new Bundle();
            args.putString("tabId", "1");
            feedView.setArguments(args);
        }
        feedView.onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        feedView.onPause();
        super.onDetachedFromWindow();
    }
}
