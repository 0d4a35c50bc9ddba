/*
 * Shows the app-update settings screen: one row starts a manual update check through UpgradeApi,
 * and two switches keep their on/off state in the default SharedPreferences under keys that match
 * their view ids. onLoadContentView inflates the layout and fills the three row fields. initView
 * then uses those fields to attach listeners and restore the saved switch states, so it needs
 * onLoadContentView to have run first. onActivityCreated restyles the host activity's list.
 */
package com.nortaria.sjgj.ui.settings.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbebex.sdk.upgrade.openapi.UpgradeApi;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.utils.TrackUtil;
import com.nortaria.sjgj.views.HorizontalDividerItemDecoration;

public class AppUpdateFragment extends BaseFragment {

    @BindView(R.id.menu_root_auto_install)
    AppSettingItem mAutoInstall;
    @BindView(R.id.menu_check_update)
    AppSettingItem mCheckUpdate;
    @BindView(R.id.menu_no_flow_update_app)
    AppSettingItem mUpdateApp;

    /**
     * Assigned at the start of initView, before either switch listener that writes to it is
     * attached.
     */
    protected SharedPreferences mSharedPref;

    public AppUpdateFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is looked up in the hosting activity, not in this fragment's own view; if the
        // activity has no RecyclerView with that id, nothing is changed.
        View lv = getActivity().findViewById(R.id.list);
        if (lv != null && lv instanceof RecyclerView) {
            ((View) lv).setPadding(0, 0, 0, 0);//去除左右padding，真正的全View显示
            // Puts a size-1 horizontal divider in the divider color between the list's items.
            final HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.divider)
                    .size(1)
                    .build();
            ((RecyclerView) lv).addItemDecoration(itemDecoration);
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is tracked before the check runs, so it is recorded even when the
                // check throws.
                TrackUtil._Track_ClickUpdateApp();
                checkAppUpdate();
            }
        });

        mUpdateApp.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                TrackUtil._Track_SwitchAutoUpdateApp(b);
                // commit writes synchronously; the key matches the row's view id, and initView
                // reads the same key back with a default of true.
                mSharedPref.edit().putBoolean("menu_no_flow_update_app", b).commit();
            }
        });

        mAutoInstall.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                TrackUtil._Track_SwitchAutoInstallAppWithinRoot(b);
                mSharedPref.edit().putBoolean("menu_root_auto_install", b).commit();
            }
        });

        // A missing key defaults to true, so both switches start on when nothing has been saved.
        // The listeners are already attached here, so if setSwitch notifies them, restoring the
        // state also writes the same value back and sends a tracking event.
        mUpdateApp.setSwitch(mSharedPref.getBoolean("menu_no_flow_update_app", true));
        mAutoInstall.setSwitch(mSharedPref.getBoolean("menu_root_auto_install", true));
    }

    @Override
    public View onLoadContentView() {
        View view = View.inflate(getContext(), R.layout.fg_app_management, null);
        // Fills the @BindView fields from the inflated view; initView dereferences them, so this
        // has to happen before it.
        ButterKnife.bind(this, view);
        return view;
    }

    private void checkAppUpdate() {
        try {
            // Any exception thrown by the check is shown to the user as the no-new-version toast
            // instead of being propagated.
            UpgradeApi.checkUpgrade("init", false, true);
        } catch (Exception e) {
            LocalUtils.showToast(getActivity(), R.string.toast_no_new_version);
        }
        // Placed after the try block, so this event is recorded whether the check returned
        // normally or threw.
        TrackUtil._TP_UPDATE_SDK_OPEN("manual");
    }
}
