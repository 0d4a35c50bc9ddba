/*
 * Hosts AppUpdateFragment under a toolbar, placing it into R.id.wifimainlayout during onCreate.
 * The back key and toolbar home both finish with a slide-left animation. Permission results are
 * passed on to each fragment that the support fragment manager holds.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.ui.settings.fragment.AppUpdateFragment;

import java.util.List;

import module.base.gui.BaseActivity;

public class AppUpdateActivity extends BaseActivity {
    /**
     * Stays true in this class, so onCreate plays the slide-in animation each time.
     */
    private boolean isTransition = true;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static void openUpdateSetting(Context context) {
        Intent i = new Intent(context, AppUpdateActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifibaselayout);
        ButterKnife.bind(this);
        // The bound toolbar becomes the action bar that the next three calls configure.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_app_update);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        init();
        if (isTransition) {
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
        }
    }

    /**
     * Returns the bound toolbar, which is null until ButterKnife.bind runs in onCreate.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key itself so that the exit animation directly follows finish.
            finish();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        // commitAllowingStateLoss lets the commit proceed even after state was saved, at the cost
        // of the transaction possibly not being restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wifimainlayout, new AppUpdateFragment()).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // 点击左上角需要调用的代码
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment list may be null, hence the check; every listed fragment gets the same
        // result, whatever request code it used.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
