package com.garrolix.feed.detail.photo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrolix.core.imageloader.WkImageLoader;
import com.garrolix.feed.R;
import com.garrolix.feed.core.base.SwipeBackStrictModeActivity;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.util.DimenUtils;
import com.garrolix.feed.detail.photo.model.ImgListBean;
import com.garrolix.feed.detail.photo.model.PhotoDetailResult;

/**
 * A photo album (WkFeedUtils.openPhotoDetail): its pictures, each with its text, loaded through
 * WkPhotoDetailHandler; a failed load says so. Swipe back closes it.
 */
public class FeedPhotosActivity extends SwipeBackStrictModeActivity {
    private WkPhotoDetailHandler handler;
    private LinearLayout content;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        setContentView(scroll);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(getIntent().getStringExtra("title"));
        content.addView(title);
        status = new TextView(this);
        status.setText(R.string.feed_photo_loading);
        content.addView(status);

        WkFeedNewsItemModel item = new WkFeedNewsItemModel();
        item.setId(getIntent().getStringExtra("id"));
        item.setFromId(getIntent().getStringExtra("fromId"));
        handler = new WkPhotoDetailHandler();
        handler.setGetResultListener(new WkPhotoDetailHandler.OnGetResultListener() {
            @Override
            public void onGet(@NonNull PhotoDetailResult resultBean) {
                showPhotos(resultBean);
            }

            @Override
            public void onError() {
                status.setText(R.string.feed_photo_failed);
            }
        });
        handler.loadPhotoDetail(getIntent().getStringExtra("cid"), item);
    }

    private void showPhotos(PhotoDetailResult result) {
        status.setVisibility(View.GONE);
        for (ImgListBean img : result.getResult().getImgList()) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setBackgroundResource(R.color.feed_image_placeholder);
            content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DimenUtils.dp2px(200)));
            if (img.getImage() != null) {
                WkImageLoader.load(this, img.getImage().getUrl(), image);
            }
            TextView desc = new TextView(this);
            desc.setText(img.getDesc());
            content.addView(desc);
            if (img.getDc() != null) {
                img.getDc().reportShowDc();
            }
        }
    }

    @Override
    protected void onDestroy() {
        handler.release();
        super.onDestroy();
    }
}
