/*
 * Static front end over Glide that loads images from URLs or drawable resource ids into ImageViews
 * or Glide targets. The many overloads all funnel into a few full versions, passing a null
 * callback or transform and 0 for any size they lack. Those versions reject an empty URL or a
 * non-positive resource id, rewrite URLs through ServerSetting, hook the optional callback into a
 * Glide listener, build RequestOptions from the transform, size and placeholder, and then start
 * the request. Exceptions raised while building the request are printed and swallowed.
 */
package com.garrolix.core.imageloader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nortaria.sjgj.net.ServerSetting;

public class WkImageLoader {

    /**
     * Does nothing; no setup is needed before calling the load methods.
     */
    public static void init(Context context) {

    }

    public static void load(Context context, String url, ImageView target) {
        // A width and height of 0 mean no resizing and no center crop.
        load(context, url, target, 0, 0);
    }

    public static void load(Context context, String url, ImageView target, int defaultImageID) {
        // Routes to the placeholder variant with no callback, no transform and no resize.
        load(context, url, target, null, null, 0, 0, defaultImageID);
    }

    public static void load(Context context, String url, ImageView target, int width, int height) {
        load(context, url, target, null, null, width, height);
    }

    /**
     * The resource-id overloads mirror the URL ones but go through the resId check below.
     */
    public static void load(Context context, int resId, ImageView target) {
        load(context, resId, target, 0, 0);
    }

    public static void load(Context context, int resId, ImageView target, int width, int height) {
        load(context, resId, target, null, null, width, height);
    }

    /**
     * A WkTarget is a Glide Target, so these calls go to the listener-free Target variant with no
     * transform.
     */
    public static void load(Context context, String url, WkTarget target) {
        load(context, url, target, null, 0, 0);
    }

    public static void load(Context context, String url, WkTarget target, int width, int height) {
        load(context, url, target, null, width, height);
    }

    /**
     * The transform is applied at the source's own size; no resize is requested.
     */
    public static void loadWithTransfrom(Context context, String url, ImageView target, WkImageTransform transform) {
        load(context, url, target, null, transform);
    }

    public static void loadWithTransfrom(Context context, int resId, ImageView target, WkImageTransform transform) {
        load(context, resId, target, null, transform);
    }

    /**
     * The callback fires once per request: onError for a failure or an empty URL, and onSuccess
     * when the drawable is ready.
     */
    public static void loadWithCb(Context context, String url, ImageView target, WkImageLoadCallback callback) {
        loadWithCb(context, url, target, callback, 0, 0);
    }

    /**
     * Callback variants that are given a size still take the center-crop path when both sizes are
     * positive.
     */
    public static void loadWithCb(Context context, String url, ImageView target, WkImageLoadCallback callback, int width, int height) {
        load(context, url, target, callback, null, width, height);
    }


    public static void loadWithCb(Context context, int resId, ImageView target, WkImageLoadCallback callback) {
        load(context, resId, target, callback, null, 0, 0);
    }

    public static void loadWithCb(Context context, int resId, ImageView target, WkImageLoadCallback callback, int width, int height) {
        load(context, resId, target, callback, null, width, height);
    }

    public static void load(Context context, String url, ImageView target, WkImageLoadCallback callback, WkImageTransform transform) {
        load(context, url, target, callback, transform, 0, 0);
    }
    public static void load(Context context, String url, ImageView target, WkImageTransform transform, int defaultImageID) {
        load(context, url, target, null, transform, 0, 0,defaultImageID);
    }

    public static void load(Context context, String url, ImageView target, WkImageLoadCallback callback, WkImageTransform transform, int width, int height) {
        // A null or empty URL fails at once on the calling thread without starting Glide, so the
        // ImageView keeps whatever it already showed.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError();
            }
        } else {
            try {
                // The URL is passed through ServerSetting.rewrite before loading; resource-id
                // loads skip this step.
                RequestBuilder<Drawable> mRequestBuilder = Glide.with(context).load(ServerSetting.rewrite(url)).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onError();
                        }
                        // Returning false lets Glide carry on with its normal error handling on
                        // the target after the callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The request is built for Drawable, so the resource can be cast before it
                        // is passed on.
                        return handleReady((Drawable)resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean handleReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                               boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // Returning false lets Glide still set the drawable into the target after
                        // onSuccess runs.
                        return false;
                    }
                });

                RequestOptions options = new RequestOptions();
                if (transform != null) {
                    options.transform(transform);
                }
                // Both sizes must be positive: 200x0 loads at the natural size with no center
                // crop, while 200x100 requests a 200x100 center-cropped result.
                if (width > 0 && height > 0) {
                    options.centerCrop().override(width, height);
                }
                mRequestBuilder.apply(options).into(target);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    /**
     * Same flow as the variant above, with defaultImageID as the placeholder shown while the
     * request runs.
     */
    public static void load(Context context, String url, ImageView target, WkImageLoadCallback callback, WkImageTransform transform, int width, int height,int defaultImageID) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError();
            }
        } else {
            try {
                // This listener is identical to the one in the variant above; change both
                // together.
                RequestBuilder<Drawable> mRequestBuilder = Glide.with(context).load(ServerSetting.rewrite(url)).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onError();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return handleReady((Drawable)resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean handleReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                               boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return false;
                    }
                });

                RequestOptions options = new RequestOptions().placeholder(defaultImageID);
                if (transform != null) {
                    options.transform(transform);
                }
                if (width > 0 && height > 0) {
                    options.centerCrop().override(width, height);
                }
                mRequestBuilder.apply(options).into(target);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Resource-id counterpart of the URL variant, with no resize.
     */
    public static void load(Context context, int resId, ImageView target, WkImageLoadCallback callback, WkImageTransform transform) {
        load(context, resId, target, callback, transform, 0, 0);
    }

    public static void load(Context context, int resId, ImageView target, WkImageLoadCallback callback, WkImageTransform transform, int width, int height) {
        // A resource id of 0 or below is treated as missing and reported through onError.
        if (resId <= 0) {
            if (callback != null) {
                callback.onError();
            }
        } else {
                try {
                    // Resource ids go to Glide as they are, with no ServerSetting rewrite.
                    RequestBuilder<Drawable> mRequestBuilder = Glide.with(context).load(resId).listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onError();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return handleReady((Drawable)resource, model, target, dataSource, isFirstResource);
                        }

                        public boolean handleReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return false;
                        }
                    });

                    RequestOptions options = new RequestOptions();
                    if (transform != null) {
                        options.transform(transform);
                    }
                    if (width > 0 && height > 0) {
                        options.centerCrop().override(width, height);
                    }
                    mRequestBuilder.apply(options).into(target);

                }catch (Exception e){
                    e.printStackTrace();
                }


        }
    }

    public static void load(Context context, String url, Target target, WkImageTransform transform) {
        load(context, url, target, transform, 0, 0);
    }

    /**
     * There is no callback here: an empty URL is ignored silently, and results go only to the
     * given Target.
     */
    public static void load(Context context, String url, Target target, WkImageTransform transform, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // With no listener attached, load failures reach only the Target's own failure
                // method.
                RequestBuilder<Drawable> mRequestBuilder = Glide.with(context).load(ServerSetting.rewrite(url));
                RequestOptions options = new RequestOptions();
                if (transform != null) {
                    options.transform(transform);
                }
                if (width > 0 && height > 0) {
                    options.centerCrop().override(width, height);
                }
                mRequestBuilder.apply(options).into(target);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Does nothing; Glide's caches are not cleared by this call.
     */
    public static void clearCache(Context context){
    }

    /**
     * Pairs each image source with a display color: memory green, disk blue, network red.
     */
    public enum LoadedFrom {
        MEMORY(Color.GREEN),
        DISK(Color.BLUE),
        NETWORK(Color.RED);

        /**
         * A color int from android.graphics.Color for this source.
         */
        final int color;

        LoadedFrom(int color) {
            this.color = color;
        }
    }
}
