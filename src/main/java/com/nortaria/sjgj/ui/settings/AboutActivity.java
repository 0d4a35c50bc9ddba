/*
 * Shows the about screen: a toolbar, a version line, and setting rows that open web pages in
 * BrowserActivity or the app market page. ButterKnife binds the views in onCreate before initView
 * fills them, and every bound click arrives in onClick. When FunctionDebug.NEED_DEBUG_DEVICE is
 * set, quick repeated logo taps, tracked in mLogoClickCounter and mLastLogoClickDate, flip
 * AppDebug.DEBUG_LOG and the LiveSdk debug log.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melvalia.security.live.LiveSdk;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.gui.BrowserActivity;
import com.nortaria.sjgj.utils.TrackUtil;

import module.base.gui.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.asi_app_detail)
    AppSettingItem mAppMarketComment;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.asi_faq)
    AppSettingItem mFaq;
    @BindView(R.id.asi_use_protocol)
    AppSettingItem mUseProtocol;
    /**
     * Taps counted in the current quick series; reset to 0 when a series toggles or times out.
     */
    int mLogoClickCounter = 0;

    /**
     * Time in milliseconds of the last counted tap; 0 means no series is in progress.
     */
    long mLastLogoClickDate = 0;

    /**
     * Largest gap in milliseconds between taps that still counts as one series.
     */
    int MAX_LOGO_CLICK_INT = 1000;

    /**
     * Taps needed in one series to toggle developer logging.
     */
    int MAX_CLICK_COUNTER = 3;

    public static void openAbout(Context context) {
        Intent i = new Intent(context, AboutActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_about);
        // Binding must come before setSupportActionBar and initView, which read the bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        initView();

        // Enter animation for this screen; onBackPressed plays the opposite pair on exit.
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            TrackUtil._Track_ClickAboutBack();
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_left);
    }

    protected void initView() {
        mUseProtocol.renderTextData(R.drawable.ic_about_user_guide_vector, getString(R.string.label_about_user_protocal), null, null);
        mFaq.renderTextData(R.drawable.ic_about_faq_vector, getString(R.string.label_title_use_help), null, null);

        // Joins the version name and the version code with " Build " between them.
        mTvVersion.setText(LocalUtils.getVersion(this) + " Build " + LocalUtils.getVersionCode(this));
        // The app market row is shown only when FunctionDebug.COMMENT_APP is set.
        if (FunctionDebug.COMMENT_APP) {
            mAppMarketComment.setVisibility(View.VISIBLE);
        } else {
            mAppMarketComment.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_logo, R.id.asi_use_protocol, R.id.asi_faq, R.id.asi_app_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                handleLogoClick();
                break;
            case R.id.asi_use_protocol:
                BrowserActivity.openBrowser(this,
                        "https://docs.example/html/license.html", "About");
                break;
            case R.id.asi_faq:
                BrowserActivity.openBrowser(this,
                        "https://docs.example/html/faq.html", "About");
                TrackUtil._TP_SETTING_FAQ_ENTER();
                break;
            case R.id.asi_app_detail:
                LocalUtils.launchAppMarketDetail(this, getPackageName(), null);
                break;
        }
    }

    /**
     * Toggles developer mode after several quick taps on the logo.
     */
    private void handleLogoClick() {
        if (FunctionDebug.NEED_DEBUG_DEVICE) {
            // A 0 timestamp marks the first tap of a series, so it is stamped now and the gap
            // below is 0, which counts as a quick tap.
            if (mLastLogoClickDate == 0) {
                mLastLogoClickDate = System.currentTimeMillis();
            }
            // Trace: taps at 0, 400 and 800 ms give counts 1, 2 and 3, and the third toggles; a
            // gap of 1000 ms or more resets both fields to 0 instead.
            if ((System.currentTimeMillis() - mLastLogoClickDate) < MAX_LOGO_CLICK_INT) {
                mLogoClickCounter++;
                mLastLogoClickDate = System.currentTimeMillis();
            } else {
                mLogoClickCounter = 0;
                mLastLogoClickDate = 0;
            }

            // Both fields are reset before toggling, so the next series starts from a fresh first
            // tap.
            if (mLogoClickCounter >= MAX_CLICK_COUNTER) {
                mLogoClickCounter = 0;
                mLastLogoClickDate = 0;
                // Flips the shared flag and mirrors its new value into LiveSdk; a toast then
                // reports which way it went.
                AppDebug.DEBUG_LOG = !AppDebug.DEBUG_LOG;
                if (AppDebug.DEBUG_LOG) {
                    LiveSdk.setDebugLog(true);
                } else {
                    LiveSdk.setDebugLog(false);
                }

                if (AppDebug.DEBUG_LOG) {
                    LocalUtils.showToast(this, "打开开发者模式");
                } else {
                    LocalUtils.showToast(this, "关闭开发者模式");
                }
            } else {
                // Shows the taps left, e.g. 2 after the first tap; after a timeout the count is 0,
                // so it reports 3.
                LocalUtils.showToast(this, "再点" + (MAX_CLICK_COUNTER - mLogoClickCounter) + "次，就可以切换开发者模式");
            }
        }
    }
}
