package com.nortaria.sjgj.gui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.nortaria.sjgj.R;

/**
 * The security scan's settings: which apps the deep virus scan covers, saved as
 * "preference_modes" (0 installed apps, 1 user apps only, 2 everything), the value
 * ProtectionFragment.startScan reads.
 */
public class ProtectionSettingsFragment extends BaseFragment {
    private static final int[] MODE_IDS = {R.id.rb_mode_installed, R.id.rb_mode_user, R.id.rb_mode_all};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_protection_settings, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.protection_settings_title);
        toolbar.setNavigationIcon(R.mipmap.ic_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        RadioGroup modes = (RadioGroup) view.findViewById(R.id.rg_scan_mode);
        int mode = mSharedPref.getInt("preference_modes", 0);
        modes.check(MODE_IDS[mode >= 0 && mode < MODE_IDS.length ? mode : 0]);
        modes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < MODE_IDS.length; i++) {
                    if (MODE_IDS[i] == checkedId) {
                        mSharedPref.edit().putInt("preference_modes", i).apply();
                    }
                }
            }
        });
        return view;
    }
}
