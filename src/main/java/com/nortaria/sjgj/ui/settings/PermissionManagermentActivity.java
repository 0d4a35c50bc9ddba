/*
 * Shows a checklist of the app's permissions in a RecyclerView, with a header bar that turns
 * yellow while any are missing and green once all are granted. The launcher helpers put extras
 * that onCreate reads into mode fields (tag, floating-window mode, camera mode, pm_type). Those
 * fields decide which rows getPermissionList builds, how formatStatus words each status, and which
 * single step button complete() shows. load() runs getPermissionList on an io thread, then
 * complete() on the main thread; it is triggered on every onResume, by the adapter's refresh
 * callback and by the floating-window request callback. In camera and red-packet modes, complete()
 * can finish this screen and open the next config screen once the needed permissions are on.
 */
package com.nortaria.sjgj.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.adapter.PermissionAdapter;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.PermissionUtil;
import com.nortaria.sjgj.base.util.StringUtil;
import com.nortaria.sjgj.common.IntentConstants;
import com.nortaria.sjgj.event.CameraEvent;
import com.nortaria.sjgj.lsn.OnUIRefreshListener;
import com.nortaria.sjgj.model.PermissionInfo;
import com.nortaria.sjgj.monitor.ui.DeviceMonitorConfigListActivity;
import com.nortaria.sjgj.net.NetManager;
import com.nortaria.sjgj.permission.FloatWindowManager;
import com.nortaria.sjgj.permission.guide.GuidePointWindowManager;
import com.nortaria.sjgj.permission.guide.PMGuideHintInfo;
import com.nortaria.sjgj.permission.view.PMGuideView;
import com.nortaria.sjgj.redpacket.RedPacketConfigListActivity;
import com.nortaria.sjgj.utils.AuthGuideHelper;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo360.mobilesafe.authguidelib.AuthGuider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.base.gui.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks only for the three step buttons in the bottom bar; the list rows are driven by
 * PermissionAdapter.
 */
public class PermissionManagermentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;

    @BindView(R.id.appsPermisstionButton)
    Button appsPermisstionButton;

    @BindView(R.id.floatingPermisstionButton)
    Button floatingPermisstionButton;

    @BindView(R.id.cameraPermisstionButton)
    Button cameraPermisstionButton;

    /**
     * Made visible in onCreate only when the screen was opened in floating-window or camera mode.
     */
    @BindView(R.id.buttonBar)
    View buttonBar;

    @BindView(R.id.importantText)
    TextView importantText;

    @BindView(R.id.importantTextSummary)
    TextView importantTextSummary;

    @BindView(R.id.cupImage)
    ImageView cupImage;

    @BindView(R.id.itemText)
    TextView itemText;

    @BindView(R.id.itemSubText)
    TextView itemSubText;

    /**
     * Its background shows the overall state: yellow gradient while disablelist has entries, green
     * gradient when it is empty.
     */
    @BindView(R.id.permissionBar)
    View permissionBar;

    private PermissionAdapter mPermissionAdapter;
    private PackageManager mPackageManager;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Echoed back in the result intent by back(); a non-null tag also makes back() report
     * RESULT_OK.
     */
    private String tag = null;
    /**
     * These two flags are written once in onCreate, then read both on the io thread in
     * getPermissionList and on the main thread in complete().
     */
    private boolean isFloatingWindowSettings = false;
    private boolean isCameraSettings = false;

    /**
     * Launches with no extras, so mPmType falls back to NONE and the full permission list is
     * built.
     */
    public static void openPermissionManager(Context context) {
        context.startActivity(new Intent(context, PermissionManagermentActivity.class));
    }

    /**
     * The tag comes back unchanged in the result intent, so the caller can tell which of its
     * requests finished.
     */
    public static void openPermissionManagerForResult(Activity activity, String tag, int requestCode) {
        Intent intent = new Intent(activity, PermissionManagermentActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Floating-window mode builds only the floating-window and usage-access rows, ordered granted
     * first, with step-by-step buttons.
     */
    public static void openFloatingWindowPermissionManagerForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PermissionManagermentActivity.class);
        intent.putExtra("isFloatingWindowSettings", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static final int CAMAER_MONITOE_PERMISSION = 1621;

    public static void openCameraPermissionManagerForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PermissionManagermentActivity.class);
        intent.putExtra("isCameraSettings", true);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Red-packet mode builds the floating-window row and, on API 18+, the notification-listener
     * row; complete() jumps to the red packet config screen once both are on.
     */
    public static void openRedPacketPermissionManagerForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PermissionManagermentActivity.class);
        intent.putExtra("isFloatingWindowSettings", false);
        intent.putExtra("pm_type", IntentConstants.PM_TYPE.RED_PACKET);
        activity.startActivityForResult(intent, requestCode);
    }

    private AuthGuider mAuthGuider;
    /**
     * onCreate replaces this from the pm_type extra and falls back to NONE again when that extra
     * is absent.
     */
    private IntentConstants.PM_TYPE mPmType = IntentConstants.PM_TYPE.NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_permission_manager);

        ButterKnife.bind(this);

        tag = getIntent().getStringExtra("tag");
        // getSerializableExtra returns null when the pm_type extra was not put, which the fallback
        // below turns into NONE so later == checks land in the default branches.
        mPmType = (IntentConstants.PM_TYPE) getIntent().getSerializableExtra("pm_type");
        if (mPmType == null) {
            mPmType = IntentConstants.PM_TYPE.NONE;
        }

        isFloatingWindowSettings = getIntent().getBooleanExtra("isFloatingWindowSettings", false);
        isCameraSettings = getIntent().getBooleanExtra("isCameraSettings", false);
        int from = getIntent().getIntExtra("extra_from", -1);
        String source = getIntent().getStringExtra("extra_source");
        // A visit is reported to the server only when the caller passed "dp" as extra_source.
        if (!StringUtil.isEmpty(source) && "dp".equals(source)) {
            NetManager.getInstance().mkTrackDyPush(getApplicationContext(), "2", this.getTitle().toString(), null);
        }
        HarwkinLogUtil.info("source=" + source + ",from=" + from);
        setSupportActionBar(mToolbar);
        // Only ROCKET and RED_PACKET change the title; NONE keeps the title the activity already
        // has.
        if (mPmType == IntentConstants.PM_TYPE.ROCKET) {
            getSupportActionBar().setTitle(R.string.title_permission_managerment);
        } else if (mPmType == IntentConstants.PM_TYPE.RED_PACKET) {
            getSupportActionBar().setTitle(R.string.title_red_packet_permisstion);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        // The same guider is passed to the adapter and to the PermissionUtil checks, so rows and
        // the status checks use one source.
        mAuthGuider = AuthGuideHelper.getInstance(getApplicationContext()).getAuthGuider();

        if (mPmType == IntentConstants.PM_TYPE.RED_PACKET) {
            importantText.setText("红包提醒受限");
            importantTextSummary.setText("请立即授权,提升红包成功提醒率");
        }

        mPackageManager = getPackageManager();
        // The adapter calls refreshUI after a row action, and load() re-checks every permission
        // from scratch.
        mPermissionAdapter = new PermissionAdapter(this, mPackageManager, mPmType);
        mPermissionAdapter.setAuthGuider(mAuthGuider);
        mPermissionAdapter.setUIRefreshListener(new OnUIRefreshListener() {
            @Override
            public void refreshUI() {
                load();
            }
        });

        floatingPermisstionButton.setOnClickListener(this);
        cameraPermisstionButton.setOnClickListener(this);
        appsPermisstionButton.setOnClickListener(this);

        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Floating-window mode is checked first, so if both flags were set its summary text wins
        // over the camera one.
        mPermissionAdapter.setFloatingWindowSettings(isFloatingWindowSettings);
        if (isFloatingWindowSettings) {
            buttonBar.setVisibility(View.VISIBLE);
            importantTextSummary.setText(R.string.permission_clean_authorization);
        } else if (isCameraSettings) {
            buttonBar.setVisibility(View.VISIBLE);
            importantTextSummary.setText(R.string.permission_camera_authorization);
        }

        mRecyclerView.setAdapter(mPermissionAdapter);

        // Paired with the opposite slide animation in back().
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        // The toolbar's up arrow goes through back(), so it sets the same result as the hardware
        // back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /**
     * Example: opened with tag "x" gives RESULT_OK with tag "x"; red-packet mode without a tag
     * gives RESULT_OK with an empty intent; a plain launch never calls setResult, so the caller
     * receives Activity's default RESULT_CANCELED.
     */
    private void back() {
        Intent intent = new Intent();
        if (tag != null) {
            intent.putExtra("tag", tag);
        }
        if (mPmType == IntentConstants.PM_TYPE.RED_PACKET || tag != null) {
            setResult(RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Returning true consumes the back key, so the default finish does not run and the custom
        // result and animation are kept.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes the guide overlay that onClick shows over a settings page, then reloads, because
        // the user may have changed permissions while away.
        GuidePointWindowManager.Companion.removePMGuideWindow();
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending loads, so complete() won't touch views of a destroyed
        // activity.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    private void load() {
        // Each call adds a new subscription to the composite; they are all released together in
        // onDestroy.
        mCompositeDisposable.add(
                Observable.create(new ObservableOnSubscribe<List<PermissionInfo>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<PermissionInfo>> emitter) throws Exception {
                        // Runs on the io scheduler set below; if getPermissionList throws, the
                        // error consumer does nothing and complete() is skipped, so the screen
                        // keeps its previous list.
                        emitter.onNext(getPermissionList());
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<PermissionInfo>>() {
                            @Override
                            public void accept(@NonNull List<PermissionInfo> permissionInfos) throws Exception {
                                // Delivered on the main thread, because complete() changes views
                                // and the adapter.
                                complete(permissionInfos);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        })
        );
    }

    /**
     * Volatile because getPermissionList assigns new lists on an io thread while complete() reads
     * them on the main thread; the lists are replaced, never changed in place.
     */
    volatile List<PermissionInfo> list = new ArrayList<>();
    volatile List<PermissionInfo> enbalelist = new ArrayList<>();
    volatile List<PermissionInfo> disablelist = new ArrayList<>();

    /**
     * Rebuilt on every getPermissionList call; each row adds one {"item": code, "status": 1 or 0}
     * object.
     */
    private JSONArray mTrackStatusArray;

    /**
     * Runs on an io thread for every load() call: onResume, the adapter's refresh callback and the
     * floating-window permission callback. It builds three new lists each time and then stores
     * them in the fields. The returned object is the list stored in the field, and complete()
     * later reads disablelist from the fields.
     */
    private List<PermissionInfo> getPermissionList() {
        // Local lists shadow the fields and are filled privately; the fields are assigned only at
        // the end, so readers never see a half-built list through them.
        List<PermissionInfo> list = new ArrayList<>();
        List<PermissionInfo> enbalelist = new ArrayList<>();
        List<PermissionInfo> disablelist = new ArrayList<>();
        mTrackStatusArray = new JSONArray();
        boolean isFloatingWindowOpen = PermissionUtil.isFloatWindowEnabled(mAuthGuider, getApplicationContext());
        boolean isMemeryCleanOpen = PermissionUtil.isMemeryMonitorEnable(getApplicationContext());
        // The floating-window row is always built. Its texts come from red-packet mode first, then
        // floating/camera mode, then the default; the last argument is true when the permission is
        // missing.
        PermissionInfo permissionInfo = new PermissionInfo(PermissionInfo.PermissionType.SYSTEM_ALERT_WINDOW, R.drawable.ic_permission_float_window_vector,
                mPmType == IntentConstants.PM_TYPE.RED_PACKET ? "红包弹窗提示" : isFloatingWindowSettings | isCameraSettings ? getString(R.string.permission_allow_floating_window) : "悬浮窗", mPmType == IntentConstants.PM_TYPE.RED_PACKET ? "需要打开悬浮窗显示" : isFloatingWindowSettings | isCameraSettings ? getString(R.string.permission_allow_floating_window_info) : "显示小火箭/来电浮窗", formatStatus(isFloatingWindowOpen), !isFloatingWindowOpen);

        if (isFloatingWindowOpen) {
            enbalelist.add(permissionInfo);
        } else {
            disablelist.add(permissionInfo);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("item", "XFC");
            jsonObject.put("status", isFloatingWindowOpen ? 1 : 0);
            mTrackStatusArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Skipped only in red-packet mode with neither flag set; for example,
        // openRedPacketPermissionManagerForResult leaves both flags false, so red-packet screens
        // lack this row.
        if (isFloatingWindowSettings || mPmType != IntentConstants.PM_TYPE.RED_PACKET || isCameraSettings) {
            permissionInfo = new PermissionInfo(PermissionInfo.PermissionType.MEMORY_MONITOR, R.drawable.ic_permission_memory_clean_vector,
                    isFloatingWindowSettings | isCameraSettings ? getString(R.string.permission_allow_floating_window_destop) : "允许查看使用情况", isFloatingWindowSettings | isCameraSettings ? getString(R.string.permission_allow_floating_window_destop_info) : "内存使用情况监控", formatStatus(isMemeryCleanOpen), !isMemeryCleanOpen);
            if (isMemeryCleanOpen) {
                enbalelist.add(permissionInfo);
            } else {
                disablelist.add(permissionInfo);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item", "CKSYQK");
                jsonObject.put("status", isMemeryCleanOpen ? 1 : 0);
                mTrackStatusArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // API 18 is JELLY_BEAN_MR2, the level complete() also checks before querying the
        // notification listener. No tracking entry is added for this row.
        if (Build.VERSION.SDK_INT >= 18) {
            boolean isNotifyClean = PermissionUtil.isNotificationListenerEnable(getApplicationContext());
            // Built for NONE or RED_PACKET outside floating-window mode, so camera mode with
            // pm_type NONE also gets it, with its own texts.
            if (!isFloatingWindowSettings && (mPmType == IntentConstants.PM_TYPE.RED_PACKET || mPmType == IntentConstants.PM_TYPE.NONE)) {
                permissionInfo = new PermissionInfo(PermissionInfo.PermissionType.NOTIFY_CLEAN, R.drawable.ic_permission_notification_clean, mPmType == IntentConstants.PM_TYPE.RED_PACKET ? "收到红包立即提醒" : isCameraSettings ? "通知栏保护通知提醒" : "整理通知栏", mPmType == IntentConstants.PM_TYPE.RED_PACKET ? "需要打开通知栏读取权限" : isCameraSettings ? "需要打开通知栏提醒权限" : "通知防打扰", formatStatus(isNotifyClean), !isNotifyClean);
                if (isNotifyClean) {
                    enbalelist.add(permissionInfo);
                } else {
                    disablelist.add(permissionInfo);
                }
            }
        }

        // The seven extra rows appear only on a plain launch: no step mode and pm_type NONE.
        if (!isCameraSettings && !isFloatingWindowSettings && mPmType == IntentConstants.PM_TYPE.NONE) {
            boolean isNotify = PermissionUtil.isNotifyEnable(mAuthGuider, getApplicationContext());
            boolean isWhiteApp = PermissionUtil.isBootEnable(getApplicationContext());
            // Back protection is never actually checked; it is always listed as enabled and
            // tracked with status 1.
            boolean isProtect = true;
            boolean isSdCard = PermissionUtil.isSDCardEnable(mAuthGuider, this);
            boolean isCall = PermissionUtil.isCallEnable(mAuthGuider, this);
            boolean isContacts = PermissionUtil.isContactsEnable(mAuthGuider, getApplicationContext());
            boolean isSms = PermissionUtil.isSmsEnable(mAuthGuider, getApplicationContext());


            permissionInfo = new PermissionInfo(PermissionInfo.PermissionType.BACK_PROTECT, R.drawable.ic_permission_back_protect_vector, "后台保护", "手机安全实时保护", formatStatus(isProtect), !isProtect);
            enbalelist.add(permissionInfo);
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item", "HTBH");
                jsonObject.put("status", 1);
                mTrackStatusArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The rows below repeat one pattern: build the row with missing = !granted, put it in
            // the enabled or disabled list, then add its tracking entry.
            permissionInfo = new PermissionInfo(PermissionInfo.PermissionType.NOTIFY, R.drawable.ic_permission_notify_vector, "显示通知", "诈骗信息拦截/示警", formatStatus(isNotify), !isNotify);
            if (isNotify) {
                enbalelist.add(permissionInfo);
            } else {
                disablelist.add(permissionInfo);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item", "XSTZ");
                jsonObject.put("status", isNotify ? 1 : 0);
                mTrackStatusArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            permissionInfo = new PermissionInfo(PermissionInfo.PermissionType.BOOT, R.drawable.ic_settings_exit_vector, "自启动", "重启后自动保护", formatStatus(isWhiteApp), !isWhiteApp);
            if (isWhiteApp) {
                enbalelist.add(permissionInfo);
            } else {
                disablelist.add(permissionInfo);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item", "ZQD");
                jsonObject.put("status", isWhiteApp ? 1 : 0);
                mTrackStatusArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            permissionInfo = new PermissionInfo(PermissionInfo.PermissionType.SDCARD, R.drawable.ic_permission_sdcard_vector, "SD卡", "手机内存清理加速", formatStatus(isSdCard), !isSdCard);
            if (isSdCard) {
                enbalelist.add(permissionInfo);
            } else {
                disablelist.add(permissionInfo);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item", "SDK");
                jsonObject.put("status", isSdCard ? 1 : 0);
                mTrackStatusArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            permissionInfo = new PermissionInfo(PermissionInfo.PermissionType.CALL, R.drawable.ic_permission_call_vector, "电话", "陌生电话骚扰识别", formatStatus(isCall), !isCall);
            if (isCall) {
                enbalelist.add(permissionInfo);
            } else {
                disablelist.add(permissionInfo);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item", "DH");
                jsonObject.put("status", isCall ? 1 : 0);
                mTrackStatusArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            permissionInfo = new PermissionInfo(PermissionInfo.PermissionType.CONTACTS, R.drawable.ic_permission_contacts_vector, "联系人", "陌生电话骚扰识别", formatStatus(isContacts), !isContacts);
            if (isContacts) {
                enbalelist.add(permissionInfo);
            } else {
                disablelist.add(permissionInfo);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item", "LXR");
                jsonObject.put("status", isContacts ? 1 : 0);
                mTrackStatusArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            permissionInfo = new PermissionInfo(PermissionInfo.PermissionType.SMS, R.drawable.ic_permission_sms_vector, "短信", "识别诈骗短信", formatStatus(isSms), !isSms);
            if (isSms) {
                enbalelist.add(permissionInfo);
            } else {
                disablelist.add(permissionInfo);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("item", "DX");
                jsonObject.put("status", isSms ? 1 : 0);
                mTrackStatusArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Normal and red-packet screens put missing permissions first; step modes put granted ones
        // first, so finished steps lead the list.
        if (!isFloatingWindowSettings && !isCameraSettings) {
            list.addAll(disablelist);
            list.addAll(enbalelist);
        } else {
            list.addAll(enbalelist);
            list.addAll(disablelist);
        }

        // The same status array goes to local tracking and to a server upload on every load, which
        // means every onResume.
        TrackUtil._TP_PM_UPDATE_ALL_STATUS(mTrackStatusArray.toString());

        NetManager.getInstance().mkUploadPmList(getApplicationContext(), mTrackStatusArray.toString(), null);

        // Publishing the fields before returning means complete() reads a disablelist from this
        // same pass when only one load is in flight.
        this.enbalelist = enbalelist;
        this.disablelist = disablelist;
        this.list = list;
        return list;
    }

    /**
     * In step modes, shows the button for the first missing step, in the order floating window,
     * usage access, then notification (camera mode only). Example: floating on, usage off shows
     * only appsPermisstionButton. When camera mode has all three on, it opens the device monitor
     * config screen, finishes, posts CameraEvent and returns before updating the list.
     */
    private void complete(List<PermissionInfo> list) {
        if (isFloatingWindowSettings || isCameraSettings) {
            boolean isFloatingWindowOpen = PermissionUtil.isFloatWindowEnabled(mAuthGuider, getApplicationContext());
            boolean isMemeoryCleanOpen = PermissionUtil.isMemeryMonitorEnable(getApplicationContext());
            // Stays false outside camera mode, so the shortcut below can fire only in camera mode.
            boolean isNotificationOpen = false;
            if (!isFloatingWindowOpen) {
                floatingPermisstionButton.setVisibility(View.VISIBLE);
                appsPermisstionButton.setVisibility(View.GONE);
                cameraPermisstionButton.setVisibility(View.GONE);
            } else {
                if (!isMemeoryCleanOpen) {
                    floatingPermisstionButton.setVisibility(View.GONE);
                    appsPermisstionButton.setVisibility(View.VISIBLE);
                    cameraPermisstionButton.setVisibility(View.GONE);
                } else {
                    if (isCameraSettings) {
                        isNotificationOpen = PermissionUtil.isNotificationListenerEnable(getApplicationContext());
                        if (!isNotificationOpen) {
                            floatingPermisstionButton.setVisibility(View.GONE);
                            appsPermisstionButton.setVisibility(View.GONE);
                            cameraPermisstionButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // One tracking event for each granted step, sent on every completion.
            if (isFloatingWindowOpen) {
                TrackUtil._Track_Permission_Rocket("a");
            }
            if (isMemeoryCleanOpen) {
                TrackUtil._Track_Permission_Rocket("b");
            }
            if (isCameraSettings && isFloatingWindowOpen && isMemeoryCleanOpen && isNotificationOpen) {
                DeviceMonitorConfigListActivity.Companion.gotoDeviceMonitorConfigListActivity(this, "main", -1);
                finish();
                EventBus.getDefault().post(new CameraEvent());
                // Returning here skips setList and the header update for a screen that is already
                // finishing.
                return;
            }
        }

        mPermissionAdapter.setList(list);
        // The count comes from the disablelist field assigned by getPermissionList, not from the
        // list passed in.
        itemText.setText(disablelist.size() + "");
        if (disablelist.isEmpty() == false) {
            mPermissionAdapter.setChangeIconColor(true);
            permissionBar.setBackgroundResource(R.drawable.ic_yellow_gradient);

        } else {
            // With nothing missing, the count is replaced by the cup image and the texts switch to
            // the finished messages.
            mPermissionAdapter.setChangeIconColor(false);
            permissionBar.setBackgroundResource(R.drawable.ic_green_gradient);
            cupImage.setVisibility(View.VISIBLE);
            itemText.setVisibility(View.GONE);
            itemSubText.setVisibility(View.GONE);
            floatingPermisstionButton.setVisibility(View.GONE);
            appsPermisstionButton.setVisibility(View.GONE);
            if (mPmType == IntentConstants.PM_TYPE.RED_PACKET) {
                importantText.setText(R.string.permission_finish_rp_important_function);
            } else {
                importantText.setText(R.string.permission_finish_important_function);
            }
            importantTextSummary.setText(R.string.permission_finish_authorization);
        }

        // Below API 18 the notification listener is not queried and counts as enabled, so only the
        // floating window decides; when both are on, the red packet config screen opens and this
        // one finishes.
        if (mPmType == IntentConstants.PM_TYPE.RED_PACKET) {
            boolean isNotificationEnable = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                isNotificationEnable = PermissionUtil.isNotificationListenerEnable(getApplicationContext());
            }
            if (PermissionUtil.isFloatWindowEnabled(mAuthGuider, getApplicationContext()) &&
                    isNotificationEnable) {
                RedPacketConfigListActivity.Companion.gotoRedPacketConfigListActivity(this, true);
                finish();
            }
        }

    }

    /**
     * Step modes use done / not done wording; other modes show an enabled label or a call to
     * enable.
     */
    private String formatStatus(boolean status) {
        if (isFloatingWindowSettings || isCameraSettings) {
            return status ? "完成" : "未完成";
        } else {
            return status ? "已开启" : "开启";
        }
    }

    @Override
    public void onClick(View view) {
        // Requests the floating-window permission; its callback reloads so the button and rows
        // follow the new state.
        if (view.getId() == R.id.floatingPermisstionButton) {
            TrackUtil._TP_SETTING_FLOATING_WINDOW_PERMISSION();
            FloatWindowManager.getInstance().applyFloatWindowPermission(getBaseContext(), new OnUIRefreshListener() {
                @Override
                public void refreshUI() {
                    load();
                }
            });
        } else if (view.getId() == R.id.appsPermisstionButton) {
            TrackUtil._TP_SETTING_APPS_STATS_PERMISSION();
            // gotoAccPage returns whether it opened the settings page; if it did, a guide overlay
            // is drawn over it, which onResume removes; if not, a dialog explains the manual
            // steps.
            boolean ret = PermissionUtil.gotoAccPage(getBaseContext());
            if (ret) {
                PMGuideHintInfo hintInfo = new PMGuideHintInfo();
                hintInfo.setContent("请找到\"神奇手机管家\",打开允许开关");
                hintInfo.setType(PMGuideView.Companion.getCOMMON_TEXT());
                hintInfo.setLeftTitle("开启引导");
                GuidePointWindowManager.Companion.createPMGuideWindow(getBaseContext(), hintInfo);
            } else {
                DialogUtil.showPermissionHintDlg(this, getString(R.string.dlg_msg_set_acc_permission));
            }
        } else if (view.getId() == R.id.cameraPermisstionButton) {
            TrackUtil._TP_SETTING_CAMERA_NOTIFICATION_PERMISSION();
            // Same pattern for the notification settings: a guide overlay when the page opened,
            // otherwise a hint dialog.
            boolean ret = LocalUtils.openNotifySetting(getBaseContext());
            if (ret) {
                PMGuideHintInfo hintInfo = new PMGuideHintInfo();
                hintInfo.setContent("通知使用权开启指引\n1.在通知使用权找到\"神奇手机管家\"\n2.点击开启");
                hintInfo.setType(PMGuideView.Companion.getCOMMON_TEXT());
                hintInfo.setLeftTitle("开启引导");
                GuidePointWindowManager.Companion.createPMGuideWindow(getBaseContext(), hintInfo);
            } else {
                DialogUtil.showPermissionHintDlg(this, getString(R.string.dlg_msg_set_notify_clean_permission));
            }
        }
    }
}
