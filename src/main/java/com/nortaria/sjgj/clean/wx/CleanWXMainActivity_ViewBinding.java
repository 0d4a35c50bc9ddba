/*
 * Links each annotated view field of CleanWXMainActivity to the view with its id, searching a
 * given root view, and sets all nine back to null on unbind. One instance serves one activity, and
 * once it has been unbound it cannot be used again.
 */
package com.nortaria.sjgj.clean.wx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class CleanWXMainActivity_ViewBinding implements Unbinder {
  private CleanWXMainActivity target;

  @UiThread
  public CleanWXMainActivity_ViewBinding(CleanWXMainActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set. onCreate calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanWXMainActivity_ViewBinding(CleanWXMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent or has another type.
    // The quoted field name goes into that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_wx_space_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnClean = Utils.findRequiredViewAsType(source, R.id.btn_clean_wx, "field 'mBtnClean'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvWxLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'mTvWxLoading'", TextView.class);
    target.mIvWxLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading_bar, "field 'mIvWxLoading'", ImageView.class);
    target.mTvWxScannedSize = Utils.findRequiredViewAsType(source, R.id.tv_wx_space_size, "field 'mTvWxScannedSize'", TextView.class);
    target.mTvSystemLeftSpace = Utils.findRequiredViewAsType(source, R.id.tv_system_space_proportion, "field 'mTvSystemLeftSpace'", TextView.class);
    target.mTvSystemUsedSpace = Utils.findRequiredViewAsType(source, R.id.tv_system_space_size, "field 'mTvSystemUsedSpace'", TextView.class);
    target.mBtnGo2Clean = Utils.findRequiredViewAsType(source, R.id.btn_goto_sjgj, "field 'mBtnGo2Clean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanWXMainActivity target = this.target;
    // A second unbind throws. The target is cleared first, so this binding no longer keeps the
    // activity alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnClean = null;
    target.mToolbar = null;
    target.mTvWxLoading = null;
    target.mIvWxLoading = null;
    target.mTvWxScannedSize = null;
    target.mTvSystemLeftSpace = null;
    target.mTvSystemUsedSpace = null;
    target.mBtnGo2Clean = null;
  }
}
