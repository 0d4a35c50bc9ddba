/*
 * Shows a TrafficFragment under a toolbar titled for traffic ordering and turns menu picks into
 * fragment reloads. onCreate inflates the layout, binds the toolbar, sets up the action bar and
 * then adds the fragment. The two menu items call reload(1) and reload(2) and log a track event.
 * Up and Back finish with a slide-left animation. Permission results are forwarded to every
 * fragment the manager holds.
 */
package com.nortaria.sjgj.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.common.IntentConstants;
import com.nortaria.sjgj.gui.fragments.TrafficFragment;
import com.nortaria.sjgj.utils.TrackUtil;

import java.util.List;

import module.base.gui.BaseActivity;

public class TrafficOrderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Stays true as written, so onCreate applies the slide-in animation on every creation.
     */
    private boolean animateEnter = true;

    /**
     * Set by showFragment; the menu handlers skip the reload while it is null.
     */
    private TrafficFragment fragment;

    public static void openTrafficOrder(Context context) {
        Intent intent = new Intent(context, TrafficOrderActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as a
        // service or the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifibaselayout);

        // Entry is tracked only when extra_from equals FROM_NOTIFY; an absent extra reads as -1.
        if (IntentConstants.FROM_NOTIFY == getIntent().getIntExtra("extra_from", -1)) {
            TrackUtil._TP_NOTIFY_TRAFFIC_ENTER();
        }

        // Binding must follow setContentView, because the toolbar is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.label_title_traffic_order);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow);

        showFragment();
        if (animateEnter) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_traffic, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns true directly. The two reload items still fall through to super, and its
        // result is what gets returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                return handled;

            case R.id.menu_app_status:
                if (fragment != null) {
                    // The status item reloads with 1 and the size item with 2; nothing happens
                    // before the fragment exists.
                    fragment.reload(1);
                    TrackUtil._TP_TRAFFIC_ORDER_STATUS_CLICK();
                }
                break;
            case R.id.menu_traffic_size:
                if (fragment != null) {
                    fragment.reload(2);
                    TrackUtil._TP_TRAFFIC_ORDER_SIZE_CLICK();
                }
                break;
            default:
                break;
        }
        handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the reverse slide animation runs; every other key goes to
        // super.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    private void showFragment() {
        fragment = new TrafficFragment();
        // replace swaps out any fragment already in wifimainlayout. commitAllowingStateLoss does
        // not throw if the state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.wifimainlayout, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every fragment the manager holds gets the result whatever the request code; a null list
        // skips the loop.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
