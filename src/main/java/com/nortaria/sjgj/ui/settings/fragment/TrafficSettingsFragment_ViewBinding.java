/*
 * Assigns TrafficSettingsFragment's nine row fields from a given view in one pass and clears them
 * all in unbind; one instance serves one fragment and can be unbound once.
 */
package com.nortaria.sjgj.ui.settings.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.view.AppSettingItem;

public class TrafficSettingsFragment_ViewBinding implements Unbinder {
    private TrafficSettingsFragment target;

    @UiThread
    public TrafficSettingsFragment_ViewBinding(TrafficSettingsFragment target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view that is not an AppSettingItem throws
        // here, with the field named in the message, so a layout lacking any row fails at binding
        // time.
        target.mASIAutoAdjust = Utils.findRequiredViewAsType(source, R.id.menu_flow_auto_adjust, "field 'mASIAutoAdjust'", AppSettingItem.class);
        target.mASIFlowSet = Utils.findRequiredViewAsType(source, R.id.menu_flow_set, "field 'mASIFlowSet'", AppSettingItem.class);
        target.mASIFlowProvider = Utils.findRequiredViewAsType(source, R.id.menu_flow_provider, "field 'mASIFlowProvider'", AppSettingItem.class);
        target.mASIFlowLeftNotify = Utils.findRequiredViewAsType(source, R.id.menu_flow_left_notify, "field 'mASIFlowLeftNotify'", AppSettingItem.class);
        target.mASIFlowDayUseNotify = Utils.findRequiredViewAsType(source, R.id.menu_flow_day_use_notify, "field 'mASIFlowDayUseNotify'", AppSettingItem.class);
        target.mASIFlowFloatSwitch = Utils.findRequiredViewAsType(source, R.id.menu_flow_float_window_switch, "field 'mASIFlowFloatSwitch'", AppSettingItem.class);
        target.mASIFlowAutoOff = Utils.findRequiredViewAsType(source, R.id.menu_flow_auto_off, "field 'mASIFlowAutoOff'", AppSettingItem.class);
        target.mASIFlowModifyMonthUse = Utils.findRequiredViewAsType(source, R.id.menu_flow_modify_month_use, "field 'mASIFlowModifyMonthUse'", AppSettingItem.class);
        target.mASIFlowScreenOffNotify = Utils.findRequiredViewAsType(source, R.id.menu_flow_screen_noff_notify, "field 'mASIFlowScreenOffNotify'", AppSettingItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrafficSettingsFragment target = this.target;
        // Clearing target before the fields makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the views, so none of these fields
        // may be used after unbind.
        target.mASIAutoAdjust = null;
        target.mASIFlowSet = null;
        target.mASIFlowProvider = null;
        target.mASIFlowLeftNotify = null;
        target.mASIFlowDayUseNotify = null;
        target.mASIFlowFloatSwitch = null;
        target.mASIFlowAutoOff = null;
        target.mASIFlowModifyMonthUse = null;
        target.mASIFlowScreenOffNotify = null;
    }
}
