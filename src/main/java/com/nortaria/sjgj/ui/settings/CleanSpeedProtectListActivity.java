/*
 * Hosts CleanSpeedProtectListFragment beneath a toolbar, adding it to R.id.wifimainlayout in
 * onCreate. Leaving by the back key or toolbar home finishes with the slide-left pair. Permission
 * results are relayed to every fragment in the support fragment manager.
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
import com.nortaria.sjgj.ui.settings.fragment.CleanSpeedProtectListFragment;

import java.util.List;

import module.base.gui.BaseActivity;

public class CleanSpeedProtectListActivity extends BaseActivity {
    /**
     * Never changed here, so the slide-in animation plays on each creation.
     */
    private boolean isTransition = true;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    public static void openCleanProtectList(Context context) {
        Intent i = new Intent(context, CleanSpeedProtectListActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifibaselayout);
        // Binding has to come before setSupportActionBar, which needs the toolbar field filled.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_clean_speed_protect_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        init();
        if (isTransition) {
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_right);
        }
    }

    /**
     * Exposes the bound toolbar; it is null before onCreate binds it.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true after finish keeps the default back handling from also running.
            finish();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        // replace swaps out any fragment already in the container, and the state-loss commit
        // tolerates being called after state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wifimainlayout, new CleanSpeedProtectListFragment()).commitAllowingStateLoss();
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
        // A null list is skipped; otherwise each fragment receives the result regardless of its
        // request code.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
