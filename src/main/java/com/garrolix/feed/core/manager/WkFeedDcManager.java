/*
 * Turns feed and tab interaction events into outgoing tracking traffic. This takes three forms:
 * plain tracking URLs fetched by HTTP GET, report URLs built on the feed analytics endpoint, and
 * JSON records handed to WkFeedAnalyticsAgent and WkFeedRecAnalyticsAgent. The public onEvent*
 * methods only post a Message to a private HandlerThread, so URL building, record assembly and the
 * shared buffers dcEvents and batchedRecords are all handled one message at a time on that thread.
 * Real-show records can pile up in those buffers until a list-idle event flushes them. Download
 * events also keep a per-app timeline of start, pause and resume times under the app's md5 key,
 * which a finished-download event turns into a "times" parameter.
 */
package com.garrolix.feed.core.manager;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.model.WkFeedDcModel;
import com.garrolix.feed.core.model.WkFeedEventParams;
import com.garrolix.feed.core.model.WkFeedEventRdParams;
import com.garrolix.feed.core.model.WkFeedEventTabParams;
import com.garrolix.feed.core.model.WkFeedInterfaceDcParams;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.model.WkFeedServiceButtonModel;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.core.report.WkFeedAnalyticsAgent;
import com.garrolix.feed.core.report.WkFeedRecAnalyticsAgent;
import com.garrolix.feed.core.utils.WkFeedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.belvodor.android.BLPlatform;
import org.belvodor.android.BLSettings;
import org.belvodor.core.BLLog;
import org.belvodor.msg.MsgApplication;
import org.json.JSONArray;
import org.json.JSONObject;

public class WkFeedDcManager {
    private static WkFeedDcManager instance;

    /**
     * Keys inside the JSON string stored per app md5: startDownKey holds one seconds timestamp,
     * while the pause and resume keys hold arrays of seconds timestamps appended in event order.
     */
    private final String startDownKey = "startDown";
    private final String pauseDownKey = "pauseDown";
    private final String resumDownKey = "resumDown";

    /**
     * Creates the instance lazily on first call. Creating it also starts the "feeddc"
     * HandlerThread, so the first caller pays for thread start-up.
     */
    public static WkFeedDcManager getInstance() {
        if (instance == null) {
            instance = new WkFeedDcManager();
        }
        return instance;
    }

    /**
     * Builds the shared query string, starting with "?", from WkFeedServer.getPublicParams(). Only
     * ssid and bssid go through Uri.encode; the other values are appended as they are, and "_t"
     * adds the current time in milliseconds. If getPublicParams throws, or returns null so that
     * get() throws, the exception is logged and whatever was appended up to that point is
     * returned, possibly an empty string.
     */
    private static String buildQueryParams() {
        StringBuilder sb = new StringBuilder();
        try {
            HashMap<String, String> commonData = WkFeedServer.getPublicParams();
            sb.append("?v=").append(commonData.get("verCode"));
            sb.append("&a=").append(commonData.get("appId"));
            sb.append("&c=").append(commonData.get("chanId"));
            sb.append("&u=").append(commonData.get("uhid"));
            sb.append("&d=").append(commonData.get("dhid"));
            sb.append("&ssid=").append(Uri.encode(commonData.get("capSsid")));
            sb.append("&bssid=").append(Uri.encode(commonData.get("capBssid")));
            sb.append("&_t=").append(System.currentTimeMillis());
        } catch (Exception e) {
            BLLog.e(e);
        }
        return sb.toString();
    }

    /**
     * Pending "dcshow" envelopes from real-show events. It is read and written only from
     * handleEvent, which runs only on the handler thread, and it is replaced by a new array when a
     * list-idle event hands it to the analytics agent.
     */
    private JSONArray dcEvents = new JSONArray();
    /**
     * Real-show records for WkFeedRecAnalyticsAgent, held back when the event asks for batching.
     * Like dcEvents, it is touched only on the handler thread and is swapped out on list idle.
     */
    private List<HashMap<String, String>> batchedRecords = new ArrayList<>();

    /**
     * Dedicated background thread whose looper runs every queued event, so the handlers below
     * never run concurrently with each other.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Starts the thread before building the Handler, because getLooper() needs a started thread to
     * return its looper.
     */
    private WkFeedDcManager() {
        handlerThread = new HandlerThread("feeddc");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message codes match the posting methods: 1 is a native rd report, 2 a raw rd
                // report, 3 a plain URL, 4 a feed item event and 5 a tab event. Any other code is
                // ignored.
                switch (msg.what) {
                    case 1:
                        reportRdEvent((WkFeedEventRdParams) msg.obj);
                        break;
                    case 2:
                        reportRdEventRaw((WkFeedEventRdParams) msg.obj);
                        break;
                    case 3:
                        requestUrl((String) msg.obj);
                        break;
                    case 4:
                        handleEvent((WkFeedEventParams) msg.obj);
                        break;
                    case 5:
                        handleTabEvent((WkFeedEventTabParams) msg.obj);
                        break;
                }
                // Returning false lets Handler's own handleMessage run as well, and a plain
                // Handler leaves that method empty.
                return false;
            }
        });
    }

    /**
     * Posts one code-3 message per URL, skipping null or empty strings. A null or empty list posts
     * nothing, and each accepted URL becomes its own GET task later.
     */
    public void onEvents(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            for (int i=0; i<urls.size(); i++) {
                String url = urls.get(i);
                if (!TextUtils.isEmpty(url)) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = url;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Queues a single URL for a plain GET on the handler thread.
     */
    public void onEvent(String url) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = url;
        handler.sendMessage(msg);
    }

    /**
     * Queues params for reportRdEvent, which prefixes the f value with "feednative_".
     */
    public void onEvent(WkFeedEventRdParams params) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = params;
        handler.sendMessage(msg);
    }

    /**
     * Queues params for reportRdEventRaw, which sends f exactly as given, without the
     * "feednative_" prefix.
     */
    public void onEventNoFileName(WkFeedEventRdParams params) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = params;
        handler.sendMessage(msg);
    }

    /**
     * Queues a feed item event; all of the work happens later in handleEvent on the handler
     * thread.
     */
    public void onEventDc(WkFeedEventParams params) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = params;
        handler.sendMessage(msg);
    }

    /**
     * Queues a tab event for handleTabEvent on the handler thread.
     */
    public void onEventTabDc(WkFeedEventTabParams params) {
        Message msg = new Message();
        msg.what = 5;
        msg.obj = params;
        handler.sendMessage(msg);
    }

    /**
     * Fires the URL through a WkFeedDcHttpGetTask on the executor from TaskMgr.getExecutor(3), so
     * the network call leaves the handler thread and this method returns at once.
     */
    private void requestUrl(String url) {
        WkFeedDcHttpGetTask task = new WkFeedDcHttpGetTask(url);
        task.executeOnExecutor(TaskMgr.getExecutor(3));
    }

    /**
     * Like requestUrl, but when a model is given the URL is first passed through
     * WkFeedUtils.convertUrl together with that item. A null model sends the URL unchanged.
     */
    private void requestModelUrl(String url, WkFeedNewsItemModel model) {
        String originUrl = url;
        if (model != null) {
            originUrl = WkFeedUtils.convertUrl(url, model);
        }
        WkFeedDcHttpGetTask task = new WkFeedDcHttpGetTask(originUrl);
        task.executeOnExecutor(TaskMgr.getExecutor(3));
    }

    private void reportRdEvent(WkFeedEventRdParams params) {
        reportNativeEvent(params.f, params.b, params.t);
    }

    /**
     * Builds analytics URL + public query + "&f=feednative_<f>&b=<b>&t=<t>" and sends it with
     * WkFeedHttpGetTask. The f, b and t values are not encoded.
     */
    private void reportNativeEvent(String f, String b, String t) {
        StringBuilder sb = new StringBuilder();
        sb.append(WkFeedServer.getFeedAnalyticsUrl());
        sb.append(buildQueryParams());
        // Example: f "adload", b "wkadsys_12", t "1" gives
        // "&f=feednative_adload&b=wkadsys_12&t=1".
        String formatArgs = String.format(Locale.getDefault(), "&f=feednative_%s&b=%s&t=%s", f, b, t);
        sb.append(formatArgs);
        WkFeedHttpGetTask task = new WkFeedHttpGetTask(sb.toString());
        task.executeOnExecutor(TaskMgr.getExecutor(3));
    }

    private void reportRdEventRaw(WkFeedEventRdParams params) {
        reportRawEvent(params.f, params.b, params.t);
    }

    /**
     * Same URL layout as reportNativeEvent, except that f is placed as given, e.g. f "share" gives
     * "&f=share".
     */
    private void reportRawEvent(String f, String b, String t) {
        StringBuilder sb = new StringBuilder();
        sb.append(WkFeedServer.getFeedAnalyticsUrl());
        sb.append(buildQueryParams());
        String formatArgs = String.format(Locale.getDefault(), "&f=%s&b=%s&t=%s", f, b, t);
        sb.append(formatArgs);
        WkFeedHttpGetTask task = new WkFeedHttpGetTask(sb.toString());
        task.executeOnExecutor(TaskMgr.getExecutor(3));
    }

    /**
     * Gathers tab models from mModels, or from mSingleModel when the list is null or empty. Then,
     * depending on mAction 1 to 4, it fires that tab's tracking URLs and emits one analytics
     * record per tab. Any other action value does nothing after the list is built.
     */
    private void handleTabEvent(WkFeedEventTabParams params) {
        if (params == null) {
            BLLog.d("params is null");
            return;
        }
        ArrayList<WkFeedTabModel> list = new ArrayList<>();
        if (params.mModels != null && params.mModels.size() > 0) {
            list.addAll(params.mModels);
        } else if (params.mSingleModel != null) {
            list.add(params.mSingleModel);
        }
        // Nothing to report without at least one tab model.
        if (list.size() == 0) {
            return;
        }
        // Action 1 sends the type-1 URLs and a "dtbld" event carrying the location.
        if (params.mAction == 1) {
            // Location is read once per event and shared by every tab in the list.
            String longi = WkFeedUtils.getLongitude();
            String lati = WkFeedUtils.getLatitude();
            for (WkFeedTabModel item : list) {
                List<WkFeedDcModel> models = item.getDcModels(1);
                if (models != null && models.size() > 0) {
                    for (int j=0; j<models.size(); j++) {
                        WkFeedDcModel dcm = models.get(j);
                        String url = dcm.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            requestUrl(url);
                        }
                    }
                }
                // The record holds tab id, longitude, latitude, app version code and channel name,
                // and is sent as a JSON string through WkFeedAnalyticsAgent.onEvent.
                HashMap<String, String> dmap = new HashMap<>();
                dmap.put("tabId", item.getId());
                dmap.put("longi", longi);
                dmap.put("lati", lati);
                dmap.put("verCode", String.valueOf(BLPlatform.getAppVersionCode(MsgApplication.getAppContext())));
                dmap.put("chanId", WkFeedServer.getChannelName(MsgApplication.getAppContext()));
                JSONObject jobj = new JSONObject(dmap);
                WkFeedAnalyticsAgent.getInstance().onEvent("dtbld", jobj.toString());
            }
        } else if (params.mAction == 2) {
            for (WkFeedTabModel item : list) {
                List<WkFeedDcModel> models = item.getDcModels(2);
                if (models != null && models.size() > 0) {
                    for (int j=0; j<models.size(); j++) {
                        WkFeedDcModel dcm = models.get(j);
                        String url = dcm.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            requestUrl(url);
                        }
                    }
                }
                HashMap<String, String> dmap = new HashMap<>();
                dmap.put("tabId", item.getId());
                dmap.put("verCode", String.valueOf(BLPlatform.getAppVersionCode(MsgApplication.getAppContext())));
                dmap.put("chanId", WkFeedServer.getChannelName(MsgApplication.getAppContext()));
                dmap.put("aid", WkFeedUtils.getAndroidID(MsgApplication.getAppContext()));
                JSONObject jobj = new JSONObject(dmap);
                WkFeedAnalyticsAgent.getInstance().onEvent("dtshow", jobj.toString());
            }
        } else if (params.mAction == 3) {
            for (WkFeedTabModel item : list) {
                List<WkFeedDcModel> models = item.getDcModels(3);
                if (models != null && models.size() > 0) {
                    for (int j=0; j<models.size(); j++) {
                        WkFeedDcModel dcm = models.get(j);
                        String url = dcm.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            requestUrl(url);
                        }
                    }
                }
                HashMap<String, String> fmap = new HashMap<>();
                fmap.put("id", item.getId());
                fmap.put("pos", String.valueOf(item.getPos()));
                fmap.put("type", "c");
                // The red-dot count is reported once and then cleared on the model through
                // setRedDotCount(null).
                if (item.getRedDotCount() != null) {
                    fmap.put("notice", item.getRedDotCount());
                    item.setRedDotCount(null);
                }
                fmap.put("verCode", String.valueOf(BLPlatform.getAppVersionCode(MsgApplication.getAppContext())));
                fmap.put("chanId", WkFeedServer.getChannelName(MsgApplication.getAppContext()));
                fmap.put("aid", WkFeedUtils.getAndroidID(MsgApplication.getAppContext()));
                JSONObject jobj = new JSONObject(fmap);
                String fmapStr = jobj.toString();
                // The same map is reused as the envelope: the inner record becomes the "ext"
                // string, next to funId and the timestamp "cts".
                fmap.clear();
                fmap.put("funId", "dtabcli");
                fmap.put("ext", fmapStr);
                fmap.put("cts", String.valueOf(System.currentTimeMillis()));
                JSONObject dobj = new JSONObject(fmap);
                JSONArray array = new JSONArray();
                array.put(dobj);
                // Each tab is sent on its own, as a one-element array, rather than batched across
                // the list.
                WkFeedAnalyticsAgent.getInstance().onDcImmediate("005088", array);
            }
        } else if (params.mAction == 4) {
            for (WkFeedTabModel item : list) {
                List<WkFeedDcModel> models = item.getDcModels(3);
                if (models != null && models.size() > 0) {
                    for (int j=0; j<models.size(); j++) {
                        WkFeedDcModel dcm = models.get(j);
                        String url = dcm.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            requestUrl(url);
                        }
                    }
                }
                HashMap<String, String> fmap = new HashMap<>();
                fmap.put("id", item.getId());
                fmap.put("pos", String.valueOf(item.getPos()));
                fmap.put("type", "s");
                if (item.getRedDotCount() != null) {
                    fmap.put("notice", item.getRedDotCount());
                    item.setRedDotCount(null);
                }
                fmap.put("verCode", String.valueOf(BLPlatform.getAppVersionCode(MsgApplication.getAppContext())));
                fmap.put("chanId", WkFeedServer.getChannelName(MsgApplication.getAppContext()));
                fmap.put("aid", WkFeedUtils.getAndroidID(MsgApplication.getAppContext()));
                JSONObject jobj = new JSONObject(fmap);
                String fmapStr = jobj.toString();
                fmap.clear();
                fmap.put("funId", "dtabcli");
                fmap.put("ext", fmapStr);
                fmap.put("cts", String.valueOf(System.currentTimeMillis()));
                JSONObject dobj = new JSONObject(fmap);
                JSONArray array = new JSONArray();
                array.put(dobj);
                WkFeedAnalyticsAgent.getInstance().onDcImmediate("005088", array);
            }
        }
    }

    /**
     * Main dispatcher for feed item events, run on the handler thread. It collects items from
     * mModels, falling back to mSingleModel, and for each item fires the tracking URLs that match
     * the action. It also builds analytics records: show and click records are sent per event,
     * real-show records are buffered until list idle, and download actions also update the stored
     * download timeline.
     */
    private void handleEvent(WkFeedEventParams params) {
        if (params == null) {
            BLLog.d("params is null");
            return;
        }
        ArrayList<WkFeedNewsItemModel> list = new ArrayList<>();
        if (params.mModels != null && params.mModels.size() > 0) {
            list.addAll(params.mModels);
        } else if (params.mSingleModel != null) {
            list.add(params.mSingleModel);
        }
        // A list-idle event proceeds even with no items, because it only flushes buffers; every
        // other action needs at least one item.
        if (params.mAction == WkFeedNewsItemModel.ACTION_LIST_IDLE || list.size() != 0) {
            // Show: the records are collected into one array and sent through onDc once the loop
            // ends.
            if (params.mAction == WkFeedNewsItemModel.ACTION_SHOW) {
                JSONArray jarr = new JSONArray();
                for (WkFeedNewsItemModel item : list) {
                    // Expired items and items whose render template is below 100 are skipped
                    // entirely, so they send neither URLs nor records.
                    if (item.isExpired() || item.getRenderTemplate() < 100) {
                        continue;
                    }
                    // Ads (dataType 2) also send a native "adload" report whose b value is
                    // "wkadsys", or "wkadsys_<itemId>" when the item has an id.
                    if (item.getDataType() == 2) {
                        String itemId = "wkadsys";
                        if (!TextUtils.isEmpty(item.getItemId())) {
                            itemId = "wkadsys_"+item.getItemId();
                        }
                        reportNativeEvent("adload", itemId, params.mChannelId);
                    }
                    // Type-1 models are looked up for the event's mIndex.
                    List<WkFeedDcModel> models = item.getDcModels(1, params.mIndex);
                    if (models != null && models.size() > 0) {
                        for (int j=0; j<models.size(); j++) {
                            WkFeedDcModel dcm = models.get(j);
                            String rawUrl = dcm.getUrl();
                            if (!TextUtils.isEmpty(rawUrl)) {
                                String url = rawUrl;
                                if (dcm.isNeedPos() && !rawUrl.contains("wkpNo")) {
                                    if (rawUrl.contains("?")) {
                                        url = rawUrl + "&wkpNo="+item.getPageNo()+"&wkpIndex="+item.getPos();
                                    } else {
                                        url = rawUrl + "?wkpNo="+item.getPageNo()+"&wkpIndex="+item.getPos();
                                    }
                                }
                                requestModelUrl(url, item);
                            }
                        }
                    }
                    // removeDcModels(1) is called once the type-1 URLs for this item have been
                    // queued.
                    item.removeDcModels(1);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("dataType", String.valueOf(item.getDataType()));
                    map.put("id", item.getItemId(params.mIndex));
                    map.put("pageNo", String.valueOf(item.getPageNo()));
                    map.put("pos", String.valueOf(item.getPos()));
                    map.put("template", String.valueOf(item.getRenderTemplate()));
                    map.put("fv", String.valueOf(WkFeedUtils.FEED_VERSION));
                    map.put("tabId", params.mChannelId);
                    if (!TextUtils.isEmpty(item.getToken())) {
                        map.put("tk", item.getToken());
                    }
                    map.put("verCode", String.valueOf(BLPlatform.getAppVersionCode(MsgApplication.getAppContext())));
                    map.put("chanId", WkFeedServer.getChannelName(MsgApplication.getAppContext()));
                    // Items with a non-zero content type carry an inner "ext" of {"dy":"1"} inside
                    // the record.
                    if (item.getContentType() != 0) {
                        HashMap<String, String> dmap = new HashMap<>();
                        dmap.put("dy", String.valueOf(1));
                        JSONObject dobj = new JSONObject(dmap);
                        String dobjStr = dobj.toString();
                        map.put("ext", dobjStr);
                    }
                    JSONObject jobj = new JSONObject(map);
                    String jstr = jobj.toString();
                    // The flat record is serialized first, and the cleared map then becomes the
                    // "dnfcld" envelope around that string.
                    map.clear();
                    map.put("funId", "dnfcld");
                    map.put("ext", jstr);
                    map.put("cts", String.valueOf(System.currentTimeMillis()));
                    JSONObject dobj = new JSONObject(map);
                    jarr.put(dobj);
                }

                if (jarr.length() > 0) {
                    // Nothing is sent when every item was skipped.
                    WkFeedAnalyticsAgent.getInstance().onDc("005088", jarr);
                }
            } else if (params.mAction == WkFeedNewsItemModel.ACTION_REALSHOW) {
                for (WkFeedNewsItemModel item : list) {
                    if (item.isExpired()) {
                        continue;
                    }
                    List<WkFeedDcModel> models = item.getDcModels(2, params.mIndex);
                    if (models != null && models.size() > 0) {
                        for (int j=0; j<models.size(); j++) {
                            WkFeedDcModel dcm = models.get(j);
                            String rawUrl = dcm.getUrl();
                            if (!TextUtils.isEmpty(rawUrl)) {
                                String domain = "";
                                if (item.getPageNo() == 1) {
                                    if (!TextUtils.isEmpty(dcm.getFirstScreen())) {
                                        if (rawUrl.contains("?")) {
                                            domain = "&" + dcm.getFirstScreen();
                                        } else {
                                            domain = "?" + dcm.getFirstScreen();
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(dcm.getOtherScreen())) {
                                        if (rawUrl.contains("?")) {
                                            domain = "&" + dcm.getOtherScreen();
                                        } else {
                                            domain = "?" + dcm.getOtherScreen();
                                        }
                                    }
                                }
                                String url = rawUrl + domain;
                                // The wkpNo check runs on the URL after the screen suffix is
                                // added, so a suffix that already holds wkpNo stops the position
                                // parameters.
                                if (dcm.isNeedPos() && !url.contains("wkpNo")) {
                                    if (url.contains("?")) {
                                        url = url + "&wkpNo="+item.getPageNo()+"&wkpIndex="+item.getPos();
                                    } else {
                                        url = url + "?wkpNo="+item.getPageNo()+"&wkpIndex="+item.getPos();
                                    }
                                }
                                requestModelUrl(url, item);
                            }
                        }
                    }
                    // removeDcModels(2) is called once the type-2 URLs for this item have been
                    // queued.
                    item.removeDcModels(2);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("dataType", String.valueOf(item.getDataType()));
                    map.put("id", item.getItemId(params.mIndex));
                    map.put("pageNo", String.valueOf(item.getPageNo()));
                    map.put("pos", String.valueOf(item.getPos()));
                    map.put("template", String.valueOf(item.getRenderTemplate()));
                    map.put("fv", String.valueOf(WkFeedUtils.FEED_VERSION));
                    map.put("tabId", params.mChannelId);
                    if (!TextUtils.isEmpty(item.getToken())) {
                        map.put("tk", item.getToken());
                    }
                    // Video-detail items are tagged source "nemo", all other items "lizard".
                    if (item.isVideoDetail()) {
                        map.put("source", "nemo");
                    } else {
                        map.put("source", "lizard");
                    }
                    map.put("verCode", String.valueOf(BLPlatform.getAppVersionCode(MsgApplication.getAppContext())));
                    map.put("chanId", WkFeedServer.getChannelName(MsgApplication.getAppContext()));
                    map.put("aid", WkFeedUtils.getAndroidID(MsgApplication.getAppContext()));
                    if (item.getContentType() != 0) {
                        HashMap<String, String> dmap = new HashMap<>();
                        dmap.put("dy", String.valueOf(1));
                        JSONObject dobj = new JSONObject(dmap);
                        String dobjStr = dobj.toString();
                        map.put("ext", dobjStr);
                    }
                    JSONObject jobj = new JSONObject(map);
                    String jstr = jobj.toString();
                    map.clear();
                    map.put("funId", "dcshow");
                    map.put("ext", jstr);
                    map.put("cts", String.valueOf(System.currentTimeMillis()));
                    JSONObject dobj = new JSONObject(map);
                    // The envelope is only buffered here; it goes out when a later list-idle event
                    // flushes dcEvents.
                    dcEvents.put(dobj);

                    // Second, flat record for the rec analytics agent, with funId "Show_nemo" or
                    // "Show_lizard" matching the source above.
                    HashMap<String, String> rmap = new HashMap<>();
                    if (item.isVideoDetail()) {
                        rmap.put("funId", "Show_nemo");
                        rmap.put("source", "nemo");
                    } else {
                        rmap.put("funId", "Show_lizard");
                        rmap.put("source", "lizard");
                    }
                    rmap.put("realtime", "1");
                    rmap.put("action", "Show");
                    rmap.put("cid", params.mChannelId);
                    rmap.put("caid", String.valueOf(item.getCategory()));
                    rmap.put("batch", String.valueOf(item.getBatch()));
                    rmap.put("id", item.getId());
                    rmap.put("pageno", String.valueOf(item.getPageNo()));
                    // This record's position is one-based: item position 0 is reported as "1",
                    // while the dcshow record keeps the raw value.
                    rmap.put("pos", String.valueOf(item.getPos()+1));
                    rmap.put("datatype", String.valueOf(item.getDataType()));
                    rmap.put("template", String.valueOf(item.getRenderTemplate()));
                    rmap.put("token", item.getToken());
                    rmap.put("recInfo", item.getRecInfo());
                    rmap.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
                    rmap.put("cts", String.valueOf(System.currentTimeMillis()));
                    // With mBatch set the record waits in batchedRecords for list idle; otherwise
                    // it is sent on its own right away.
                    if (params.mBatch) {
                        batchedRecords.add(rmap);
                    } else {
                        WkFeedRecAnalyticsAgent.getInstance().onEvent(rmap);
                    }
                }
            } else if (params.mAction == WkFeedNewsItemModel.ACTION_CLICK
                    || params.mAction == WkFeedNewsItemModel.ACTION_DEEPLINK_CLICK
                    || params.mAction == WkFeedNewsItemModel.ACTION_SERVICE_BTN_CLICK) {
                // Click, deep-link click and service-button click share this branch; all the
                // resulting records go out together through onDcImmediate.
                JSONArray jarr = new JSONArray();
                for (WkFeedNewsItemModel item : list) {
                    if (item.isExpired()) {
                        continue;
                    }
                    List<WkFeedDcModel> models;
                    // Deep-link clicks use type-10 models for mIndex, service-button clicks use
                    // type-3 models without an index, and plain clicks use type-3 models for
                    // mIndex.
                    if (params.mAction == WkFeedNewsItemModel.ACTION_DEEPLINK_CLICK) {
                        models = item.getDcModels(10, params.mIndex);
                    } else if (params.mAction == WkFeedNewsItemModel.ACTION_SERVICE_BTN_CLICK) {
                        models = item.getDcModels(3);
                    } else {
                        models = item.getDcModels(3, params.mIndex);
                    }
                    if (models != null && models.size() > 0) {
                        for (int j=0; j<models.size(); j++) {
                            WkFeedDcModel dcm = models.get(j);
                            String rawUrl = dcm.getUrl();
                            if (!TextUtils.isEmpty(rawUrl)) {
                                String url = rawUrl;
                                if (dcm.isNeedPos() && !rawUrl.contains("wkpNo")) {
                                    if (rawUrl.contains("?")) {
                                        url = rawUrl + "&wkpNo="+item.getPageNo()+"&wkpIndex="+item.getPos();
                                    } else {
                                        url = rawUrl + "?wkpNo="+item.getPageNo()+"&wkpIndex="+item.getPos();
                                    }
                                }
                                requestModelUrl(url, item);
                            }
                        }
                    }

                    String itemId;
                    String itemCode;
                    // Ads report f "adclick" with b "wkadsys[_itemId]". Other items report f
                    // "news[_nt]" with b built from the feed type prefix, page, position and
                    // optional id.
                    if (item.getDataType() == 2) {
                        itemId = "adclick";
                        itemCode = "wkadsys";
                        if (!TextUtils.isEmpty(item.getItemId())) {
                            itemCode = itemCode + "_" + item.getItemId();
                        }
                    } else {
                        itemId = "news";
                        if (!TextUtils.isEmpty(item.getNt())) {
                            itemId = itemId + "_" + item.getNt();
                        }
                        String itemType = "p";
                        if (item.getFeedType() == 102) {
                            itemType = "dz";
                        }
                        // Example: feed type 102, page 2, position 3, id "abc" gives "dz2_3_abc";
                        // any other feed type uses "p", as in "p2_3_abc".
                        itemCode = itemType + item.getPageNo() + "_" + item.getPos();
                        if (!TextUtils.isEmpty(item.getItemId())) {
                            itemCode = itemCode + "_" + item.getItemId();
                        }
                    }
                    // reportNativeEvent adds the "feednative_" prefix, so f becomes e.g.
                    // "feednative_news_<nt>".
                    reportNativeEvent(itemId, itemCode, params.mChannelId);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("dataType", String.valueOf(item.getDataType()));
                    map.put("id", item.getItemId(params.mIndex));
                    map.put("pageNo", String.valueOf(item.getPageNo()));
                    map.put("pos", String.valueOf(item.getPos()));
                    map.put("template", String.valueOf(item.getRenderTemplate()));
                    // "deeplink" is "1" for a deep-link click, "0" for an ordinary click on an
                    // item that has a deep-link URL, and absent otherwise.
                    if (params.mAction == WkFeedNewsItemModel.ACTION_DEEPLINK_CLICK) {
                        map.put("deeplink", "1");
                    } else if (!TextUtils.isEmpty(item.getDeepLinkUrl())) {
                        map.put("deeplink", "0");
                    }
                    map.put("fv", String.valueOf(WkFeedUtils.FEED_VERSION));
                    map.put("tabId", params.mChannelId);
                    if (!TextUtils.isEmpty(item.getToken())) {
                        map.put("tk", item.getToken());
                    }
                    if (item.isVideoDetail()) {
                        map.put("source", "nemo");
                    } else {
                        map.put("source", "lizard");
                    }
                    if (!TextUtils.isEmpty(item.getServiceId())) {
                        map.put("sid", item.getServiceId());
                    }
                    // For service-button clicks, the id of the button at mIndex is added only when
                    // the button list is long enough to contain that index.
                    if (params.mAction == WkFeedNewsItemModel.ACTION_SERVICE_BTN_CLICK) {
                        List<WkFeedServiceButtonModel> btnModels = item.getServiceBtnModels(params.mIndex);
                        if (btnModels != null && btnModels.size() >= 0
                                && btnModels.size() > params.mIndex) {
                            map.put("btnId", String.valueOf(btnModels.get(params.mIndex).getId()));
                        }
                    }
                    map.put("verCode", String.valueOf(BLPlatform.getAppVersionCode(MsgApplication.getAppContext())));
                    map.put("chanId", WkFeedServer.getChannelName(MsgApplication.getAppContext()));
                    map.put("aid", WkFeedUtils.getAndroidID(MsgApplication.getAppContext()));
                    if (item.getContentType() != 0) {
                        HashMap<String, String> dmap = new HashMap<>();
                        dmap.put("dy", String.valueOf(1));
                        JSONObject dobj = new JSONObject(dmap);
                        String dobjStr = dobj.toString();
                        map.put("ext", dobjStr);
                    }
                    JSONObject jobj = new JSONObject(map);
                    String jstr = jobj.toString();
                    map.clear();
                    map.put("funId", "dnfccli");
                    map.put("ext", jstr);
                    map.put("cts", String.valueOf(System.currentTimeMillis()));
                    JSONObject dobj = new JSONObject(map);
                    jarr.put(dobj);
                }

                // Click records are sent immediately rather than through onDc as show records are.
                WkFeedAnalyticsAgent.getInstance().onDcImmediate("005088", jarr);
            } else if (params.mAction == WkFeedNewsItemModel.ACTION_LIST_IDLE) {
                // hand the pending batches over and start fresh ones
                if (dcEvents.length() > 0) {
                    JSONArray dcList = dcEvents;
                    WkFeedAnalyticsAgent.getInstance().onDcImmediate("005088", dcList);
                    dcEvents = new JSONArray();
                }
                if (batchedRecords.size() > 0) {
                    List<HashMap<String, String>> records = batchedRecords;
                    WkFeedRecAnalyticsAgent.getInstance().onEvent(records);
                    batchedRecords = new ArrayList<>();
                }
            } else if(params.mAction == WkFeedNewsItemModel.ACTION_DOWNLOADING) {
                for (WkFeedNewsItemModel item : list) {
                    List<WkFeedDcModel> models = item.getDcModels(params.mAction, params.mIndex);
                    if (models != null && models.size() > 0) {
                        for (int j=0; j<models.size(); j++) {
                            WkFeedDcModel dcm = models.get(j);
                            String url = dcm.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                if(item.isAttachDown()) {
                                    url = url + "&refa=attach";
                                }
                                BLLog.i("ssss event action "+params.mAction + " url "+url);
                                requestModelUrl(url, item);
                            }
                        }
                    }
                }
            } else if(params.mAction == WkFeedNewsItemModel.ACTION_START_DOWN
                    || params.mAction == WkFeedNewsItemModel.ACTION_PAUSE_DOWN
                    || params.mAction == WkFeedNewsItemModel.ACTION_RESUME_DOWN
                    || params.mAction == WkFeedNewsItemModel.ACTION_DOWNLOAD
                    || params.mAction == WkFeedNewsItemModel.ACTION_CLICK_INSTALL
                    || params.mAction == WkFeedNewsItemModel.ACTION_START_INSTALL) {
                // Download lifecycle actions: they fire the matching tracking URLs with byte
                // counts or timing added, and update the per-app timeline stored under mAppMd5.
                for (WkFeedNewsItemModel item : list) {
                    int action = params.mAction;
                    // A resume has no models of its own and reuses the start-download models; the
                    // URL parameters below still follow the original mAction.
                    if (action == WkFeedNewsItemModel.ACTION_RESUME_DOWN) {
                        action = WkFeedNewsItemModel.ACTION_START_DOWN;
                    }
                    List<WkFeedDcModel> models = item.getDcModels(action, params.mIndex);
                    if (models != null && models.size() > 0) {
                        // A pause or resume time is appended to the stored timeline once per
                        // event, before the loop, and only when models exist for the action.
                        if (params.mAction == WkFeedNewsItemModel.ACTION_PAUSE_DOWN
                                || params.mAction == WkFeedNewsItemModel.ACTION_RESUME_DOWN) {
                            recordDownAction(params.mAction, params.mAppMd5);
                        }
                        for (int j=0; j<models.size(); j++) {
                            WkFeedDcModel dcm = models.get(j);
                            String url = dcm.getUrl();
                            int totalLength = params.mAllByte;
                            int downLengnth = params.mDownEdByte;
                            // A start appends the total size when it is known, and rewrites the
                            // stored record to hold just a fresh start time, which also drops
                            // earlier pause and resume times. This runs once per model, and each
                            // call replaces the record.
                            if (params.mAction == WkFeedNewsItemModel.ACTION_START_DOWN) {
                                if (totalLength > 0) {
                                    url = url + "&http_total=" + totalLength;
                                }
                                recordStartDown(params.mAppMd5);
                            } else if (params.mAction == WkFeedNewsItemModel.ACTION_PAUSE_DOWN
                                    || params.mAction == WkFeedNewsItemModel.ACTION_RESUME_DOWN) {
                                // Pause and resume add the bytes downloaded so far and the total,
                                // each only when positive. Example: 2048 of 4096 gives
                                // "&http_range=2048&http_total=4096".
                                if (downLengnth > 0) {
                                    url = url + "&http_range=" + downLengnth;
                                }
                                if (totalLength > 0) {
                                    url = url + "&http_total=" + totalLength;
                                }
                            } else if (params.mAction == WkFeedNewsItemModel.ACTION_DOWNLOAD) {
                                // For a finished download the times string from createDownEd goes
                                // on as "&times=". It is left off when no start was recorded.
                                String downloadAccess = createDownEd(params.mAppMd5);
                                if (downloadAccess != null) {
                                    url = url + "&times=" + downloadAccess;
                                }
                            }
                            // The check uses the model's own URL, not the extended one, so a model
                            // without a URL sends nothing even after parameters were appended.
                            if (!TextUtils.isEmpty(dcm.getUrl())) {
                                requestModelUrl(url, item);
                            }
                        }
                    }
                }
            } else {
                // Every other action fires the item's models stored under that action code for
                // mIndex, with no records and no URL changes.
                for (WkFeedNewsItemModel item : list) {
                    List<WkFeedDcModel> models = item.getDcModels(params.mAction, params.mIndex);
                    if (models != null && models.size() > 0) {
                        for (int j=0; j<models.size(); j++) {
                            WkFeedDcModel dcm = models.get(j);
                            String url = dcm.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                requestModelUrl(url, item);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the download timeline stored for md5AppId as underscore-joined seconds: the start
     * time, then each pause/resume pair in order, then the current time. Example: start "100",
     * pauses ["150"], resumes ["160"] at time 200 gives "100_150_160_200". It returns null for an
     * empty key, a missing record or unparsable JSON.
     */
    public String createDownEd(String md5AppId) {
        if (!TextUtils.isEmpty(md5AppId)) {
            String storedRecord = BLSettings.getStringValue(md5AppId, "");
            if (!TextUtils.isEmpty(storedRecord)) {
                try {
                    JSONObject jsonDownEd = new JSONObject(storedRecord);
                    String startDown = jsonDownEd.optString(startDownKey);
                    JSONArray pauseDown = jsonDownEd.optJSONArray(pauseDownKey);
                    JSONArray resumDown = jsonDownEd.optJSONArray(resumDownKey);
                    // Pairs are added only when both arrays exist and have equal length, so an
                    // open pause with no resume leaves all pairs out, e.g. "100_200".
                    if (pauseDown != null && resumDown != null && pauseDown.length() == resumDown.length()) {
                        for (int i = 0; i < pauseDown.length(); i++) {
                            String pauseItem = pauseDown.optString(i);
                            String resumItem = resumDown.optString(i);
                            startDown = startDown + "_" + pauseItem;
                            startDown = startDown + "_" + resumItem;
                        }
                    }
                    // The end time is the moment this is called, in whole seconds, not a stored
                    // value.
                    String endDown = "" + System.currentTimeMillis() / 1000;
                    startDown = startDown + "_" + endDown;
                    return startDown;
                }catch(Exception e){

                }
            }
        }
        return null;
    }

    /**
     * Appends the current time in seconds to the pause array, or to the resume array for
     * ACTION_RESUME_DOWN, creating the array when the key is missing. It does nothing unless a
     * start record already exists for this md5, so pauses before any start are dropped.
     */
    private void recordDownAction(int action, String md5AppId) {
        if (!TextUtils.isEmpty(md5AppId)) {
            String actionKey = pauseDownKey;
            if (action == WkFeedNewsItemModel.ACTION_RESUME_DOWN) {
                actionKey = resumDownKey;
            }
            String storedRecord = BLSettings.getStringValue(md5AppId, "");
            if (!TextUtils.isEmpty(storedRecord)) {
                try {
                    JSONObject jsonDownEd = new JSONObject(storedRecord);
                    JSONArray times;
                    if (jsonDownEd.has(actionKey)) {
                        times = jsonDownEd.optJSONArray(actionKey);
                    } else {
                        times = new JSONArray();
                    }
                    // The array is modified in place, then put back, and the whole JSON is written
                    // again under the same md5 key.
                    times.put("" + System.currentTimeMillis() / 1000);
                    jsonDownEd.put(actionKey, times);
                    BLSettings.setStringValue(md5AppId, jsonDownEd.toString());
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Replaces whatever was stored for this md5 with a new object holding only the start time, so
     * each start begins a fresh timeline.
     */
    private void recordStartDown(String md5AppId) {
        if (!TextUtils.isEmpty(md5AppId)) {
            try {
                JSONObject ob = new JSONObject();
                ob.put(startDownKey, "" + System.currentTimeMillis() / 1000);
                BLSettings.setStringValue(md5AppId, ob.toString());
            } catch (Exception e) {

            }
        }
    }

    /**
     * Unlike the onEvent* methods, this runs on the caller's thread without going through the
     * handler. It flattens an interface call's outcome into one JSON event sent under
     * params.mFuncId. Optional fields are added only when they are non-empty, and pid is always
     * put; a null params sends nothing.
     */
    public void onInterfaceDcEvent(WkFeedInterfaceDcParams params) {
        if (params != null) {
            String shDcParams = "";
            if (params.mParams != null) {
                // The extra parameters map is serialized and nested as a JSON string under
                // "params", not merged into the top level.
                JSONObject jsonDcParams = new JSONObject(params.mParams);
                shDcParams = jsonDcParams.toString();
            }
            HashMap<String, String> dcDatas = new HashMap<>();
            dcDatas.put("pid", params.mPid);
            if (!TextUtils.isEmpty(params.mChannelId)) {
                dcDatas.put("tabId", params.mChannelId);
            }
            if (!TextUtils.isEmpty(params.mErrCd)) {
                dcDatas.put("retCd", params.mErrCd);
            }
            if (!TextUtils.isEmpty(params.mErrMsg)) {
                dcDatas.put("retMsg", params.mErrMsg);
            }
            if (!TextUtils.isEmpty(shDcParams)) {
                dcDatas.put("params", shDcParams);
            }
            if (!TextUtils.isEmpty(params.mType)) {
                dcDatas.put("type", params.mType);
            }
            if (!TextUtils.isEmpty(params.mPageNo)) {
                dcDatas.put("pageNo", params.mPageNo);
            }
            // Adds the HTTP response code, plus the exception's class name and message when the
            // request failed with an exception.
            if (params.mHttpResult != null) {
                dcDatas.put("responseCode", String.valueOf(params.mHttpResult.responseCode));
                if (params.mHttpResult.exception != null) {
                    dcDatas.put("exception", params.mHttpResult.exception.getClass().getName());
                    dcDatas.put("exMsg", params.mHttpResult.exception.getMessage());
                }
            }
            JSONObject jsonObject = new JSONObject(dcDatas);
            WkFeedAnalyticsAgent.getInstance().onEvent(params.mFuncId, jsonObject.toString());
        }
    }
}
