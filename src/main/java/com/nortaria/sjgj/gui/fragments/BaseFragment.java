package com.nortaria.sjgj.gui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/**
 * Base of the fragments that HubActivity hosts: the app's default preferences, and the key events
 * the host passes on (a fragment that returns true has handled the key).
 */
public class BaseFragment extends Fragment {
    protected SharedPreferences mSharedPref;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
