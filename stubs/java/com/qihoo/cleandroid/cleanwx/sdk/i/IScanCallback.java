/*
 * Stand-in for the outside messaging-app clean SDK (not served by any registry): scan callbacks.
 */
package com.qihoo.cleandroid.cleanwx.sdk.i;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.List;

public interface IScanCallback {
    void onStart();

    /** True skips the category. */
    boolean onInterceptCategory(CategoryInfo category);

    void onShowList(List<CategoryInfo> categories);

    void onProgress(int nType, long sizeScanned, long sizeTotal);

    void onFinish(long sizeWithChecked, long sizeWithout);
}
