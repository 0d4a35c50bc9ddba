/*
 * Shows search results for one tab's keyword as a feed page. It switches between a loading
 * animation, an error view with a retry button, an empty view and the news list. A
 * WKFeedSearchLoader built from the tab model's id and keyword does the fetching. Its listener
 * callbacks become Messages with what codes 1, 2, 6, 7, 8 and 9, which the handler dispatches to
 * the matching handle methods. loadFeed and reloadFeed put the page into the loading state, and
 * handleNewsLoaded later picks the visible view from the load type and result code; every handle
 * method and both load methods do nothing when mTabModel is null.
 */
package com.garrolix.search.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrolix.feed.R;
import com.garrolix.feed.core.manager.IFeedNewsListener;
import com.garrolix.feed.core.manager.WKDcReport;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.core.model.WkFeedUpdateApModel;
import com.garrolix.feed.core.report.WkFeedAnalyticsAgent;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.feed.ui.WkFeedListView;
import com.garrolix.feed.ui.WkFeedPage;
import com.garrolix.feed.ui.widget.WKFeedNoticeView;
import com.garrolix.search.loader.WKFeedSearchLoader;

import java.util.HashMap;
import java.util.List;

import org.belvodor.core.BLLog;
import org.json.JSONObject;

public class WkFeedSearchPage extends WkFeedPage {
    private RelativeLayout loadingLayout;
    private ImageView lightingView;
    private Animation logoAnimation;
    private RelativeLayout errorLayout;
    private ViewGroup emptyLayout;
    private WkFeedListView listView;
    private WKFeedNoticeView noticeView;

    /**
     * Built with the no-argument constructor, so messages are delivered on the Looper of the
     * thread that constructs the page. The cases must match the what values set in createLoader's
     * listener, and any other value is dropped by the default branch.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    handleLoadStart(msg.arg1);
                    break;
                case 2:
                    // Unchecked cast that relies on what 2 being sent only from
                    // onNewsLoadFinished.
                    handleNewsLoaded(msg.arg1,msg.arg2,(List<WkFeedNewsItemModel>)msg.obj);
                    break;
                case 6:
                    handleDownloadStatusChanged((WkFeedNewsItemModel)msg.obj);
                    break;
                case 7:
                    handleHotWords((List<String>)msg.obj);
                    break;
                case 8:
                    handleDislike((WkFeedNewsItemModel)msg.obj);
                    break;
                case 9:
                    handleDeleteNews();
                    break;
                default:
                    break;
            }
        }
    };

    public WkFeedSearchPage(Context context) {
        super(context);
        initViews();
    }

    public WkFeedSearchPage(Context context, WkFeedTabModel feedTabModel) {
        super(context, feedTabModel);
        initViews();
    }


    public WkFeedSearchPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WkFeedSearchPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every view field must be looked up before createLoader, which hands the loader to listView.
     * It must also come before loadFeed, which shows loadingLayout and starts the logo animation
     * on lightingView.
     */
    private void initViews(){

        inflate(getContext(), R.layout.feed_search_page, this);

        loadingLayout = (RelativeLayout) findViewById(R.id.feed_loading);
        logoAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.feed_logo_anim);
        lightingView = (ImageView) findViewById(R.id.lighting_effect);

        errorLayout = (RelativeLayout) findViewById(R.id.feed_error_layout);
        // The retry button goes through reloadFeed, which, unlike loadFeed, also reports a retry
        // for the loader's channel.
        findViewById(R.id.error_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFeed();
            }
        });

        emptyLayout = (ViewGroup) findViewById(R.id.feed_empty_layout);

        listView = (WkFeedListView) findViewById(R.id.feed_list);
        noticeView = (WKFeedNoticeView)findViewById(R.id.notice_layout);
        // noticeView is tied to listView here, before handleDislike can show any notice.
        noticeView.bindListView(listView);

        createLoader();
        loadFeed();
    }

    /**
     * Replaces the loader with one built from the new tab's id and keyword, then starts a fresh
     * automatic load so the page shows results for the new keyword.
     */
    @Override
    public void updateTabModel(WkFeedTabModel tabModel) {
        super.updateTabModel(tabModel);
        createLoader();
        loadFeed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(listView!=null){
            listView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(listView!=null){
            listView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared before the loader is destroyed, so callbacks that arrive
        // afterwards have no listener to post into this page's handler.
        if(mLoader!=null){
            mLoader.setFeedNewsListener(null);
            mLoader.onDestroy();
        }
    }

    private void createLoader(){
        if(mTabModel!=null){
            // A new loader is built on each call, so it always uses the tab's current id and
            // keyword.
            mLoader = new WKFeedSearchLoader(mTabModel.getId(),mTabModel.getKeyWord(),"1");

            // Loader callbacks are forwarded to the UI thread through the handler
            mLoader.setFeedNewsListener(new IFeedNewsListener() {
                @Override
                public void onNewsLoadFinished(int aType, int aResultCode, List<WkFeedNewsItemModel> newsList) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg1 = aType;
                    msg.arg2 = aResultCode;
                    msg.obj = newsList;
                    handler.sendMessage(msg);
                }

                // Both AP update callbacks are left empty, so those events never reach the
                // handler.
                @Override
                public void onBeforUpdateApNews(WkFeedUpdateApModel apModel) {

                }

                @Override
                public void onAfterUpdateApNews(WkFeedUpdateApModel apModel) {

                }

                @Override
                public void onNewsLoadStart(int aType) {
                    BLLog.d("onNewsLoadStart " + aType);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = aType;
                    handler.sendMessage(msg);
                }



                @Override
                public void onDownloadStatusChanged(WkFeedNewsItemModel newsItem) {
                    Message msg = new Message();
                    msg.what = 6;
                    msg.obj = newsItem;
                    handler.sendMessage(msg);
                }


                @Override
                public void onHotWordReceived(List<String> hotWordList) {
                    Message msg = new Message();
                    msg.what = 7;
                    msg.obj = hotWordList;
                    handler.sendMessage(msg);
                }

                @Override
                public void onDislikeNews(WkFeedNewsItemModel newsItemModel) {
                    Message msg = new Message();
                    msg.what = 8;
                    msg.obj = newsItemModel;
                    handler.sendMessage(msg);
                }

                @Override
                public void onDeleteNews() {
                    Message msg = new Message();
                    msg.what = 9;
                    handler.sendMessage(msg);
                }
            });

            // listView gets the new loader and is told its data changed before loadFeed starts the
            // first request.
            listView.setLoader(mLoader);
            listView.notifyDataSetChanged();
        }
    }

    /**
     * aType 2 lets the list show its own loading state through onLoadStart. Types 0 and 1 scroll
     * back to the first row instead, and any other type only logs.
     */
    private void handleLoadStart(int aType){
        if(mTabModel!=null){
            BLLog.d("onNewsLoadStartInner aType:"+aType+" "+mTabModel.getChannelTitle());
            if(aType==2){
                listView.onLoadStart();
            }else if(aType==1 || aType==0){
                listView.setSelection(0);
            }
        }
    }

    private void handleNewsLoaded(int aType, int aResultCode, List<WkFeedNewsItemModel> newsList){
        if(mTabModel!=null){
            BLLog.d("onNewsLoadedInner "+aType+" "+mTabModel.getChannelTitle());
            // Types 1 and 3 skip onLoadFinish and fall to the default case below, so they only
            // log. Every other type first tells the list the load finished with its result code.
            if(aType!=1 && aType!=3){
                listView.onLoadFinish(aResultCode);
            }

            switch (aType) {
                case 0:
                case 4:
                    // A positive code counts as success. For example, aType 0 with code 5 while
                    // the loading view is up hides the error and empty views and logs dloadsuc_n
                    // with the tab id. It then leaves the if to reveal the list and pass it
                    // newsList. The view reset and event only happen while loadingLayout is
                    // visible, as set by loadFeed or reloadFeed.
                    if(aResultCode>0){
                        if(loadingLayout.getVisibility()==VISIBLE){
                            hideErrorPage();
                            hideEmptyLayout();
                            HashMap<String,String> params = new HashMap<>();
                            params.put("tabId",mTabModel.getId());
                            WkFeedAnalyticsAgent.getInstance().onEvent("dloadsuc_n",new JSONObject(params).toString());
                        }
                    } else {
                        if(loadingLayout.getVisibility()==VISIBLE){
                            if(aResultCode==0){
                                showEmptyLayout();
                            }else{
                                showErrorPage();
                                HashMap<String,String> params = new HashMap<>();
                                params.put("tabId",mTabModel.getId());
                                WkFeedAnalyticsAgent.getInstance().onEvent("dloadfai",new JSONObject(params).toString());
                            }
                        }
                        // This break sits inside the else branch, so only the success path reaches
                        // the list update below and a failed load leaves the list contents as they
                        // were.
                        break;
                    }
                    // The logo animation is stopped together with hiding the loading view,
                    // matching where loadFeed and reloadFeed start it.
                    if(loadingLayout.getVisibility()!=GONE){
                        loadingLayout.setVisibility(GONE);
                        lightingView.clearAnimation();
                    }
                    if(listView.getVisibility()!=VISIBLE){
                        listView.setVisibility(VISIBLE);
                    }
                    listView.onNewsDataChanged(newsList);
                    break;
                // Type 2 appends: the list receives the result code and the extra items, and the
                // loading, error and empty views are not touched.
                case 2:
                    listView.onMoreNewsReceived(aResultCode, newsList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Forwards the item to the list only when listView exists; handleHotWords below uses the same
     * guard.
     */
    private void handleDownloadStatusChanged(WkFeedNewsItemModel newsItem){
        if(mTabModel!=null){
            BLLog.d("onDownloadStatusChangedInner "+mTabModel.getChannelTitle());
            if (listView != null) {
                listView.onDownloadStatusChanged(newsItem);
            }
        }
    }

    private void handleHotWords(List<String> hotWordList){
        if(mTabModel!=null){
            BLLog.d("onHotWordReceivedInner "+mTabModel.getChannelTitle());
            if(listView!=null){
                listView.onHotWordChanged(hotWordList);
            }
        }
    }

    /**
     * Only logs; a delete callback changes no view in this page.
     */
    private void handleDeleteNews(){
        if(mTabModel!=null){
            BLLog.d("onDeleteNewsInner "+mTabModel.getChannelTitle());
        }
    }

    private void handleDislike(WkFeedNewsItemModel newsItemModel){
        if(mTabModel!=null){
            BLLog.d("onDislikeNewsInner "+mTabModel.getChannelTitle());
            // When the list's first visible position is 0, the three-argument showNotice is used
            // with both flags true; otherwise the two-argument form gets false.
            if(listView.getFirstVisiblePosition()==0){
                noticeView.showNotice(getResources().getString(R.string.feed_tip_dislike),true,true);
            }else{
                noticeView.showNotice(getResources().getString(R.string.feed_tip_dislike),false);
            }
        }
    }

    /**
     * Hides the list, the loading view with its animation, and the empty view, so only errorLayout
     * remains. Each visibility is checked before it is set.
     */
    private void showErrorPage() {
        if(mTabModel!=null){
            BLLog.d("showErrorPage "+mTabModel.getChannelTitle());
        }
        if (listView.getVisibility() != GONE) {
            listView.setVisibility(GONE);
        }
        if(loadingLayout.getVisibility()!=GONE){
            loadingLayout.setVisibility(GONE);
            lightingView.clearAnimation();
        }
        hideEmptyLayout();
        if (errorLayout.getVisibility() != VISIBLE) {
            errorLayout.setVisibility(VISIBLE);
        }

    }

    /**
     * Only hides the error view; the list becomes visible again only through the success path of
     * handleNewsLoaded.
     */
    private void hideErrorPage(){
        if(mTabModel!=null){
            BLLog.d("hideErrorPage "+mTabModel.getChannelTitle());
        }
        if (errorLayout != null && errorLayout.getVisibility() != GONE) {
            errorLayout.setVisibility(GONE);
        }
    }

    /**
     * 显示空页面
     */
    private void showEmptyLayout() {
        if(mTabModel!=null){
            BLLog.d("showEmptyLayout "+mTabModel.getChannelTitle());
        }
        if(loadingLayout.getVisibility()!=GONE){
            loadingLayout.setVisibility(GONE);
            lightingView.clearAnimation();
        }
        // The error view is hidden before the empty view is shown, so the two never appear
        // together.
        WkFeedUtils.setViewVisibale(errorLayout,GONE);
        WkFeedUtils.setViewVisibale(emptyLayout,VISIBLE);
    }

    private void hideEmptyLayout() {
        if(mTabModel!=null){
            BLLog.d("hideEmptyLayout "+mTabModel.getChannelTitle());
        }
        WkFeedUtils.setViewVisibale(emptyLayout,GONE);
    }

    /**
     * Runs from the error page's refresh button. It resets the views like loadFeed, reports the
     * retry with the loader's channel id passed through StrUtil.nonNull, and requests with
     * "reload" instead of "auto".
     */
    private void reloadFeed() {
        if(mTabModel!=null){
            BLLog.d("reloadFeed "+mTabModel.getChannelTitle());
            WkFeedUtils.setViewVisibale(listView,GONE);
            hideErrorPage();
            hideEmptyLayout();

            WKDcReport.reportRetry("list", StrUtil.nonNull(mLoader.getChannelId()));
            // The loading view must be visible before the request, because handleNewsLoaded only
            // switches to the list, empty or error view while it still sees loadingLayout visible.
            loadingLayout.setVisibility(VISIBLE);
            lightingView.startAnimation(logoAnimation);
            mLoader.loadNewsFromNet("reload");
        }
    }

    /**
     * Initial load, called from initViews and updateTabModel. It hides the list and the error and
     * empty views, shows the loading animation and calls loadNewsFromNet with "auto".
     */
    private void loadFeed(){
        if(mTabModel!=null){
            BLLog.d("loadFeed "+mTabModel.getChannelTitle());
            WkFeedUtils.setViewVisibale(listView,GONE);
            hideErrorPage();
            hideEmptyLayout();
            loadingLayout.setVisibility(VISIBLE);
            lightingView.startAnimation(logoAnimation);
            mLoader.loadNewsFromNet("auto");
        }
    }
}
