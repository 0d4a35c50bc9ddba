package com.garrolix.feed.ui.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolix.core.imageloader.WkImageLoader;
import com.garrolix.feed.R;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.util.DimenUtils;

/** A news row: title, the first picture (when the item has one), source line, dislike button. */
public class WkFeedNewsItemView extends WkFeedAbsItemBaseView {
    private final TextView title;
    private final ImageView image;
    private final TextView info;
    private final TextView dislike;

    public WkFeedNewsItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = DimenUtils.dp2px(12);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setMaxLines(2);
        addView(title);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundResource(R.color.feed_image_placeholder);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dp2px(160));
        imageParams.topMargin = DimenUtils.dp2px(6);
        addView(image, imageParams);
        LinearLayout bottom = new LinearLayout(context);
        info = new TextView(context);
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bottom.addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dislike = new TextView(context);
        dislike.setText(R.string.feed_dislike);
        dislike.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        dislike.setTextColor(getResources().getColor(R.color.feed_dislike_text));
        dislike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null && mLoader != null) {
                    WKDcReport.reportDislikeSucc("", mModel, mLoader.getChannelId());
                    mLoader.dislikeNews(mModel);
                }
            }
        });
        bottom.addView(dislike);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.topMargin = DimenUtils.dp2px(6);
        addView(bottom, bottomParams);
    }

    @Override
    public void setNewsData(WkFeedNewsItemModel model, int position) {
        super.setNewsData(model, position);
        title.setText(model.getTitle());
        title.setTextColor(model.getTitleColor());
        boolean hasImage = model.getImgs() != null && !model.getImgs().isEmpty()
                && model.getRenderTemplate() != WkFeedNewsItemModel.TYPE_NO_PIC;
        image.setVisibility(hasImage ? VISIBLE : GONE);
        image.setImageDrawable(null);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(model.getAuthorName())) {
            sb.append(model.getAuthorName()).append("  ");
        }
        if (model.getCommentCnt() > 0) {
            sb.append(getResources().getString(R.string.feed_comment_count, model.getCommentCnt())).append("  ");
        }
        sb.append(model.getFeedTime());
        info.setText(sb.toString().trim());
        info.setTextColor(model.getDigestColor());
        dislike.setVisibility(mLoader != null ? VISIBLE : GONE);
    }

    @Override
    public void onListScrollIdle() {
        if (mModel != null && image.getVisibility() == VISIBLE && image.getDrawable() == null) {
            WkImageLoader.load(getContext(), mModel.getImgs().get(0), image);
        }
    }
}
