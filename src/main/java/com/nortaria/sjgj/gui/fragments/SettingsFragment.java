/*
 * Builds the app's settings screen. ButterKnife binds the layout's items to the fields below,
 * initView gives each switch its starting state from stored preferences and attaches its listener,
 * and onClick sends taps on the bound menu items to other screens. The notification switch shares
 * the notifySwitchChecked field between its click handler and the confirmation dialog it opens.
 * The red packet entry needs both the float window permission and the notification listener;
 * without them it asks for them, and onActivityResult checks again before opening the config list.
 * Logging out kills the app's own process.
 */
package com.nortaria.sjgj.gui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.WiFiHubApplication;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NewDialogUtil;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.redpacket.RedPacketConfigListActivity;
import com.nortaria.sjgj.shortcut.touch_center.ShortcutCenterSetActivity;
import com.nortaria.sjgj.ui.settings.PermissionManagermentActivity;
import com.nortaria.sjgj.utils.TrackUtil;
import com.nortaria.sjgj.utils.WifiNotifyManager;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.menu_notify_switch)
    AppSettingItem mNotifySwitch;
    @BindView(R.id.menu_shortcut_switch)
    AppSettingItem mShortcutSwitch;
    @BindView(R.id.ll_parent_view)
    View mParentView;
    @BindView(R.id.menu_shortcut_set)
    AppSettingItem mShortcutSet;
    @BindView(R.id.menu_update_settings)
    AppSettingItem mUpdateSetting;

    @BindView(R.id.menu_notify_clean_switch)
    AppSettingItem mNotityClean;

    @BindView(R.id.preference_floating_window)
    AppSettingItem mFloatWindowView;

    @BindView(R.id.menu_rp_switch)
    AppSettingItem mRPSetting;
    /**
     * Built on the first logout tap and reused after that.
     */
    private Dialog exitDialog;
    /**
     * Last value read from the stored notification switch; the dialog's buttons overwrite it and
     * its dismiss listener pushes it back onto the switch.
     */
    private boolean notifySwitchChecked = false;

    @Override
    public View onLoadContentView() {
        View view = View.inflate(getContext(), R.layout.ac_settings, null);
        // Creates the generated binding, which fills the @BindView fields and wires the @OnClick
        // items; the fields stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @OnClick({R.id.menu_security_guard, R.id.menu_clean_up_speed, R.id.menu_permission_managerment,
            R.id.menu_notify_clean_switch, R.id.menu_hip_settings, R.id.menu_traffic_settings, R.id.menu_rp_switch,
            R.id.menu_message_center, R.id.menu_update_settings, R.id.menu_about, R.id.menu_loginout})
    public void onClick(View v) {
        // Each of the eleven ids listed in @OnClick has its own case; any other id does nothing.
        switch (v.getId()) {
            case R.id.menu_permission_managerment:
                NavUtils.openPermissionManagement(getContext());
                TrackUtil._TP_PM_ENTER();
                break;
            case R.id.menu_notify_clean_switch:
                // The click is recorded before the permission check, so it counts even when the
                // user is sent to grant access instead.
                BaseSPUtils.updateNotificationClearClick(getContext());
                if (PermissionUtil.isNotificationListenerEnable(getActivity())) {
                    NavUtils.openNotificationCleanActivity(getContext());
                    TrackUtil._TP_NC_ENTER();
                } else {
                    Bundle b = new Bundle();
                    // Passes the PM_NOTIFY_CLEAN jump type under key_extra_type to the screen
                    // opened by the rocketpermissionsettings tag.
                    b.putInt("key_extra_type", NotifyCleanPermissionSettingsFragment.JUMP_TYPE.PM_NOTIFY_CLEAN.value());
                    HubActivity.startActivityByTag(getContext(), "rocketpermissionsettings", b);
                    TrackUtil._TP_NC_OPEN_PERMISSION();
                }
                break;
            case R.id.menu_security_guard:
                HubActivity.startActivityByTag(getContext(), "protectionsettings");
                break;
            case R.id.menu_clean_up_speed:
                NavUtils.openCleanProtectList(getContext());
                break;
            case R.id.menu_hip_settings:
                NavUtils.openHipSetting(getContext());
                break;
            case R.id.menu_traffic_settings:
                NavUtils.openTrafficSetting(getContext());
                break;
            case R.id.menu_rp_switch:
                // Both permissions are needed; if either is missing, the permission manager is
                // opened for a result and onActivityResult finishes the flow.
                if (!(PermissionUtil.isFloatWindowEnabled(getContext())
                        && PermissionUtil.isNotificationListenerEnable(getContext()))) {
                    PermissionManagermentActivity.openRedPacketPermissionManagerForResult(getActivity(), REQ_RED_PACKET_PERMISSION);
                } else {
                    RedPacketConfigListActivity.Companion.gotoRedPacketConfigListActivity(getActivity(), false);
                }
                break;
            case R.id.menu_update_settings:
                NavUtils.openUpdateSetting(getContext());
                break;
            case R.id.menu_message_center:
                NavUtils.openMessageCenter(getContext());
                break;
            case R.id.menu_about:
                NavUtils.openAbout(getContext());
                break;
            case R.id.menu_loginout:
                showExitDialog();
                break;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Highlights the update item when the stored update flag is set.
        mUpdateSetting.setHighLight(BaseSPUtils.hasAppUpdate(getContext()));
        mFloatWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HubActivity.startActivityByTag(getContext(), "floatingwindowsettings");
            }
        });
        mNotifySwitch.setSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the saved value (default true), not the switch widget, so the choice
                // follows the stored preference.
                notifySwitchChecked = BaseSPUtils.getBoolean(getContext(), "notificaiton_switch", true);
                if (notifySwitchChecked) {
                    // The dialog is built once; later taps reuse it, and its button listeners keep
                    // writing to this fragment's fields.
                    if (notifyDialog == null) {
                        notifyDialog = NewDialogUtil.showCommonBottomDialog(getActivity(), getString(R.string.dlg_btn_close), getString(R.string.dlg_msg_close_notify_switch),
                                getString(R.string.cancel), getString(R.string.common_close),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel leaves notifications on and the preference
                                        // untouched.
                                        notifySwitchChecked = true;
                                        mNotifySwitch.setSwitch(notifySwitchChecked);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        notifySwitchChecked = false;
                                        mNotifySwitch.setSwitch(notifySwitchChecked);
                                        // The key is spelled the same way everywhere in this
                                        // class; changing it in one place would split the setting
                                        // in two.
                                        BaseSPUtils.save(getContext(), "notificaiton_switch", false);
                                        WifiNotifyManager.getInstance(getContext()).clearAllNotify();
                                    }
                                });
                    }
                    // Re-applies notifySwitchChecked on any dismissal. For example, closing the
                    // dialog without pressing a button leaves the true read above, so the switch
                    // goes back to on.
                    notifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mNotifySwitch.setSwitch(notifySwitchChecked);
                        }
                    });
                    notifyDialog.show();
                } else {
                    // Turning on needs no confirmation. Any failure while showing the main
                    // notification is ignored, and the saved value stays true.
                    mNotifySwitch.setSwitch(true);
                    BaseSPUtils.save(getContext(), "notificaiton_switch", true);
                    try {
                        WifiNotifyManager.getInstance(getContext()).showMainNotify();
                    } catch (Throwable e) {
                    }
                }
            }
        });
        // Starts the switch from the same preference that the click handler reads.
        mNotifySwitch.setSwitch(BaseSPUtils.getBoolean(getContext(), "notificaiton_switch", true));

        // The shortcut set item is shown only while the shortcut switch is on, both at start and
        // after each toggle.
        boolean shortcut_switch = BaseSPUtils.getBoolean(getContext(), "shortcut_switch", true);
        mShortcutSet.setVisibility(shortcut_switch ? View.VISIBLE : View.GONE);
        mShortcutSwitch.setSwitch(shortcut_switch);
        mShortcutSwitch.setSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility and the saved value follow what the item reports as checked at click
                // time.
                if (!mShortcutSwitch.isSwitchChecked()) {
                    mShortcutSet.setVisibility(View.GONE);
                    BaseSPUtils.save(getContext(), "shortcut_switch", false);
                } else {
                    mShortcutSet.setVisibility(View.VISIBLE);
                    BaseSPUtils.save(getContext(), "shortcut_switch", true);
                }
                try {
                    // After either change, sends an action intent with both extras false to a
                    // service. LocalUtils turns it into an explicit intent; if it returns null, no
                    // service is started. Exceptions are only logged, and the saved switch value
                    // stays.
                    Intent i = new Intent();
                    i.setAction("pro_action_pop_short_cut_window");
                    i.putExtra("extra_data", false);
                    i.putExtra("extra_type", false);
                    i = LocalUtils.createExplicitFromImplicitIntent(getContext(), i);
                    if (i != null) {
                        getActivity().startService(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mShortcutSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortcutCenterSetActivity.openShortcutCenterSetActivity(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, not only in initView, so the highlight follows changes made
        // on other screens. It is skipped below API 21 and whenever the view is not bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mFloatWindowView != null) {
            mFloatWindowView.setHighLight(BaseSPUtils.hasRocketHighted(getContext()));
        }
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            // Created on first use; later logout taps show the same instance.
            exitDialog = NewDialogUtil.showCommonDialog(getActivity(), getString(R.string.label_dlg_title_hint), getString(R.string.label_dlg_msg_exit_app),
                    getString(R.string.label_dlg_btn_exit), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tracks the click, clears notifications while still attached,
                            // finishes all activities through the application, then kills this
                            // process, so nothing after this line runs.
                            TrackUtil._Track_ClickExitApp();
                            if (getContext() != null) {
                                WifiNotifyManager.getInstance(getContext()).clearAllNotify();
                            }
                            ((WiFiHubApplication) getActivity().getApplication()).exitAllActivity();
                            Process.killProcess(Process.myPid());
                        }
                    });
        }
        exitDialog.show();
    }

    /**
     * Request code that links the permission manager launch in onClick to the check in
     * onActivityResult.
     */
    public static final int REQ_RED_PACKET_PERMISSION = 0x9001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_RED_PACKET_PERMISSION) {
            // The result code is not used; both permissions are checked again, and the list opens
            // with true only when both are now granted. Direct taps with permissions already
            // granted pass false instead.
            if (PermissionUtil.isFloatWindowEnabled(getContext()) && PermissionUtil.isNotificationListenerEnable(getContext())) {
                RedPacketConfigListActivity.Companion.gotoRedPacketConfigListActivity(getContext(), true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Confirmation dialog for turning notifications off, created lazily by the notify switch
     * listener and kept for reuse.
     */
    Dialog notifyDialog;
}
