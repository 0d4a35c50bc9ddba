/*
 * Loads keyword search results into a feed channel. buildFeedNewsUrlParams sends the keyword, the
 * page number and any saved customInfo in a signed request. processNewsData saves the customInfo
 * of each non-empty response so the next request sends it back. onNewsDataChanged then merges the
 * items into the shared mFeedModel, either replacing the list (type 0) or appending a new batch
 * (type 2), and notifies the adapter and the listener. mBatch restarts at 1 on each replace, and a
 * short first result starts one follow-up pull-up load.
 */
package com.garrolix.search.loader;

import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.manager.WkFeedChannelLoader;
import com.garrolix.feed.core.manager.WkFeedDcManager;
import com.garrolix.feed.core.model.WkFeedEventRdParams;
import com.garrolix.feed.core.model.WkFeedNewsDataModel;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedNewsModel;
import com.garrolix.feed.core.utils.WkFeedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.json.JSONObject;

public class WKFeedSearchLoader extends WkFeedChannelLoader {
    private String keyword;
    public WKFeedSearchLoader(String channelId, String word, String serialId) {
        super(channelId, serialId);
        this.keyword = word;
        // The pid set here is the first part of the signing pid built in buildFeedNewsUrlParams.
        mFeedNewsPid = "cds011002";
    }


    /**
     * Only types 0 and 2 change the model. Any other type, such as 3, leaves outList empty, so
     * when data did arrive aCount is reset to 0 and the listener is told that nothing was added.
     */
    @Override
    protected void onNewsDataChanged(int aType, int aCount, final WkFeedNewsModel aNewsModel) {
        BLLog.d("onNewsDataChanged aType:" + aType + " aCount:" + aCount);
        List<WkFeedNewsItemModel> outList = new ArrayList<WkFeedNewsItemModel>();
        if (aCount > 0 && aNewsModel != null && mFeedModel != null) {
            int pageNo = aNewsModel.getPageNo();
            // The event is sent for first pages only, and never for type 3.
            if (pageNo == 1 && aType != 3) {
                WkFeedEventRdParams event = new WkFeedEventRdParams();
                event.f = "pv";
                event.b = "feednative";
                event.t = mChannelId;
                WkFeedDcManager.getInstance().onEventNoFileName(event);
            }
            List<WkFeedNewsItemModel> items = aNewsModel.getNewsItemModels();
            List<WkFeedNewsItemModel> backup = aNewsModel.getBackupAds();
            WkFeedNewsItemModel item;
            // app items (template 107) whose package is already installed
            List<WkFeedNewsItemModel> installedApps = new ArrayList<WkFeedNewsItemModel>();

            switch (aType) {
                case 0:
                    mBatch = 1;
                    mFeedModel.clearNewsItemModel();
                    // A lookup by id skips any item the model already holds. pos is the index in
                    // the raw response, so kept items can have gaps: if item 1 is skipped, the
                    // kept ones get pos 0 and 2.
                    for (int index = 0; index < items.size(); index++) {
                        item = items.get(index);
                        WkFeedNewsItemModel data = mFeedModel.getNewsItemModel(item.getId());
                        if (data == null) {
                            item.setPageNo(pageNo);
                            item.setPos(index);
                            item.setBatch(mBatch);
                            if (item.getRenderTemplate() == 107) {
                                if (WkFeedUtils.isInstalled(MsgApplication.getAppContext(), item.getPkgName())) {
                                    installedApps.add(item);
                                }
                            }
                            mFeedModel.putNewsItemModel(item);
                            mFeedModel.putNewsAttachItemModel(item);
                            outList.add(item);
                        }
                    }
                    // replaceModels gets the kept items, the installed-app subset and the backup
                    // ads before outList is stored, so whatever it leaves in outList is what the
                    // model and the listener receive.
                    replaceModels(outList, installedApps, backup);
                    mFeedModel.setNewsItemModels(outList);
                    mFeedModel.clearPreloadNews();
                    mFeedModel.setLastestNewsData(aNewsModel.getData());
                    break;
                case 2:
                    // Each append takes the next batch number, e.g. 2 after a refresh, then 3.
                    mBatch++;
                    for (int index = 0; index < items.size(); index++) {
                        item = items.get(index);
                        WkFeedNewsItemModel data = mFeedModel.getNewsItemModel(item.getId());
                        if (data == null) {
                            item.setPageNo(pageNo);
                            item.setPos(index);
                            item.setBatch(mBatch);
                            if (item.getRenderTemplate() == 107) {
                                if (WkFeedUtils.isInstalled(MsgApplication.getAppContext(), item.getPkgName())) {
                                    installedApps.add(item);
                                }
                            }
                            mFeedModel.putNewsItemModel(item);
                            mFeedModel.putNewsAttachItemModel(item);
                            outList.add(item);
                        }
                    }
                    replaceModels(outList, installedApps, backup);
                    // Appends instead of replacing, so earlier batches stay ahead of this one.
                    mFeedModel.getNewsItemModels().addAll(outList);
                    break;
            }
            // From here on, aCount is the number of kept items, not the count the caller passed.
            aCount = outList.size();
        }


        //notify
        if (mNewsAdapter != null) {
            if (aType != 3 && aCount > 0) {
                mNewsAdapter.notifyDataSetChanged();
            }
        }
        if (mFeedNewsListener != null) {
            // The listener is called even when nothing was kept, and then gets an empty list.
            mFeedNewsListener.onNewsLoadFinished(aType, aCount, outList);
            if (aNewsModel != null) {
                if (aNewsModel.getHotWords().size() > 0) {
                    mFeedNewsListener.onHotWordReceived(aNewsModel.getHotWords());
                }
            }
        }
        // A refresh that leaves fewer than six items asks for more at once, e.g. a first page that
        // keeps 4 items calls loadMoreNews once. Type 2 is excluded, so an appended page never
        // starts another load.
        if (aCount > 0 && aType != 2) {
            if (mFeedModel.getNewsItemModels() != null && mFeedModel.getNewsItemModels().size() < 6) {
                loadMoreNews("pullup");
            }
        }
    }
    @Override
    protected WkFeedNewsDataModel processNewsData(int aType, WkFeedNewsModel aNewsModel) {
        // customInfo is saved only when the response held at least one item, so an empty page
        // keeps the previous value for the next request.
        WkFeedNewsDataModel newsDataModel = super.processNewsData(aType, aNewsModel);
        if (newsDataModel != null && newsDataModel.getCount() > 0) {
            mFeedModel.setCustomInfo(aNewsModel.getCustomInfo());
        }
        return newsDataModel;
    }
    @Override
    protected HashMap<String, String> buildFeedNewsUrlParams(int aPageNo, boolean aUpdate) {
        BLLog.d("start buildFeedNewsUrlParams");
        JSONObject params = new JSONObject();
        // If any put throws, the exception is logged and the fields added so far are still signed.
        try {
            params.put("appInfo", WkFeedServer.getAppInfo(MsgApplication.getAppContext()));
            params.put("extInfo", WkFeedServer.getExtInfo(MsgApplication.getAppContext()));
            if (mFeedModel != null && mFeedModel.getCustomInfo() != null) {
                params.put("customInfo", mFeedModel.getCustomInfo());
            }
            params.put("serialId", mSerialId);
            params.put("channelId", mChannelId);
            params.put("pageNo", String.valueOf(aPageNo));
            params.put("ts", String.valueOf(System.currentTimeMillis()));
            params.put("keyword", keyword);
        } catch (Exception ex) {
            BLLog.e(ex);
        }
        BLLog.d("buildFeedNewsUrlParams signparams");
        String signPid = mFeedNewsPid;
        // An update request signs with both pids, joined by a comma.
        if (aUpdate) {
            signPid += "," + WkFeedServer.getServerUpdatePid();
        }

        HashMap<String, String> signParams = WkFeedServer.signParamsWithJson(
                signPid, params);
        BLLog.d("buildFeedNewsUrlParams done");

        return signParams;

    }

    /**
     * Empty override, so destroying this loader runs no cleanup here.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Empty override, so requests for the latest news do nothing for this loader.
     */
    @Override
    public void loadLastestNews(String rt, long extraType) {

    }
}
