/*
 * Connects AppUpdateFragment's three @BindView fields to the views in a given layout and later
 * clears them, so one instance binds one fragment and can be unbound once.
 */
package com.nortaria.sjgj.ui.settings.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.AppSettingItem;

public class AppUpdateFragment_ViewBinding implements Unbinder {
    private AppUpdateFragment target;

    @UiThread
    public AppUpdateFragment_ViewBinding(AppUpdateFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not an
        // AppSettingItem; the quoted text names the field in that error.
        target.mCheckUpdate = Utils.findRequiredViewAsType(source, R.id.menu_check_update, "field 'mCheckUpdate'", AppSettingItem.class);
        target.mUpdateApp = Utils.findRequiredViewAsType(source, R.id.menu_no_flow_update_app, "field 'mUpdateApp'", AppSettingItem.class);
        target.mAutoInstall = Utils.findRequiredViewAsType(source, R.id.menu_root_auto_install, "field 'mAutoInstall'", AppSettingItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppUpdateFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckUpdate = null;
        target.mUpdateApp = null;
        target.mAutoInstall = null;
    }
}
