/*
 * Stand-in for the outside messaging-app clean SDK (not served by any registry): the files of one
 * category, newest first.
 */
package com.qihoo.cleandroid.cleanwx.sdk.i;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import java.util.List;

public interface IQueryCallback {
    void onStart(CategoryInfo categoryInfo);

    void onFinish(CategoryInfo categoryInfo, List<TrashInfo> list);
}
