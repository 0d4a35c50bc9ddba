/*
 * Binds the four row views of a PermissionAdapter.PermissionHolder by resource id when
 * constructed, keeps the holder in target, and clears those fields again in unbind.
 */
package com.nortaria.sjgj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class PermissionAdapter$PermissionHolder_ViewBinding implements Unbinder {
  private PermissionAdapter.PermissionHolder target;

  @UiThread
  public PermissionAdapter$PermissionHolder_ViewBinding(PermissionAdapter.PermissionHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from source or its view
    // is not of the given class, so the row layout must hold all four ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", AppCompatImageView.class);
    target.btnOpen = Utils.findRequiredViewAsType(source, R.id.btn_op, "field 'btnOpen'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionAdapter.PermissionHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws; unbind runs at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.btnOpen = null;
    target.tvTitle = null;
    target.tvSummary = null;
  }
}
