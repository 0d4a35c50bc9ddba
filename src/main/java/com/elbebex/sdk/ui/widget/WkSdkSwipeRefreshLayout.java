package com.elbebex.sdk.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** The list's pull-to-refresh: a pull reports onStart, then onRefresh. */
public class WkSdkSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onStart();

        void onRefresh();
    }

    public WkSdkSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WkSdkSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onStart();
                listener.onRefresh();
            }
        });
    }
}
