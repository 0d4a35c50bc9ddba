/*
 * Binds the permission-management screen's views to fields of PermissionManagermentActivity: a
 * toolbar, text labels, a recycler view, an image, two container views and three buttons, each
 * found by id in a source view. unbind sets every one of them to null and clears the target, so a
 * binding cannot be reused. A missing id makes construction fail instead of leaving a field null.
 */
package com.nortaria.sjgj.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;

public class PermissionManagermentActivity_ViewBinding implements Unbinder {
  private PermissionManagermentActivity target;

  @UiThread
  public PermissionManagermentActivity_ViewBinding(PermissionManagermentActivity target) {
    // The window's decor view is the default source, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionManagermentActivity_ViewBinding(PermissionManagermentActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.importantText = Utils.findRequiredViewAsType(source, R.id.importantText, "field 'importantText'", TextView.class);
    target.importantTextSummary = Utils.findRequiredViewAsType(source, R.id.importantTextSummary, "field 'importantTextSummary'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.itemText, "field 'itemText'", TextView.class);
    target.itemSubText = Utils.findRequiredViewAsType(source, R.id.itemSubText, "field 'itemSubText'", TextView.class);
    target.cupImage = Utils.findRequiredViewAsType(source, R.id.cupImage, "field 'cupImage'", ImageView.class);
    // permissionBar and buttonBar are looked up with findRequiredView and no type, so they are
    // held as plain View fields and any view class fits.
    target.permissionBar = Utils.findRequiredView(source, R.id.permissionBar, "field 'permissionBar'");
    target.buttonBar = Utils.findRequiredView(source, R.id.buttonBar, "field 'buttonBar'");
    // The three buttons are typed as Button, so each id must resolve to a Button or a subclass for
    // the cast to succeed.
    target.floatingPermisstionButton = Utils.findRequiredViewAsType(source, R.id.floatingPermisstionButton, "field 'floatingPermisstionButton'", Button.class);
    target.appsPermisstionButton = Utils.findRequiredViewAsType(source, R.id.appsPermisstionButton, "field 'appsPermisstionButton'", Button.class);
    target.cameraPermisstionButton = Utils.findRequiredViewAsType(source, R.id.cameraPermisstionButton, "field 'cameraPermisstionButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionManagermentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared first, a repeated unbind throws at the check above instead of
    // clearing the fields a second time.
    this.target = null;

    // Each of the twelve fields assigned in the constructor is set back to null here, which drops
    // the activity's references to its views.
    target.mToolbar = null;
    target.importantText = null;
    target.importantTextSummary = null;
    target.mRecyclerView = null;
    target.itemText = null;
    target.itemSubText = null;
    target.cupImage = null;
    target.permissionBar = null;
    target.buttonBar = null;
    target.floatingPermisstionButton = null;
    target.appsPermisstionButton = null;
    target.cameraPermisstionButton = null;
  }
}
