package com.garrolix.feed.ui.item;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.garrolix.feed.R;
import com.garrolix.feed.core.util.DimenUtils;

/** "You read up to here": the marker a latest-news load puts under the new items. */
public class WkFeedLastReadView extends WkFeedAbsItemBaseView {

    public WkFeedLastReadView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText(R.string.feed_last_read);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(getResources().getColor(R.color.feed_last_read_text));
        int pad = DimenUtils.dp2px(8);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
