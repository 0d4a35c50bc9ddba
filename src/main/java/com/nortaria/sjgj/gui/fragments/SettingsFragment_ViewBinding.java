/*
 * Binds SettingsFragment's views the ButterKnife way. The constructor looks up each required view
 * in the given layout, stores eight of them in the fragment's fields, and attaches a debouncing
 * click listener to eleven menu items that forwards every tap to SettingsFragment.onClick. The
 * clickable views are also kept in this object's own fields so unbind can detach their listeners.
 * unbind clears the fragment's fields and those listeners, and it may run only once.
 */
package com.nortaria.sjgj.gui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.AppSettingItem;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private SettingsFragment target;

  /**
   * Each view field holds one clickable item so unbind can remove its listener.
   */
  private View updateSettingsView;

  private View redPacketView;

  private View notifyCleanView;

  private View permissionManagementView;

  private View cleanUpSpeedView;

  private View securityGuardView;

  private View hipSettingsView;

  private View trafficSettingsView;

  private View messageCenterView;

  private View aboutView;

  private View logoutView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the source layout, so every id looked up
    // here must exist in it.
    target.mParentView = Utils.findRequiredView(source, R.id.ll_parent_view, "field 'mParentView'");
    // These five fields get no listener here; initView attaches its own listeners to four of them.
    target.mFloatWindowView = Utils.findRequiredViewAsType(source, R.id.preference_floating_window, "field 'mFloatWindowView'", AppSettingItem.class);
    target.mNotifySwitch = Utils.findRequiredViewAsType(source, R.id.menu_notify_switch, "field 'mNotifySwitch'", AppSettingItem.class);
    target.mShortcutSwitch = Utils.findRequiredViewAsType(source, R.id.menu_shortcut_switch, "field 'mShortcutSwitch'", AppSettingItem.class);
    target.mShortcutSet = Utils.findRequiredViewAsType(source, R.id.menu_shortcut_set, "field 'mShortcutSet'", AppSettingItem.class);
    // The update, red packet and notify-clean items are both fields and click targets, so one
    // lookup feeds both castView and the listener.
    view = Utils.findRequiredView(source, R.id.menu_update_settings, "field 'mUpdateSetting' and method 'onClick'");
    target.mUpdateSetting = Utils.castView(view, R.id.menu_update_settings, "field 'mUpdateSetting'", AppSettingItem.class);
    updateSettingsView = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier one is still pending, so
    // rapid taps do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_rp_switch, "field 'mRPSetting' and method 'onClick'");
    target.mRPSetting = Utils.castView(view, R.id.menu_rp_switch, "field 'mRPSetting'", AppSettingItem.class);
    redPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_notify_clean_switch, "field 'mNotityClean' and method 'onClick'");
    target.mNotityClean = Utils.castView(view, R.id.menu_notify_clean_switch, "field 'mNotityClean'", AppSettingItem.class);
    notifyCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining items have no field; they are looked up only to forward their clicks.
    view = Utils.findRequiredView(source, R.id.menu_permission_managerment, "method 'onClick'");
    permissionManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_clean_up_speed, "method 'onClick'");
    cleanUpSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_security_guard, "method 'onClick'");
    securityGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_hip_settings, "method 'onClick'");
    hipSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_traffic_settings, "method 'onClick'");
    trafficSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_message_center, "method 'onClick'");
    messageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // A logout tap reaches the exit dialog through onClick.
    view = Utils.findRequiredView(source, R.id.menu_loginout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above catches any later call.
    this.target = null;

    // Nulls the fragment's fields; code that touches them after unbind sees null, as guarded by
    // onResume's null check on mFloatWindowView.
    target.mParentView = null;
    target.mFloatWindowView = null;
    target.mNotifySwitch = null;
    target.mShortcutSwitch = null;
    target.mShortcutSet = null;
    target.mUpdateSetting = null;
    target.mRPSetting = null;
    target.mNotityClean = null;

    // Each listener is removed before the reference is dropped; otherwise the view would keep
    // calling into the fragment.
    updateSettingsView.setOnClickListener(null);
    updateSettingsView = null;
    redPacketView.setOnClickListener(null);
    redPacketView = null;
    notifyCleanView.setOnClickListener(null);
    notifyCleanView = null;
    permissionManagementView.setOnClickListener(null);
    permissionManagementView = null;
    cleanUpSpeedView.setOnClickListener(null);
    cleanUpSpeedView = null;
    securityGuardView.setOnClickListener(null);
    securityGuardView = null;
    hipSettingsView.setOnClickListener(null);
    hipSettingsView = null;
    trafficSettingsView.setOnClickListener(null);
    trafficSettingsView = null;
    messageCenterView.setOnClickListener(null);
    messageCenterView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
