package com.garrolix.feed.refresh.header;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolix.feed.R;
import com.garrolix.feed.refresh.api.RefreshHeader;

/**
 * The bar above the news list that says a refresh is running (auto mode); a channel may have its own
 * picture in it (toggleMode with the picture's path).
 */
public class TTHeader extends LinearLayout implements RefreshHeader {
    private final ImageView image;
    private final TextView text;

    public TTHeader(Context context) {
        this(context, null);
    }

    public TTHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        image.setImageResource(R.drawable.feed_refresh_logo);
        addView(image);
        text = new TextView(context);
        text.setText(R.string.feed_refreshing);
        addView(text);
        setVisibility(GONE);
    }

    /** Shows the channel's own picture when {@code path} names a readable image, else the default. */
    public void toggleMode(String path) {
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(R.drawable.feed_refresh_logo);
        }
    }

    @Override
    public void setAutoMode(boolean auto) {
        setVisibility(auto ? VISIBLE : GONE);
    }
}
