package com.nortaria.sjgj.clean.wx.presenter;

import android.support.v7.widget.RecyclerView;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.List;

/**
 * What the messaging-app clean screen asks of its presenter.
 */
public interface ICleanMainPresenter {
    /** Starts (or restarts) the scan. */
    void onCreate();

    void onResume();

    void onDestroy();

    RecyclerView.Adapter getAdapter();

    void clickCategory(int position);

    /** The scanned categories; empty before the first scan ends. */
    List<CategoryInfo> getCatList();

    void selectCategory(CategoryInfo info, boolean selected);

    void selectCategory(int position, boolean selected);

    /** Deletes the selected categories. */
    void cleanOneKey();
}
