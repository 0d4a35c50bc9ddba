/*
 * View-side callback contract for a cleaning screen. It covers scan progress and completion, trash
 * size and count updates, the delete progress dialog and finish toast, RecyclerView row binding
 * for CategoryInfo items, and category-click and clean-all actions.
 */
package com.nortaria.sjgj.clean.wx.view;

import android.support.v7.widget.RecyclerView;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

public interface ICleanMainView {
    void showDeleteFinishToast(long trashSize);

    void showDeleteProgressDialog();

    void dismissDeleteProgressDialog();

    void onScanCompelete(long size);

    void onProgress(int pos, long total, long trashCount);

    void updateTrashSize(boolean hasRoot, long trashSize, long trashCount);

    void bindViewHolder(int groupPosition, RecyclerView.ViewHolder holder, CategoryInfo item);

    void onCategoryClick(CategoryInfo item);

    void onCleanAll();
}
