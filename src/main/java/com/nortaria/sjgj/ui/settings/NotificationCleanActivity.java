/*
 * Shows the notification-clean settings screen: a master switch kept in preferences, the total
 * count of filtered notifications and, while the switch is on, a list of apps that each have their
 * own on/off switch. onCreate binds the views, sets up the toolbar and calls initView, which fills
 * in the count and configures the list. App rows are read from CommonDBManager on a
 * NetThreadManager worker and sent back through mHandler with what 73733. handleMessage then
 * builds a new NotifyCleanAdapter from them. Toggling a row flips that app's switchStatus in the
 * shared list, saves it to the database and reports the change through TrackUtil.
 */
package com.nortaria.sjgj.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.AppFuncStatusUtil;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.base.view.AppSettingItem;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.SimpleAppInfo;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.net.NetThreadManager;
import com.nortaria.sjgj.utils.TrackUtil;

import java.util.List;

import module.base.gui.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCleanActivity extends BaseActivity {
    @BindView(R.id.rv_app_list)
    RecyclerView mRVAppList;
    @BindView(R.id.tv_size_number)
    TextView mTvNotifyNum;
    @BindView(R.id.asi_notify_clean_switch)
    AppSettingItem mASINofifySwitch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private PackageManager mPackageManager;
    @BindView(R.id.tv_list_title)
    TextView mTvListTitle;
    private NotifyCleanAdapter mNotifyCleanAdapter;

    /**
     * The new-task flag lets callers pass a context that is not an activity, such as the
     * application context.
     */
    public static void openNotificationCleanActivity(Context context) {
        Intent intent = new Intent(context, NotificationCleanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading view is hidden for every message that reaches this handler, not only for the
        // list result.
        hideLoadingView();
        switch (msg.what) {
            // 73733 is the what code posted by the worker in loadCustomAppList, and its obj is the
            // app list, which may be null or empty.
            case 73733:
                handleNotifyClean((List<SimpleAppInfo>) msg.obj);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_notificaiton_clean);
        // Binding must happen before anything below touches the @BindView fields, which stay null
        // until then.
        ButterKnife.bind(this);
        int from = getIntent().getIntExtra("extra_from", -1);
        String source = getIntent().getStringExtra("extra_source");
        // The push-open event is reported only when the activity was launched with extra_source
        // "dp", and it is tagged with the activity's title.
        if (!StringUtil.isEmpty(source) && "dp".equals(source)) {
            NetManager.getInstance().mkTrackDyPush(getApplicationContext(), "2", getTitle().toString(), null);
        }
        HarwkinLogUtil.info("source=" + source + ",from=" + from);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_notification_clean);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        initView();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        AppFuncStatusUtil.getInstance().openNotifyClean();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
            }
        }
        return result;
    }

    private void initView() {
        mPackageManager = getPackageManager();
        CommonDBManager db = CommonDBManager.getInstance(getApplicationContext());
        // Prefixing an empty string turns the sum into text before it goes to setText.
        mTvNotifyNum.setText("" + db.getNotifyCleanSum());//设置过滤的总条数
        initListView();
        loadCustomAppList();
    }

    private void loadCustomAppList() {
        // Nothing is loaded while the "notify_clean_switch" preference is false, which is its
        // default, so the loading view is not shown in that case.
        boolean isOpen = BaseSPUtils.getBoolean(getApplicationContext(), "notify_clean_switch", false);
        if (isOpen) {
            showLoadingView("");
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // This runs off the main thread. The list is sent to mHandler first, so the UI
                    // update does not wait for the JSON report that is built afterwards.
                    List<SimpleAppInfo> listCompat = CommonDBManager.getInstance(getApplicationContext()).loadAllAppList();
                    Message.obtain(mHandler, 73733, listCompat).sendToTarget();
                    JSONArray configJsonArray = new JSONArray();

                    // A null or empty list sends no report. For example, two apps give
                    // [{"pkgName":"a","switchStatus":1},{"pkgName":"b","switchStatus":0}]. An
                    // entry whose put throws is skipped, and the rest are still sent.
                    if (listCompat != null && listCompat.size() > 0) {
                        for (SimpleAppInfo simpleAppInfo : listCompat) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("pkgName", simpleAppInfo.pkgName);
                                object.put("switchStatus", simpleAppInfo.switchStatus);
                                configJsonArray.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        TrackUtil._TP_NC_CONFIG_LIST(configJsonArray.toString());
                    }
                }
            };
            NetThreadManager.getInstance().execute(runnable);
        }
    }

    private void initListView() {
        // This reads the same preference as loadCustomAppList, so the initial summary, list
        // visibility and switch state all match what was saved.
        boolean isOpen = BaseSPUtils.getBoolean(getApplicationContext(), "notify_clean_switch", false);
        if (isOpen) {
            mASINofifySwitch.setSummary("已开启,请允许管家显示通知");
            mRVAppList.setVisibility(View.VISIBLE);
            loadCustomAppList();
            loadFirstInAnimation();
        } else {
            mASINofifySwitch.setSummary("未开启");
            mRVAppList.setVisibility(View.GONE);
        }
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set in both branches, so the switch can show the list later
        // without any more setup.
        mRVAppList.setLayoutManager(mLayoutManager);
        mASINofifySwitch.setSwitch(isOpen);
        // The new state is saved before reloading, because loadCustomAppList rereads the
        // preference and skips the load while it is still false.
        mASINofifySwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BaseSPUtils.save(getApplicationContext(), "notify_clean_switch", isChecked);
                if (isChecked) {
                    mASINofifySwitch.setSummary(getString(R.string.label_summery_notify_clean_open));
                    mRVAppList.setVisibility(View.VISIBLE);
                    mTvListTitle.setVisibility(View.VISIBLE);
                    loadCustomAppList();
                    loadFirstInAnimation();
                } else {
                    mASINofifySwitch.setSummary(getString(R.string.label_summery_notify_clean_close));
                    mRVAppList.setVisibility(View.GONE);
                    mTvListTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void handleNotifyClean(List<SimpleAppInfo> list) {
        // A null or empty result leaves the current adapter, if there is one, in place.
        if (list == null || list.size() == 0) {
            return;
        }
        // Each result builds a new adapter over the given list. The adapter keeps that list, and
        // its rows change the items in place.
        mNotifyCleanAdapter = new NotifyCleanAdapter(list, getApplicationContext());
        mRVAppList.setAdapter(mNotifyCleanAdapter);
        loadFirstInAnimation();
    }

    private void loadFirstInAnimation() {
        // The set shares one interpolator between a fade from transparent to opaque and a slide,
        // each lasting 300 ms.
        AnimationSet set = new AnimationSet(true);
        Animation animationAlpha = new AlphaAnimation(0.0f, 1.0f);
        animationAlpha.setDuration(300);
        set.addAnimation(animationAlpha);

        // 从自身高度的上方滑入
        Animation animationTranslate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0.0f);
        // The Y offset of -1 relative to self starts each row one full row height above its final
        // place and moves it down to 0.
        animationTranslate.setDuration(300);
        set.addAnimation(animationTranslate);

        //AnimationSet 展现的方式何 View中子控件之间的延迟,
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        // The delay of 0.5 is a fraction of the 300 ms duration, so each row starts 150 ms after
        // the one before it: rows 0, 1 and 2 begin at 0, 150 and 300 ms.
        mRVAppList.setLayoutAnimation(controller);
    }

    /**
     * As an inner class, the adapter uses the activity's mPackageManager and getString, so it
     * depends on initView having set mPackageManager first.
     */
    public class NotifyCleanAdapter extends RecyclerView.Adapter<NotifyCleanAdapter.MyViewHolder> {
        List<SimpleAppInfo> lists;
        Context mContext;

        public NotifyCleanAdapter(List<SimpleAppInfo> lists, Context context) {
            this.lists = lists;
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            // When the adapter is built by handleNotifyClean, lists is non-null and non-empty.
            return lists.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the layout_ attributes on the row's root element
            // are not turned into layout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_notify_clean, null);
            return new MyViewHolder(view);
        }


        public void setSwitchColor(SwitchCompat switchCompat){
            int colorValue1 = Color.parseColor("#19C572");
            int colorValue2 = Color.parseColor("#9019C572");
            int colorValue3 = Color.parseColor("#9FD8BB");
            int colorValue4 = Color.parseColor("#909FD8BB");
            // Each ColorStateList is matched in order: the checked state takes the first color,
            // and the empty state set matches everything else. The eight-digit values put an alpha
            // byte in front of the same RGB, so the unchecked thumb and track are translucent
            // versions of the checked colors.
            DrawableCompat.setTintList(switchCompat.getThumbDrawable(), new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{colorValue1, colorValue2}));
            DrawableCompat.setTintList(switchCompat.getTrackDrawable(), new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{colorValue3, colorValue4}));
        }
        @Override
        public void onBindViewHolder(MyViewHolder childHolder, int position) {
            final SimpleAppInfo info = lists.get(position);
            // NameNotFoundException means the package is not installed on this device, and the row
            // falls back to the default icon, the same as with an empty name.
            try {
                // With an empty package name the default icon is shown.
                if (!module.base.utils.StringUtil.isEmpty(info.pkgName)) {
                    childHolder.icon.setImageDrawable(mPackageManager.getApplicationIcon(mPackageManager.getApplicationInfo(info.pkgName, PackageManager.GET_META_DATA)));
                } else {
                    childHolder.icon.setImageResource(R.mipmap.ic_default_app_icon);
                }
            } catch (PackageManager.NameNotFoundException e) {
                childHolder.icon.setImageResource(R.mipmap.ic_default_app_icon);
                e.printStackTrace();
            }

            // Setting empty text when there is no label clears the old title left in a recycled
            // row.
            if (!module.base.utils.StringUtil.isEmpty(info.appLabel)) {
                childHolder.title.setText(info.appLabel);
            } else {
                childHolder.title.setText("");
            }
            // Each view in the holder is set again here because holders are reused across
            // positions.
            childHolder.switchCompat.setVisibility(View.VISIBLE);
            if (info.switchStatus == 1) {
                childHolder.summary.setText(R.string.label_summary_notify_clean_opened);
                childHolder.switchCompat.setChecked(true);
            } else {
                childHolder.switchCompat.setChecked(false);
                childHolder.summary.setText(getString(R.string.label_summery_notify_clean_close));
            }
            // A positive cleaned count replaces whichever summary was set above. For example,
            // switchStatus 1 with cleanedNum 3 shows the formatted has-clean text with 3 instead
            // of the opened text.
            if (info.cleanedNum > 0) {
                childHolder.summary.setText(String.format(getString(R.string.label_summary_notify_clean_has_clean), info.cleanedNum));
            }
            // Because this is a click listener, the setChecked calls made while binding do not
            // fire it. Each bind replaces the listener, so it always acts on this position's item.
            childHolder.switchCompat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is derived from info.switchStatus rather than from the
                    // switch's checked value. It is saved through saveOrUpdate before the summary
                    // changes.
                    if (info.switchStatus == 1) {
                        info.switchStatus = 0;
                    } else {
                        info.switchStatus = 1;
                    }
                    CommonDBManager.getInstance(mContext).saveOrUpdate(info);//更新了本地数据库
                    // After a toggle, switching on shows the opened text even when notifications
                    // were cleaned. Only the off state shows the cleaned count.
                    if (info.switchStatus == 1) {
                        childHolder.summary.setText(R.string.label_summary_notify_clean_opened);
                    } else {
                        if (info.cleanedNum > 0) {
                            childHolder.summary.setText(String.format(getString(R.string.label_summary_notify_clean_has_clean), info.cleanedNum));
                        } else {
                            childHolder.summary.setText(getString(R.string.label_summery_notify_clean_close));
                        }
                    }
                    TrackUtil._TP_NC_SWITCH_CHANGE(info.pkgName,String.valueOf(info.switchStatus));
                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;
            TextView summary;
            SwitchCompat switchCompat;
            View parentView;

            public MyViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
                summary = itemView.findViewById(R.id.tv_summary);
                switchCompat = itemView.findViewById(R.id.cb_switch);
                // The thumb and track resources are set before setSwitchColor, because the tint is
                // applied to the drawables in place at that moment.
                switchCompat.setThumbResource(R.drawable.abc_btn_switch_to_on_mtrl_00001);
                switchCompat.setTrackResource(R.drawable.abc_switch_track_mtrl_alpha);
                setSwitchColor(switchCompat);
                parentView = itemView;
            }
        }
    }

}
