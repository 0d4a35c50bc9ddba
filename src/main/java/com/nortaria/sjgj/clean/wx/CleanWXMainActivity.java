/*
 * Runs the scan-and-clean screen around a CleanMainPresenter, which owns the category list and the
 * RecyclerView adapter, while the activity implements the ICleanMainView callbacks for progress,
 * scan completion, row binding and delete completion. The activity keeps two running sums over the
 * presenter's categories: selectedSize, which enables the clean button, and totalScannedSize,
 * which decides whether the list is shown. Checkbox taps and EventBus check events change
 * selectedSize by adding or subtracting one category's size, and updateScanResult recomputes both
 * sums from the list. Deleting goes from a confirmation dialog to presenter.cleanOneKey. The
 * EventBus subscription is registered in onCreate and released in onDestroy.
 */
package com.nortaria.sjgj.clean.wx;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.NavUtils;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NewDialogUtil;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.wx.event.OnWxCleanItemDeleteEvent;
import com.nortaria.sjgj.clean.wx.presenter.CleanMainPresenter;
import com.nortaria.sjgj.clean.wx.presenter.ICleanMainPresenter;
import com.nortaria.sjgj.clean.wx.view.ICleanMainView;
import com.nortaria.sjgj.event.OnWXCleanItemCheckEvent;
import com.nortaria.sjgj.ui.statusbar.StatusBarCompat;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.io.File;

import module.base.gui.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanWXMainActivity extends BaseActivity implements ICleanMainView {

    /**
     * handleMessage reacts to this code by showing a success toast and calling presenter.onCreate
     * again to reload the list.
     */
    public static final int MSG_RELOAD_LIST = 0x4001;

    @BindView(R.id.rv_wx_space_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_clean_wx)
    TextView mBtnClean;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_loading_progress)
    TextView mTvWxLoading;
    @BindView(R.id.iv_loading_bar)
    ImageView mIvWxLoading;
    @BindView(R.id.tv_wx_space_size)
    TextView mTvWxScannedSize;
    @BindView(R.id.tv_system_space_proportion)
    TextView mTvSystemLeftSpace;
    @BindView(R.id.tv_system_space_size)
    TextView mTvSystemUsedSpace;
    @BindView(R.id.btn_goto_sjgj)
    TextView mBtnGo2Clean;

    /**
     * Created in onCreate before initViews, because initViews reads its adapter and list.
     */
    private ICleanMainPresenter presenter;

    /**
     * Sum of totalSize over checked categories: the clean button is enabled exactly when this is
     * non-zero. updateScanResult resets it, and checkbox and event handlers adjust it step by
     * step.
     */
    private long selectedSize = 0;
    /**
     * Sum of totalSize over all categories at the last updateScanResult. When it is zero the list
     * is hidden.
     */
    private long totalScannedSize = 0;

    /**
     * Starts the screen with no extras, so all state comes from the new presenter's scan.
     */
    public static void openWXCleanMainActivity(Context context){
        Intent i = new Intent(context,CleanWXMainActivity.class);
        context.startActivity(i);
    }


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what){
            case MSG_RELOAD_LIST:
                LocalUtils.showToast(this,"删除成功");
                presenter.onCreate();
                break;
        }
        // Runs after the switch, so the base class still sees every message, including
        // MSG_RELOAD_LIST.
        super.handleMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wx_clean_main);
        ButterKnife.bind(this);
        StatusBarCompat.setColor(this, Color.BLACK);
        // Binds the toolbar id again, just before it becomes the support action bar.
        // getSupportActionBar relies on that call.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_wx_clean_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The activity serves as both the Context and the view callback. The same 0 is passed to
        // CleanDetailActivity in onCategoryClick.
        presenter = new CleanMainPresenter(this, this, 0);
        presenter.onCreate();
        initViews();

        // Registered after the views are set up, so the subscriber methods below can update bound
        // widgets.
        EventBus.getDefault().register(this);

        // Called during onCreate, so it sets the animation for entering this screen.
        overridePendingTransition(com.nortaria.sjgj.clean.R.anim.slide_in_right, com.nortaria.sjgj.clean.R.anim.slide_out_right);

    }

    /**
     * The clean button starts disabled and grey, and stays that way until a selection or
     * updateTrashSize turns it on.
     */
    private void initViews() {
        mBtnClean.setEnabled(false);
        mBtnClean.setTextColor(getResources().getColor(com.nortaria.sjgj.clean.R.color.neu_333333));
        mBtnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog();
            }
        });
        mBtnGo2Clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavUtils.gotoWifiCleanMain(CleanWXMainActivity.this,true);
            }
        });
        ((CleanMainPresenter.CleanMainAdapter) presenter.getAdapter()).setOnItemClickListener(new CleanMainPresenter.CleanMainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Row taps pass only the adapter position, and the presenter decides what to open.
                presenter.clickCategory(position);
            }
        });
        LinearLayoutManager m = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(m);
        mRecyclerView.setAdapter(presenter.getAdapter());
        // Storage figures are read once, when the views are set up, and are not refreshed on
        // resume.
        updateSystemSpace();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home://用户点击左上角图标
                finish();
                // Up and back (below) both finish with the reverse slide. Returning true consumes
                // the event, so the default handling does not also run.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK: //用户按下返回键
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finds the list entry whose name matches the event. It acts only when the event's checked
     * state differs from that entry's isSelectDefault, so an event that repeats the current state
     * changes nothing. Example: an unchecked entry of 500 receives a checked event, so
     * selectedSize grows by 500 and the button is updated. The size added is the event's
     * totalSize, not the entry's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnWXCleanItemCheckEvent event) {

        if (event != null) {
            if (presenter.getCatList() != null && event.getInfo() != null) {
                for (CategoryInfo info : presenter.getCatList()) {
                    if (info.name.equals(event.getInfo().name) && (event.isChecked() != info.isSelectDefault)) {
                        if (event.isChecked()) {
                            selectedSize += event.getInfo().totalSize;
                        } else {
                            selectedSize -= event.getInfo().totalSize;
                        }
                        presenter.selectCategory(event.getInfo(), event.isChecked());
                        updateCleanButton();
                        break;
                    }
                }
            }

            // Logs whether or not any entry matched.
            HarwkinLogUtil.info("eventBus = " + selectedSize + "#" + event.isChecked());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(OnWxCleanItemDeleteEvent event) {

        if (event != null) { // 删除单项后
            // After a single item is deleted, both sums are rebuilt from the list instead of being
            // adjusted.
            updateScanResult();
        }
    }

    /**
     * Called for each row. The holder is cast to ItemWxCleanHolder, and position and info are
     * captured for the click listener.
     */
    @Override
    public void bindViewHolder(final int position, final RecyclerView.ViewHolder holder, final CategoryInfo info) {
        if (info.isSelectDefault) {
            ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) holder).iv_check.setImageResource(R.mipmap.ic_check_on);
        } else {
            ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) holder).iv_check.setImageResource(R.mipmap.ic_check_off);
        }

        ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) holder).tv_title.setText(info.name);
        // The returned pair is joined with no separator for display.
        String[] sizeStr = WifiFormatUtils.getFormatSizeSource(info.totalSize);
        ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) holder).tv_total_size.setText(sizeStr[0] + sizeStr[1]);
        ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) holder).iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the model flag first, so the presenter, the icon and the running sum all
                // see the new state.
                info.isSelectDefault = !info.isSelectDefault;
                presenter.selectCategory(position, info.isSelectDefault);
                if (info.isSelectDefault) {
                    selectedSize = selectedSize + info.totalSize;
                    ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) holder).iv_check.setImageResource(R.mipmap.ic_check_on);
                } else {
                    selectedSize = selectedSize - info.totalSize;
                    ((CleanMainPresenter.CleanMainAdapter.ItemWxCleanHolder) holder).iv_check.setImageResource(R.mipmap.ic_check_off);
                }
                // A negative sum would pass updateCleanButton's zero test and enable the button,
                // so it is clamped to 0.
                if (selectedSize < 0) {
                    selectedSize = 0;
                }
                HarwkinLogUtil.info(info.isSelectDefault + "##" + selectedSize);

                updateCleanButton();
            }
        });
    }

    /**
     * The button is enabled only when selectedAll is true and totalSize is positive. Every other
     * case leaves it disabled and grey.
     */
    @Override
    public void updateTrashSize(boolean selectedAll, long selectedSize, long totalSize) {
        if (selectedAll) {
            if (totalSize > 0) {
                mBtnClean.setEnabled(true);
                mBtnClean.setTextColor(getResources().getColor(R.color.white));
            } else {
                mBtnClean.setEnabled(false);
                mBtnClean.setTextColor(getResources().getColor(com.nortaria.sjgj.clean.R.color.neu_333333));
            }
        }else {
            mBtnClean.setEnabled(false);
            mBtnClean.setTextColor(getResources().getColor(com.nortaria.sjgj.clean.R.color.neu_333333));
        }
    }

    @Override
    public void onProgress(int cur, long scanSize, long curScanTime) {
        // Only cur, a percentage, reaches the UI.
        updateLoadingProgress(cur);
    }

    @Override
    public void showDeleteProgressDialog() {
        showLoadingView("");
    }

    @Override
    public void dismissDeleteProgressDialog() {
        hideLoadingView();
    }

    @Override
    public void showDeleteFinishToast(long cleanSize) {
        HarwkinLogUtil.info("showDeleteFinishToast#" + cleanSize);
        // Records the cleaned size through BaseSPUtils, then rebuilds the sums from the list that
        // remains.
        BaseSPUtils.cleanWxSize(getApplicationContext(), cleanSize);

        updateScanResult();
    }

    @Override
    public void onCategoryClick(CategoryInfo info) {
        // Opens the detail screen for this category with the same 0 given to the presenter and the
        // flag true.
        CleanDetailActivity.openCleanWxDetailActivity(this, 0, info,true);
    }

    @Override
    public void onScanCompelete(long totalJunkSize) {
        updateScanResult();
    }

    /**
     * Rebuilds both sums from scratch, which also discards any drift from the step-by-step
     * updates. Example: entries of 300 (checked) and 200 (unchecked) give totalScannedSize 500 and
     * selectedSize 300. It then hides the loading indicators and shows the total.
     */
    private void updateScanResult() {
        long scanSize = 0;
        long selectedScanSize = 0;
        for (CategoryInfo info : presenter.getCatList()) {
            scanSize += info.totalSize;
            if (info.isSelectDefault) {
                selectedScanSize += info.totalSize;
            }
        }
        totalScannedSize = scanSize;
        selectedSize = selectedScanSize;
        if (totalScannedSize > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        mTvWxLoading.setVisibility(View.GONE);
        mIvWxLoading.setVisibility(View.GONE);
        mTvWxScannedSize.setVisibility(View.VISIBLE);
        mTvWxScannedSize.setText(WifiFormatUtils.formatTrashSize(totalScannedSize));
    }

    private void updateLoadingProgress(int cur) {
        // At 100 the indicators are hidden, but the text is still set below.
        if (cur == 100) {
            mTvWxLoading.setVisibility(View.GONE);
            mIvWxLoading.setVisibility(View.GONE);
        } else {
            mTvWxLoading.setVisibility(View.VISIBLE);
            mIvWxLoading.setVisibility(View.VISIBLE);
        }
        mTvWxLoading.setText("正在加载" + String.valueOf(cur) + "%");
    }

    /**
     * totalSize holds usable bytes and leftSize holds used bytes (total minus usable). Example: 64
     * GB total and 20 GB usable puts 44 GB in mTvSystemUsedSpace and 20 GB in the remaining-space
     * text.
     */
    private void updateSystemSpace() {
        long totalSize;
        long leftSize;
        File file = Environment.getExternalStorageDirectory();

        //SD卡可用空间
        totalSize = file.getUsableSpace();
        //SD卡已用空间
        leftSize = file.getTotalSpace() - totalSize;

        mTvSystemUsedSpace.setText(WifiFormatUtils.formatTrashSize(leftSize));
        mTvSystemLeftSpace.setText(String.format("剩余%s可用空间", WifiFormatUtils.formatTrashSize(totalSize)));
    }

    @Override
    public void onCleanAll() {

    }

    /**
     * Gives the button the same enabled and colour states as updateTrashSize, but bases them on
     * this activity's own selectedSize.
     */
    private void updateCleanButton() {
        if (selectedSize == 0) {
            mBtnClean.setEnabled(false);
            mBtnClean.setTextColor(getResources().getColor(com.nortaria.sjgj.clean.R.color.neu_333333));
        } else {
            mBtnClean.setEnabled(true);
            mBtnClean.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Built on the first request and reused afterwards, so later shows keep the listener created
     * the first time.
     */
    Dialog confirmDialog;

    private void showDeleteConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = NewDialogUtil.showBottomAertDialog(this,
                    getString(R.string.dlg_title_delete),
                    getString(R.string.dlg_msg_delete_unrecover),
                    getString(com.nortaria.sjgj.clean.R.string.cancel),
                    getString(R.string.label_btn_delete),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming starts the one-key clean and stores the current time in
                            // milliseconds under "key_wx_cleaned_date".
                            presenter.cleanOneKey();
                            BaseSPUtils.save(getApplicationContext(), "key_wx_cleaned_date", System.currentTimeMillis());
                        }
                    });
        }
        confirmDialog.show();
    }
}
