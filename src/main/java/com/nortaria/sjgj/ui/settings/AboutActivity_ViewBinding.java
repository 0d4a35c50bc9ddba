/*
 * Binds AboutActivity's views from a source view and routes clicks on the logo and the three
 * setting rows to target.onClick. Each clickable view is kept in its own field so that unbind can
 * detach its listener, and unbind also clears the target's view fields.
 */
package com.nortaria.sjgj.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.AppSettingItem;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private AboutActivity target;

  private View view2131951913;

  private View view2131951914;

  private View view2131951911;

  private View view2131951915;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit source, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup checks that the view is present and of the given type; the string names
    // the field for the failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.asi_use_protocol, "field 'mUseProtocol' and method 'onClick'");
    target.mUseProtocol = Utils.castView(view, R.id.asi_use_protocol, "field 'mUseProtocol'", AppSettingItem.class);
    view2131951913 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before handing one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo' and method 'onClick'");
    target.mIvLogo = Utils.castView(view, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    view2131951911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asi_faq, "field 'mFaq' and method 'onClick'");
    target.mFaq = Utils.castView(view, R.id.asi_faq, "field 'mFaq'", AppSettingItem.class);
    view2131951914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.asi_app_detail, "field 'mAppMarketComment' and method 'onClick'");
    target.mAppMarketComment = Utils.castView(view, R.id.asi_app_detail, "field 'mAppMarketComment'", AppSettingItem.class);
    view2131951915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mUseProtocol = null;
    target.mTvVersion = null;
    target.mIvLogo = null;
    target.mFaq = null;
    target.mAppMarketComment = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    view2131951913.setOnClickListener(null);
    view2131951913 = null;
    view2131951911.setOnClickListener(null);
    view2131951911 = null;
    view2131951914.setOnClickListener(null);
    view2131951914 = null;
    view2131951915.setOnClickListener(null);
    view2131951915 = null;
  }
}
