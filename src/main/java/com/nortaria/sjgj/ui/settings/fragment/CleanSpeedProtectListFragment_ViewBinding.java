/*
 * Assigns CleanSpeedProtectListFragment's two row fields from a given view and clears them again
 * in unbind.
 */
package com.nortaria.sjgj.ui.settings.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.AppSettingItem;

public class CleanSpeedProtectListFragment_ViewBinding implements Unbinder {
    private CleanSpeedProtectListFragment target;

    @UiThread
    public CleanSpeedProtectListFragment_ViewBinding(CleanSpeedProtectListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not an AppSettingItem, so a
        // layout without both rows fails here rather than later in initView.
        target.mCleanProtect = Utils.findRequiredViewAsType(source, R.id.menu_clean_protect, "field 'mCleanProtect'", AppSettingItem.class);
        target.mRubbishProtect = Utils.findRequiredViewAsType(source, R.id.menu_rubbish_protect, "field 'mRubbishProtect'", AppSettingItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanSpeedProtectListFragment target = this.target;
        // unbind can succeed only once, because target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCleanProtect = null;
        target.mRubbishProtect = null;
    }
}
