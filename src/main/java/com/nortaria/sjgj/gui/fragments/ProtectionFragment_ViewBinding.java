package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.MaterialCheck;
import com.nortaria.sjgj.ui.progress.BestProgressBar;
import com.nortaria.sjgj.ui.rain.RainLayout;
import com.nortaria.sjgj.ui.shimmer.ShimmerFrameLayout;

/**
 * Binds ProtectionFragment's @BindView fields (ButterKnife looks this class up by name); unbind
 * clears them.
 */
public class ProtectionFragment_ViewBinding implements Unbinder {
  private ProtectionFragment target;

  @UiThread
  public ProtectionFragment_ViewBinding(ProtectionFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'mCancelButton'", Button.class);
    target.mScanButton = Utils.findRequiredViewAsType(source, R.id.scanButton, "field 'mScanButton'", Button.class);
    target.mComleteButton = Utils.findRequiredViewAsType(source, R.id.completeButton, "field 'mComleteButton'", Button.class);
    target.mResultButton = Utils.findRequiredViewAsType(source, R.id.resultButton, "field 'mResultButton'", Button.class);
    target.bestProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'bestProgressBar'", BestProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.smallRecyclerView = Utils.findRequiredViewAsType(source, R.id.smallRecyclerView, "field 'smallRecyclerView'", RecyclerView.class);
    target.safecenter = Utils.findRequiredView(source, R.id.safecenter, "field 'safecenter'");
    target.protectionView = Utils.findRequiredViewAsType(source, R.id.protectionView, "field 'protectionView'", LinearLayout.class);
    target.resultBar = Utils.findRequiredView(source, R.id.resultBar, "field 'resultBar'");
    target.safeInfo = Utils.findRequiredView(source, R.id.safeInfo, "field 'safeInfo'");
    target.completeBar = Utils.findRequiredView(source, R.id.completeBar, "field 'completeBar'");
    target.protectionBar = Utils.findRequiredView(source, R.id.protectionBar, "field 'protectionBar'");
    target.scanBar = Utils.findRequiredView(source, R.id.scanBar, "field 'scanBar'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.protectionDetail = Utils.findRequiredViewAsType(source, R.id.protectionDetail, "field 'protectionDetail'", TextView.class);
    target.shimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'shimmer'", ShimmerFrameLayout.class);
    target.resultOKScanIcon = Utils.findRequiredViewAsType(source, R.id.resultOKScanIcon, "field 'resultOKScanIcon'", ImageView.class);
    target.resultAlertScanIcon = Utils.findRequiredViewAsType(source, R.id.resultAlertScanIcon, "field 'resultAlertScanIcon'", ImageView.class);
    target.mScanText = Utils.findRequiredViewAsType(source, R.id.scanText, "field 'mScanText'", TextView.class);
    target.mButtonBar = Utils.findRequiredView(source, R.id.buttonBar, "field 'mButtonBar'");
    target.safeImage = Utils.findRequiredViewAsType(source, R.id.safeImage, "field 'safeImage'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainBgImage, "field 'mainLayout'", AppCompatImageView.class);
    target.safeTitle = Utils.findRequiredViewAsType(source, R.id.safeTitle, "field 'safeTitle'", TextView.class);
    target.subSafeInfo = Utils.findRequiredViewAsType(source, R.id.subSafeInfo, "field 'subSafeInfo'", TextView.class);
    target.rainLayout = Utils.findRequiredViewAsType(source, R.id.rainLayout, "field 'rainLayout'", RainLayout.class);
    target.divider2View = Utils.findRequiredView(source, R.id.divider2View, "field 'divider2View'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.resultCheckIcon = Utils.findRequiredViewAsType(source, R.id.resultCheckIcon, "field 'resultCheckIcon'", MaterialCheck.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCancelButton = null;
    target.mScanButton = null;
    target.mComleteButton = null;
    target.mResultButton = null;
    target.bestProgressBar = null;
    target.mRecyclerView = null;
    target.smallRecyclerView = null;
    target.safecenter = null;
    target.protectionView = null;
    target.resultBar = null;
    target.safeInfo = null;
    target.completeBar = null;
    target.protectionBar = null;
    target.scanBar = null;
    target.mAppBarLayout = null;
    target.protectionDetail = null;
    target.shimmer = null;
    target.resultOKScanIcon = null;
    target.resultAlertScanIcon = null;
    target.mScanText = null;
    target.mButtonBar = null;
    target.safeImage = null;
    target.mainLayout = null;
    target.safeTitle = null;
    target.subSafeInfo = null;
    target.rainLayout = null;
    target.divider2View = null;
    target.collapsingToolbarLayout = null;
    target.resultCheckIcon = null;
  }
}
