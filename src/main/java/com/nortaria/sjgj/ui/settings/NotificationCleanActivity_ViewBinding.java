/*
 * Finds the notification-clean screen's count text, master switch item, app list, toolbar and list
 * title by id in a source view, and assigns each one, cast to its type, to
 * NotificationCleanActivity's fields. unbind sets them back to null. ButterKnife.bind in that
 * activity's onCreate creates this binding, so the fields are ready before initView runs.
 */
package com.nortaria.sjgj.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.AppSettingItem;

public class NotificationCleanActivity_ViewBinding implements Unbinder {
  private NotificationCleanActivity target;

  @UiThread
  public NotificationCleanActivity_ViewBinding(NotificationCleanActivity target) {
    // The decor view is searched, so setContentView must already have run, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationCleanActivity_ViewBinding(NotificationCleanActivity target, View source) {
    this.target = target;

    target.mTvNotifyNum = Utils.findRequiredViewAsType(source, R.id.tv_size_number, "field 'mTvNotifyNum'", TextView.class);
    target.mASINofifySwitch = Utils.findRequiredViewAsType(source, R.id.asi_notify_clean_switch, "field 'mASINofifySwitch'", AppSettingItem.class);
    target.mRVAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'mRVAppList'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvListTitle = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'mTvListTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes a second unbind throw at the check above.
    this.target = null;

    target.mTvNotifyNum = null;
    target.mASINofifySwitch = null;
    target.mRVAppList = null;
    target.mToolbar = null;
    target.mTvListTitle = null;
  }
}
