/*
 * Looks up the views of an OneKeyActivity layout by id, stores each one in a field of the
 * activity, and clears those same fields when unbound. The one-argument constructor searches the
 * activity's window decor view. The two-argument constructor does the lookups and keeps the
 * activity as its target. unbind works once per binding: it drops the target first, so a second
 * call finds null and throws. After unbind every bound field of the activity is null, so the
 * activity must not use them afterwards.
 */
package com.nortaria.sjgj.gui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.RippleSpreadView;
import com.nortaria.sjgj.ui.progress.BestProgressBar;
import com.nortaria.sjgj.ui.shine.ShineLayout;

public class OneKeyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is what marks this binding as already
   * cleared.
   */
  private OneKeyActivity target;

  @UiThread
  public OneKeyActivity_ViewBinding(OneKeyActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full activity content; the layout must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneKeyActivity_ViewBinding(OneKeyActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from source; the AsType form
    // also throws when the view found is not of the given class. A layout change that drops or
    // retypes any of these ids therefore stops the activity at bind time rather than leaving a
    // null field.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    // Plain lookups return a bare View, so the fields for buttonBar and the title, one-key, status
    // and list layouts are filled without any cast.
    target.buttonBar = Utils.findRequiredView(source, R.id.buttonBar, "field 'buttonBar'");
    target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.rippleBackground, "field 'rippleBackground'", RippleSpreadView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.breatheBgImage = Utils.findRequiredViewAsType(source, R.id.breatheBgImage, "field 'breatheBgImage'", AppCompatImageView.class);
    target.mBreatheScanImage = Utils.findRequiredViewAsType(source, R.id.breatheScanImage, "field 'mBreatheScanImage'", AppCompatImageView.class);
    target.mTickerView = Utils.findRequiredViewAsType(source, R.id.ticker, "field 'mTickerView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMinText = Utils.findRequiredViewAsType(source, R.id.minText, "field 'mMinText'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", Button.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.completeButton, "field 'completeButton'", Button.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mOneKeyLayout = Utils.findRequiredView(source, R.id.oneKeyLayout, "field 'mOneKeyLayout'");
    target.mOnekeyStatus = Utils.findRequiredView(source, R.id.onekeyStatus, "field 'mOnekeyStatus'");
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImage, "field 'iconImageView'", AppCompatImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.subText, "field 'subText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
    target.listLayout = Utils.findRequiredView(source, R.id.listLayout, "field 'listLayout'");
    target.shinelayout = Utils.findRequiredViewAsType(source, R.id.shinelayout, "field 'shinelayout'", ShineLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", BestProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are released, so the binding counts as spent from
    // this point on.
    this.target = null;

    // Dropping every view reference lets the layout be collected even if the activity object stays
    // reachable.
    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.buttonBar = null;
    target.rippleBackground = null;
    target.collapsingToolbarLayout = null;
    target.breatheBgImage = null;
    target.mBreatheScanImage = null;
    target.mTickerView = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mMinText = null;
    target.cancelButton = null;
    target.completeButton = null;
    target.mTitleLayout = null;
    target.mOneKeyLayout = null;
    target.mOnekeyStatus = null;
    target.iconImageView = null;
    target.nameText = null;
    target.subText = null;
    target.infoText = null;
    target.listLayout = null;
    target.shinelayout = null;
    target.mProgressBar = null;
  }
}
