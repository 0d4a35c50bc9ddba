package com.nortaria.sjgj.gui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.ui.RippleSpreadView;
import com.nortaria.sjgj.ui.progress.BestProgressBar;
import com.nortaria.sjgj.ui.shine.ShineLayout;
import com.nortaria.sjgj.utils.WhiteListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One-key speed-up (IntentConstants.KEY_ONE_KEY): stops the background processes of the user apps that are
 * running (not in the stopped state, not on WhiteListUtil's protect list), one after another with the
 * progress bar, then shows how many were sped up. Within a minute of the last run
 * (BaseSPUtils.isNeedScanApp) it only says the phone is already sped up.
 */
public class OneKeyActivity extends AppCompatActivity {

    static final long STEP_MS = 300;

    CoordinatorLayout mCoordinatorLayout;
    AppBarLayout mAppBarLayout;
    View buttonBar;
    RippleSpreadView rippleBackground;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppCompatImageView breatheBgImage;
    AppCompatImageView mBreatheScanImage;
    TextView mTickerView;
    RecyclerView mRecyclerView;
    Toolbar mToolbar;
    TextView mMinText;
    Button cancelButton;
    Button completeButton;
    View mTitleLayout;
    View mOneKeyLayout;
    View mOnekeyStatus;
    AppCompatImageView iconImageView;
    TextView nameText;
    TextView subText;
    TextView infoText;
    View listLayout;
    ShineLayout shinelayout;
    BestProgressBar mProgressBar;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ApplicationInfo> mApps = new ArrayList<>();
    private final List<String> mDone = new ArrayList<>();
    private int mStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_one_key);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_one_key);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new DoneAdapter());
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        cancelButton.setOnClickListener(close);
        completeButton.setOnClickListener(close);

        if (BaseSPUtils.isNeedScanApp(this)) {
            mApps.addAll(runningApps(this));
            mProgressBar.setMax(Math.max(1, mApps.size()));
            mProgressBar.reset();
            mHandler.post(mStepRunnable);
        } else {
            finishSpeedUp();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mStepRunnable);
        super.onDestroy();
    }

    private final Runnable mStepRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStep >= mApps.size()) {
                BaseSPUtils.updateKillAppDate(OneKeyActivity.this);
                finishSpeedUp();
                return;
            }
            ApplicationInfo app = mApps.get(mStep++);
            PackageManager pm = getPackageManager();
            iconImageView.setImageDrawable(app.loadIcon(pm));
            nameText.setText(app.loadLabel(pm));
            ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(app.packageName);
            mDone.add(String.valueOf(app.loadLabel(pm)));
            mRecyclerView.getAdapter().notifyItemInserted(mDone.size() - 1);
            mTickerView.setText(String.valueOf(mDone.size()));
            mProgressBar.setNormalProgress(mStep);
            mHandler.postDelayed(this, STEP_MS);
        }
    };

    /** The user apps that may have processes: installed, not stopped, not this app, not protected. */
    static List<ApplicationInfo> runningApps(Context context) {
        List<ApplicationInfo> list = new ArrayList<>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0
                    && !app.packageName.equals(context.getPackageName())
                    && !WhiteListUtil.isInWhiteList(app.packageName)) {
                list.add(app);
            }
        }
        return list;
    }

    private void finishSpeedUp() {
        mOneKeyLayout.setVisibility(View.GONE);
        mOnekeyStatus.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.VISIBLE);
        infoText.setText(mDone.isEmpty() ? getString(R.string.label_one_key_best)
                : getString(R.string.label_one_key_done, mDone.size()));
    }

    private class DoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mDone.get(position));
        }

        @Override
        public int getItemCount() {
            return mDone.size();
        }
    }
}
