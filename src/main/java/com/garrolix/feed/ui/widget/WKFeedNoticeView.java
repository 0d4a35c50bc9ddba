package com.garrolix.feed.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrolix.feed.R;
import com.garrolix.feed.ui.WkFeedListView;

/**
 * The tip bar at the top of a news list ("5 updates", "no news", ...). It sits above the list's top
 * edge (negative top margin) and slides in when shown; a timed tip hides itself.
 */
public class WKFeedNoticeView extends FrameLayout {
    private static final long DEFAULT_DURATION = 2000L;

    private final TextView text;
    private WkFeedListView listView;
    private OnClickListener textClickListener;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideNotice();
        }
    };

    public WKFeedNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(getResources().getColor(R.color.feed_notice_text));
        setBackgroundResource(R.color.feed_notice_bg);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textClickListener != null) {
                    textClickListener.onClick(v);
                }
            }
        });
        setVisibility(GONE);
    }

    public void bindListView(WkFeedListView listView) {
        this.listView = listView;
    }

    public void setOnTextClickListener(OnClickListener listener) {
        textClickListener = listener;
    }

    public void showNotice(String msg, boolean atTop) {
        showNotice(msg, atTop, false, false, DEFAULT_DURATION);
    }

    public void showNotice(String msg, boolean atTop, boolean autoHide) {
        showNotice(msg, atTop, autoHide, false, DEFAULT_DURATION);
    }

    /**
     * @param atTop     the list is at its top, so the bar pushes it down while it shows
     * @param autoHide  hide after the default time
     * @param clickable the text is a link (tap to see the news it announces)
     * @param duration  how long a clickable tip stays
     */
    public void showNotice(String msg, boolean atTop, boolean autoHide, boolean clickable, long duration) {
        removeCallbacks(hideRunnable);
        text.setText(msg);
        text.setClickable(clickable);
        setVisibility(VISIBLE);
        setTranslationY(getLayoutParams() instanceof MarginLayoutParams
                ? -((MarginLayoutParams) getLayoutParams()).topMargin : 0);
        if (atTop && listView != null) {
            listView.setTranslationY(getLayoutParams() != null ? getLayoutParams().height : 0);
        }
        if (autoHide || clickable || !atTop) {
            postDelayed(hideRunnable, clickable ? duration : DEFAULT_DURATION);
        }
    }

    public void hideNotice() {
        removeCallbacks(hideRunnable);
        setTranslationY(0);
        setVisibility(GONE);
        if (listView != null) {
            listView.setTranslationY(0);
        }
    }
}
