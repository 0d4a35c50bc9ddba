package com.garrolix.feed.core.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.garrolix.feed.core.WkFeedHttp;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.model.WkFeedEventParams;
import com.garrolix.feed.core.model.WkFeedInterfaceDcParams;
import com.garrolix.feed.core.model.WkFeedModel;
import com.garrolix.feed.core.model.WkFeedNewsDataModel;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedNewsModel;
import com.garrolix.feed.core.model.WkFeedNewsParser;
import com.garrolix.feed.core.model.WkFeedUpdateApModel;
import com.garrolix.feed.core.utils.WkFeedUtils;

import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Loads one channel's news list (pid cds001001, signed, POSTed to feeds.sec) page by page. Load types
 * (IFeedNewsListener): 0 first load / reload (page 1 replaces the list), 1 latest news (new items of page 1
 * go on top, followed by a "last read" marker), 2 more news (the next page is appended), 3 AP news (the
 * update pid's items, kept until merged). Requests run on the loader's thread; the list changes and the
 * listener calls happen on the main thread.
 */
public class WkFeedChannelLoader {
    protected String mChannelId;
    protected String mTabId;
    protected String mSerialId;
    protected String mFeedNewsPid = WkFeedServer.getServerNewsPid();
    protected int mBatch = 1;
    protected WkFeedModel mFeedModel = new WkFeedModel();
    protected BaseAdapter mNewsAdapter;
    protected IFeedNewsListener mFeedNewsListener;

    private int mPageNo;
    private boolean mLoading;
    private WkFeedNewsItemModel mApNews;
    private WkFeedUpdateApModel mPendingUpdate;
    private final HandlerThread mThread;
    private final Handler mWorkHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param channelId the channel (tab) whose news is loaded
     * @param tabId     the feed's tab id ("1" for the news tab), sent as bTabId
     */
    public WkFeedChannelLoader(String channelId, String tabId) {
        mChannelId = channelId;
        mTabId = tabId;
        mSerialId = UUID.randomUUID().toString().replace("-", "");
        mThread = new HandlerThread("feed_" + channelId);
        mThread.start();
        mWorkHandler = new Handler(mThread.getLooper());
    }

    public void setFeedNewsListener(IFeedNewsListener listener) {
        mFeedNewsListener = listener;
    }

    public void setNewsAdapter(BaseAdapter adapter) {
        mNewsAdapter = adapter;
    }

    public WkFeedModel getFeedModel() {
        return mFeedModel;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void initFeedNewsData(String rt) {
        loadNews(0, rt, 0);
    }

    public void loadNewsFromNet(String rt) {
        loadNews(0, rt, 0);
    }

    public void loadLastestNews(String rt) {
        loadLastestNews(rt, 0);
    }

    public void loadLastestNews(String rt, long delay) {
        loadNews(1, rt, delay);
    }

    public void loadMoreNews(String rt) {
        loadNews(2, rt, 0);
    }

    /** Asks for the news of the access point just connected (the update pid). */
    public void updateApNews() {
        loadNews(3, "ap", 0);
    }

    private void loadNews(final int type, final String rt, long delay) {
        if (mLoading && type != 3) {
            BLLog.d("loadNews " + type + " skipped, a load is running");
            return;
        }
        if (type != 3) {
            mLoading = true;
        }
        mWorkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNews(type, rt);
            }
        }, delay);
    }

    private void requestNews(final int type, String rt) {
        if (type != 3) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mFeedNewsListener != null) {
                        mFeedNewsListener.onNewsLoadStart(type);
                    }
                }
            });
        }
        final int pageNo = type == 2 ? mPageNo + 1 : 1;
        WkFeedInterfaceDcParams call = new WkFeedInterfaceDcParams();
        call.mFuncId = "call";
        call.mPid = mFeedNewsPid;
        call.mChannelId = mChannelId;
        call.mType = rt;
        call.mPageNo = String.valueOf(pageNo);
        WkFeedDcManager.getInstance().onInterfaceDcEvent(call);

        HashMap<String, String> params = buildFeedNewsUrlParams(pageNo, type == 3);
        WkFeedHttp http = new WkFeedHttp(WkFeedServer.getFeedUrl());
        http.setTimeout(15000, 15000);
        String result = http.postMap(params);
        final WkFeedNewsModel newsModel = WkFeedNewsParser.parseNewsModel(result, mFeedNewsPid,
                type == 3 ? WkFeedServer.getServerUpdatePid() : null);
        final WkFeedNewsDataModel data = processNewsData(type, newsModel);

        WkFeedInterfaceDcParams back = new WkFeedInterfaceDcParams();
        back.mFuncId = data.getCount() < 0 ? "call0" : "call1";
        back.mPid = mFeedNewsPid;
        back.mChannelId = mChannelId;
        back.mType = rt;
        back.mPageNo = String.valueOf(pageNo);
        if (data.getCount() < 0) {
            back.mParams = params;
            back.mData = result;
        }
        WkFeedDcManager.getInstance().onInterfaceDcEvent(back);

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (type != 3) {
                    mLoading = false;
                }
                onNewsDataChanged(type, data.getCount(), newsModel);
            }
        });
    }

    /** The request's signed parameters: page {@code aPageNo}, with the update pid when asked. */
    protected HashMap<String, String> buildFeedNewsUrlParams(int aPageNo, boolean aUpdate) {
        JSONObject params = new JSONObject();
        try {
            params.put("appInfo", WkFeedServer.getAppInfo(MsgApplication.getAppContext()));
            params.put("extInfo", WkFeedServer.getExtInfo(MsgApplication.getAppContext()));
            JSONObject bizInfo = WkFeedServer.getBizInfo();
            if (bizInfo != null) {
                params.put("bizInfo", bizInfo);
            }
            if (mFeedModel.getCustomInfo() != null) {
                params.put("customInfo", mFeedModel.getCustomInfo());
            }
            params.put("serialId", mSerialId);
            params.put("bTabId", mTabId);
            params.put("channelId", mChannelId);
            params.put("pageNo", String.valueOf(aPageNo));
            params.put("ts", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            BLLog.e(e);
        }
        String pid = aUpdate ? mFeedNewsPid + "," + WkFeedServer.getServerUpdatePid() : mFeedNewsPid;
        return WkFeedServer.signParamsWithJson(pid, params);
    }

    /** Count of the response's items (AP items for type 3), or -1 when it failed. */
    protected WkFeedNewsDataModel processNewsData(int aType, WkFeedNewsModel aNewsModel) {
        if (aNewsModel == null) {
            return new WkFeedNewsDataModel(-1);
        }
        if (aNewsModel.getCustomInfo() != null) {
            mFeedModel.setCustomInfo(aNewsModel.getCustomInfo());
        }
        int count = aType == 3 ? aNewsModel.getApNewsModels().size() : aNewsModel.getNewsItemModels().size();
        return new WkFeedNewsDataModel(count);
    }

    /** Merges a response into the list (main thread) and tells the listener. */
    protected void onNewsDataChanged(int aType, int aCount, WkFeedNewsModel aNewsModel) {
        List<WkFeedNewsItemModel> outList = new ArrayList<>();
        if (aCount > 0 && aNewsModel != null) {
            int pageNo = aNewsModel.getPageNo();
            List<WkFeedNewsItemModel> installedApps = new ArrayList<>();
            switch (aType) {
                case 0:
                case 4:
                    mBatch = 1;
                    mPageNo = pageNo;
                    mFeedModel.clearNewsItemModel();
                    mFeedModel.clearPreloadNews();
                    addNew(aNewsModel.getNewsItemModels(), pageNo, outList, installedApps);
                    replaceModels(outList, installedApps, aNewsModel.getBackupAds());
                    mFeedModel.setNewsItemModels(outList);
                    mFeedModel.setLastestNewsData(aNewsModel.getData());
                    break;
                case 1:
                    mBatch++;
                    addNew(aNewsModel.getNewsItemModels(), pageNo, outList, installedApps);
                    replaceModels(outList, installedApps, aNewsModel.getBackupAds());
                    if (!outList.isEmpty()) {
                        List<WkFeedNewsItemModel> list = mFeedModel.getNewsItemModels();
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (list.get(i).getRenderTemplate() == WkFeedNewsItemModel.TYPE_LAST_READ) {
                                list.remove(i);
                            }
                        }
                        WkFeedNewsItemModel lastRead = new WkFeedNewsItemModel();
                        lastRead.setId("lastread_" + mBatch);
                        lastRead.setRenderTemplate(WkFeedNewsItemModel.TYPE_LAST_READ);
                        lastRead.initRenderType();
                        outList.add(lastRead);
                        list.addAll(0, outList);
                        mFeedModel.setLastestNewsData(aNewsModel.getData());
                    }
                    break;
                case 2:
                    mBatch++;
                    mPageNo = pageNo;
                    addNew(aNewsModel.getNewsItemModels(), pageNo, outList, installedApps);
                    replaceModels(outList, installedApps, aNewsModel.getBackupAds());
                    mFeedModel.getNewsItemModels().addAll(outList);
                    break;
                case 3:
                    WkFeedNewsItemModel ap = aNewsModel.getApNewsModels().get(0);
                    ap.setPageNo(pageNo);
                    ap.setBatch(mBatch);
                    mFeedModel.clearPreloadNews();
                    mFeedModel.getPreloadNews().add(ap);
                    outList.add(ap);
                    break;
            }
            aCount = outList.size();
        }
        if (mNewsAdapter != null && aType != 3 && aCount > 0) {
            mNewsAdapter.notifyDataSetChanged();
        }
        if (aCount > 0 && aType != 3) {
            WkFeedEventParams load = new WkFeedEventParams();
            load.mAction = WkFeedNewsItemModel.ACTION_SHOW;
            load.mModels = outList;
            load.mChannelId = mChannelId;
            WkFeedDcManager.getInstance().onEventDc(load);
        }
        if (mFeedNewsListener != null) {
            mFeedNewsListener.onNewsLoadFinished(aType, aCount, outList);
            if (aNewsModel != null && aNewsModel.getHotWords().size() > 0) {
                mFeedNewsListener.onHotWordReceived(aNewsModel.getHotWords());
            }
        }
    }

    private void addNew(List<WkFeedNewsItemModel> items, int pageNo, List<WkFeedNewsItemModel> outList,
                        List<WkFeedNewsItemModel> installedApps) {
        for (int index = 0; index < items.size(); index++) {
            WkFeedNewsItemModel item = items.get(index);
            if (mFeedModel.getNewsItemModel(item.getId()) != null || WkFeedUtils.isDislikeNews(item.getId())) {
                continue;
            }
            item.setPageNo(pageNo);
            item.setPos(index);
            item.setBatch(mBatch);
            if (item.getRenderTemplate() == WkFeedNewsItemModel.TYPE_DOWNLOAD
                    && WkFeedUtils.isInstalled(MsgApplication.getAppContext(), item.getPkgName())) {
                installedApps.add(item);
            }
            mFeedModel.putNewsItemModel(item);
            mFeedModel.putNewsAttachItemModel(item);
            outList.add(item);
        }
    }

    /**
     * App items whose app is already installed are replaced, in place, by the backup ads in order;
     * those left without a backup are dropped.
     */
    protected void replaceModels(List<WkFeedNewsItemModel> outList, List<WkFeedNewsItemModel> installedApps,
                                 List<WkFeedNewsItemModel> backup) {
        int next = 0;
        for (WkFeedNewsItemModel app : installedApps) {
            int index = outList.indexOf(app);
            if (index < 0) {
                continue;
            }
            WkFeedNewsItemModel replacement = null;
            while (backup != null && next < backup.size() && replacement == null) {
                WkFeedNewsItemModel candidate = backup.get(next++);
                if (mFeedModel.getNewsItemModel(candidate.getId()) == null) {
                    replacement = candidate;
                }
            }
            if (replacement != null) {
                replacement.setPageNo(app.getPageNo());
                replacement.setPos(app.getPos());
                replacement.setBatch(app.getBatch());
                mFeedModel.putNewsItemModel(replacement);
                outList.set(index, replacement);
            } else {
                outList.remove(index);
            }
        }
    }

    /**
     * Shows the AP news that is waiting: the listener is told first (flip from the AP item on top,
     * or slide in when there is none) and then calls insertOrUpdateApNews.
     */
    public void mergeDataToUi() {
        if (mFeedModel.getPreloadNews().isEmpty()) {
            return;
        }
        WkFeedUpdateApModel update = new WkFeedUpdateApModel();
        update.mNewModel = mFeedModel.getPreloadNews().get(0);
        update.mOldModel = mApNews;
        update.mAnimType = mApNews != null ? 2 : 1;
        mPendingUpdate = update;
        if (mFeedNewsListener != null) {
            mFeedNewsListener.onBeforUpdateApNews(update);
        } else {
            insertOrUpdateApNews();
        }
    }

    /** Puts the waiting AP news on top of the list, in place of the earlier AP item. */
    public void insertOrUpdateApNews() {
        if (mFeedModel.getPreloadNews().isEmpty()) {
            return;
        }
        WkFeedUpdateApModel update = mPendingUpdate;
        if (update == null) {
            update = new WkFeedUpdateApModel();
            update.mNewModel = mFeedModel.getPreloadNews().get(0);
            update.mOldModel = mApNews;
            update.mAnimType = mApNews != null ? 2 : 1;
        }
        mPendingUpdate = null;
        mFeedModel.clearPreloadNews();
        List<WkFeedNewsItemModel> list = mFeedModel.getNewsItemModels();
        if (mApNews != null) {
            mFeedModel.removeNewsItemModel(mApNews);
        }
        mApNews = update.mNewModel;
        mFeedModel.putNewsItemModel(mApNews);
        list.add(0, mApNews);
        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }
        if (mFeedNewsListener != null) {
            mFeedNewsListener.onAfterUpdateApNews(update);
        }
    }

    /** Takes the AP item off the list (the access point went away). */
    public void onRemoveApNews() {
        mFeedModel.clearPreloadNews();
        if (mApNews == null) {
            return;
        }
        mFeedModel.removeNewsItemModel(mApNews);
        mApNews = null;
        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }
        if (mFeedNewsListener != null) {
            mFeedNewsListener.onDeleteNews();
        }
    }

    /** Drops an item the user disliked and remembers it, so later pages leave it out too. */
    public void dislikeNews(WkFeedNewsItemModel model) {
        WkFeedUtils.addDislikeNews(model);
        mFeedModel.removeNewsItemModel(model);
        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }
        if (mFeedNewsListener != null) {
            mFeedNewsListener.onDislikeNews(model);
        }
    }

    public void onDestroy() {
        mWorkHandler.removeCallbacksAndMessages(null);
        mMainHandler.removeCallbacksAndMessages(null);
        mThread.quit();
    }
}
