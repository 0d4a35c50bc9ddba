package com.garrolix.feed.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garrolix.feed.R;

/** The search box over the channel strip in search mode: a tap opens the search screen. */
public class WKFeedSearchView extends TextView {

    public interface OnClickSearchListener {
        void onClick(View v);
    }

    public WKFeedSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.feed_search_hint);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.feed_search_box);
    }

    public void setOnClickSearchListener(final OnClickSearchListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
