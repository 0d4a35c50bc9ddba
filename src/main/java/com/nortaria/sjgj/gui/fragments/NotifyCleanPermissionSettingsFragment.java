package com.nortaria.sjgj.gui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.PermissionUtil;

/**
 * Asks for notification-listener access before a feature that needs it (HubActivity tag
 * "rocketpermissionsettings", argument "key_extra_type" = a JUMP_TYPE value). Once the access is granted, the
 * feature of the jump type opens in place of this screen.
 */
public class NotifyCleanPermissionSettingsFragment extends Fragment {

    public enum JUMP_TYPE {
        PM_NOTIFY_CLEAN(1);

        private final int value;

        JUMP_TYPE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_notify_clean_permission, container, false);
        view.findViewById(R.id.btn_open_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalUtils.openNotifySetting(getContext());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionUtil.isNotificationListenerEnable(getContext())) {
            int type = getArguments() == null ? -1 : getArguments().getInt("key_extra_type", -1);
            if (type == JUMP_TYPE.PM_NOTIFY_CLEAN.value()) {
                NavUtils.openNotificationCleanActivity(getContext());
            }
            getActivity().finish();
        }
    }
}
