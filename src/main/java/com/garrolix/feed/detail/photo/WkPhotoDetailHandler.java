/*
 * Loads the detail data for a photo news item off the main thread and hands the parsed result to a
 * listener. loadPhotoDetail saves the channel id and news item, then starts a PhotoDetailTask on
 * TaskMgr's executor with the item's id and fromId. The task builds signed JSON parameters, posts
 * them to the photo detail URL and parses the response with Gson. Before that parse, it pulls the
 * first ad out of "adInfo". checkResult then filters the result, and the task reports onGet or
 * onError on the main thread. release drops the listener and cancels the running task.
 */
package com.garrolix.feed.detail.photo;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrolix.feed.core.WkFeedHttp;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.manager.TaskMgr;
import com.garrolix.feed.core.manager.WkFeedAttachDataManager;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedNewsParser;
import com.garrolix.feed.core.report.WkFeedAnalyticsAgent;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.util.WKLog;
import com.garrolix.feed.core.util.WKUtil;
import com.garrolix.feed.detail.photo.model.PhotoDetailResult;
import com.garrolix.feed.detail.photo.model.ResultBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.belvodor.msg.MsgApplication;
import org.json.JSONArray;
import org.json.JSONObject;

public class WkPhotoDetailHandler {

    /**
     * Set by setGetResultListener and cleared by release. deliverResult reads it on the main
     * thread, so a null here means nothing is delivered.
     */
    private OnGetResultListener  resultListener;
    private PhotoDetailTask detailTask;
    private WkFeedNewsItemModel newsItem;
    /**
     * Saved by loadPhotoDetail and read later, on the background thread, when the request body is
     * built.
     */
    private String channelId;

    public void setGetResultListener(OnGetResultListener getResultListener) {
        resultListener = getResultListener;
    }

    /**
     * Each call replaces detailTask with a new task without cancelling the previous one, so
     * release can cancel only the latest. newsItem must not be null, since its getId is called
     * here; its id and fromId become task params 0 and 1.
     */
    public void loadPhotoDetail(String channelId, WkFeedNewsItemModel newsItem) {
        this.channelId = channelId;
        this.newsItem = newsItem;

        detailTask = new PhotoDetailTask();
        detailTask.executeOnExecutor(TaskMgr.getExecutor(1), this.newsItem.getId(),
                this.newsItem.getFromId());
    }

    /**
     * enclose param for getting detail photo
     *
     * @param nid       content unique id
     * @param fromId
     * @return params
     */
    private HashMap<String, String> buildFeedNewsUrlParams(String nid, String fromId) {
        WKLog.d("start buildFeedNewsUrlParams");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appInfo", WkFeedServer.getAppInfo(MsgApplication.getAppContext()));
            jsonObject.put("extInfo", WkFeedServer.getExtInfo(MsgApplication.getAppContext()));
            JSONObject bizInfo = WkFeedServer.getBizInfo();
            if (bizInfo != null) {
                jsonObject.put("bizInfo", bizInfo);
            }
            // A fresh random UUID with its hyphens removed gives a 32-character hex serial id for
            // each request.
            jsonObject.put("serialId", UUID.randomUUID().toString().replace("-", ""));
            jsonObject.put("pageNo", "1");
            jsonObject.put("channelId", channelId);
            jsonObject.put("newsId", nid);
            jsonObject.put("fromId", fromId);
            jsonObject.put("ts", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            WKLog.e(e);
        }

        WKLog.d("buildFeedNewsUrlParams signparams");
        HashMap<String, String> params = WkFeedServer.signParamsWithJson("cds010001", jsonObject);
        WKLog.d("buildFeedNewsUrlParams done");

        return params;
    }

    private PhotoDetailResult requestPhotoDetail(String nid, String fromId) {
        HashMap<String, String> params = buildFeedNewsUrlParams(nid, fromId);
        PhotoDetailResult reqStat = null;
        try {
            String url = WkFeedServer.getPhotoDetailUrl();
            WkFeedHttp wkFeedHttp = new WkFeedHttp(url);
            wkFeedHttp.setTimeout(15000, 15000);
            String response = wkFeedHttp.postMap(params);

            //比对debug参数，返回真实数据
            response = PhotosDebug.getDebugPhotoData(response);

            // A null or empty response skips parsing and leaves reqStat null. checkResult then
            // returns null, which ends in onError.
            if (!TextUtils.isEmpty(response)) {
                JSONObject object = new JSONObject(response);
                // This must run before the Gson parse because parseAdModel removes "adInfo" from
                // the result object, so Gson never sees the ad array. The ad model is attached to
                // the parsed result afterwards.
                WkFeedNewsItemModel adModel = parseAdModel(object);
                //使用一次性解析model，获取一个对象即可
                reqStat = new Gson().fromJson(object.toString(), PhotoDetailResult.class);
                if (reqStat != null && reqStat.getResult() != null) {
                    reqStat.getResult().setAdFadeModel(adModel);
                }
            }
            reqStat = checkResult(reqStat);
        } catch (Exception e) {
            // Any exception is logged and whatever reqStat held at that moment is returned. That
            // is null if the throw came before the parse.
            WKLog.e(e);
        }
        return reqStat;
    }

    /**
     * Returns a model built from only the first element of result.adInfo, or null if that path is
     * absent. Every Throwable is swallowed, so a failed ad parse never fails the detail request.
     */
    private WkFeedNewsItemModel parseAdModel(JSONObject rootJson) {
        WkFeedNewsItemModel adModel = null;
        try {
            JSONObject result = rootJson.optJSONObject("result");
            if (result != null) {
                // remove, rather than opt, also mutates rootJson, and the caller depends on that
                // so the later Gson parse skips the ads.
                Object feeds = result.remove("adInfo");
                if (feeds instanceof JSONArray) {
                    JSONArray jsonFeeds = (JSONArray) feeds;
                    // 获取数据
                    JSONObject obj = jsonFeeds.optJSONObject(0);
                    if (obj != null) {
                        adModel = WkFeedNewsParser.parseItemModel(obj);
                    }
                }
            }

            // process model
            if (adModel != null && adModel.getSubModel(0) != null) {
                // Download status is initialised only when sub model 0 exists, the app md5 is
                // non-empty and no download id has been assigned (0 or negative).
                if (!TextUtils.isEmpty(adModel.getAppMd5()) && adModel.getDownloadId() <= 0) {
                    WkFeedAttachDataManager.getInstance(MsgApplication.getAppContext())
                                           .initModelDownloadStatus(adModel.getSubModel(0));
                }
            }
        } catch (Throwable e) {
        }
        return adModel;
    }

    /**
     * Returns null, which is treated as an error, when there is no result or the image list is
     * empty. A recommendation list with fewer than 3 entries is dropped: 2 entries become null,
     * while 3 or more are kept.
     */
    private PhotoDetailResult checkResult(PhotoDetailResult resultBean) {
        if (resultBean == null) {
            return null;
        }
        ResultBean data = resultBean.getResult();
        if (data == null || WKUtil.isEmpty(data.getImgList())) {
            return null;
        }
        if (!WKUtil.isEmpty(data.getRecomInfo())) {
            if (data.getRecomInfo().size() < 3) {
                data.setRecomInfo(null);
            }
        }
        return resultBean;
    }

    /**
     * doInBackground runs loadDetail on the executor thread; onPostExecute then runs deliverResult
     * on the main thread.
     */
    private class PhotoDetailTask extends AsyncTask<String, Integer, PhotoDetailResult> {
        @Override
        protected PhotoDetailResult doInBackground(String... params) {
            return loadDetail(params);
        }

        @Override
        protected void onPostExecute(PhotoDetailResult resultBean) {
            // main thread
            deliverResult(resultBean);
        }

        protected PhotoDetailResult loadDetail(String... params) {
            PhotoDetailResult resultBean = null;

            // Without a non-empty news id no request or event is made and null is returned, which
            // reaches the listener as onError.
            if (!WKUtil.isEmpty(params) && !TextUtils.isEmpty(params[0])) {
                String nid = params[0];
                String fromId = "";
                // fromId defaults to "" when only the id was passed.
                if (params.length > 1) {
                    fromId = StrUtil.nonNull(params[1]);
                }
                // The analytics event carrying newsId is sent after the request whether or not it
                // produced a result.
                resultBean = requestPhotoDetail(nid, fromId);
                Map<String, String> kvParams = new HashMap<>();
                kvParams.put("newsId", nid);
                WkFeedAnalyticsAgent.getInstance()
                                    .onEvent(
                                            "brelaload",
                                            new JSONObject(
                                                    kvParams
                                            ).toString()
                                    );

            }

            return resultBean;
        }

        /**
         * A non-null result goes to onGet and null to onError. Nothing is sent after release has
         * cleared the listener.
         */
        protected void deliverResult(PhotoDetailResult resultBean) {
            if (resultListener != null) {
                if (resultBean != null) {
                    // data
                    resultListener.onGet(resultBean);
                } else {
                    // error
                    resultListener.onError();
                }
            }
        }
    }

    /**
     * cancel(true) may interrupt the background thread. A cancelled AsyncTask does not call
     * onPostExecute, so no callback follows. Throwables from cancellation are ignored.
     */
    public void release() {
        try {
            resultListener = null;
            if (detailTask != null) {
                detailTask.cancel(true);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * onGet always receives a non-null result. onError covers a missing id, a failed or empty
     * request and a result that checkResult rejected.
     */
    public interface OnGetResultListener {

        /**
         * when data come
         * @param resultBean
         */
        void onGet(@NonNull PhotoDetailResult resultBean);
        /**
         * when error happen
         */
        void onError();
    }

}
