/*
 * Shows the traffic settings screen. Its switches store booleans through BaseSPUtils, the
 * monthly-remaining reminder row stores an index picked from a menu, and the float-window switch
 * also checks overlay permission and starts HubService. onLoadContentView inflates the layout and
 * fills the nine rows, and initView then needs them to restore the saved values and attach
 * listeners. The month-left index is shared by initView, the menu callback and
 * TrafficParameters.CONFIG, so the menu entries and that config list must stay in the same order.
 */
package com.nortaria.sjgj.ui.settings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.menu.MenuUtils;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.common.AppConfig;
import com.nortaria.sjgj.permission.FloatWindowManager;
import com.nortaria.sjgj.service.HubService;
import com.nortaria.sjgj.traffic.TrafficParameters;
import com.nortaria.sjgj.views.HorizontalDividerItemDecoration;

public class TrafficSettingsFragment extends BaseFragment {

    @BindView(R.id.menu_flow_auto_adjust)
    AppSettingItem mASIAutoAdjust;
    @BindView(R.id.menu_flow_set)
    AppSettingItem mASIFlowSet;
    @BindView(R.id.menu_flow_provider)
    AppSettingItem mASIFlowProvider;
    @BindView(R.id.menu_flow_left_notify)
    AppSettingItem mASIFlowLeftNotify;
    @BindView(R.id.menu_flow_day_use_notify)
    AppSettingItem mASIFlowDayUseNotify;
    @BindView(R.id.menu_flow_float_window_switch)
    AppSettingItem mASIFlowFloatSwitch;
    @BindView(R.id.menu_flow_auto_off)
    AppSettingItem mASIFlowAutoOff;
    @BindView(R.id.menu_flow_modify_month_use)
    AppSettingItem mASIFlowModifyMonthUse;
    @BindView(R.id.menu_flow_screen_noff_notify)
    AppSettingItem mASIFlowScreenOffNotify;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is looked up in the host activity; when it is missing or not a RecyclerView,
        // the padding and divider are left unchanged.
        View lv = getActivity().findViewById(R.id.list);
        if (lv != null && lv instanceof RecyclerView) {
            ((View) lv).setPadding(0, 0, 0, 0);//去除左右padding，真正的全View显示
            final HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.divider)
                    .size(1)
                    .build();
            ((RecyclerView) lv).addItemDecoration(itemDecoration);
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        //自动适应
        mASIAutoAdjust.setSwitch(BaseSPUtils.getBoolean(getContext(), "flow_auto_adjust", true));
        // The saved value, true when absent, is applied before this listener is attached, so
        // restoring it cannot trigger this save.
        mASIAutoAdjust.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                BaseSPUtils.save(getContext(), "flow_auto_adjust", b);
            }
        });

        //流量设置
        mASIFlowSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //流量套餐
        mASIFlowProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //月剩余流量提醒
        mASIFlowLeftNotify.setSwitchStatus(TrafficParameters.CONFIG.get(TrafficParameters.CONFIG_MONTH_LEFT).get(BaseSPUtils.getInt(getContext(), "flow_notify_month_left", TrafficParameters.MONTH_LEFT.M_30.ordinal())));
        // The status shown above comes from using the saved index, or M_30's ordinal when none is
        // saved, as a position in the CONFIG_MONTH_LEFT entry of TrafficParameters.CONFIG. A saved
        // 2, for example, shows that entry's third value.
        mASIFlowLeftNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthLeftNotify();
            }
        });

        //日使用量设置
        mASIFlowDayUseNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //超量自动关闭
        mASIFlowAutoOff.setSwitch(BaseSPUtils.getBoolean(getContext(), "flow_over_auto_off", false));
        // Defaults to off when nothing is saved, and the value is restored before the listener is
        // attached.
        mASIFlowAutoOff.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                BaseSPUtils.save(getContext(), "flow_over_auto_off", b);
            }
        });

        //修改本月已用流量
        mASIFlowModifyMonthUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //常驻流量显示
        mASIFlowFloatSwitch.setSwitch(BaseSPUtils.getBoolean(getContext(), "flow_float_window_switch", AppConfig.TRAFFIC_DEFAULT_FLOAT_WINDOW));
        // Defaults to AppConfig.TRAFFIC_DEFAULT_FLOAT_WINDOW when nothing is saved.
        mASIFlowFloatSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on without overlay permission saves nothing: the switch is
                // set back to off and a permission request is started, so the user has to toggle
                // again once permission is granted.
                if (b && !PermissionUtil.isFloatWindowEnabled(getContext())) {
                    mASIFlowFloatSwitch.setSwitch(false);
                    FloatWindowManager.getInstance().applyFloatWindowPermission(getContext(), null);
                } else {
                    // The value is saved before the service is started, and the intent carries the
                    // same action for both on and off, with no on/off value of its own.
                    BaseSPUtils.save(getContext(), "flow_float_window_switch", b);
                    // A failure to start the service is ignored, and the value already saved stays
                    // as written.
                    try {
                        Intent intent = new Intent(getContext(), HubService.class);
                        intent.setAction("pro_action_show_traffic_speed_window");
                        getContext().startService(intent);
                    } catch (Exception e) {

                    }
                }
            }
        });

        //锁屏流量提醒
        mASIFlowScreenOffNotify.setSwitch(BaseSPUtils.getBoolean(getContext(), "flow_screen_off_notify", false));
        mASIFlowScreenOffNotify.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                BaseSPUtils.save(getContext(), "flow_screen_off_notify", b);
            }
        });
    }

    @Override
    public View onLoadContentView() {
        View view = View.inflate(getContext(), R.layout.ac_traffic_setting, null);
        // Fills the bound fields that initView dereferences, so this must run before initView.
        ButterKnife.bind(this, view);
        return view;
    }

    private void showMonthLeftNotify() {
        // The menu opens with the saved index preselected (M_30's ordinal when none is saved),
        // lists R.array.flow_month_left_notify, and reports the position the user picks.
        MenuUtils.showMenu(getActivity(), BaseSPUtils.getInt(getContext(), "flow_notify_month_left", TrafficParameters.MONTH_LEFT.M_30.ordinal()), "月剩余流量提醒", getResources().getStringArray(R.array.flow_month_left_notify),
                new MenuUtils.OnMenuPickLisener() {
                    @Override
                    public void onClick(int selectIndex) {
                        // The picked position is stored as is, so it has to line up with both the
                        // string array and the CONFIG_MONTH_LEFT list; picking the first entry
                        // saves 0.
                        BaseSPUtils.save(getContext(), "flow_notify_month_left", selectIndex);
                        // The status is read back from storage instead of using selectIndex
                        // directly, so it goes through the same lookup that initView uses.
                        mASIFlowLeftNotify.setSwitchStatus(TrafficParameters.CONFIG.get(TrafficParameters.CONFIG_MONTH_LEFT).get(BaseSPUtils.getInt(getContext(), "flow_notify_month_left", TrafficParameters.MONTH_LEFT.M_30.ordinal())));
                    }
                });
    }

}
