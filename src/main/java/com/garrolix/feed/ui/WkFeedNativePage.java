/*
 * Shows one news channel as a native list page. The page supports pull-to-refresh, a loading
 * animation, error and empty screens, and a notice banner. A WkFeedChannelLoader does the fetching
 * and reports each event through an IFeedNewsListener. Every callback packs its data into a
 * Message for uiHandler, which passes it by `what` code to the matching handle* method on the
 * handler's thread. Only the tab whose id is "1" subscribes to app-wide network messages. There,
 * handleNetworkStateChange and handleNetworkStatus share connectedAccessPoint and
 * waitingNetworkState to decide when to refresh access-point news. Two broadcast receivers
 * registered at construction patch comment counts and favorite flags, and onDestroy undoes each
 * registration.
 */
package com.garrolix.feed.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrolix.core.manager.WkNetworkMonitor;
import com.garrolix.core.model.WkAccessPoint;
import com.garrolix.feed.R;
import com.garrolix.feed.core.WkFeedHelper;
import com.garrolix.feed.core.manager.IFeedNewsListener;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.manager.WkFeedChannelLoader;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.core.model.WkFeedUpdateApModel;
import com.garrolix.feed.core.report.WkFeedAnalyticsAgent;
import com.garrolix.feed.core.util.DimenUtils;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.feed.refresh.RefreshMgr;
import com.garrolix.feed.refresh.SmartRefreshLayout;
import com.garrolix.feed.refresh.api.RefreshFooter;
import com.garrolix.feed.refresh.api.RefreshHeader;
import com.garrolix.feed.refresh.api.RefreshLayout;
import com.garrolix.feed.refresh.constant.RefreshState;
import com.garrolix.feed.refresh.header.TTHeader;
import com.garrolix.feed.refresh.listener.OnMultiPurposeListener;
import com.garrolix.feed.refresh.listener.OnRefreshListener;
import com.garrolix.feed.ui.item.WkFeedAbsItemBaseView;
import com.garrolix.feed.ui.widget.WKFeedNoticeView;

import quatatra.preference.PreferenceManager;

import java.util.HashMap;
import java.util.List;

import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.belvodor.msg.MsgHandler;
import org.json.JSONObject;

/**
 * The visibility of loadingLayout, errorLayout, emptyLayout and listView is the page's state:
 * loading, failed, empty or showing news. Each show/hide helper below keeps these views consistent
 * with one another.
 */
public class WkFeedNativePage extends WkFeedPage {
    private RelativeLayout loadingLayout;
    private Animation logoAnimation;
    private ImageView lightingEffect;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout.LayoutParams listLayoutParams;
    private WKFeedNoticeView noticeView;
    private RelativeLayout errorLayout;
    private ViewGroup emptyLayout;
    private FrameLayout animContainer;
    private FrameLayout animView;
    /**
     * Last access point confirmed online, for which updateApNews was run. It is compared by SSID
     * to ignore a repeated CONNECTED event and is cleared on FAILED or DISCONNECTED.
     */
    private WkAccessPoint connectedAccessPoint;
    /**
     * Set when a CONNECTED event arrives but the access point's status is still -1. The next
     * network-status message consumes and clears it.
     */
    private boolean waitingNetworkState;
    /**
     * Kept so that starting a new slide-in cancels one still running instead of letting two
     * animators fight over the list's top margin.
     */
    private ValueAnimator topMarginAnimator;
    private AnimatorSet tabAnimatorSet;
    private WkFeedListView listView;
    private CommentUpdateReceiver commentReceiver;
    private FavoriteReceiver favoriteReceiver;
    private TTHeader header;
    /**
     * A Handler built with no Looper binds to the thread that constructs the page. Loader
     * callbacks therefore reach the views on that thread, whatever thread the loader calls them
     * from. Codes: 1 load start, 2 load finished, 6 download status, 7 hot words, 8 dislike, 9
     * delete, 10 and 11 before and after an access-point update.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    WkFeedNativePage.this.handleLoadStart(msg.arg1);
                    break;
                case 2:
                    WkFeedNativePage.this.handleNewsLoaded(msg.arg1, msg.arg2, (List) msg.obj);
                    break;
                case 6:
                    WkFeedNativePage.this.handleDownloadStatus((WkFeedNewsItemModel) msg.obj);
                    break;
                case 7:
                    WkFeedNativePage.this.handleHotWords((List) msg.obj);
                    break;
                case 8:
                    WkFeedNativePage.this.handleDislikeNews((WkFeedNewsItemModel) msg.obj);
                    break;
                case 9:
                    WkFeedNativePage.this.handleDeleteNews();
                    break;
                case 10:
                    WkFeedNativePage.this.handleBeforeUpdateAp((WkFeedUpdateApModel) msg.obj);
                    break;
                case 11:
                    WkFeedNativePage.this.handleAfterUpdateAp((WkFeedUpdateApModel) msg.obj);
            }

        }
    };
    /**
     * Listens on the app-wide observer for three message ids: a network-state intent, a
     * network-status code and a search-mode change. It is only added for tab id "1" in initView.
     */
    private MsgHandler msgHandler = new MsgHandler(new int[]{128005, WkNetworkMonitor.MSG_NETWORK_STATUS, WkFeedUtils.MSG_FEED_CHANGE_SEARCH_MODE}) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 128005:
                    WkFeedNativePage.this.handleNetworkStateChange((Intent) msg.obj);
                    break;
                case WkNetworkMonitor.MSG_NETWORK_STATUS:
                    WkFeedNativePage.this.handleNetworkStatus(msg.arg1);
                    break;
                case WkFeedUtils.MSG_FEED_CHANGE_SEARCH_MODE:
                    if (WkFeedNativePage.this.listView != null) {
                        WkFeedNativePage.this.listView.onSearchStateChanged(msg.arg1);
                    }
            }

        }
    };
    /**
     * Cleared by clearPendingTabRefresh only when tab animation is supported.
     */
    private boolean pendingTabRefresh = false;

    public WkFeedNativePage(Context context, WkFeedTabModel tabModel) {
        super(context, tabModel);
        this.initView();
    }

    /**
     * inflate must run first, because every findViewById below looks up the views it creates. The
     * loader is built after the views, since its listener and listView.setLoader need them.
     */
    private void initView() {
        inflate(this.getContext(), R.layout.feed_native_page, this);
        String path = RefreshMgr.getCusRefreshImg(this.mTabModel.getId());
        this.refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.feed_content);
        this.header = (TTHeader) this.findViewById(R.id.header);
        // Passes the header any custom refresh image path that RefreshMgr holds for this tab's id.
        this.header.toggleMode(path);
        this.loadingLayout = (RelativeLayout) this.findViewById(R.id.feed_loading);
        this.logoAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.feed_logo_anim);
        this.lightingEffect = (ImageView) this.findViewById(R.id.lighting_effect);
        this.errorLayout = (RelativeLayout) this.findViewById(R.id.feed_error_layout);
        this.findViewById(R.id.error_refresh).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WkFeedNativePage.this.reloadFeed();
            }
        });
        this.emptyLayout = (ViewGroup) this.findViewById(R.id.feed_empty_layout);
        this.animContainer = (FrameLayout) this.findViewById(R.id.feed_anim_container);
        this.listView = (WkFeedListView) this.findViewById(R.id.feed_list);
        this.noticeView = (WKFeedNoticeView) this.findViewById(R.id.notice_layout);
        // The notice bar is 32dp tall (match_parent width) with a top margin of minus the same
        // height. It therefore starts out of view above the list area until WKFeedNoticeView moves
        // it.
        FrameLayout.LayoutParams listViewLayoutParams = new FrameLayout.LayoutParams(-1, DimenUtils.dp2px(32.0F));
        listViewLayoutParams.setMargins(0, -DimenUtils.dp2px(32.0F), 0, 0);
        this.noticeView.setLayoutParams(listViewLayoutParams);
        this.noticeView.bindListView(this.listView);
        // Tapping the notice text dismisses it and asks the loader to merge its pending data into
        // the list.
        this.noticeView.setOnTextClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WkFeedNativePage.this.noticeView.hideNotice();
                WkFeedNativePage.this.mLoader.mergeDataToUi();
            }
        });
        this.animContainer = (FrameLayout) this.findViewById(R.id.feed_anim_container);
        this.animView = (FrameLayout) this.findViewById(R.id.feed_anim_view);
        // When the empty screen is showing, a pull does a full reload behind the loading
        // animation. Otherwise it requests latest news tagged "pulldown" and sends the refresh to
        // both analytics channels.
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh(RefreshLayout refreshlayout) {
                if (WkFeedNativePage.this.emptyLayout.getVisibility() == View.VISIBLE) {
                    WkFeedNativePage.this.reloadFeed();
                } else {
                    WkFeedNativePage.this.mLoader.loadLastestNews("pulldown");
                    HashMap<String, String> extValue = new HashMap<>();
                    extValue.put("tabId", WkFeedNativePage.this.mTabModel.getId());
                    WkFeedAnalyticsAgent.getInstance().onEvent("dhrf", new JSONObject(extValue).toString());
                    WKDcReport.reportFeedRefresh("pulldown", WkFeedNativePage.this.mLoader.getChannelId());
                }
            }
        });
        // Of all these callbacks only onHeaderPulling acts: it hides the list's update tips as
        // soon as the user starts dragging the header.
        this.refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                WkFeedNativePage.this.listView.hideUpdateTips();
            }

            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
            }

            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
            }

            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
            }

            public void onHeaderFinish(RefreshHeader header, boolean success) {
            }

            public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {
            }

            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {
            }

            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {
            }

            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {
            }

            public void onFooterFinish(RefreshFooter footer, boolean success) {
            }

            public void onLoadMore(RefreshLayout refreshlayout) {
            }

            public void onRefresh(RefreshLayout refreshlayout) {
            }

            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            }
        });
        this.mLoader = new WkFeedChannelLoader(this.mTabModel.getId(), this.mTabModel.getTabId());
        this.mLoader.setFeedNewsListener(new IFeedNewsListener() {
            // Clears the pending tab refresh on the loader's calling thread, before posting code
            // 2. The list update itself waits for uiHandler.
            public void onNewsLoadFinished(int aType, int aNewsCount, List<WkFeedNewsItemModel> aDataList) {
                WkFeedNativePage.this.clearPendingTabRefresh();
                Message message = new Message();
                message.what = 2;
                message.arg1 = aType;
                message.arg2 = aNewsCount;
                message.obj = aDataList;
                WkFeedNativePage.this.uiHandler.sendMessage(message);
            }

            public void onNewsLoadStart(int aType) {
                BLLog.d("onNewsLoadStart " + aType);
                Message message = new Message();
                message.what = 1;
                message.arg1 = aType;
                WkFeedNativePage.this.uiHandler.sendMessage(message);
            }

            public void onDownloadStatusChanged(WkFeedNewsItemModel aData) {
                Message message = new Message();
                message.what = 6;
                message.obj = aData;
                WkFeedNativePage.this.uiHandler.sendMessage(message);
            }

            public void onHotWordReceived(List<String> aWords) {
                Message message = new Message();
                message.what = 7;
                message.obj = aWords;
                WkFeedNativePage.this.uiHandler.sendMessage(message);
            }

            public void onDislikeNews(WkFeedNewsItemModel aData) {
                Message message = new Message();
                message.what = 8;
                message.obj = aData;
                WkFeedNativePage.this.uiHandler.sendMessage(message);
            }

            public void onDeleteNews() {
                Message message = new Message();
                message.what = 9;
                WkFeedNativePage.this.uiHandler.sendMessage(message);
            }

            // The before/after pair brackets an access-point news update: code 10 may run a flip
            // animation, and code 11 tears it down and may slide the new item in.
            public void onBeforUpdateApNews(WkFeedUpdateApModel data) {
                Message message = new Message();
                message.what = 10;
                message.obj = data;
                WkFeedNativePage.this.uiHandler.sendMessage(message);
            }

            public void onAfterUpdateApNews(WkFeedUpdateApModel data) {
                Message message = new Message();
                message.what = 11;
                message.obj = data;
                WkFeedNativePage.this.uiHandler.sendMessage(message);
            }
        });
        this.listView.setLoader(this.mLoader);
        // Removing before adding keeps the observer from holding this handler twice. Only the tab
        // with id "1" listens for network changes.
        MsgApplication.getObsever().removeListener(this.msgHandler);
        if ("1".equals(this.mTabModel.getId())) {
            MsgApplication.getObsever().addListener(this.msgHandler);
        }
        // Both receivers are registered on the page's Context and unregistered in onDestroy.
        this.registerFavoriteReceiver();
        this.registerCommentReceiver();
    }

    public void onResume() {
        super.onResume();
        if (this.listView != null) {
            this.listView.onResume();
        }

        // Coming back to the foreground may start a deferred first load or retry a failed one.
        this.restoreFeedIfVisible();
    }

    public void onPause() {
        super.onPause();
        if (this.listView != null) {
            this.listView.onPause();
        }

    }

    public void onSelected() {
        super.onSelected();
        if (this.listView != null) {
            this.listView.onSelected();
        }

        // Selecting the tab gives it the same deferred-load or retry check as onResume.
        this.restoreFeedIfVisible();
    }

    public void onUnSelected() {
        super.onUnSelected();
        if (this.pendingTabRefresh) {
            this.clearPendingTabRefresh();
        }

        if (this.listView != null) {
            this.listView.onUnSelected();
        }

    }

    public void onTabReSelected() {
        super.onTabReSelected();
        if (this.canLoadLastestNews()) {
            // Re-tapping the selected tab loads latest news tagged "top" with a 300L argument, but
            // only when no refresh is running and the list is shown. The "top" report below is
            // sent in either case.
            this.mLoader.loadLastestNews("top", 300L);
        }

        WKDcReport.reportFeedRefresh("top", this.mLoader.getChannelId());
    }

    public void onBackRefresh() {
        super.onBackRefresh();
        // The back-refresh setting defaults to true when it has never been written. The load and
        // its "exit" report both require it and canLoadLastestNews.
        boolean backRefreshEnabled = PreferenceManager.getDefaultSharedPreferences(this.getContext()).getBoolean("settings_pref_back_refresh", true);
        if (backRefreshEnabled && this.canLoadLastestNews()) {
            this.mLoader.loadLastestNews("back", 300L);
            WKDcReport.reportFeedRefresh("exit", this.mLoader.getChannelId());
        }
    }

    private void clearPendingTabRefresh() {
        if (WkFeedHelper.supportTabAnim()) {
            this.pendingTabRefresh = false;
        }
    }

    /**
     * Sends the "maintab" refresh report; no load is issued from here.
     */
    @Override
    public void onReSelected() {
        super.onReSelected();
        if (this.canLoadLastestNews()) {
        }
        WKDcReport.reportFeedRefresh("maintab", this.mLoader.getChannelId());
    }

    /**
     * Each cleanup step stands alone: exceptions from removing the listener or unregistering a
     * receiver are swallowed, so one failure does not skip the rest. The loader's listener is
     * cleared before the loader is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();

        try {
            MsgApplication.getObsever().removeListener(this.msgHandler);
        } catch (Exception e) {
        }
        if (this.mLoader != null) {
            this.mLoader.setFeedNewsListener(null);
            this.mLoader.onDestroy();
        }
        if (this.favoriteReceiver != null) {
            try {
                this.getContext().unregisterReceiver(this.favoriteReceiver);
            } catch (Exception e) {
            }
        }
        if (this.commentReceiver != null) {
            try {
                this.getContext().unregisterReceiver(this.commentReceiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Type 2 shows the list's own load-more state. Types 0 and 1 put the header into auto mode,
     * show it refreshing and scroll to the first row. Other types change nothing here.
     */
    private void handleLoadStart(int aType) {
        BLLog.d("onNewsLoadStartInner aType:" + aType + " " + this.mTabModel.getChannelTitle());
        if (aType == 2) {
            this.listView.onLoadStart();
        } else if (aType == 1 || aType == 0) {
            this.header.setAutoMode(true);
            this.refreshLayout.setRefreshing(true);
            this.listView.setSelection(0);
        }
    }

    /**
     * How each type is treated below: 0 and 4 load the whole list, 1 adds latest news, 2 appends
     * more, 3 carries access-point news. Types 0 and 1 end the header refresh that handleLoadStart
     * began.
     */
    private void handleNewsLoaded(int aType, int aNewsCount, List<WkFeedNewsItemModel> aDataList) {
        BLLog.d("onNewsLoadedInner " + aType + " " + this.mTabModel.getChannelTitle());
        // Types 1 and 3 are excluded, so the list's onLoadFinish only runs for 0, 2 and 4.
        if (aType != 1 && aType != 3) {
            this.listView.onLoadFinish(aNewsCount);
        }

        if (aType == 1 || aType == 0) {
            this.header.setAutoMode(false);
            this.refreshLayout.setRefreshing(false);
        }

        HashMap extValue;
        WkFeedNewsItemModel newsItem;
        switch (aType) {
            case 0:
            case 4:
                // A positive count replaces the list's data and reveals it. When the count is not
                // positive, only a page still on its loading screen changes: 0 shows the empty
                // screen and a negative count, such as -1, shows the error page and logs
                // "dloadfai". A page already showing news keeps it.
                if (aNewsCount > 0) {
                    // Still seeing the loading screen means this is the first successful load, so
                    // stale error and empty screens are cleared and "dloadsuc_n" is logged once.
                    if (this.loadingLayout.getVisibility() == View.VISIBLE) {
                        this.hideErrorPage();
                        this.hideEmptyLayout();
                        extValue = new HashMap();
                        extValue.put("tabId", this.mTabModel.getId());
                        WkFeedAnalyticsAgent.getInstance().onEvent("dloadsuc_n", (new JSONObject(extValue)).toString());
                    }

                    if (this.loadingLayout.getVisibility() != View.GONE) {
                        this.loadingLayout.setVisibility(View.GONE);
                        this.lightingEffect.clearAnimation();
                    }

                    if (this.listView.getVisibility() != View.VISIBLE) {
                        this.listView.setVisibility(View.VISIBLE);
                    }

                    this.listView.onNewsDataChanged(aDataList);
                } else if (this.loadingLayout.getVisibility() == View.VISIBLE) {
                    if (aNewsCount == 0) {
                        this.showEmptyLayout();
                    } else {
                        this.showErrorPage();
                        extValue = new HashMap();
                        extValue.put("tabId", this.mTabModel.getId());
                        WkFeedAnalyticsAgent.getInstance().onEvent("dloadfai", (new JSONObject(extValue)).toString());
                    }
                }
                break;
            case 1:
                this.listView.onLastestNewsReceived(aNewsCount, aDataList);
                break;
            case 2:
                this.listView.onMoreNewsReceived(aNewsCount, aDataList);
                break;
            // Only the first item is inspected. While the page is visible and the item is not
            // force-load, the user is offered a notice (with a 10000L argument) and logged as
            // "ddytt". A force-load item, or any item while the page is hidden, is inserted at
            // once and logged as "ddytcld".
            case 3:
                if (aNewsCount > 0) {
                    newsItem = aDataList.get(0);
                    extValue = new HashMap();
                    extValue.put("dataType", String.valueOf(newsItem.getDataType()));
                    extValue.put("id", newsItem.getItemId());
                    extValue.put("template", String.valueOf(newsItem.getRenderTemplate()));
                    extValue.put("fv", String.valueOf(WkFeedUtils.FEED_VERSION));
                    extValue.put("tabId", this.mTabModel.getId());
                    if (this.isVisiable()) {
                        if (!newsItem.isForceLoad()) {
                            BLLog.d("show apnews tip");
                            this.noticeView.showNotice(this.getResources().getString(R.string.feed_tip_check), false, false, true, 10000L);
                            WkFeedAnalyticsAgent.getInstance().onEvent("ddytt", (new JSONObject(extValue)).toString());
                        } else {
                            BLLog.d("froce load apnews");
                            this.mLoader.insertOrUpdateApNews();
                            WkFeedAnalyticsAgent.getInstance().onEvent("ddytcld", (new JSONObject(extValue)).toString());
                        }
                    } else {
                        BLLog.d("insertOrUpdateApNews");
                        this.mLoader.insertOrUpdateApNews();
                        WkFeedAnalyticsAgent.getInstance().onEvent("ddytcld", (new JSONObject(extValue)).toString());
                    }
                }
        }

        // After a full or latest load, unless the error page is up, a tip reports the result. For
        // type 1 with a positive count one is subtracted: 5 gives "update" with 4, and 1 gives the
        // no-news tip. Type 0 uses the count as is, so 3 gives "update" with 3, and a count of -1
        // gives the failed tip.
        if (this.errorLayout != null && this.errorLayout.getVisibility() != View.VISIBLE && (aType == 1 || aType == 0)) {
            int total = aType == 1 && aNewsCount > 0 ? aNewsCount - 1 : aNewsCount;
            String tipsMsg;
            if (total == -1) {
                tipsMsg = this.getResources().getString(R.string.feed_tip_failed);
            } else if (total == 0) {
                tipsMsg = this.getResources().getString(R.string.feed_tip_nonews);
            } else {
                tipsMsg = this.getResources().getString(R.string.feed_tip_update, total);
            }
            // A failure tip while the user is scrolled down is shown without jumping. Every other
            // tip first scrolls the list to the top.
            if (total == -1 && this.listView.getFirstVisiblePosition() != 0) {
                this.noticeView.showNotice(tipsMsg, false);
            } else {
                this.listView.setSelection(0);
                this.noticeView.showNotice(tipsMsg, true, true);
            }
        }

    }

    private void handleDownloadStatus(WkFeedNewsItemModel aData) {
        BLLog.d("onDownloadStatusChangedInner " + this.mTabModel.getChannelTitle());
        if (this.listView != null) {
            this.listView.onDownloadStatusChanged(aData);
        }

    }

    private void handleHotWords(List<String> aWords) {
        BLLog.d("onHotWordReceivedInner " + this.mTabModel.getChannelTitle());
        if (this.listView != null) {
            this.listView.onHotWordChanged(aWords);
        }

    }

    private void handleDeleteNews() {
        BLLog.d("onDeleteNewsInner " + this.mTabModel.getChannelTitle());
    }

    private void handleDislikeNews(WkFeedNewsItemModel aData) {
        BLLog.d("onDislikeNewsInner " + this.mTabModel.getChannelTitle());
        // The dislike tip uses the same two showNotice forms as the refresh tip, chosen by whether
        // the first row is visible.
        if (this.listView.getFirstVisiblePosition() == 0) {
            this.noticeView.showNotice(this.getResources().getString(R.string.feed_tip_dislike), true, true);
        } else {
            this.noticeView.showNotice(this.getResources().getString(R.string.feed_tip_dislike), false);
        }

    }

    /**
     * Reads the NetworkInfo from the intent's "networkInfo" extra. FAILED or DISCONNECTED forget
     * the access point and any pending wait. If the list is shown but the page itself is hidden,
     * the loader is also told to remove access-point news.
     */
    private void handleNetworkStateChange(Intent aIntent) {
        NetworkInfo networkInfo = aIntent.getParcelableExtra("networkInfo");
        NetworkInfo.DetailedState state = networkInfo.getDetailedState();
        BLLog.d("onNetworkStateChanged " + state);
        if (state == NetworkInfo.DetailedState.FAILED || state == NetworkInfo.DetailedState.DISCONNECTED) {
            this.connectedAccessPoint = null;
            this.waitingNetworkState = false;
            if (this.listView != null && this.listView.getVisibility() == View.VISIBLE && !this.isVisiable()) {
                this.mLoader.onRemoveApNews();
            }
        } else if (state == NetworkInfo.DetailedState.CONNECTED) {
            if (this.listView != null && this.listView.getVisibility() == View.VISIBLE) {
                WkAccessPoint currentStatus = WkNetworkMonitor.getCurrentConnetedAp(this.getContext());
                // A CONNECTED event for the same SSID already confirmed online is a repeat and is
                // ignored.
                if (currentStatus != null && this.connectedAccessPoint != null && this.connectedAccessPoint.getSSID().equals(currentStatus.getSSID())) {
                    return;
                }

                if (currentStatus != null) {
                    int currentStatus1 = WkNetworkMonitor.getInstance().getNetworkStatus(currentStatus);
                    BLLog.d("current ap " + currentStatus.getSSID() + " status:" + currentStatus1);
                    // A status other than -1 is settled now: online records the access point and
                    // updates access-point news, while offline logs "dnetcnr" with SSID, BSSID and
                    // tab id. A status of -1, or no current access point, falls through to the
                    // wait below.
                    if (currentStatus1 != -1) {
                        if (WkNetworkMonitor.isNetworkOnline(currentStatus1)) {
                            this.connectedAccessPoint = currentStatus;
                            this.mLoader.updateApNews();
                        } else {
                            HashMap hashMap = new HashMap();
                            hashMap.put("ssid", String.valueOf(currentStatus.getSSID()));
                            hashMap.put("bssid", String.valueOf(currentStatus.getBSSID()));
                            hashMap.put("tabId", this.mTabModel.getId());
                            WkFeedAnalyticsAgent.getInstance().onEvent("dnetcnr", (new JSONObject(hashMap)).toString());
                        }

                        this.waitingNetworkState = false;
                        return;
                    }
                }

                // Status not known yet; wait for the network status message
                this.waitingNetworkState = true;
            } else {
                // A CONNECTED event with the list hidden or missing does nothing and does not set
                // the wait flag.
                BLLog.d("onNetworkStateChanged mListView is null or invisible");
            }
        }

    }

    /**
     * Only acts when handleNetworkStateChange left a wait pending. It applies the same
     * online/offline choice using the status carried by the message, then clears the flag even
     * when no access point is connected.
     */
    private void handleNetworkStatus(int aStatus) {
        BLLog.d("onNetworkStateChanged " + aStatus + " mWaitingNetworkState:" + this.waitingNetworkState);
        if (this.waitingNetworkState) {
            WkAccessPoint currentStatus = WkNetworkMonitor.getCurrentConnetedAp(this.getContext());
            if (currentStatus != null) {
                BLLog.d("current ap " + currentStatus.getSSID() + " aStatus:" + aStatus);
                if (WkNetworkMonitor.isNetworkOnline(aStatus)) {
                    this.connectedAccessPoint = currentStatus;
                    this.mLoader.updateApNews();
                } else {
                    HashMap hashMap = new HashMap();
                    hashMap.put("ssid", String.valueOf(currentStatus.getSSID()));
                    hashMap.put("bssid", String.valueOf(currentStatus.getBSSID()));
                    hashMap.put("tabId", this.mTabModel.getId());
                    WkFeedAnalyticsAgent.getInstance().onEvent("dnetcnr", (new JSONObject(hashMap)).toString());
                }
            }

            this.waitingNetworkState = false;
        }

    }

    /**
     * Scrolls to the top first so the change happens at the first row. Any anim type other than 2
     * inserts the access-point news directly. Type 2 builds item views for the old and new models,
     * and if either cannot be built it falls back to the direct insert.
     */
    private void handleBeforeUpdateAp(final WkFeedUpdateApModel aData) {
        BLLog.d("onBeforUpdateApNewsInner " + this.mTabModel.getChannelTitle());
        if (aData != null && this.listView != null) {
            this.listView.setSelection(0);
            if (aData.mAnimType != 2) {
                this.mLoader.insertOrUpdateApNews();
            } else {
                final WkFeedAbsItemBaseView oldView = WkFeedAbsItemBaseView.getView(this.getContext(), aData.mOldModel);
                if (oldView == null) {
                    this.mLoader.insertOrUpdateApNews();
                } else {
                    // Both views are bound at position 0 and told the list is idle, so they render
                    // fully before being shown in the overlay.
                    oldView.setNewsData(aData.mOldModel, 0);
                    oldView.onListScrollIdle();
                    final WkFeedAbsItemBaseView newView = WkFeedAbsItemBaseView.getView(this.getContext(), aData.mNewModel);
                    if (newView == null) {
                        this.mLoader.insertOrUpdateApNews();
                    } else {
                        newView.setVisibility(View.GONE);
                        newView.setNewsData(aData.mNewModel, 0);
                        newView.onListScrollIdle();
                        // The two item views sit stacked in animView inside the animContainer
                        // overlay. handleAfterUpdateAp hides the overlay and removes them.
                        this.animView.addView(oldView);
                        this.animView.addView(newView);
                        this.animContainer.setVisibility(View.VISIBLE);
                        // The animator set is built anew for each flip, so its listeners use this call's views.
                        // Flip the old item away, then flip the new item in
                        this.tabAnimatorSet = new AnimatorSet();
                        // AnimatorSet.setDuration applies to each child, so each half of the flip
                        // takes 100 ms, about 200 ms in all.
                        this.tabAnimatorSet.setDuration(100L);
                        this.tabAnimatorSet.setInterpolator(new DecelerateInterpolator());
                        // The first half turns 360 to 270 degrees, leaving the card edge-on. The
                        // second half turns from 90 to 0 degrees, so the face swap happens while
                        // nothing is visible.
                        ObjectAnimator firstAnim = ObjectAnimator.ofFloat(this.animView, "rotationX", new float[]{360.0F, 270.0F});
                        ObjectAnimator secondAnim = ObjectAnimator.ofFloat(this.animView, "rotationX", new float[]{90.0F, 0.0F});
                        firstAnim.addListener(new AnimatorListenerAdapter() {
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                // The list is disabled for the whole flip and only re-enabled when
                                // the second half ends.
                                WkFeedNativePage.this.listView.setEnabled(false);
                            }

                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                oldView.setVisibility(View.INVISIBLE);
                                newView.setVisibility(View.VISIBLE);
                                // Jumps the rotation to 90 so the second half starts edge-on from
                                // the other side, with the new view already visible.
                                WkFeedNativePage.this.animView.setRotationX(90.0F);
                            }
                        });
                        secondAnim.addListener(new AnimatorListenerAdapter() {
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }

                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                WkFeedNativePage.this.listView.setEnabled(true);
                                // The access-point news is inserted into the list only after the
                                // flip finishes, which leads to the code 11 callback.
                                WkFeedNativePage.this.mLoader.insertOrUpdateApNews();
                            }
                        });
                        // play(secondAnim).after(firstAnim) runs the two halves in order rather
                        // than together.
                        this.tabAnimatorSet.play(secondAnim).after(firstAnim);

                        this.tabAnimatorSet.start();
                    }
                }
            }
        }

    }

    /**
     * Always removes any flip overlay. Then, for anim type 1 with an item that is not force-load,
     * it slides the list down from minus the new item's measured height to 0 over 300 ms. For
     * example, with a height of 240 the top margin goes -240, about -120 halfway, then 0.
     */
    private void handleAfterUpdateAp(WkFeedUpdateApModel aData) {
        BLLog.d("onAfterUpdateApNewsInner " + this.mTabModel.getChannelTitle());
        if (aData != null && this.listView != null) {
            if (this.animContainer.getVisibility() != View.GONE) {
                this.animContainer.setVisibility(View.GONE);
                this.animView.removeAllViews();
            }

            if (aData.mAnimType == 1) {
                WkFeedNewsItemModel data = aData.mNewModel;
                if (!data.isForceLoad()) {
                    this.listView.setSelection(0);
                    final WkFeedAbsItemBaseView view = WkFeedAbsItemBaseView.getView(this.getContext(), data);
                    if (view != null) {
                        try {
                            // measure(0, 0) passes an UNSPECIFIED spec with size 0, letting the
                            // item report its natural height. A failure is only logged, and the
                            // height > 0 check then skips the animation.
                            view.measure(0, 0);
                        } catch (Exception e) {
                            BLLog.e(e);
                        }

                        final int height = view.getMeasuredHeight();
                        if (height > 0) {
                            final int offset = -height;
                            if (this.topMarginAnimator != null) {
                                this.topMarginAnimator.cancel();
                            }
                            this.topMarginAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
                            this.topMarginAnimator.setDuration(300L);
                            this.topMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // The animated value runs from 1 to 0, so the margin is value
                                    // times -height. The layout params are fetched once and cached
                                    // in listLayoutParams.
                                    int newMargin = (int) ((Float) animation.getAnimatedValue() * (float) offset);
                                    if (WkFeedNativePage.this.listLayoutParams == null) {
                                        WkFeedNativePage.this.listLayoutParams = (FrameLayout.LayoutParams) WkFeedNativePage.this.listView.getLayoutParams();
                                    }

                                    // requestLayout is only called when the integer margin
                                    // actually changes, which avoids a relayout on every frame.
                                    if (newMargin != WkFeedNativePage.this.listLayoutParams.topMargin) {
                                        WkFeedNativePage.this.listLayoutParams.topMargin = newMargin;
                                        WkFeedNativePage.this.listView.requestLayout();
                                    }

                                }
                            });

                            this.topMarginAnimator.start();
                        }
                    }
                }
            }

        }
    }

    /**
     * Hides the list, loading and empty screens before showing the error page, so only one state
     * is visible.
     */
    private void showErrorPage() {
        BLLog.d("showErrorPage " + this.mTabModel.getChannelTitle());
        if (this.listView.getVisibility() != View.GONE) {
            this.listView.setVisibility(View.GONE);
        }

        if (this.loadingLayout.getVisibility() != View.GONE) {
            this.loadingLayout.setVisibility(View.GONE);
            this.lightingEffect.clearAnimation();
        }

        this.hideEmptyLayout();
        if (this.errorLayout.getVisibility() != View.VISIBLE) {
            this.errorLayout.setVisibility(View.VISIBLE);
        }

    }

    private void hideErrorPage() {
        BLLog.d("hideErrorPage " + this.mTabModel.getChannelTitle());
        if (this.errorLayout != null && this.errorLayout.getVisibility() != View.GONE) {
            this.errorLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike showErrorPage, this leaves the list's visibility as it is and only swaps the loading
     * and error screens for the empty one.
     */
    private void showEmptyLayout() {
        BLLog.d("showEmptyLayout " + this.mTabModel.getChannelTitle());
        if (this.loadingLayout.getVisibility() != View.GONE) {
            this.loadingLayout.setVisibility(View.GONE);
            this.lightingEffect.clearAnimation();
        }
        WkFeedUtils.setViewVisibale(this.errorLayout,View.GONE);
        WkFeedUtils.setViewVisibale(this.emptyLayout,View.VISIBLE);
    }

    private void hideEmptyLayout() {
        BLLog.d("hideEmptyLayout " + this.mTabModel.getChannelTitle());
        WkFeedUtils.setViewVisibale(this.emptyLayout,View.GONE);
    }

    /**
     * Returns true only when a refresh layout exists and is not refreshing and the list exists and
     * is VISIBLE. It is false during the first load or while the error page is shown.
     */
    public boolean canLoadLastestNews() {
        return this.refreshLayout != null && !this.refreshLayout.isRefreshing() && this.listView != null && this.listView.getVisibility() == View.VISIBLE;
    }

    /**
     * Only acts while the page is visible. A loading screen left INVISIBLE is turned on, its
     * animation started and the first data requested with "auto". A visible error page is retried
     * instead.
     */
    private void restoreFeedIfVisible() {
        if (this.isVisiable()) {
            if (this.loadingLayout != null && this.loadingLayout.getVisibility() == View.INVISIBLE) {
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.lightingEffect.startAnimation(this.logoAnimation);
                this.mLoader.initFeedNewsData("auto");
            } else if (this.errorLayout != null && this.errorLayout.getVisibility() == View.VISIBLE) {
                this.reloadFeed();
            }
        }

    }

    /**
     * Reports the retry with a non-null channel id, then shows the loading animation and asks the
     * loader to fetch from the network tagged "reload". The outcome comes back through the code 2
     * path.
     */
    private void reloadFeed() {
        BLLog.d("reloadFeed " + this.mTabModel.getChannelTitle());
        this.hideErrorPage();
        WKDcReport.reportRetry("list", StrUtil.nonNull(this.mLoader.getChannelId()));
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.lightingEffect.startAnimation(this.logoAnimation);
        this.mLoader.loadNewsFromNet("reload");
    }

    private String getFeedSrc() {
        return "";
    }

    /**
     * Also hands the listener to the list view, which is the view that scrolls.
     */
    public void setScrollChangeListener(WkFeedListView.IScrollChangeListener aListener) {
        super.setScrollChangeListener(aListener);
        if (this.listView != null) {
            this.listView.setScrollChangeListener(aListener);
        }

    }

    /**
     * Listens for the "wifi.intent.action.Favorite" broadcast so list items can update their
     * favorite state.
     */
    private void registerFavoriteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("wifi.intent.action.Favorite");
        this.favoriteReceiver = new FavoriteReceiver();
        this.getContext().registerReceiver(this.favoriteReceiver, filter);
    }

    /**
     * Listens for the "wifi.intent.action.UpdateComment" broadcast so list items can update their
     * comment count.
     */
    private void registerCommentReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("wifi.intent.action.UpdateComment");
        this.commentReceiver = new CommentUpdateReceiver();
        this.getContext().registerReceiver(this.commentReceiver, filter);
    }

    class CommentUpdateReceiver extends BroadcastReceiver {
        CommentUpdateReceiver() {
        }

        /**
         * The item is matched by its "id" extra; a missing "comment" extra counts as 0.
         */
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            int comment = intent.getIntExtra("comment", 0);
            WkFeedNativePage.this.listView.updateCommentCount(id, comment);
        }
    }

    class FavoriteReceiver extends BroadcastReceiver {
        FavoriteReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // A missing "is_Favor" extra is read as true, meaning favorited.
            boolean isFavorite = intent.getBooleanExtra("is_Favor", true);
            String id = intent.getStringExtra("id");
            WkFeedNativePage.this.listView.updateFavoriteStauts(id, isFavorite);
        }
    }
}
