package com.nortaria.sjgj.gui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrolix.feedwindow.FeedFloatWindowManager;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.permission.FloatWindowManager;
import com.nortaria.sjgj.service.HubService;

/**
 * The floating news window's switch (HubActivity tag "floatingwindowsettings"), kept by
 * FeedFloatWindowManager.setFeedFloatWindowSwitch in "preference_feed_floating_window". Turning it on
 * needs the overlay and the usage-access permissions: a missing one opens its settings page, and the
 * switch is turned on on return once both are granted.
 */
public class FloatWindowSettingsFragment extends BaseFragment {
    private AppSettingItem mFeedWindowSwitch;
    private boolean mAskedPermission;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_float_window_settings, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_settings_float_window);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mFeedWindowSwitch = (AppSettingItem) view.findViewById(R.id.asi_feed_float_window);
        mFeedWindowSwitch.setSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFeedWindowSwitch(mFeedWindowSwitch.isSwitchChecked());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        if (mAskedPermission && PermissionUtil.isFloatWindowEnabled(context) && PermissionUtil.isMemeryMonitorEnable(context)) {
            setFeedWindowSwitch(true);
        }
        mAskedPermission = false;
        mFeedWindowSwitch.setSwitch(mSharedPref.getBoolean("preference_feed_floating_window", false));
    }

    private void setFeedWindowSwitch(boolean open) {
        Context context = getContext();
        FeedFloatWindowManager.getInstance().setFeedFloatWindowSwitch(context, open);
        if (open && !PermissionUtil.isFloatWindowEnabled(context)) {
            mAskedPermission = true;
            FloatWindowManager.getInstance().applyFloatWindowPermission(context, null);
        } else if (open && !PermissionUtil.isMemeryMonitorEnable(context)) {
            mAskedPermission = true;
            PermissionUtil.gotoAccPage(context);
        } else if (open) {
            HubService.showFeedFloatWindow(context);
        } else {
            FeedFloatWindowManager.getInstance().asyncHideFeedFloatWindow();
        }
        mFeedWindowSwitch.setSwitch(mSharedPref.getBoolean("preference_feed_floating_window", false));
    }
}
