package com.nortaria.sjgj.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.gui.fragments.BaseFragment;
import com.nortaria.sjgj.gui.fragments.FloatWindowSettingsFragment;
import com.nortaria.sjgj.gui.fragments.NotifyCleanPermissionSettingsFragment;
import com.nortaria.sjgj.gui.fragments.ProtectionFragment;
import com.nortaria.sjgj.gui.fragments.ProtectionResultFragment;
import com.nortaria.sjgj.gui.fragments.ProtectionSettingsFragment;

/**
 * Hosts one sub-screen, chosen by the "tag" extra (a tag without a screen closes it again:
 * "hided" has none); the intent's extras are the fragment's
 * arguments. Key events go to the fragment first, and results of activities started with this
 * activity (startActivityForResultByTag) go to its fragments.
 */
public class HubActivity extends AppCompatActivity {
    public static final String EXTRA_TAG = "tag";

    public static void startActivityByTag(Context context, String tag) {
        startActivityByTag(context, tag, null);
    }

    public static void startActivityByTag(Context context, String tag, Bundle data) {
        Intent intent = getIntent(context, tag, data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivityByTagNoTransition(Activity activity, String tag) {
        activity.startActivity(getIntent(activity, tag, null));
        activity.overridePendingTransition(0, 0);
    }

    public static void startActivityForResultByTag(Activity activity, String tag, Bundle data, int requestCode) {
        activity.startActivityForResult(getIntent(activity, tag, data), requestCode);
    }

    private static Intent getIntent(Context context, String tag, Bundle data) {
        Intent intent = new Intent(context, HubActivity.class);
        if (data != null) {
            intent.putExtras(data);
        }
        intent.putExtra(EXTRA_TAG, tag);
        return intent;
    }

    /**
     * The screen of a tag, or null for a tag this host doesn't know.
     */
    protected Fragment createFragment(String tag) {
        if ("protection".equals(tag)) {
            return new ProtectionFragment();
        } else if ("protectionsettings".equals(tag)) {
            return new ProtectionSettingsFragment();
        } else if ("protectionresult".equals(tag)) {
            return new ProtectionResultFragment();
        } else if ("rocketpermissionsettings".equals(tag) || "notifycleanpermissionsettings".equals(tag)) {
            return new NotifyCleanPermissionSettingsFragment();
        } else if ("floatingwindowsettings".equals(tag)) {
            return new FloatWindowSettingsFragment();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_hub);
        if (savedInstanceState != null) {
            return;
        }
        String tag = getIntent().getStringExtra(EXTRA_TAG);
        Fragment fragment = createFragment(tag);
        if (fragment == null) {
            finish();
            return;
        }
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.hub_container, fragment, tag).commit();
    }

    /**
     * The fragment sees the key first (ProtectionFragment stops a running scan on Back); the
     * activity then handles it as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.hub_container);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) != 0) {
            return; // started by a fragment: the support library has handed it on already
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
