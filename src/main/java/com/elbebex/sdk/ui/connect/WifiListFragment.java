/*
 * Runs the Wi-Fi list screen. It scans nearby access points and shows them in a list with a header
 * view and one of two footers, and it connects to, disconnects from or queries keys for an access
 * point when the user acts. Events come in through one message handler, made in the constructor
 * and registered with the application in onCreate, and through callbacks from the scanner, the
 * Wi-Fi switcher and the connectors. Each of these paths ends by updating the adapter, the header,
 * the footers or the progress dialog. The fields connecting, selectedAccessPoint, magicKeyTask and
 * lastQueryTime tie the connect and query paths together. wifiManager, internetChecker and the
 * scanner are created in onCreate, before onViewCreated reads wifiManager and looks up the views.
 */
package com.elbebex.sdk.ui.connect;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import quatatra.app.AlertDialog;
import quatatra.app.Fragment;

import com.elbebex.sdk.R;
import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.analytics.AnalyticsAgent;
import com.elbebex.sdk.ap.FailedApRecorder;
import com.elbebex.sdk.ap.NearbyApChecker;
import com.elbebex.sdk.config.ConfigManager2;
import com.elbebex.sdk.connect.magickey.session.MagicKeyConnector;
import com.elbebex.sdk.connect.magickey.session.MagicKeyState;
import com.elbebex.sdk.connect.magickey.trace.TraceItem;
import com.elbebex.sdk.connect.magickey.trace.TraceReportTask;
import com.elbebex.sdk.connect.query.cache.AccessPointKeyCache;
import com.elbebex.sdk.connect.query.model.AccessPoint;
import com.elbebex.sdk.connect.query.model.AccessPointKey;
import com.elbebex.sdk.connect.query.model.QueryResult;
import com.elbebex.sdk.connect.query.manager.AccessPointQuery;
import com.elbebex.sdk.connect.query.manager.ApSharer;
import com.elbebex.sdk.connect.query.manager.ConnectCounter;
import com.elbebex.sdk.core.common.BLCallback;
import com.elbebex.sdk.core.common.BLLog;
import com.elbebex.sdk.core.common.NetworkUtils;
import com.elbebex.sdk.core.common.ToastUtils;
import com.elbebex.sdk.core.event.WifiEventDispatcher;
import com.elbebex.sdk.core.event.WifiEventHandler;
import com.elbebex.sdk.core.model.WkAccessPoint;
import com.elbebex.sdk.core.wifi.WifiConnector;
import com.elbebex.sdk.core.wifi.WifiConnector.ConnectResult;
import com.elbebex.sdk.core.wifi.WifiUtils;
import com.elbebex.sdk.location.LocationPermission;
import com.elbebex.sdk.support.ApScanner;
import com.elbebex.sdk.support.ConnectManager;
import com.elbebex.sdk.support.InternetStatus;
import com.elbebex.sdk.support.RedDotManager;
import com.elbebex.sdk.support.SdkHelper;
import com.elbebex.sdk.support.WifiStateMonitor;
import com.elbebex.sdk.support.WifiSwitcher;
import com.elbebex.sdk.ui.WkSDKConnectActivity;
import com.elbebex.sdk.ui.dialog.ConnectProgressDialog;
import com.elbebex.sdk.ui.dialog.ConnectTips;
import com.elbebex.sdk.ui.widget.PasswordDialog;
import com.elbebex.sdk.ui.widget.WifiListAdapter;
import com.elbebex.sdk.ui.widget.WifiListLinksureFooterView;
import com.elbebex.sdk.ui.widget.WkSDKWifiDisabledView;
import com.elbebex.sdk.ui.widget.WkSDKWifiListHeaderView;
import com.elbebex.sdk.ui.widget.WkSdkSwipeRefreshLayout;
import com.elbebex.sdk.ui.widget.WkSdkWifiListFooterView;
import com.elbebex.sdk.ui.widget.WkSdkWifiListItemView;
import com.elbebex.sdk.ui.widget.ad.AdBanner;
import com.garrolix.core.manager.WkNetworkMonitor;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * mContext is not declared in this class, so it is inherited from the base Fragment; every dialog,
 * query and connect call below depends on it.
 */
public class WifiListFragment extends Fragment {
    private WkSdkSwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private WifiManager wifiManager;
    private WkSDKWifiListHeaderView headerView;
    private View emptyView = null;
    private TextView webAuthView;
    private WkSDKWifiDisabledView wifiDisabledView;
    private WifiListAdapter apAdapter;
    private WkSdkWifiListFooterView footerView;
    private View linksureFooterView;
    private WifiConnector internetChecker;
    private ViewGroup loadingView;
    private ApScanner apScanner;
    private WifiSwitcher connectManager;
    private WifiStateMonitor wifiStateMonitor;
    private MagicKeyConnector magicKeyTask;
    private WifiEventHandler messageHandler;
    private ConnectProgressDialog progressDialog;
    /**
     * Holds the time of the last accepted query in milliseconds. Automatic queries that arrive
     * within 20 seconds of it are dropped. It starts at 0, so the first automatic query always
     * passes.
     */
    private long lastQueryTime = 0;
    private boolean resumed;
    private boolean attached;
    private boolean nearbyPending = false;
    private AccessPoint selectedAccessPoint;
    /**
     * Set again on each connectAp call, from whether the saved configuration was created by this
     * app's uid. The success path reads it to choose connSrc 1 instead of 100.
     */
    private boolean hasSavedConfig = false;
    /**
     * True when no saved configuration created by this app exists and the device runs API 23 or
     * later. It is reported as bpwdconn, which becomes pwdConn "0" in the trace.
     */
    private boolean needsPermission = false;
    private long connectStartTime;
    /**
     * True while the empty-list footer is attached. queryAllAps returns early while it is set, so
     * no key query runs while the list shows nothing.
     */
    private boolean footerShown = false;

    private AdBanner adView;

    /**
     * These are the codes the event handler is constructed with. The switch also handles
     * msgConnectResult, msgRefreshTimeout and msgScanTimeout, which this fragment posts to the
     * same handler with delays.
     */
    private final int[] messageCodes = new int[]{
            WifiEventDispatcher.NETWORK_STATE_CHANGED,
            128100,
            WkNetworkMonitor.MSG_NETWORK_STATUS,
            128035,
            128036,
            128203,
    };

    // 连接结果
    private final int msgConnectResult = 128101;
    // 下拉刷新超时消息码
    private final int msgRefreshTimeout = 128102;
    // 扫描超时刷新列表消息码
    private final int msgScanTimeout = 128103;

    /**
     * The handler is built at construction so that it already exists when onCreate registers it
     * with WkApplication and when the dialogs and refresh listener post delayed messages to it.
     */
    public WifiListFragment() {

        messageHandler = new WifiEventHandler(messageCodes) {

            @Override
            public void handleMessage(Message msg) {
                int msgCode = msg.what;
                BLLog.i("handle what:" + msgCode);
                String ssid;
                switch (msgCode) {
                    // For CONNECTED, the SSID comes from the NetworkInfo extra info with its
                    // quotes removed. The check is delayed, so several CONNECTED broadcasts within
                    // one second collapse into a single msgConnectResult. DISCONNECTED clears the
                    // location text and the web-auth banner, and it puts the default title back if
                    // the fragment is attached.
                    case WifiEventDispatcher.NETWORK_STATE_CHANGED:
                        Intent intent = (Intent) msg.obj;
                        NetworkInfo info = (NetworkInfo) intent
                                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        NetworkInfo.DetailedState detailedState = info.getDetailedState();
                        BLLog.d("detailstate:" + detailedState);
                        if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                            String rawSsid = info.getExtraInfo();
                            ssid = WifiUtils.removeDoubleQuotes(rawSsid);
                            requestConnectionCheck(ssid, true);
                        } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                            clearLocation(false);
                            updateWebAuth(false, "");
                            if (attached) {
                                showTitle();
                            }
                            // The adapter is reset to idle only when the header is not refreshing
                            // and the adapter is not already idle. This keeps a running refresh
                            // from being disturbed and avoids needless header updates.
                            if (!headerView.isRefreshing()) {
                                if (!apAdapter.isIdle()) {
                                    apAdapter.setIdle(true);
                                    updateHeaderStatus();
                                }
                            }
                        }
                        break;

                    // arg1 carries the internet status code. Passing false makes
                    // updateNetworkStatus apply the code only if the current SSID still equals the
                    // one stored by checkCurrentInternet, so a result that belongs to an earlier
                    // network is dropped.
                    case WkNetworkMonitor.MSG_NETWORK_STATUS:
                        int scanrstCode = msg.arg1;
                        updateScanningState(false);
                        updateNetworkStatus(scanrstCode, false);
                        if (ConnectManager.isOnline(scanrstCode)) {
                            updateWebAuth(false, "");
                            apAdapter.getConnectedAp();
                        } else if (ConnectManager.isAuthRequired(scanrstCode)) {
                            apAdapter.getConnectedAp();
                        }
                        break;
                    // 128035 switches the location text to the checking label. 128036 applies its
                    // status code without the SSID match that MSG_NETWORK_STATUS requires.
                    case 128035:
                        updateScanningState(true);
                        break;
                    case 128036:
                        int code = msg.arg1;
                        updateNetworkStatus(code, true);
                        break;
                    // arg1 is treated as a result code and arg2 as a status code. The header is
                    // set to online only when the result is 1 and arg2 counts as online for
                    // ConnectManager.
                    case 128100:
                        int retcode = msg.arg1;
                        int straightAddAp = msg.arg2;
                        String retmsg = null;
                        ssid = "";
                        String pkg = null;
                        Bundle data = msg.getData();
                        if (data != null) {
                            retmsg = data.getString("retmsg");
                            ssid = data.getString("ssid");
                            pkg = data.getString("pkg");
                            data.getString("bssid");
                        }
                        BLLog.d("retcode:%d, code:%d, retmsg:%s, ssid:%s, obj:%s, pkg:%s", retcode, straightAddAp,
                                retmsg, ssid, msg.obj, pkg);
                        if (retcode == 1) {
                            if (ConnectManager.isOnline(straightAddAp)) {
                                updateNetworkStatus(straightAddAp, true);
                            }
                            if (straightAddAp == -100 && wifiManager.getConnectionInfo() != null) {
                            }
                        }

                        break;
                    // requestConnectionCheck is the sender here. It puts 1 in arg1, the security
                    // in arg2 and the SSID in obj. Both the adapter row and the header take that
                    // SSID as the connected network.
                    case msgConnectResult:
                        boolean reachable = msg.arg1 == 1 ? true : false;
                        ssid = (String) msg.obj;
                        BLLog.i("ssid:%s, success:%s, security:%s", ssid, reachable, msg.arg2);
                        if (reachable) {
                            updateAdapterItem(ssid, msg.arg2);
                            updateHeaderSsid(ssid, msg.arg2);
                        }
                        break;
                    case msgRefreshTimeout:
                        // This clears the pull-to-refresh spinner when no scan result arrived
                        // within the 10 seconds set in onRefresh.
                        swipeRefreshLayout.setRefreshing(false);
                        break;
                    case msgScanTimeout:
                        updateListView();
                        break;
                    // The message is used only when obj is a WkAccessPoint; any other payload is
                    // ignored.
                    case 128203:
                        BLLog.d("connectting nearby ap");
                        if (msg.obj instanceof WkAccessPoint) {
                            WkAccessPoint jumpAp = (WkAccessPoint) msg.obj;
                            connectNearbyAp(jumpAp);
                        }
                        break;
                    default:
                        break;
                }
            }

        };
    }

    /**
     * The Wi-Fi switcher reports changes here. An Integer response is read as a WifiManager state
     * and drives the disabled view, the footers and the header. The cast of getActivity assumes
     * the host is WkSDKConnectActivity.
     */
    private BLCallback uiUpdateCallback = new BLCallback() {

        @Override
        public void run(int retCode, String retMsg, Object response) {
            if (response instanceof Integer) {
                int wifiState = (Integer) response;
                updateWifiState(wifiState);
                updateFooterByState(wifiState);
                updateFooterState(wifiState);
                ((WkSDKConnectActivity) getActivity()).onWifiStateChanged();
            }
        }

    };

    /**
     * After a connect is started for "extra_jump_connect_ap", the argument is set to null. If
     * onViewCreated runs again with the same arguments, the same access point is not connected a
     * second time.
     */
    private void handleJumpIntent(Bundle arguments) {
        if (arguments != null) {
            WkAccessPoint jumpAp = (WkAccessPoint) arguments.getParcelable("extra_jump_connect_ap");
            if (jumpAp != null) {
                BLLog.d("connect nearyby ap OnCreate...");
                connectNearbyAp(jumpAp);
                arguments.putParcelable("extra_jump_connect_ap", null);
            }

        }
    }

    /**
     * Three outcomes are possible. If the access point is not nearby, a dialog says so. If it is
     * nearby and has a local configuration, it is connected directly with scene 0 and isNearby
     * set. If it has no configuration, the magic key path runs, but only when nearby connect is
     * enabled; otherwise nothing happens.
     */
    private void connectNearbyAp(WkAccessPoint jumpAp) {
        if (NearbyApChecker.isNearby(mContext, jumpAp)) {
            AccessPoint nearbyAp = new AccessPoint(jumpAp.getSSID(), jumpAp.getBSSID(), jumpAp.getSecurity());
            if (NearbyApChecker.hasLocalConfig(mContext, nearbyAp)) {
                AnalyticsAgent.getInstance().onEvent("nnlc");
                BLLog.d("connect have local config nearyby ap ...");
                prepareConnect((WkAccessPoint) nearbyAp);
                connectAp(nearbyAp, 0, false, false, true);
            } else {
                BLLog.d("connect have no local config nearyby ap ...");
                if (SdkHelper.isNearbyConnectEnabled(mContext)) {
                    AnalyticsAgent.getInstance().onEvent("nnmc");
                    showAuthDialog((WkAccessPoint) nearbyAp);
                    sendMagicKey(nearbyAp);
                }
            }

        } else {
            showNoApDialog(mContext);
            AnalyticsAgent.getInstance().onEvent("nearby_noap_dialogshow");
        }
    }

    /**
     * The dialog shows only when the context is an Activity that is not finishing. A finishing
     * Activity logs an error, and a non-Activity context does nothing.
     */
    private void showNoPermissionDialog(Context context) {
        boolean isA = context != null && context instanceof Activity;
        if (isA) {
            if (((Activity) context).isFinishing()) {
                BLLog.e("Activity is not running");
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                String title = context.getResources().getString(R.string.wksdk_no_local_permission_title);
                String message = context.getResources().getString(R.string.wksdk_no_local_permission_tip);
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setPositiveButton(R.string.wksdk_btn_iknow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                dialog.create().show();

            }
        }
    }

    private void showNoApDialog(Context context) {
        boolean isA = context != null && context instanceof Activity;
        if (isA) {
            if (((Activity) context).isFinishing()) {
                BLLog.e("Activity is not running");
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                String title = context.getResources().getString(R.string.wksdk_tip_connect_notify_nearby_ap_noaptitle);
                String message = context.getResources().getString(R.string.wksdk_tip_connect_notify_nearby_ap_noapmessage);
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setPositiveButton(R.string.wksdk_btn_iknow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming the dialog starts an automatic query. That query is still
                        // subject to the 20-second throttle and the other guards in queryAllAps.
                        queryAllAps(true, false);
                    }
                });
                dialog.create().show();

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Magic key connects report here. retCode 1 counts a success. retCode 0 marks the row failed
     * and records the selected SSID and BSSID. Any code, including the progress code 3 and the
     * code 2, then goes to the dialog-state and error-tip handlers.
     */
    private BLCallback connectCallback = new BLCallback() {

        @Override
        public void run(int retCode, String retMsg, Object response) {
            BLLog.d("retcode:%s, retmsg:%s data:%s",retCode,retMsg,response);
            dispatchConnectResult(retCode, retMsg, response);
            if (retCode == 1) {
                apAdapter.onConnectFinished(true);
                ConnectCounter.incrementLocalCount();
                SdkHelper.onConnectSuccess(mContext);
            } else if (retCode == 0) {
                apAdapter.onConnectFinished(false);
                // A failed SSID/BSSID pair is recorded for the selected access point. Nearby magic
                // key connects set selectedAccessPoint too.
                if (selectedAccessPoint != null) {
                    FailedApRecorder.getInstance().add(selectedAccessPoint.getSSID(), selectedAccessPoint.getBSSID());
                }
            }
            BLLog.d("mConnectCallback  updateConnectDialogProgress");
            handleConnectState(retCode, retMsg, response);
            handleConnectError(retCode, retMsg, response);
        }
    };

    /**
     * Only final outcomes (1 or 0) are written to the trace of the current magic key connector.
     * Progress codes are not reported.
     */
    private void dispatchConnectResult(int retcode, String retmsg, Object data) {
        // 上报连接结果
        if (retcode == 1 || retcode == 0) {
            if (magicKeyTask != null) {
                magicKeyTask.reportTrace(retcode, retmsg, data);
            }
        }
    }

    /**
     * The header is refreshed first and again after a successful disconnect, when the adapter also
     * returns to idle. A failed disconnect (0) opens a dialog instead. Any other code changes
     * nothing in this callback.
     */
    private void disconnectAp(AccessPoint accessPoint) {
        updateHeaderStatus();
        internetChecker.disconnect(accessPoint.getConfig(), new BLCallback() {

            @Override
            public void run(int retCode, String retMsg, Object response) {
                if (retCode == 1) {
                    ConnectTips.onDisconnectSuccess(mContext, retCode, retMsg, response);
                    AnalyticsAgent.getInstance().onEvent("conbrk_s");
                    apAdapter.setIdle(true);
                    BLLog.d("----disconnect ok --- ");
                    updateHeaderStatus();
                } else if (retCode == 0) {
                    AnalyticsAgent.getInstance().onEvent("conbrk_f");
                    showDisconnectFailedDialog();
                }
            }
        }, 10000L);
    }

    private void showDisconnectFailedDialog() {
        boolean isA = mContext != null && mContext instanceof Activity;
        if (isA) {
            if (((Activity) mContext).isFinishing()) {
                BLLog.e("Activity is not running");
            } else {
                AnalyticsAgent.getInstance().onEvent("conbrk_res");
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                String title = mContext.getResources().getString(R.string.wksdk_disconnect_failed_title);
                String message = mContext.getResources().getString(R.string.wksdk_tips_forget_system_limit_guide);
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setPositiveButton(R.string.wksdk_btn_iknow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsAgent.getInstance().onEvent("conbrk_know");
                    }
                });
                dialog.create().show();

            }
        }
    }

    /**
     * The Activity check uses mContext, while the dialog is built with the context argument. The
     * only caller passes mContext for both.
     */
    private void showDisconnectDialog(Context context, final AccessPoint accessPoint) {
        boolean isA = mContext != null && mContext instanceof Activity;
        if (isA) {
            if (((Activity) mContext).isFinishing()) {
                BLLog.e("Activity is not running");
            } else {
                AnalyticsAgent.getInstance().onEvent("conbrk_win");
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                String title = context.getResources().getString(R.string.wksdk_dialog_disconnect_title);
                String message = context.getResources().getString(R.string.wksdk_dialog_disconnect_msg);
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setPositiveButton(R.string.wksdk_dialog_disconnect_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        disconnectAp(accessPoint);
                        AnalyticsAgent.getInstance().onEvent("conbrk_sure");
                    }
                });
                dialog.setNegativeButton(R.string.wksdk_dialog_disconnect_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AnalyticsAgent.getInstance().onEvent("conbrk_can");
                    }
                });
                dialog.create().show();

            }
        }
    }

    private void sendMagicKey(AccessPoint ap) {
        // Nearby magic key connects send no list position (-1) and mark the query as nearby. The
        // connector is kept in magicKeyTask.
        selectedAccessPoint = ap;
        // If the cache has no key for this access point, buildQueryParams receives null and
        // returns an empty string as the extras.
        magicKeyTask = new MagicKeyConnector(mContext);
        magicKeyTask.connectWithExtras(ap,
                buildQueryParams(AccessPointKeyCache.getInstance().getKey(ap), -1, true), connectCallback);
    }

    /**
     * A click is ignored while the access point is connecting. A connected access point opens the
     * disconnect dialog. Otherwise the analytics event is picked by key cached, open or other. The
     * access point is then connected directly, through a magic key, or through the password
     * dialog.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            if (view instanceof WkSdkWifiListItemView) {
                final AccessPoint selectedAp = ((WkSdkWifiListItemView) view)
                        .getAccessPoint();
                if (selectedAp.isConnecting()) {
                    return;
                }
                if (selectedAp.isConnected()) {
                    AnalyticsAgent.getInstance().onEvent("conap_cli");
                    showDisconnectDialog(mContext, selectedAp);
                } else {
                    // The event names only classify the click for analytics. The key-cache check
                    // comes first, so an open network whose key is cached still counts as
                    // "blueapcli".
                    if (AccessPointKeyCache.getInstance().containsKey(
                            selectedAp)) {
                        AnalyticsAgent.getInstance().onEvent("blueapcli");
                    } else if (selectedAp.getSecurity() == 0) {
                        AnalyticsAgent.getInstance().onEvent("openapcli");
                    } else {
                        AnalyticsAgent.getInstance().onEvent("grayapcli");
                    }
                    selectedAccessPoint = selectedAp;
                    if (selectedAp.hasConfig()
                            || selectedAp.getSecurity() == 0) {
                        // 已保存或开放网络直接入网
                        prepareConnect((WkAccessPoint) selectedAp);
                        connectAp(selectedAp, 0, false, false, false);
                    } else {
                        // If a key is cached but magic key is disabled in SdkHelper, nothing
                        // further happens on this click, although selectedAccessPoint has already
                        // been set.
                        if (AccessPointKeyCache.getInstance().containsKey(
                                selectedAp)) {
                            if (SdkHelper.isMagicKeyEnabled(mContext)) {
                                apAdapter
                                        .setConnectingAp((WkAccessPoint) selectedAp);
                                magicKeyTask = new MagicKeyConnector(
                                        mContext);
                                AccessPointKey apKey = AccessPointKeyCache
                                        .getInstance()
                                        .getKey(selectedAp);
                                BLLog.d("position " + position);
                                // position is the ListView position, and it counts the header view
                                // added in onViewCreated. The first access point in the list
                                // therefore sends pos 1.
                                String extras = buildQueryParams(
                                        apKey, position,
                                        false);
                                showAuthDialog((WkAccessPoint) selectedAp);
                                magicKeyTask
                                        .connectWithExtras(
                                                selectedAp,
                                                extras,
                                                connectCallback);
                            }
                        } else {
                            showPasswordDialog(selectedAp,
                                    false);
                        }
                    }
                }
            }
        }

    };

    /**
     * A header tap starts a manual query. Manual queries skip the 20-second throttle, but
     * isQuerying still allows only one at a time.
     */
    private WkSDKWifiListHeaderView.OnEventListener headerListener = new WkSDKWifiListHeaderView.OnEventListener() {
        @Override
        public void onQueryClick() {
            AnalyticsAgent.getInstance().onEvent("qrycli");
            queryAllAps(false, false);
        }
    };

    private WkSdkWifiListFooterView.OnEventListener footerListener = new WkSdkWifiListFooterView.OnEventListener() {

        // Written by onBindViews and read by onPermissionClick: 1 means the app lacks the location
        // permission and 2 means the system location service is off. With any other value, or when
        // settings pages are not supported, the click shows the no-permission dialog.
        private int permissionState;

        @Override
        public void onRetryClick(View v) {
            if (wifiManager.isWifiEnabled()) {
                apScanner.scanNow();
            }
            emptyView = v;
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            if (messageHandler.hasMessages(msgScanTimeout)) {
                messageHandler.removeMessages(msgScanTimeout);
            }
            messageHandler.sendEmptyMessageDelayed(msgScanTimeout, 10000);
        }

        @Override
        public void onBindViews(Button openView, TextView titleView, TextView msgView) {
            if (openView == null || titleView == null || msgView == null) {
                return;
            }
            // These are the defaults for when both the app permission and the location service are
            // on. Each branch below replaces the title and message, and it replaces the button
            // text only when settings pages are supported.
            int textId = R.string.wksdk_connect_location_check_open_deper;
            int titleTextId = R.string.wksdk_connect_location_check_per_deper_title;
            int msgTextId = R.string.wksdk_connect_location_check_per_deper_msg;
            // 应用没有定位权限
            if (!LocationPermission.hasAppPermission(mContext)) {
                permissionState = 1;
                if (LocationPermission.isSettingsSupported()) {
                    textId = R.string.wksdk_connect_location_check_open_appper;
                }
                titleTextId = R.string.wksdk_connect_location_check_per_appper_title;
                msgTextId = R.string.wksdk_connect_location_check_per_appper_msg;
            }
            // 应用有定位权限,系统没有
            else if (!LocationPermission.isLocationServiceEnabled(mContext)) {

                if (LocationPermission.isSettingsSupported()) {
                    textId = R.string.wksdk_connect_location_check_open_sysper;
                }
                permissionState = 2;
                titleTextId = R.string.wksdk_connect_location_check_per_sysper_title;
                msgTextId = R.string.wksdk_connect_location_check_per_sysper_msg;
            }
            openView.setText(textId);
            titleView.setText(titleTextId);
            msgView.setText(msgTextId);
        }

        @Override
        public void onPermissionClick() {
            if (permissionState == 1) { // 去权限设置页面设置
                if (LocationPermission.isSettingsSupported()) {
                    LocationPermission.openAppPermissionSettings(mContext);
                    return;
                }
            } else if (permissionState == 2) { // 去系统的设置页面设置
                if (LocationPermission.isSettingsSupported()) {
                    LocationPermission.openLocationSettings(mContext);
                    return;
                }
            }
            showNoPermissionDialog(mContext);
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // firstVisibleItem 0 is the header view. Once the list scrolls past it, the title shows
        // the connected SSID if one exists; otherwise the default title is shown. Nothing changes
        // while the fragment is not attached.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (!attached) {
                return;
            }
            if (visibleItemCount > 0 && firstVisibleItem > 0) {
                AccessPoint ap = apAdapter.getConnectedAp();
                if (ap != null && !TextUtils.isEmpty(ap.getSSID())) {
                    showApSsid(ap);
                }
            } else {
                showTitle();
            }
        }
    };

    /**
     * The scanner reports here. On success the pending scan timeout is cancelled, because the list
     * is rebuilt now. The header is refreshed only when it is neither expired nor refreshing, so a
     * running query display is not overwritten.
     */
    private BLCallback syncCallback = new BLCallback() {

        @Override
        public void run(int retCode, String retMsg, Object response) {
            swipeRefreshLayout.setRefreshing(false);
            if (retCode == 1) {
                if (messageHandler.hasMessages(msgScanTimeout)) {
                    messageHandler.removeMessages(msgScanTimeout);
                }
                updateListView();
                boolean expired = headerView.isExpired();
                boolean refreshing = headerView.isRefreshing();
                if (!expired && !refreshing) {
                    updateNetworkHeader();
                }
            }
        }

    };

    /**
     * 检测网络连通状态
     */
    private BLCallback internetCallback = new BLCallback() {

        @Override
        public void run(int retCode, String retMsg, Object response) {
            BLLog.i("CheckInternet retcode:%s,retmsg:%s,data:%s", retCode, retMsg,
                    response);
            // Only an online result hides the web-auth banner. Other results and failed checks
            // leave the banner as it is.
            if (retCode == 1) {
                int code = (Integer) response;
                if (ConnectManager.isOnline(code)) {
                    if (webAuthView != null) {
                        webAuthView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    private PasswordDialog.OnConnectListener passwordListener = new PasswordDialog.OnConnectListener() {

        @Override
        public void onConnect(boolean share, AccessPoint ap) {
            // The password path is the only one that uses scene 1 and checkWebAuth true. Together
            // these make a 10003 failure reopen the password dialog, and they make any failure
            // remove the saved network.
            prepareConnect((WkAccessPoint) ap);
            connectAp(ap, 1, share, true, false);
        }
    };

    /**
     * 连接状态
     */
    boolean connecting = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wksdk_connect_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = (WkSdkSwipeRefreshLayout) view.findViewById(R.id.wifi_list_fragment);
        wifiDisabledView = (WkSDKWifiDisabledView) view.findViewById(R.id.wifi_disabled_fragment);
        wifiDisabledView.setOnEnableWifiListener(new WkSDKWifiDisabledView.OnEnableWifiListener() {
            @Override
            public void onEnableWifi() {
                AnalyticsAgent.getInstance().onEvent("wlanon2");
                onWifiToggle(true);
            }
        });
        loadingView = (ViewGroup) view.findViewById(R.id.frag_wifilist_prgbar_ap_scan);
        listView = (ListView) swipeRefreshLayout.findViewById(R.id.list);

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        headerView = new WkSDKWifiListHeaderView(getActivity());
        headerView.setOnEventListener(headerListener);
        footerView = new WkSdkWifiListFooterView(getActivity());
        footerView.setOnEventListener(footerListener);
        linksureFooterView = new WifiListLinksureFooterView(getActivity());

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView after an adapter has been set.
        listView.addHeaderView(headerView);
        apAdapter = new WifiListAdapter(getActivity());
        listView.setAdapter(apAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);
        webAuthView = (TextView) view.findViewById(R.id.web_auth);
        adView = new AdBanner(mContext, view.findViewById(R.id.frag_wifilist_ad_box));
        // The initial steps run after every view and the adapter exist. The internet check runs
        // only with Wi-Fi enabled. The jump intent is handled last, so the progress dialog and the
        // adapter it uses are ready.
        updateWifiState(wifiManager.getWifiState());
        updateListView();
        updateConnectionInfo();

        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            checkCurrentInternet();
        }
        queryAllAps(true, false);
        checkOtherWifiApp();
        handleJumpIntent(getArguments());
    }

    /**
     * 下拉刷新事件监听
     */
    private WkSdkSwipeRefreshLayout.OnRefreshListener refreshListener = new WkSdkSwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onStart() {
            BLLog.d("queryall onStart----");
        }

        // When the remote config "wksdk_aquery" sets "ispullqery" and a network is connected, the
        // pull runs a manual query and stops the spinner at once. Otherwise it rescans and relies
        // on syncCallback, or on the 10-second msgRefreshTimeout, to stop the spinner. A config
        // read failure counts as false.
        @Override
        public void onRefresh() {
            BLLog.d("queryall onRefresh----");
            boolean isPullQuery = false;
            try {
                Context context = WkApplication.getAppContext();
                JSONObject obj = ConfigManager2.getInstance(context).getConfig("wksdk_aquery");
                if (obj != null)
                    isPullQuery = obj.optBoolean("ispullqery", false);
            } catch (Exception e) {
                BLLog.e(e);
            }
            if (NetworkUtils.isNetworkConnected(mContext) && isPullQuery) {
                swipeRefreshLayout.setRefreshing(false);
                AnalyticsAgent.getInstance().onEvent("pullqryall");
                queryAllAps(false, true);

            } else {
                AnalyticsAgent.getInstance().onEvent("pullrefresh");
                apScanner.scanNow();
                if (messageHandler.hasMessages(msgRefreshTimeout)) {
                    messageHandler.removeMessages(msgRefreshTimeout);
                }
                messageHandler.sendEmptyMessageDelayed(msgRefreshTimeout, 10000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null checks keep any instances that already exist. The handler registered here and
        // the switcher's register call are undone in onDestroy.
        if (wifiManager == null) {
            wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        }
        if (internetChecker == null) {
            internetChecker = new WifiConnector(mContext);
        }
        WkApplication.addListener(messageHandler);
        apScanner = new ApScanner(mContext, syncCallback);
        connectManager = new WifiSwitcher(mContext, uiUpdateCallback);
        connectManager.register();
        wifiStateMonitor = new WifiStateMonitor(wifiManager);
    }

    @Override
    public void onPause() {
        apScanner.pause();
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        // The scanner is resumed before super.onResume and paused in onPause before super.onPause.
        // Scanning therefore runs only while the fragment is resumed.
        apScanner.resume(10000L);
        super.onResume();
        resumed = true;
        // State 1 is set when the monitor reports that the user turned Wi-Fi off, and state 2 when
        // Wi-Fi is off for another reason. When Wi-Fi is on, the view's state is left unchanged
        // here.
        if (wifiStateMonitor.isUserDisabled()) {
            wifiDisabledView.setState(1);
        } else if (!wifiManager.isWifiEnabled()) {
            wifiDisabledView.setState(2);
        }
        // The internet check is repeated only when the web-auth banner is visible and Wi-Fi is
        // connected, so that the banner can be hidden once the network is online.
        if (webAuthView.getVisibility() == View.VISIBLE
                && NetworkUtils.isWifiConnected(mContext)) {
            ConnectManager.getInstance().checkInternet(internetCallback);
        }
        BLLog.d("queryall onresume initAutoToQuery");
        if (isVisible()) {
            queryAllAps(true, false);
        }
        adView.refresh();
    }

    @Override
    public void onDestroy() {
        connectManager.unregister();
        WkApplication.removeListener(messageHandler);
        super.onDestroy();
    }

    /**
     * 检查当前网络是否可上网
     */
    private void checkCurrentInternet() {
        if (NetworkUtils.isWifiConnected(mContext)) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null && WifiUtils.isValidSsid(WifiUtils.removeDoubleQuotes(info.getSSID()))) {
                String ssid = WifiUtils.removeDoubleQuotes(info.getSSID());
                WkApplication.setSharedValue("LastCheckingInternetSSID", ssid);
                InternetStatus.setSsid(ssid);
                ConnectManager.getInstance().checkInternet(
                        new BLCallback() {

                            @Override
                            public void run(int retCode, String retMsg, Object response) {
                                if (response instanceof Integer) {
                                    int code = (Integer) response;
                                    InternetStatus.setStatus(code);
                                }
                            }
                        });
            }
        }
    }

    /**
     * An SSID that is invalid but not empty ends the check. A null or empty SSID falls back to the
     * SSID of the current connection. Security comes from the saved configuration for the current
     * network id, or 0 when there is none. The posted message always reports reachable (arg1 1).
     */
    public void requestConnectionCheck(String ssid, boolean delay) {
        if (!WifiUtils.isValidSsid(ssid)) {
            if (ssid != null && ssid.length() > 0) {
                return;
            }
            WifiInfo info = wifiManager.getConnectionInfo();
            BLLog.i("info:" + info);
            if (info == null || info.getSSID() == null) {
                return;
            } else {
                ssid = WifiUtils.removeDoubleQuotes(info.getSSID());
                if (ssid == null || ssid.length() == 0) {
                    return;
                }
            }
        }
        int security = 0;
        // get security
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            int networkId = info.getNetworkId();
            if (networkId != -1) {
                WifiConfiguration config = WifiUtils.getConfigById(mContext, networkId);
                security = config != null ? WifiUtils.getSecurity(config) : 0;
            }
        }

        Message msg = messageHandler.obtainMessage(msgConnectResult, 1, security, ssid);
        // A delayed check replaces any check that is still pending and fires after one second. An
        // immediate check goes out at once and does not cancel one that is pending.
        if (delay) {
            if (messageHandler.hasMessages(msgConnectResult)) {
                messageHandler.removeMessages(msgConnectResult);
            }
            messageHandler.sendMessageDelayed(msg, 1000);
        } else {
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * 更新wifi列表
     */
    private void updateListView() {
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLED:
                schedule();
                break;
        }
    }

    /**
     * Access points with level -1 are dropped, and duplicates are removed by equals. For example,
     * scan results A, A, B, where B has level -1, give a list that holds only A.
     */
    private void schedule() {
        ArrayList<AccessPoint> list = new ArrayList<AccessPoint>();
        for (AccessPoint ap : apScanner.getAccessPoints()) {
            if (ap.getLevel() != -1) {
                if (!list.contains(ap)) {
                    list.add(ap);
                }
            }
        }
        BLLog.d("footview updateListView WIFI_STATE_ENABLED");
        updateList(list);
    }

    /**
     * Footers depend on the list size. With 0 access points the empty footer is added, but only
     * when no footer is attached. With 1 or 2 neither footer is shown. With 3 or more the second
     * footer is shown. The loading view is hidden in every case, which lets queryAllAps run again.
     */
    private void updateList(ArrayList<AccessPoint> apList) {
        apAdapter.setAccessPoints(apList);
        loadingView.setVisibility(View.GONE);
        if (apList.size() == 0) {
            listView.removeFooterView(linksureFooterView);
            footerView.setVisibility(View.VISIBLE);

            // The reason analytics are sent only when the empty footer is newly added, so repeated
            // empty scans do not report again while it is still attached.
            if (listView.getFooterViewsCount() == 0) {
                AnalyticsAgent.getInstance().onEvent("nolist");
                listView.addFooterView(footerView);
                footerShown = true;
                if (footerView != null) {
                    footerView.refreshViews();
                }

                if (!LocationPermission.hasAppPermission(mContext)) {
                    AnalyticsAgent.getInstance().onEvent("nolist_rstr");
                } else if (!LocationPermission.isLocationServiceEnabled(mContext)) {
                    AnalyticsAgent.getInstance().onEvent("nolist_svc");
                } else {
                    AnalyticsAgent.getInstance().onEvent("nolist_unid");
                }
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            listView.setDivider(null);
        } else {
            footerShown = false;
            if (apList.size() >= 3) {
                listView.removeFooterView(footerView);
                linksureFooterView.setVisibility(View.VISIBLE);
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(linksureFooterView);
                }
            } else {
                listView.removeFooterView(footerView);
                listView.removeFooterView(linksureFooterView);
            }
        }
    }

    /**
     * Enabled maps to disabled-view state 4 and enabling to 3. Every other WifiManager state, such
     * as disabling, disabled or unknown, maps to 2.
     */
    private void updateWifiState(int wifiState) {
        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            wifiDisabledView.setState(4);
        } else {
            if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                wifiDisabledView.setState(3);
            } else {
                wifiDisabledView.setState(2);
            }
        }
    }

    private void updateConnectionInfo() {
        if (NetworkUtils.isWifiConnected(mContext)) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                requestConnectionCheck(WifiUtils.removeDoubleQuotes(info
                        .getSSID()), false);
            } else {
                updateHeaderStatus();
            }
        } else {
            updateHeaderStatus();
        }
    }

    /**
     * With access points present, the header shows state 2 and the count. With an empty adapter it
     * shows state 1. The location text is cleared in both cases.
     */
    private void updateHeaderStatus() {
        int apCount = apAdapter.getCount();
        if (apCount > 0) {
            headerView.setStateInfo(2, apCount);
        } else {
            headerView.setState(1);
        }
        headerView.setLocation("");
    }

    private void updateAdapterItem(String ssid, int security) {
        apAdapter.updateConnected(ssid, security);
    }

    private void updateHeaderSsid(String ssid, int security) {
        if (!WifiUtils.isValidSsid(ssid)) {
            BLLog.d("ssid is invalid,ssid:[%s]", ssid);
            return;
        }
        headerView.setStateInfo(6, ssid);
    }

    /**
     * The code is always stored in SdkHelper. With update false, the header changes only when the
     * current SSID matches the last checked one. Online hides the banner and the auth icon. Auth
     * required changes only the label. Any other code shows offline and hides both.
     */
    private void updateNetworkStatus(int code, boolean update) {
        SdkHelper.setNetworkCode(code);
        if (!update) {
            WifiInfo info = wifiManager.getConnectionInfo();
            final String ssid = WkApplication
                    .getSharedValue("LastCheckingInternetSSID");
            if (info == null || !WifiUtils.isValidSsid(info.getSSID())
                    || !WifiUtils.removeDoubleQuotes(info.getSSID()).equals(ssid)) {
                return;
            }
        }
        if (ConnectManager.isOnline(code)) {
            headerView.setLocation(R.string.tips_network_status_online);
            webAuthView.setVisibility(View.GONE);
            headerView.setAuthIco(View.GONE);
        } else {
            if (ConnectManager.isAuthRequired(code)) {
                headerView.setLocation(R.string.tips_network_status_auth);
            } else {
                headerView.setLocation(R.string.tips_network_status_offline);
                webAuthView.setVisibility(View.GONE);
                headerView.setAuthIco(View.GONE);
            }
        }

    }

    /**
     * The SSID is shown in the header only when the current network id has a saved configuration.
     * If none is found, the header is left unchanged. The header status is shown instead only when
     * Wi-Fi is not connected or the SSID is invalid.
     */
    private void updateNetworkHeader() {
        if (NetworkUtils.isWifiConnected(mContext)) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null && WifiUtils.isValidSsid(info.getSSID())) {
                String ssid = WifiUtils.removeDoubleQuotes(info.getSSID());
                if (apAdapter.getCount() == 0 && WifiUtils.getSavedConfig(mContext, 0) != null) {
                }
                ssid = WifiUtils.removeDoubleQuotes(info.getSSID());
                int networkId = info.getNetworkId();
                if (networkId != -1) {
                    WifiConfiguration config = WifiUtils.getConfigById(mContext, networkId);
                    if (config != null) {
                        updateHeaderSsid(ssid,
                                WifiUtils.getSecurity(config));
                    }
                }
            } else {
                updateHeaderStatus();
            }
        } else {
            updateHeaderStatus();
        }
    }

    /**
     * Disabled clears the list and stops scanning. Enabling shows the loading view, which blocks
     * queries, and makes both footers INVISIBLE so they keep their space. Enabled resumes scanning
     * with 10000L.
     */
    private void updateFooterByState(int wifiState) {
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
                apAdapter.setAccessPoints(null);
                apScanner.pause();
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                loadingView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.INVISIBLE);
                linksureFooterView.setVisibility(View.INVISIBLE);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                apScanner.resume(10000L);
                break;
            default:
                break;
        }
    }

    private void showPasswordDialog(AccessPoint ap, boolean shareWifi) {
        AnalyticsAgent.getInstance().onEvent("passwordbox");
        new PasswordDialog(mContext, passwordListener, ap, true, false,
                shareWifi).show();
    }


    /**
     * Guards the manual query path so that a second header tap or pull does not start a query
     * while one is running. The query callback clears it.
     */
    private AtomicBoolean isQuerying = new AtomicBoolean(false);

    /**
     * Queries stop when Wi-Fi is off, the views are missing, loading is shown, Wi-Fi is shown
     * disabled, or the empty footer is shown. For example, an automatic query at 0 s runs, another
     * at 15 s is dropped, and a manual one at 15 s runs and moves lastQueryTime to 15 s.
     */
    private synchronized void queryAllAps(boolean isAutoQuery, boolean isPullQuery) {
        BLLog.d("queryall oneKeyQuery isAutoQuery " + isAutoQuery + "isPullQuery " + isPullQuery);
        if (!wifiManager.isWifiEnabled()) {
            BLLog.d("queryall oneKeyQuery Wifi is not Enabled return ");
            return;
        }
        if (loadingView == null || wifiDisabledView == null) {
            BLLog.d("queryall oneKeyQuery mListViewLoading is null return ");
            return;
        }
        if (loadingView.getVisibility() == View.VISIBLE) {
            BLLog.e("wifi is loading");
            return;
        }
        if (wifiDisabledView.getVisibility() == View.VISIBLE) {
            BLLog.e("wifi disabled");
            return;
        }


        if (footerShown) {
            BLLog.e("footview ishow return");
            return;
        }
        BLLog.d("queryall oneKeyQuery isAutoQuery " + isAutoQuery + "isPullQuery " + isPullQuery);
        long currentTimeMillis = System.currentTimeMillis();
        BLLog.d("queryall oneKeyQuery  isAutoQuery " + isAutoQuery);
        if (currentTimeMillis - lastQueryTime <= 20 * 1000 && isAutoQuery) {
            BLLog.d("queryall oneKeyQuery auto query less than 20 secconds " + (currentTimeMillis - lastQueryTime) / 1000);
            return;
        }
        BLLog.d("queryall oneKeyQuery secconds " + (currentTimeMillis - lastQueryTime) / 1000);
        lastQueryTime = System.currentTimeMillis();
        // Automatic queries send "100", update the adapter with any result, and leave the header
        // and isQuerying untouched. Manual queries send "101" and drive the header's start and end
        // display around the query.
        if (isAutoQuery) {
            BLLog.d("queryall auto query ");
            new AccessPointQuery(mContext).query(
                    new BLCallback() {
                        @Override
                        public void run(int retCode, String retMsg,
                                        Object response) {
                            if (response instanceof QueryResult) {
                                QueryResult queryResult = (QueryResult) response;
                                apAdapter.setQueryResult(queryResult);
                            }
                        }
                    }, 5000L, "100", isAutoQuery);
            return;
        }
        if (isQuerying.compareAndSet(false, true)) {
            BLLog.d("queryall isAutoQuery " + isAutoQuery);
            headerView.onQueryStart();
            setQueryLoading(true);
            new AccessPointQuery(mContext).query(
                    new BLCallback() {
                        @Override
                        public void run(int retCode, String retMsg,
                                        Object response) {
                            ConnectTips.onQueryFinished(mContext, retCode, retMsg, response);
                            setQueryLoading(false);
                            updateNetworkHeader();
                            if (response instanceof QueryResult) {
                                QueryResult queryResult = (QueryResult) response;
                                apAdapter.setQueryResult(queryResult);
                            }
                            isQuerying.set(false);
                            headerView.onQueryEnd();
                        }
                    }, 5000L, "101", isAutoQuery);
        }

    }

    /**
     * Header state 3 marks a query in progress and 4 marks it finished. The next header update
     * replaces state 4.
     */
    private void setQueryLoading(boolean loading) {
        if (loading) {
            headerView.setState(3);
        } else {
            headerView.setState(4);
        }
    }

    private void checkOtherWifiApp() {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.snda.wifilocating");
        if (intent == null) {
            // 未安装
            SdkHelper.onWifiAppNotInstalled(mContext);
        }
    }

    /**
     * The network code is reset to -1 before each connect. The dialog is created once and then
     * reused, so the access point given at creation stays with it, and only the SSID passed to
     * show changes. Cancelling the dialog calls cancelConnect.
     */
    private void showAuthDialog(WkAccessPoint ap) {
        SdkHelper.setNetworkCode(-1);

        if (progressDialog == null) {
            progressDialog = new ConnectProgressDialog(getActivity(), new ConnectProgressDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    cancelConnect();
                }
            }, ap, "extra");

        }
        String ssid = ap != null ? ap.getSSID() : "";
        progressDialog.show(mContext, ssid);
    }

    /**
     * A direct connect has no key lookup, so the three progress texts are shown in order at once
     * to keep the dialog in line with the magic key steps.
     */
    private void prepareConnect(WkAccessPoint ap) {
        showAuthDialog(ap);
        showMagicMessage(new MagicKeyState.Progress(MagicKeyState.QUERY_KEY, null));
        showMagicMessage(new MagicKeyState.Progress(MagicKeyState.KEY_RECEIVED, null));
        showMagicMessage(new MagicKeyState.Progress(MagicKeyState.CONNECTING, null));
    }

    /**
     * 显示magickey进度消息
     */
    private void showMagicMessage(MagicKeyState.Progress progress) {
        String text = ConnectTips.getProgressText(mContext, progress);
        if (progressDialog != null) {
            progressDialog.updateProgress(text, ConnectTips.defaultSubtitle, false);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.close(true);
        }
    }

    /**
     * Without a ConnectResult the code defaults to 10000. No tip is shown for
     * "ENABLE_MOBILE_FAILED" or 10009. 10102 is passed to SdkHelper's scan error handling. Every
     * other code shows the connect-failed tip.
     */
    private void handleConnectError(int retcode, String retMsg, Object data) {
        // Progress reports (3) are not failures and show no tip.
        if (retcode != 1 && retcode != 3) {
            int errorCode = 10000;
            if (data instanceof ConnectResult) {
                ConnectResult result = (ConnectResult) data;
                errorCode = result.code;
            }
            BLLog.d("reason:" + errorCode);
            if ("ENABLE_MOBILE_FAILED".equalsIgnoreCase(retMsg) || errorCode == 10009) {
                // 不提示
            } else if (errorCode == 10002) {
                ConnectTips.showConnectFailed(mContext, retcode, retMsg, data);
            } else if (errorCode == 10101
                    || errorCode == 10100
                    || errorCode == 10104
                    || errorCode == 10105
                    || errorCode == 10106
                    || errorCode == 10102) {
                if (errorCode == 10102) {
                    SdkHelper.handleScanError(mContext, retMsg);
                } else {
                    ConnectTips.showConnectFailed(mContext, retcode, retMsg, data);
                }

            } else if (errorCode == 10006) {
                ConnectTips.showConnectFailed(mContext, retcode, retMsg, data);
            } else {
                ConnectTips.showConnectFailed(mContext, retcode,
                        retMsg, data);
            }
        }
    }

    /**
     * Code 2 closes the dialog. Codes 1 and 0 first show the final result text and then close it.
     * Code 3 closes the dialog for progress codes that MagicKeyConnector recognizes; for the
     * others it reattaches the dialog and shows that step's text.
     */
    private void handleConnectState(int retcode, String retMsg, Object data) {
        if (retcode == 2) {
            if (progressDialog != null) {
                progressDialog.close(true);
            }
        } else if (retcode == 1) {
            String text = ConnectTips.getResultText(mContext, retcode, retMsg, data);
            if (progressDialog != null) {
                progressDialog.updateProgress(text, ConnectTips.defaultSubtitle, true);
            }

            dismissProgress();
        } else if (retcode == 0) {
            String text = ConnectTips.getResultText(mContext, retcode, retMsg, data);
            if (progressDialog != null) {
                progressDialog.updateProgress(text, ConnectTips.defaultSubtitle, true);
            }
            dismissProgress();
        } else if (retcode == 3) {
            if (data instanceof MagicKeyState.Progress) {
                MagicKeyState.Progress progress = (MagicKeyState.Progress) data;

                if (MagicKeyConnector.isProgressCode(progress.code)) {
                    if (progressDialog != null) {
                        BLLog.d("dismissProgressDialogfalse");
                        progressDialog.close(false);
                    }

                } else {
                    String text = ConnectTips.getProgressText(mContext, progress);
                    if (progressDialog != null) {
                        progressDialog.attach(mContext);
                    }
                    if (progressDialog != null) {
                        progressDialog.updateProgress(text, ConnectTips.defaultSubtitle, false);
                    }
                }
            }
        }
    }

    /**
     * 只更新头部显示
     */
    private void updateItem(WkAccessPoint ap, int code) {
        if (ap != null) {
            if (code == 3) {
                showInvalidSsid(ap.getSSID());
            } else if (code == 1) {
                updateHeaderSsid(ap.getSSID(),
                        ap.getSecurity());
            } else {
                updateHeaderStatus();
            }
        }
    }

    private void showInvalidSsid(String ssid) {
        if (!WifiUtils.isValidSsid(ssid)) {
            BLLog.d("ssid is invalid,ssid:[%s]", ssid);
            return;
        }
        headerView.setStateInfo(5,
                ssid);
    }

    /**
     * Cancelling marks the row failed, stops the direct connect and any magic key connect, and
     * clears connecting. A connect started later therefore does not cancel again.
     */
    private void cancelConnect() {
        apAdapter.onConnectFinished(false);
        internetChecker.cancel();
        if (magicKeyTask != null) {
            magicKeyTask.cancel();
            magicKeyTask = null;
        }
        updateItem(null, 0);
        connecting = false;
    }

    /**
     * The report position is the one-based index followed by the list size. For example, the third
     * of 10 access points gives "3,10", and an access point missing from the adapter gives "0,10".
     * The signal level is captured now, so the report records the level at the start of the
     * connect.
     */
    private void connectAp(final AccessPoint ap, final int scene,
                           final boolean shared, final boolean checkWebAuth, final boolean isNearby) {
        connectStartTime = System.currentTimeMillis();
        final WkAccessPoint mAccessPoint = new WkAccessPoint(ap);
        ap.isConnected();
        String authType = ap.getPassword();
        if (connecting) {
            cancelConnect();
        }
        // A pending delayed connection check is dropped so that it cannot mark a network from an
        // earlier connect as connected while this one runs.
        messageHandler.removeMessages(msgConnectResult);
        listView.smoothScrollToPosition(0);
        int index = apAdapter.indexOf(ap);
        final String extra = String.format("%d,%d", index + 1, apAdapter.getCount());
        final int signalLevel = ap.getRssi();
        apAdapter.setIdle(false);
        apAdapter.setConnectingAp((WkAccessPoint) ap);

        connecting = true;
        hasSavedConfig = false;
        needsPermission = false;

        WifiConfiguration savedCfg = WifiUtils.getConfigBySsid(mContext, ap.getSSID(),
                ap.getSecurity());
        if (savedCfg != null) {
            hasSavedConfig = isCreatedByMe(savedCfg);
        }

        if (!hasSavedConfig && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needsPermission = true;
        }

        // 15000L is passed to the connector with the callback. Result 1 is success, 0 and 2 are
        // failures, and any other code is treated as progress and shows header state 5.
        internetChecker.connect(mAccessPoint, authType, new BLCallback() {
            @Override
            public void run(int retCode, String retMsg, Object response) {
                BLLog.d("result,retCode:%s,retmsg:%s,response:%s", retCode, retMsg, (response == null ? "null" : ((ConnectResult) response).code));
                boolean showError = true;
                if (retCode == 1) {
                    if (isNearby) {
                        AnalyticsAgent.getInstance().onEvent("nnlcs");
                    }
                    ConnectTips.onConnectSuccess(mContext, retCode, retMsg, response);
                    connecting = false;
                    updateItem(mAccessPoint, 1);
                    apAdapter.onConnectFinished(true);
                    WifiConnector.configurationOf(response);
                    // connSrc is 2 for the password path (scene 1), which shares the password when
                    // asked. It is 100 for a direct connect, or 1 when the saved configuration was
                    // created by this app. Any other scene gives -1.
                    int connSrc = 2;
                    if (scene == 1) {
                        if (shared) {
                            new ApSharer(mContext).shareAp(ap,
                                    ap.getPassword(), new BLCallback() {
                                        @Override
                                        public void run(int retCode,
                                                        String retMsg, Object response) {
                                            BLLog.d("share-- retcode " + retCode + " retmsg " + retMsg);
                                        }
                                    });
                        }
                    } else if (scene == 0) {//手工入网
                        connSrc = 100;
                        if (WifiListFragment.this.hasSavedConfig) {
                            connSrc = 1;
                        }
                    } else {
                        connSrc = -1;
                    }
                    reportWifiConnectReport(ap, connSrc, "S", "0", signalLevel, extra, needsPermission, scene);
                } else if (retCode == 0 || retCode == 2) {
                    connecting = false;
                    int errCode = -1;
                    int sysErrorCode = 10000;
                    // After a failed password connect, the saved network is removed so that the
                    // wrong password is not kept. Direct connects keep their configuration.
                    if (scene == 1) {
                        removeSavedNetwork(ap);
                    }
                    updateItem(mAccessPoint, 0);
                    apAdapter.onConnectFinished(false);
                    if (scene == 0) {
                        errCode = 200;
                    } else if (scene == 1) {
                        errCode = 201;
                    }
                    if (response instanceof ConnectResult) {
                        sysErrorCode = ((ConnectResult) response).code;
                    }

                    reportWifiConnectReport(ap, errCode, "F", sysErrorCode + "", signalLevel, extra, needsPermission, scene);
                    // A password-path failure with code 10003 reopens the password dialog with
                    // sharing on. This happens only if the failed SSID is still the selected one
                    // and the fragment is neither detached nor hidden. The generic error tip is
                    // then suppressed.
                    if (checkWebAuth && retCode == 0) {
                        if (response instanceof ConnectResult && ((ConnectResult) response).code == 10003) {
                            if (selectedAccessPoint == null
                                    || !selectedAccessPoint.getSSID().equals(mAccessPoint.getSSID())) {
                                return;
                            }
                            if (isDetached() || isHidden()) {
                                BLLog.i("Fragment isDetached");
                                return;
                            }
                            showPasswordDialog(selectedAccessPoint, true);
                            showError = false;
                        }
                    }
                } else {
                    updateItem(mAccessPoint, 3);
                }
                BLLog.d("updateConnectDialogProgress : " + retCode + "," + retMsg);
                handleConnectState(retCode, retMsg, response);
                if (showError) {
                    handleConnectError(retCode, retMsg, response);
                }
            }

        }, 15000L);
    }

    /**
     * 连接失败后移除已保存的网络配置
     */
    private void removeSavedNetwork(AccessPoint ap) {
        // Every adapter entry with the same SSID and security loses its configuration, so all
        // BSSIDs of that network show as unsaved. The list is reset only when the system removal
        // succeeds.
        WifiConfiguration config = WifiUtils.getConfigBySsid(mContext, ap.getSSID(), ap.getSecurity());
        if (wifiManager != null && config != null && config.networkId != -1) {
            BLLog.d("errordialog  config networkid is " + config.networkId);
            boolean ok = wifiManager.removeNetwork(config.networkId);
            if (ok) {
                ArrayList<AccessPoint> accessPoints = apAdapter.getAccessPoints();
                for (int i = 0; i < accessPoints.size(); i++) {
                    AccessPoint tmp = accessPoints.get(i);
                    if (ap.getSSID().equals(tmp.getSSID()) && ap.getSecurity() == tmp.getSecurity()) {
                        // 需要清空这些ap的数据
                        tmp.setConfig(null);
                        BLLog.d("errordialog  config set null apssid is " + tmp.getSSID());
                    }
                }
                // 需要刷新列表
                apAdapter.setAccessPoints(accessPoints);
            }
        }
    }

    private void showApSsid(AccessPoint ap) {
        String ssid = WifiUtils.removeDoubleQuotes(ap.getSSID());
        ((WkSDKConnectActivity) getActivity()).updateTitle(ssid, true);
    }

    private void showTitle() {
        String title = mContext.getString(R.string.connect_actionbar_title);
        ((WkSDKConnectActivity) getActivity()).updateTitle(title, false);
    }

    /**
     * Despite the name, only the header changes: disabling and disabled give state 0, enabling
     * gives 8 and enabled gives 9. Unknown leaves the header unchanged.
     */
    private void updateFooterState(int wifiState) {
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_DISABLED:
                headerView.setState(0);
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                headerView.setState(8);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                headerView.setState(9);
                break;
        }
    }

    /**
     * When enabling, the toggle is first marked in the monitor and the UI is moved to the enabling
     * state, so the loading view shows at once. After the call, or an exception, the real state is
     * read again so the UI matches what the system did.
     */
    private void onWifiToggle(boolean wifiEnabled) {
        boolean manual = false;
        if (wifiEnabled) {
            wifiStateMonitor.markToggled(null, manual);
        }
        try {
            if (wifiEnabled) {
                updateWifiState(WifiManager.WIFI_STATE_ENABLING);
                updateFooterByState(WifiManager.WIFI_STATE_ENABLING);
                updateFooterState(WifiManager.WIFI_STATE_ENABLING);
            }
            boolean success = connectManager.setWifiEnabled(wifiEnabled);
            if (wifiEnabled) {
                if (!success) {
                    ToastUtils.show(mContext, R.string.tips_wifi_perm_wlan_disable);
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        int wifiState = wifiManager.getWifiState();
        updateWifiState(wifiState);
        updateFooterByState(wifiState);
        updateFooterState(wifiState);
    }

    private void clearLocation(boolean doUpdate) {
        headerView.setLocation("");
    }

    private void updateWebAuth(boolean show, String ssid) {
        if (show) {
            webAuthView.setText(mContext.getString(R.string.ap_need_web_auth,
                    ssid));
            webAuthView.setVisibility(View.VISIBLE);
            headerView.setAuthIco(View.VISIBLE);
        } else {
            webAuthView.setVisibility(View.GONE);
            headerView.setAuthIco(View.GONE);
        }
    }

    /**
     * attached controls the title updates and onWifiEvent. The list is rebuilt here only if
     * onViewCreated has already found the views.
     */
    @Override
    public void onAttached(Context activity) {
        attached = true;
        if (listView != null) {
            updateListView();
        }
    }

    @Override
    public void onDetached(Context activity) {
        attached = false;
    }

    /**
     * 对fragment的生命周期的检查
     */
    public boolean isAttached() {
        return attached;
    }

    /**
     * 主要是对activity里面的wifi事件进行监听
     */
    public void onWifiEvent(int event) {
        if (!attached) {
            // 不是可视状态的处理的
            return;
        }
        switch (event) {
            case 1005:
                int wifiState = wifiManager.getWifiState();
                if (wifiState != WifiManager.WIFI_STATE_DISABLING && wifiState != WifiManager.WIFI_STATE_ENABLING) {
                    if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                        AnalyticsAgent.getInstance().onEvent("wlanon1");
                    } else {
                        AnalyticsAgent.getInstance().onEvent("wlanoff");
                    }
                    onWifiToggle(!wifiManager.isWifiEnabled());

                    // 红点
                    RedDotManager.getInstance().hide(RedDotManager.RedDotType.WIFI_ENABLE);

                }
                break;
            case 1006:
                openWifiSettings();
                break;
            default:
                break;
        }
    }

    private void openWifiSettings() {
        SdkHelper.openWifiSettings(mContext);
    }

    /**
     * On API 21 and later, the hidden "creatorUid" field is read and compared with this app's uid
     * from WkApplication. A missing field, a uid of -1 or any exception gives false.
     */
    private boolean isCreatedByMe(WifiConfiguration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Integer createUid = (Integer) ToastUtils.getFieldValue(config,
                        "creatorUid");
                if (createUid != null) {
                    int createId = createUid.intValue();
                    int myId = WkApplication.getServer().getUid(mContext);
                    if (myId != -1 && myId == createId) {
                        return true;
                    }
                }
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        return false;

    }

    /**
     * rssi is the access point's value at report time, and connectRssi is the value captured when
     * the connect started. Scene 1 is "pwdconn" and other scenes are "dreconn". pwdConn is "0"
     * when bpwdconn is true. The task is posted 1.5 seconds later on the Looper of the calling
     * thread and then run through WkApplication.execute.
     */
    private void reportWifiConnectReport(final AccessPoint selectedAp, int connSrc, String result, String errorCode, int rssi, String extra, boolean bpwdconn, int scene) {
        final TraceItem traceItem = new TraceItem();
        traceItem.ssid = selectedAp.getSSID();
        traceItem.bssid = selectedAp.getBSSID();
        traceItem.security = String.valueOf(selectedAp.getSecurity());
        traceItem.connSrc = String.valueOf(connSrc);
        traceItem.rssi = String.valueOf(selectedAp.getRssi());
        traceItem.connectRssi = String.valueOf(rssi);
        traceItem.result = result;
        traceItem.errorCode = errorCode;
        traceItem.remark = "";
        traceItem.position = extra;
        traceItem.tag = "";
        traceItem.startTime = String.valueOf(connectStartTime);
        if (scene == 1) {
            traceItem.connType = "pwdconn";
        } else {
            traceItem.connType = "dreconn";
        }
        traceItem.pwdConn = bpwdconn ? "0" : "1";
        if (AccessPointKeyCache.getInstance().containsKey(selectedAp)) {
            traceItem.hasKey = "1";
        } else {
            traceItem.hasKey = "0";
        }

        traceItem.extra = "";
        traceItem.configInfo = WifiUtils.getConfigInfo(mContext, selectedAp);
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                WkApplication.execute(new TraceReportTask(traceItem));
            }
        };
        handler.postDelayed(r, 1500);
    }

    private void updateScanningState(boolean isScanning) {
        if (isScanning) {
            headerView.setLocation(R.string.tips_network_status_checking);
        } else {
            headerView.setLocation("");
        }
    }

    /**
     * The JSON holds hasKey, qid, apRefId and ccId. pos is added unless position is -1, and nearby
     * is added for nearby connects. "recommand" is added only for a positive recommend with signal
     * level 2 or more. For example, recommend "5" at rssi -50 gives level 3, so it is included. A
     * non-numeric recommend stays 0, and a null key or any exception gives an empty string.
     */
    private String buildQueryParams(AccessPointKey key, int position, boolean isNearby) {
        if (key == null)
            return "";
        int recommend = 0;
        String qid;
        String apRefId;
        String pos = null;
        try {
            JSONObject object = new JSONObject();
            object.put("hasKey", true);
            qid = key.qid;
            object.put("qid", qid);
            if (position != -1) {
                pos = String.valueOf(position);
                object.put("pos", pos);
            }
            try {
                if (!TextUtils.isEmpty(key.recommend)) {
                    recommend = Integer.parseInt(key.recommend);
                }
            } catch (Exception e) {
                BLLog.e(e);
            }
            int level = toSignalLevel(key.getRssi());
            if (recommend > 0 && level >= 2) {
                object.put("recommand", String.valueOf(recommend));
            }

            apRefId = key.apRefId;
            object.put("apRefId", apRefId);
            object.put("ccId", AccessPointKeyCache.getInstance().getKeyInfo(key).ccId);
            if (isNearby) {
                object.put("nearby", "nearby");
            }
            return object.toString();
        } catch (Exception e) {
            BLLog.e(e);
        }
        return "";
    }

    private int toSignalLevel(int rssi) {
        // Integer.MAX_VALUE marks an unknown RSSI and maps to -1, which fails the level check in
        // buildQueryParams. Other values are bucketed into levels 0 to 3.
        return rssi == Integer.MAX_VALUE ? -1 : WifiManager.calculateSignalLevel(rssi, 4);
    }

    /**
     * 刷新广告
     */
    public void refreshList() {
        adView.refresh();
    }
}
