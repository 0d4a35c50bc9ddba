/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): the screen that
 * AllClearPresenter drives.
 */
package com.qihoo.cleandroid.sdk.trashclear.view;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.trashclear.presenter.IClearPresenter;

import java.util.List;

public interface ITrashClearView {
    int getActivityType();

    IClearPresenter getClearPresenter();

    void showScanningView();

    void updateScanningJunkSize(long junkSize, long selectJunk);

    void updateScanProgress(int curCount, int totalCount);

    void updateScanningItem(String current);

    void onFoundJunk(int categoryId, long totalSize, long selectedSize, TrashInfo junkInfo);

    void onSingleTaskEnd(int categoryId, long totalJunk, long selectJunk);

    void showScannedView();

    void setTopView(List<TrashCategory> result);

    void setListTreeView(List<TrashCategory> result);

    void notifyDataSetChanged();

    void showCleanWarnDialog(List<IClear.CleanWarnInfo> cleanWarnList, List<TrashInfo> selectList, long selectedTrashSize);

    void showCleanConfirmDialog(List<TrashInfo> selectList, long selectedTrashSize);

    void showClearingView(List<TrashCategory> result);

    void showClearFinish();
}
