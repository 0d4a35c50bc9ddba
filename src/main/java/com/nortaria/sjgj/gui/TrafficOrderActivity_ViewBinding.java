/*
 * Binds TrafficOrderActivity's toolbar field to the view with id toolbar, searched in the window's
 * decor view by default. unbind sets the field back to null. A second unbind throws, because the
 * target is cleared first.
 */
package com.nortaria.sjgj.gui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class TrafficOrderActivity_ViewBinding implements Unbinder {
  private TrafficOrderActivity target;

  @UiThread
  public TrafficOrderActivity_ViewBinding(TrafficOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficOrderActivity_ViewBinding(TrafficOrderActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
