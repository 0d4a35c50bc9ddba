package com.nortaria.sjgj.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.nortaria.sjgj.net.ServerSetting;

/**
 * Loads a picture from a URL into an image view (Glide).
 */
public class BaseImgView {

    /**
     * placeholder (while loading), error (failed) and fallback (no URL) are drawable ids, -1 for none;
     * scaleType 0 crops the picture to fill the view, other values keep the whole picture.
     */
    public static void loadimg(ImageView view, String url, int placeholder, int error, int fallback, int scaleType) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        if (placeholder > 0) {
            options = options.placeholder(placeholder);
        }
        if (error > 0) {
            options = options.error(error);
        }
        if (fallback > 0) {
            options = options.fallback(fallback);
        }
        if (scaleType == 0) {
            options = options.centerCrop();
        }
        Glide.with(view.getContext()).load(ServerSetting.rewrite(url)).apply(options).into(view);
    }
}
