/*
 * Success and failure callbacks that the image loader invokes for a single load request.
 */
package com.garrolix.core.imageloader;

import com.garrolix.core.imageloader.picasso.Callback;

public interface WkImageLoadCallback extends Callback {
    /**
     * 图片加载成功回调
     */
    @Override
    void onSuccess();

    /**
     * 图片加载失败回调
     */
    @Override
    void onError();
}
