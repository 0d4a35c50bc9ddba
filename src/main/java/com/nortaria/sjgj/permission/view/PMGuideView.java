package com.nortaria.sjgj.permission.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortaria.sjgj.permission.guide.PMGuideHintInfo;

/**
 * The permission guide shown over a settings page: a title (left or centred) and either the guide's text
 * (COMMON_TEXT) or its picture (COMMON_IMAGE). Java callers reach the types through {@code Companion}.
 */
public class PMGuideView extends LinearLayout {

    public static final int COMMON_TEXT = 1;
    public static final int COMMON_IMAGE = 2;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public int getCOMMON_TEXT() {
            return COMMON_TEXT;
        }

        public int getCOMMON_IMAGE() {
            return COMMON_IMAGE;
        }
    }

    private final TextView mTitle;

    public PMGuideView(Context context, PMGuideHintInfo info) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xEE1E88E5);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(16);
        if (info.getCenterTitle() != null) {
            mTitle.setText(info.getCenterTitle());
            mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            mTitle.setText(info.getLeftTitle());
            mTitle.setGravity(Gravity.START);
        }
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (info.getType() == COMMON_IMAGE) {
            ImageView image = new ImageView(context);
            image.setImageResource(info.getResId());
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            TextView content = new TextView(context);
            content.setTextColor(Color.WHITE);
            content.setText(info.getContent());
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }
}
