/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): what the clean screen asks
 * of its presenter.
 */
package com.qihoo.cleandroid.sdk.trashclear.presenter;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.List;

public interface IClearPresenter {
    IClear getClearImpl();

    void scan(boolean showAnim);

    boolean isScanning();

    void cancelScan();

    List<TrashCategory> getCategoryList();

    /** Collects the selected entries and asks the view to confirm them. */
    void clear();

    /** Deletes the confirmed entries. */
    void doRealClear(List<TrashInfo> selectList, long selectedSize);

    void destroy();
}
