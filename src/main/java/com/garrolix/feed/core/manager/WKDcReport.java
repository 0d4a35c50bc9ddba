/*
 * Turns feed user actions into flat string maps and hands each map to the WkFeedRecAnalyticsAgent
 * singleton through onEvent. The actions covered are refresh, item show and click, exits, sharing,
 * dislikes, comments, video playback, channel editing, push prompts, favourites, following and
 * search. Each report method builds a new HashMap and sets an action key, often with a source. For
 * most events the funId key comes from getFunId, so "Show" with "list" yields "Show_list".
 * Item-based events start from getModelMap, which copies the item's id, caid and datatype and, in
 * its detailed form, ranking and paging fields. Many events also add realtime and a cts
 * millisecond timestamp, and nested details go into one extra string built by StrUtil.getExtraStr.
 * The class keeps no fields, so calls need no order.
 */
package com.garrolix.feed.core.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nortaria.sjgj.utils.TrackUtil;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;
import com.garrolix.feed.core.report.WkFeedRecAnalyticsAgent;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.util.WKLog;
import com.garrolix.feed.core.util.WKUtil;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.feed.focus.FocusUserView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 新的埋点统计
 */
public class WKDcReport {

    /**
     * Joins action and source with an underscore when both are non-empty. When action is null or
     * empty the source alone is used, and when only source is empty the action alone is used, each
     * passed through StrUtil.nonNull. For example ("Share", "detail") gives "Share_detail" and
     * ("", "list") gives "list". Most report methods below derive their funId here, so changing
     * the joining rule renames all of those events at once.
     */
    public static String getFunId(String action, String source) {
        String funId;
        if (TextUtils.isEmpty(action)) {
            funId = StrUtil.nonNull(source);
        } else if (TextUtils.isEmpty(source)) {
            funId = StrUtil.nonNull(action);
        } else {
            funId = action + "_" + source;
        }
        return funId;
    }

    /**
     * Sends the caller's funId as both the funId and the action value, with no source or model
     * fields, and passes false as onEvent's second argument.
     */
    public static void reportBaseFunction(String funId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", funId);
        map.put("action", funId);
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map, false);
    }

    /**
     * General entry for callers that name their own action and source. The sync flag is forwarded
     * unchanged as onEvent's second argument, unlike most methods here, which use the
     * single-argument onEvent or a fixed false.
     */
    public static void reportFunction(@Nullable String action,
                                      @NonNull String source,
                                      @Nullable HashMap<String, String> args,
                                      boolean sync) {
        HashMap<String, String> map = new HashMap<>();
        // Because action is Nullable, getFunId may fall back to the source alone, while the action
        // key below still receives the null value, which HashMap stores as is.
        map.put("funId", getFunId(action, source));
        map.put("action", action);
        map.put("source", source);
        // args are serialized into the extra key only when WKUtil.isEmpty reports them non-empty;
        // otherwise no extra key is sent.
        if (!WKUtil.isEmpty(args)) {
            map.put("extra", StrUtil.getExtraStr(args));
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map, sync);
    }


    /**
     * funId：
     * Refresh_list，Refresh_content，由列表页替换
     * 上报时机： 刷新动作触发时
     * cid：（String） refresh所在tab的cid
     */
    public static void reportFeedRefresh(String source, String cid) {
        // The refresh event has no item model, so token is sent as an empty string rather than
        // read from an item, and funId follows getFunId, e.g. source "list" gives "Refresh_list".
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", getFunId("Refresh", source));
        map.put("action", "Refresh");
        map.put("source", source);
        map.put("cid", cid);
        map.put("token", "");
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        // realtime "1" together with cts records when the refresh happened on the device.
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
        // The refresh is also recorded through TrackUtil with the same source and cid, so the two
        // records stay in step only while both calls receive the same arguments.
        TrackUtil._Track_Feed_Refresh(source,cid);
    }


    /**
     * funId：
     * Retry_list，Retry_content，Retry_detail，Retry_search，由列表页替换
     * 上报时机：刷新异常时
     * cid：（String） list页为 用户当前所在的tab标签
     * itemid： （String） 详情页为文章id
     */
    public static void reportRetry(String source, String cid) {
        // source must not be null, because equals is called on it below.
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", getFunId("Retry", source));
        map.put("action", "Retry");
        map.put("source", source);
        // The cid parameter goes to the cid key for source "list" and to the id key for source
        // "detail". For any other source, e.g. "search", the value is not sent at all.
        if (source.equals("list")) {
            map.put("cid", cid);
        }
        if (source.equals("detail")) {
            map.put("id", cid);
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页/ MpNewsList Media Channel详情页
     * funId：
     * Show_list，Show_UGC，Show_pgc，Show_MpNewsList，Show_detail，由列表页替换
     * cid：他改为业务需要的cid，
     * 上报时机：文章item完整曝光时
     *
     * @param model newsItem中的model
     */
    public static void reportNewsShow(String source, String cid, @NonNull WkFeedNewsItemModel model) {
        // The NonNull annotation is not enforced at runtime, so this check does the work: a null
        // model logs an error with source and cid and sends nothing.
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportNewsShow: " + source + "," + cid);
            return;
        }
        // The single-argument getModelMap is the detailed form, so recInfo, pos, pageno, showrank,
        // batch, template and token come along with id, caid and datatype.
        HashMap<String, String> map = getModelMap(model);
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        // Keys set after getModelMap replace any model key of the same name, which matters for
        // keys such as source and cid that a caller might expect from the model.
        map.put("funId", getFunId("Show", source));
        map.put("action", "Show");
        map.put("source", source);
        map.put("cid", cid);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页/ MpNewsList Media Channel详情页
     * funId：
     * Show_list，Show_UGC，Show_pgc，Show_MpNewsList，Show_detail，由列表页替换
     * cid：他改为业务需要的cid，
     * 上报时机：文章item完整曝光时
     *
     * @param model newsItem中的model
     */
    public static void reportNewsShow(String source, String cid, @NonNull WkFeedNewsItemModel model, @Nullable HashMap<String, String> args) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportNewsShow: " + source + "," + cid);
            return;
        }
        // Unlike the three-argument overload, the detailed model fields are included only when
        // source equals "lizard". Any other source sends just id, caid and datatype from the
        // model.
        HashMap<String, String> map = getModelMap(model, "lizard".equals(source));
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("funId", getFunId("Show", source));
        map.put("action", "Show");
        map.put("source", source);
        map.put("cid", cid);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        // args are merged last, so any key in args replaces the value set above. For example, an
        // args entry for cid or funId overrides the one built here.
        if (args != null) {
            map.putAll(args);
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * funId：
     * Click_list，Click_UGC,Click_pgc，Click_detail，由列表页替换
     * cid：他改为业务需要的cid，
     * 上报时机：文章item被点击时
     */
    public static void reportNewsClick(String source, String token, String cid, String id, HashMap<String, String> args, int category) {
        // Builds a click event without a model, from an explicit token, cid, id and category. The
        // int category is written as caid via String.valueOf, e.g. 3 becomes "3".
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", getFunId("Click", source));
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("token", token);
        map.put("action", "Click");
        map.put("source", source);
        map.put("cid", cid);
        // Unlike the model-based overload, no realtime or cts key is added here.
        map.put("id", id);
        map.put("caid", String.valueOf(category));

        // args are merged last and can overwrite any key set above, including funId and action.
        if (args != null) {
            map.putAll(args);
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * <p>
     * 点击item，类icon，分享和新闻标题统计
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Click_list，Click_UGC,Click_pgc，Click_detail，由列表页替换
     * cid：他改为业务需要的cid，
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：文章item被点击时
     *
     * @param model newsItem中的model
     */
    public static void reportNewsClick(String source, String cid, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportNewsClick: " + source + "," + cid);
            return;
        }
        // The model-based click uses the detailed map, so its token comes from the item rather
        // than from a parameter as in the overload above.
        HashMap<String, String> map = getModelMap(model);
        map.put("funId", getFunId("Click", source));
        map.put("action", "Click");
        map.put("source", source);
        map.put("cid", cid);
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /*已被重载*/
    public static void reportExit(String source, String cid, @NonNull WkFeedNewsItemModel model, long remain,
                                  int percent) {
        // Null-checks and then delegates to the six-argument overload with no extra map, so both
        // exit paths share one map layout.
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportExit: " + source + "," + cid);
            return;
        }
        reportExit(source, cid, model, remain, percent, null);
    }

    /**
     * 退出详情页，普通文章公号文章视频文章都用这个 退出item可见页（list）
     * <p>
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Exit_list，Exit_UGC,Exit_pgc，Exit_detail，由列表页替换
     * cid：他改为业务需要的cid，
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * datatype： （int）文章类型，1是普通公号，12是公号视频
     * itemid： （String） 文章id
     * remain：（long）文章停留时长
     * percent： （long）文章阅读进度(百分比)，无法计算传值-1
     * Mpuid：（Long）：公号id
     * 上报时机：退出文章时
     *
     * @param model newsItem中的model
     */
    public static void reportExit(String source, String cid, @NonNull WkFeedNewsItemModel model, long remain, int percent, Map<String, String> extraMap) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoExit: " + source + "," + cid);
            return;
        }
        // remain is the stay time and percent the reading progress. Both are stored as decimal
        // strings, e.g. 12000 and 85 become "12000" and "85".
        HashMap<String, String> map = getModelMap(model);
        map.put("funId", getFunId("Exit", source));
        map.put("action", "Exit");
        map.put("source", source);
        map.put("cid", cid);
        map.put("remain", String.valueOf(remain));
        map.put("percent", String.valueOf(percent));
        // A separate map collects the extra entries, so the caller's extraMap is copied rather
        // than modified when mpuid is added.
        HashMap<String, String> extra = new HashMap<>();
        if (!WKUtil.isEmpty(extraMap)) {
            extra.putAll(extraMap);
        }
        // source must not be null here. For source "pgc" with a non-null media object, the media
        // id is added to extra as mpuid.
        if (source.equals("pgc") && model.getMp() != null) {
            extra.put("mpuid", String.valueOf(model.getMp().getId()));
        }
        // The extra key is set only when at least one entry was collected, so a non-pgc exit with
        // no extra map carries no extra key.
        if (!extra.isEmpty())
            map.put("extra", StrUtil.getExtraStr(extra));

        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 退出视频详情页 退出item可见页（list）
     * <p>
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Exit_list，Exit_UGC,Exit_pgc，Exit_detail，由列表页替换
     * cid：他改为业务需要的cid，
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * datatype： （int）文章类型，1是普通公号，12是公号视频
     * itemid： （String） 文章id
     * remain：（int）停留时长
     * Mpuid：（Long）：公号id
     * 上报时机：退出文章时
     *
     * @param model newsItem中的model
     */
    public static void reportVideoExit(String source, String cid, @NonNull WkFeedNewsItemModel model, int remain, Map<String, String> extraMap) {
        // Follows the same steps as the six-argument reportExit, except that remain is an int and
        // no percent key is sent.
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoExit: " + source + "," + cid);
            return;
        }
        HashMap<String, String> map = getModelMap(model);
        map.put("funId", getFunId("Exit", source));
        map.put("action", "Exit");
        map.put("source", source);
        map.put("cid", cid);
        map.put("remain", String.valueOf(remain));
        HashMap<String, String> extra = new HashMap<>();
        if (!WKUtil.isEmpty(extraMap)) {
            extra.putAll(extraMap);
        }
        // As in reportExit, mpuid is added only for source "pgc" when the model has a media
        // object, and source must not be null.
        if (source.equals("pgc") && model.getMp() != null) {
            extra.put("mpuid", String.valueOf(model.getMp().getId()));
        }
        if (!extra.isEmpty())
            map.put("extra", StrUtil.getExtraStr(extra));

        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 详情页点赞动作统计
     * funId：action_detail
     * id：文章id
     * caid：（int）文章类型(category)
     * datatype：（int）文章类型
     */
    public static void reportFavor(String action, String token, String cid, int datatype, int category) {
        // The caller picks the action, and source is fixed to "detail", so an action "Like" gives
        // funId "Like_detail". The cid parameter is written under the id key, and category and
        // datatype are sent as separate keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", getFunId(action, "detail"));
        map.put("action", action);
        map.put("source", "detail");
        map.put("token", token);
        map.put("id", cid);
        map.put("caid", String.valueOf(category));
        map.put("datatype", String.valueOf(datatype));
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 点击分享统计
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * ClickShare_list，ClickShare_UGC,ClickShare_pgc，ClickShare_detail，由列表页替换
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：点击分享时
     *
     * @param model newsItem中的model
     */
    public static void reportClickShare(String source, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportClickShare: " + source);
            return;
        }
        // Uses the partial model map, so only id, caid and datatype come from the item. No cid is
        // sent for share clicks.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("ClickShare", source));
        map.put("action", "ClickShare");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 分享统计
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Share_list，Share_UGC,Share_pgc，Share_detail，由列表页替换
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：分享 点击分享按钮
     *
     * @param model newsItem中的model
     */
    public static void reportShare(String source, @NonNull WkFeedNewsItemModel model) {
        // Delegates with an empty from, which the TextUtils.isEmpty check in the three-argument
        // overload treats as absent, so no extra key is sent.
        reportShare(source, model, "");
    }

    /**
     * 分享统计
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Share_list，Share_UGC,Share_pgc，Share_detail，由列表页替换
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：分享 点击分享按钮
     *
     * @param model newsItem中的model
     */
    public static void reportShare(String source, @NonNull WkFeedNewsItemModel model, String from) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportShare: " + source);
            return;
        }
        // Like the other share events, this uses the partial model map with id, caid and datatype
        // only.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("Share", source));
        map.put("action", "Share");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        // A non-empty from, which names the share channel, is packed into extra under the key
        // source through StrUtil.getExtraStr. The top-level source key keeps the page source.
        if (!TextUtils.isEmpty(from)) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("source", from);
            map.put("extra", StrUtil.getExtraStr(extra));
        }

        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * <p>
     * 分享状态统计
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * ShareSucc_list，ShareSucc_UGC，ShareSucc_pgc，ShareSucc_detail，由列表页替换
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：分享成功时
     * from :分享渠道
     *
     * @param model newsItem中的model
     */
    public static void reportShareSucc(String source, @NonNull WkFeedNewsItemModel model, String from) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportShareSucc: " + source);
            return;
        }
        // Same layout as reportShare with action ShareSucc. The channel from goes into extra only
        // when it is non-empty.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("ShareSucc", source));
        map.put("action", "ShareSucc");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(from)) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("source", from);
            map.put("extra", StrUtil.getExtraStr(extra));
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * <p>
     * 分享状态统计
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * ShareFail_list，ShareFail_UGC，ShareFail_pgc，ShareFail_detail，由列表页替换
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：分享失败时
     * from :分享渠道
     *
     * @param model newsItem中的model
     */
    public static void reportShareFail(String source, @NonNull WkFeedNewsItemModel model, String from) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportShareFail: " + source);
            return;
        }
        // Same layout as reportShareSucc with action ShareFail, so the same extra rule applies.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("ShareFail", source));
        map.put("action", "ShareFail");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(from)) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("source", from);
            map.put("extra", StrUtil.getExtraStr(extra));
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * <p>
     * 分享状态统计
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * ShareCancel_list，ShareCancel_UGC，ShareCancel_pgc，ShareCancel_detail，由列表页替换
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：取消分享时
     * from :分享渠道
     *
     * @param model newsItem中的model
     */
    public static void reportShareCancel(String source, @NonNull WkFeedNewsItemModel model, String from) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportShareCancel: " + source);
            return;
        }
        // Same layout as reportShareSucc with action ShareCancel.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("ShareCancel", source));
        map.put("action", "ShareCancel");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(from)) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("source", from);
            map.put("extra", StrUtil.getExtraStr(extra));
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 点击不喜欢统计 点击不喜欢按钮时
     * From：list 列表页，content PGC&UGC频道
     * funId：
     * ClickDislike
     * cid：他改为业务需要的cid，
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：点击不喜欢时
     *
     * @param model newsItem中的model
     */
    public static void reportClickDislike(@NonNull WkFeedNewsItemModel model, String cid) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportClickDislike: " + cid);
            return;
        }
        // The funId is the fixed string ClickDislike rather than being built by getFunId, and no
        // source key is sent. feedcv is added here but not in the other two dislike events.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", "ClickDislike");
        map.put("action", "ClickDislike");
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("cid", cid);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 确定不喜欢统计  点击不喜欢具体的原因
     * From：list 列表页，content PGC&UGC频道分
     * funId：
     * DislikeSucc
     * cid：他改为业务需要的cid，
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：点击不喜欢原因时
     * reason：点击的不喜欢原因
     *
     * @param model newsItem中的model
     */
    public static void reportDislikeSucc(String reason, @NonNull WkFeedNewsItemModel model, String cid) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportDislikeSucc: " + cid);
            return;
        }
        // reason is written raw into extra, not passed through StrUtil.getExtraStr, so the extra
        // value has whatever format the caller supplies.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", "DislikeSucc");
        map.put("action", "DislikeSucc");
        map.put("extra", reason);
        map.put("cid", cid);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 取消不喜欢统计
     * From：list 列表页，content PGC&UGC频道
     * funId：
     * DislikeCancel 关闭不喜欢窗口
     * cid：他改为业务需要的cid，
     * caid：（int）文章类型(category)，原来老打底在content join看到
     *
     * @param model newsItem中的model
     */
    public static void reportDislikeCancel(String cid, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportDislikeCancel: " + cid);
            return;
        }
        // source is fixed to "blank". Of the three dislike events, this is the only one that sets
        // a source key.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", "DislikeCancel");
        map.put("source", "blank");
        map.put("action", "DislikeCancel");
        map.put("cid", cid);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 点进评论统计
     * Source:视频来源（list，UGC，detail）
     * 上报时机：点进评论区时
     *
     * @param model newsItem中的model
     */
    public static void reportEnterComment(String source, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportEnterComment: " + source);
            return;
        }
        // The comment events down to reportLoadMoreComment use the partial model map. All but the
        // two reply events build funId from the caller's source, e.g. "EnterComment_detail".
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("EnterComment", source));
        map.put("action", "EnterComment");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * Exitcomment_list，Exitcomment_UGC，Exitcomment_detail，由列表页替换
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * remain：（long）当前停留时长
     * 上报时机：退出评论区时
     *
     * @param model newsItem中的model
     */
    public static void reportExitComment(String source, @NonNull WkFeedNewsItemModel model, long remain) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportExitComment: " + source);
            return;
        }
        // remain is the time spent in the comment area, sent as a decimal string, e.g. 4500
        // becomes "4500".
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("ExitComment", source));
        map.put("action", "ExitComment");
        map.put("source", source);
        map.put("remain", String.valueOf(remain));

        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 输入评论时统计
     * funId：
     * Writecomment_list，Writecomment_UGC，Writecomment_detail，由列表页替换
     * Itemid：（String） 文章id
     * 上报时机：输入评论时
     *
     * @param model newsItem中的model
     */
    public static void reportWriteComment(String source, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportWriteComment: " + source);
            return;
        }
        // The partial model map plus action, source, realtime and cts make up the whole event; the
        // comment text is not sent.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("WriteComment", source));
        map.put("action", "WriteComment");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 上报时机：点击发送评论时
     */
    public static void reportSendComment(String source, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportSendComment: " + source);
            return;
        }
        // Sent when the comment is submitted, with the same keys as reportWriteComment except for
        // the action.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("SendComment", source));
        map.put("action", "SendComment");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 上报时机：点击评论item时  进入二级评论页时统计
     * funId：
     * EnterReply
     * itemid： （String） 文章id
     */
    public static void reportEnterReply(@NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportEnterReply");
            return;
        }
        // Reply events have no source parameter, so funId is the fixed string EnterReply and no
        // source key is sent.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", "EnterReply");
        map.put("action", "EnterReply");
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 上报时机：退出二级评论页时统计
     * funId：
     * ExitReply
     */
    public static void reportExitReply(@NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportExitReply");
            return;
        }
        // Pairs with reportEnterReply and uses the same keys, differing only in action and funId.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", "ExitReply");
        map.put("action", "ExitReply");
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 对评论点赞
     * funId：
     * Likecomment_list，Likecomment_UGC，Likecomment_detail，由列表页替换
     */
    public static void reportLikeComment(String source, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportLikeComment: " + source);
            return;
        }
        // funId comes from getFunId with the caller's source, e.g. "LikeComment_list".
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("LikeComment", source));
        map.put("action", "LikeComment");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 对评论取消赞
     * funId：
     * CancelLikeComment_list，CancelLikeComment_UGC，CancelLikeComment_detail，由列表页替换
     */
    public static void reportUnLikeComment(String source, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportUnLikeComment: " + source);
            return;
        }
        // The action and funId prefix is CancelLikeComment, so source "detail" gives
        // "CancelLikeComment_detail".
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("CancelLikeComment", source));
        map.put("action", "CancelLikeComment");
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        map.put("source", source);
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 加载更多评论
     * funId：
     * Commentloadmore_list，Commentloadmore_UGC，Commentloadmore_detail，由列表页替换
     */
    public static void reportLoadMoreComment(String source, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportLoadMoreComment: " + source);
            return;
        }
        HashMap<String, String> map = getModelMap(model, false);
        // The action name is CommentLoadMore, so funId becomes e.g. "CommentLoadMore_UGC".
        map.put("funId", getFunId("CommentLoadMore", source));
        map.put("action", "CommentLoadMore");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 保存图片
     * FunID：Save_detail
     * id
     */
    public static void reportSavePic(String cid, String id, int category) {
        // The category parameter is sent as datatype. The id parameter goes under the cid key and
        // the cid parameter under the id key. source is fixed to "detail", giving funId
        // "Save_detail".
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", getFunId("Save", "detail"));
        map.put("action", "Save");
        map.put("source", "detail");
        map.put("datatype", String.valueOf(category));
        map.put("cid", id);
        map.put("id", cid);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 图片上报
     * From：detail文章详情页
     * <p>
     * funId：
     * Enlarge_detail
     */
    public static void reportPicEnlarge(String cid, String id, int category) {
        // Uses the same key mapping as reportSavePic, but passes false as onEvent's second
        // argument instead of using the single-argument form.
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", getFunId("Enlarge", "detail"));
        map.put("action", "Enlarge");
        map.put("source", "detail");
        map.put("datatype", String.valueOf(category));
        map.put("cid", id);
        map.put("id", cid);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map,false);
    }

    /**
     * 点击播放视频统计
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Videoplay_list，Videoplay_UGC，Videoplay_pgc，Videoplay_detail，由列表页替换
     * cid：他改为业务需要的cid，
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：点击文章播放视频时
     *
     * @param model newsItem中的model
     */
    public static void reportVideoPlay(String source, String cid, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoPlay: " + source + "," + cid);
            return;
        }
        // Delegates with fromNemo false, so the caller's source is kept.
        reportVideoPlay(source, cid, model, false);
    }

    /**
     * 点击播放视频统计
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Videoplay_list，Videoplay_UGC，Videoplay_pgc，Videoplay_detail，由列表页替换
     * cid：他改为业务需要的cid，
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * fromNemo 为true时 source 为 nemo
     * 上报时机：点击文章播放视频时
     *
     * @param model newsItem中的model
     */
    public static void reportVideoPlay(String source, String cid, @NonNull WkFeedNewsItemModel model, boolean fromNemo) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoPlay: " + source + "," + cid + "," + fromNemo);
            return;
        }
        // Uses the detailed model map, so ranking and token fields travel with video play events.
        HashMap<String, String> map = getModelMap(model);
        // When fromNemo is true, the source is replaced before getFunId runs, so both the source
        // key and the funId change. For example, "list" becomes "nemo" and the funId becomes
        // "VideoPlay_nemo".
        if (fromNemo) {
            source = "nemo";
        }
        String funid = getFunId("VideoPlay", source);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", "VideoPlay");
        map.put("cid", cid);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * Replaces the map's extra key with one holding src set to nemo, discarding any extra already
     * present. A null map is skipped despite the NonNull annotation.
     */
    public static void addNemo(@NonNull HashMap<String, String> modelMap) {
        if (modelMap != null) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("src", "nemo");
            modelMap.put("extra", StrUtil.getExtraStr(extra));
        }
    }


    /**
     * 退出播放时 当前播放时间的统计
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Videoover_list，Videoover_UGC，Videoover_pgc，Videoover_detail，由列表页替换
     * cid：他改为业务需要的cid，
     * caid：（int）文章类型(category)，原来老打底在content join看到
     * remain： （int）已经播放时长（秒）
     * percent：（int）播放百分比
     * 上报时机：退出视频播放时
     *
     * @param model newsItem中的model
     */
    public static void reportVideoOver(String source, String cid, @NonNull WkFeedNewsItemModel model, int remain, int percent) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoOver: " + source + "," + cid);
            return;
        }
        // Delegates with fromNamo false and a null from, so no extra key is added and the source
        // is kept.
        reportVideoOver(source, cid, model, remain, percent, false, null);
    }

    /**
     * 上报时机：退出视频播放时
     */
    public static void reportVideoOver(String source, String cid, @NonNull WkFeedNewsItemModel model, int remain, int percent, boolean fromNamo, String from) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoOver: " + source + "," + cid);
            return;
        }
        // remain is the seconds already played and percent the share of the video played, both
        // sent as decimal strings.
        HashMap<String, String> map = getModelMap(model);
        // As in reportVideoPlay, fromNamo replaces the source before the funId is built, giving
        // "VideoOver_nemo".
        if (fromNamo) {
            source = "nemo";
        }
        String funid = getFunId("VideoOver", source);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", "VideoOver");
        map.put("cid", cid);
        map.put("remain", String.valueOf(remain));
        map.put("percent", String.valueOf(percent));
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        // A non-empty from is written raw into extra, not wrapped by StrUtil.getExtraStr.
        if (!TextUtils.isEmpty(from)) {
            map.put("extra", from);
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Replay_list，Replay_UGC，Replay_pgc，Replay_detail，由列表页替换
     * <p>
     * Cid：他改为业务需要的cid，
     * Caid：（int）文章类型(category)，原来老打底在content join看到
     * <p>
     * 上报时机：重播视频时
     *
     * @param model newsItem中的model
     */
    public static void reportVideoReplay(String source, String cid, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoReplay: " + source + "," + cid);
            return;
        }
        reportVideoReplay(source, cid, model, false);
    }

    /**
     * 上报时机：重播视频时
     */
    public static void reportVideoReplay(String source, String cid, @NonNull WkFeedNewsItemModel model, boolean fromNamo) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoReplay: " + source + "," + cid);
            return;
        }
        // Unlike play and over, fromNamo here keeps the caller's source and funId (e.g.
        // "Replay_list") and marks the event through addNemo instead.
        HashMap<String, String> map = getModelMap(model);

        String funid = getFunId("Replay", source);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", "Replay");
        map.put("cid", cid);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));

        // addNemo runs after every other key is set and writes extra outright, so any extra key
        // placed above this point would be replaced.
        if (fromNamo) {
            addNemo(map);
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Pause_list，Pause_UGC，Pause_pgc，Pause_detail，由列表页替换
     * Cid：他改为业务需要的cid，
     * Caid：（int）文章类型(category)，原来老打底在content join看到
     * <p>
     * 上报时机：点击暂停视频时
     */
    public static void reportVideoPause(String source, String cid, @NonNull WkFeedNewsItemModel model, int percent) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoPause: " + source + "," + cid);
            return;
        }
        // percent records the play progress at the moment of pausing.
        HashMap<String, String> map = getModelMap(model);

        String funid = getFunId("Pause", source);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", "Pause");
        map.put("percent", String.valueOf(percent));
        map.put("cid", cid);
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Resume_list，Resume_UGC，Resume_pgc，Resume_detail，由列表页替换
     * Cid：他改为业务需要的cid，
     * Caid：（int）文章类型(category)，原来老打底在content join看到
     * <p>
     * 上报时机：点击继续播放时
     */
    public static void reportVideoContinue(String source, String cid, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoContinue: " + source + "," + cid);
            return;
        }
        // The action and funId prefix is Resume, e.g. "Resume_detail". This differs from
        // reportContinue below, which sends action Continue with the partial model map.
        HashMap<String, String> map = getModelMap(model);
        String funid = getFunId("Resume", source);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", "Resume");
        map.put("cid", cid);
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * FullScreen_list，FullScreen_UGC，FullScreen_pgc，FullScreen_detail，由列表页替换
     * Cid：他改为业务需要的cid，
     * Caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：点击全屏播放时
     */
    public static void reportVideoFullScreen(String source, String cid, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoFullScreen: " + source + "," + cid);
            return;
        }
        // Uses the detailed model map, and the layout matches the other playback control events.
        HashMap<String, String> map = getModelMap(model);
        String funid = getFunId("FullScreen", source);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", "FullScreen");
        map.put("cid", cid);
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * MiniScreen_list，MiniScreen_UGC，MiniScreen_pgc，MiniScreen_detail，由列表页替换
     * Cid：他改为业务需要的cid，
     * Caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：点击小屏播放时
     */
    public static void reportVideoMiniScreen(String source, String cid, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoMiniScreen: " + source + "," + cid);
            return;
        }
        // Same layout as reportVideoFullScreen with action MiniScreen.
        HashMap<String, String> map = getModelMap(model);
        String funid = getFunId("MiniScreen", source);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", "MiniScreen");
        map.put("cid", cid);
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);

    }


    /**
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Forward_list，Forward_UGC，Forward_pgc，Forward_detail，由列表页替换
     * Cid：他改为业务需要的cid，
     * Caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：点击视频快进按钮时
     */
    public static void reportVideoForward(String source, String cid, @NonNull WkFeedNewsItemModel model, int percent) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoForward: " + source + "," + cid);
            return;
        }
        // percent records the play position when fast-forward is pressed.
        HashMap<String, String> map = getModelMap(model);
        String funid = getFunId("Forward", source);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", "Forward");
        map.put("percent", String.valueOf(percent));
        map.put("cid", cid);
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * From：list 列表页，content PGC&UGC频道/ Detail 详情页
     * funId：
     * Backward_list，Backward_UGC，Backward_pgc，Backward_detail，由列表页替换
     * Cid：他改为业务需要的cid，
     * Caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：点击视频倒退按钮时
     */
    public static void reportVideoBackward(String source, String cid, @NonNull WkFeedNewsItemModel model, int percent) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoBackward: " + source + "," + cid);
            return;
        }
        // Same layout as reportVideoForward with action Backward, and percent again records the
        // play position.
        HashMap<String, String> map = getModelMap(model);
        String funid = getFunId("Backward", source);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", "Backward");
        map.put("cid", cid);
        map.put("percent", String.valueOf(percent));
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * From：list 列表页，content PGC&UGC频道
     * funId：
     * PlayFail_list，PlayFail_UGC，PlayFail_pgc，由列表页替换
     * Cid：他改为业务需要的cid，
     * Caid：（int）文章类型(category)，原来老打底在content join看到
     * 上报时机：播放视频失败时
     */
    public static void reportVideoPlayFail(String source, String cid, @NonNull WkFeedNewsItemModel model, int percent, String extraStr) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportVideoPlayFail: " + source + "," + cid);
            return;
        }
        // extraStr is written raw into extra and may be null, which HashMap stores as a null
        // value.
        HashMap<String, String> map = getModelMap(model);
        String funid = getFunId("PlayFail", source);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", "PlayFail");
        map.put("cid", cid);
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("percent", String.valueOf(percent));
        map.put("extra", extraStr);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * 上报点击视频icon
     */
    public static void reportClickVideo(String category, String cid, @NonNull WkFeedNewsItemModel model, JSONObject json) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportClickVideo: " + category + "," + cid);
            return;
        }
        // source is fixed to "lizard" and the category parameter becomes the action name, so
        // category "Click" gives funId "Click_lizard".
        String source = "lizard";
        String funid = getFunId(category, source);

        HashMap<String, String> map = getModelMap(model);
        map.put("source", source);
        map.put("funId", funid);
        map.put("action", category);
        map.put("cid", cid);
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        // The JSON object is stored as its toString form in extra; without it, no extra key is
        // sent.
        if (json != null) {
            map.put("extra", json.toString());
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * The message id passes through StrUtil.nonNull, and extra is serialized only when
     * WKUtil.isEmpty reports it non-empty.
     */
    public static void reportClickMessage(String id, HashMap<String, String> extra) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "ClickMessage");
        map.put("action", "ClickMessage");
        map.put("id", StrUtil.nonNull(id));
        if (!WKUtil.isEmpty(extra)) {
            map.put("extra", StrUtil.getExtraStr(extra));
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }


    /**
     * Pairs with reportClickMessage and sends only funId, action and the message id.
     */
    public static void reportExitMessage(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "ExitMessage");
        map.put("action", "ExitMessage");
        map.put("id", StrUtil.nonNull(id));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 文章item的生成map（全部）
     */
    public static HashMap<String, String> getModelMap(@NonNull WkFeedNewsItemModel model) {
        // Returns the detailed map. A null model logs an error and yields an empty map, so callers
        // that go on adding keys still get a usable map.
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model");
            return new HashMap<>();
        }
        return getModelMap(model, true);
    }

    /**
     * 文章item的生成map（全部/部分）
     *
     * @param detailed 全部/部分参数
     */
    public static HashMap<String, String> getModelMap(@NonNull WkFeedNewsItemModel model, boolean detailed) {
        // A new map is created on each call, so callers may add or overwrite keys without touching
        // any shared state.
        HashMap<String, String> map = new HashMap<>();
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model");
            return map;
        }
        // The three base keys are written whatever the detailed flag says, so even partial events
        // identify the item and its type.
        map.put("id", StrUtil.nonNull(model.getId()));
        map.put("caid", StrUtil.nonNull(model.getCategory()));
        map.put("datatype", StrUtil.nonNull(model.getDataType()));
        if (detailed) {
            map.put("recInfo", StrUtil.nonNull(model.getRecInfo()));
            // pos is one-based in the report: a model position of 0 is sent as "1".
            map.put("pos", StrUtil.nonNull(model.getPos() + 1));
            map.put("pageno", StrUtil.nonNull(model.getPageNo()));
            map.put("showrank", StrUtil.nonNull(model.getShowRank()));
            map.put("batch", StrUtil.nonNull(model.getBatch()));
            map.put("template", StrUtil.nonNull(model.getRenderTemplate()));
            map.put("token", StrUtil.nonNull(model.getToken()));
            map.put("recInfo", StrUtil.nonNull(model.getRecInfo()));
        }
        return map;
    }

    /**
     * source must not be null, because equals is called on it below. funId defaults to getFunId,
     * e.g. "EnterChannel_click".
     */
    public static void reportEnterChannel(String source, String cid) {
        HashMap<String, String> map = new HashMap<>();
        String funId = getFunId("EnterChannel", source);

        // Slide sources get shortened funIds, "EnterChannel_ls" and "EnterChannel_rs", while the
        // action and source keys keep the full values.
        if (source.equals("leftSlide")) {
            funId = "EnterChannel_ls";
        }
        if (source.equals("rightSlide")) {
            funId = "EnterChannel_rs";
        }
        WKLog.d("report funId:" + funId);

        map.put("funId", funId);
        map.put("action", "EnterChannel");
        map.put("source", source);
        map.put("cid", cid);
        // Passes false as onEvent's second argument, as the other channel editing events do.
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map, false);
    }


    /**
     * Sends a fixed funId with feedcv but no source, cid or realtime key.
     */
    public static void reportMoreChannel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "MoreChannel");
        map.put("action", "MoreChannel");
        // 埋点统一1005
        map.put("feedcv", String.valueOf(WkFeedUtils.FEED_VERSION));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map, false);
    }


    /**
     * Sends only the fixed funId and action, with false as onEvent's second argument.
     */
    public static void reportEditChannel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "EditChannel");
        map.put("action", "EditChannel");
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map, false);
    }

    /**
     * The extra text is stored raw, and this event uses the single-argument onEvent.
     */
    public static void reportCompleteEditChannel(String extra) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "CompleteEditChannel");
        map.put("action", "CompleteEditChannel");
        map.put("extra", extra);
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 退出频道编辑
     */
    public static void reportExitChannelEdit(String extra) {
         // Sends the same funId and action as reportCompleteEditChannel; it differs only in
         // passing false to onEvent.
         HashMap<String, String> map = new HashMap<>();
         map.put("funId", "CompleteEditChannel");
         map.put("action", "CompleteEditChannel");
         map.put("extra", extra);
         WkFeedRecAnalyticsAgent.getInstance().onEvent(map, false);
    }

    /**
     * cid identifies the channel that was removed.
     */
    public static void reportDelChannel(String cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "DelChannel");
        map.put("action", "DelChannel");
        map.put("cid", cid);
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map, false);
    }

    /**
     * cid identifies the channel that was added.
     */
    public static void reportAddChannel(String cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "AddChannel");
        map.put("action", "AddChannel");
        map.put("cid", cid);
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map, false);
    }

    /**
     * Uses the fixed funId Check_Push with id "1". extra is a literal JSON object whose value is 1
     * when the permission is open and 0 otherwise.
     */
    public static void reportPushPermission(boolean isOpen) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "Check_Push");
        map.put("id", "1");
        map.put("action", "Check");
        map.put("source", "Push");
        map.put("realtime", "1");
        if (isOpen) {
            map.put("extra", "{\"value\":1}");
        } else {
            map.put("extra", "{\"value\":0}");
        }

        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * way passes through StrUtil.nonNull and is then joined by string concatenation into a JSON
     * object under the key way.
     */
    public static void reportPushCancel(String way) {
        HashMap map = new HashMap<>();
        map.put("funId", "Cancel_Msgbox");
        map.put("id", "1");
        map.put("action", "Cancel");
        map.put("source", "Msgbox");
        map.put("realtime", "1");
        map.put("extra", "{\"way\":\"" + StrUtil.nonNull(way) + "\"}");
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    public static void reportPushAction(String action) {
        // funId is built by direct concatenation rather than getFunId, so action "Show" gives
        // "Show_Msgbox", and a null action yields "null_Msgbox".
        String funId = action + "_Msgbox";
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", funId);
        map.put("id", "1");
        map.put("action", action);
        map.put("source", "Msgbox");
        map.put("realtime", "1");
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 点击进入管理收藏
     */
    public static void reportEnterFav() {
        // The favourite events send only funId and action, plus id and datatype for deletion, and
        // pass false to onEvent.
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "EnterFav");
        map.put("action", "EnterFav");
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map, false);
    }

    /**
     * 点击编辑收藏
     */
    public static void reportEditFav() {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "EditFav");
        map.put("action", "EditFav");
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map, false);
    }

    /**
     * 点击每条收藏元素右上的X删除
     */
    public static void reportDelFav(String itemid, int datatype) {
        // itemid goes under the id key and the int datatype becomes a decimal string.
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "DelFav");
        map.put("action", "DelFav");
        map.put("id", itemid);
        map.put("datatype", String.valueOf(datatype));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map, false);
    }

    /**
     * 关注
     *
     * @param model 作品
     * @param info  关注的信息，包括关注方式，关注百分比等
     */
    public static void reportFocusAdd(String source, String mdaId, @NonNull WkFeedNewsItemModel model, FocusUserView.FocusUserInterface info) {
        // There is no null check, so a null model throws when its id is read. When info is null,
        // remain and percent are sent as empty strings. The category fills both datatype and caid,
        // and the media id and type are packed into extra.
        String funId = getFunId("Follow", source);

        HashMap<String, String> map = new HashMap<>();
        map.put("funId", funId);
        map.put("action", "Follow");
        map.put("id", model.getId());
        map.put("cid", model.getcId());
        if (info != null) {
            map.put("remain", String.valueOf(info.getDuration()));
            map.put("percent", String.valueOf(info.getPercent()));
        } else {
            map.put("remain", String.valueOf(""));
            map.put("percent", String.valueOf(""));
        }
        map.put("datatype", String.valueOf(model.getCategory()));
        map.put("caid", String.valueOf(model.getCategory()));
        HashMap<String, String> args = new HashMap<>();
        args.put("mediaid", mdaId);
        args.put("mediatype", String.valueOf(model.getMdaType()));
        map.put("extra", StrUtil.getExtraStr(args));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 取消关注
     *
     * @param model 作品
     * @param info  关注的信息，包括关注方式，关注百分比等
     */
    public static void reportFocusCancle(String source, String mdaId, @NonNull WkFeedNewsItemModel model, FocusUserView.FocusUserInterface info) {
        // Same layout as reportFocusAdd with action Unfollow. A null model throws here as well.
        String funId = getFunId("Unfollow", source);
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", funId);
        map.put("action", "Unfollow");
        map.put("id", model.getId());
        map.put("cid", model.getcId());
        if (info != null) {
            map.put("remain", String.valueOf(info.getDuration()));
            map.put("percent", String.valueOf(info.getPercent()));
        } else {
            map.put("remain", String.valueOf(""));
            map.put("percent", String.valueOf(""));
        }
        map.put("datatype", String.valueOf(model.getCategory()));
        map.put("caid", String.valueOf(model.getCategory()));
        HashMap<String, String> args = new HashMap<>();
        args.put("mediaid", mdaId);
        args.put("mediatype", String.valueOf(model.getMdaType()));
        map.put("extra", StrUtil.getExtraStr(args));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * 点击关注uc的左侧头像统计
     *
     * @param model 作品
     * @param info  关注的信息，包括关注方式，关注百分比等
     */
    public static void reportFocusHeadClick(String mdaId, @NonNull WkFeedNewsItemModel model, FocusUserView.FocusUserInterface info) {
        // source is fixed to "content", so funId is "ClickMedia_content". Apart from that, the
        // keys match reportFocusAdd.
        String funId = getFunId("ClickMedia", "content");
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", funId);
        map.put("action", "ClickMedia");
        map.put("id", model.getId());
        map.put("cid", model.getcId());
        if (info != null) {
            map.put("remain", String.valueOf(info.getDuration()));
            map.put("percent", String.valueOf(info.getPercent()));
        } else {
            map.put("remain", String.valueOf(""));
            map.put("percent", String.valueOf(""));
        }
        map.put("datatype", String.valueOf(model.getCategory()));
        map.put("caid", String.valueOf(model.getCategory()));
        HashMap<String, String> args = new HashMap<>();
        args.put("mediaid", mdaId);
        args.put("mediatype", String.valueOf(model.getMdaType()));
        map.put("extra", StrUtil.getExtraStr(args));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    public static void reportRemind(String source, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportRemind: " + source);
            return;
        }
        // Uses the partial model map with a funId built from the caller's source, e.g.
        // "Remind_list".
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("Remind", source));
        map.put("action", "Remind");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    public static void reportContinue(String source, @NonNull WkFeedNewsItemModel model) {
        if (model == null) {
            WKLog.e("WKDcReport", "Null Model reportContinue: " + source);
            return;
        }
        // Same layout as reportRemind with action Continue.
        HashMap<String, String> map = getModelMap(model, false);
        map.put("funId", getFunId("Continue", source));
        map.put("action", "Continue");
        map.put("source", source);
        map.put("realtime", "1");
        map.put("cts", String.valueOf(System.currentTimeMillis()));
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    public static void reportSearch(String source, String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", getFunId("Search", source));
        map.put("action", "Search");
        map.put("source", source);
        // 1是实时上报  0就是进入前台上报
        map.put("realtime", "1");
        // A non-empty keyword is packed into extra under the key kw; an empty one leaves extra
        // out.
        if (!TextUtils.isEmpty(keyword)) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("kw", keyword);
            map.put("extra", StrUtil.getExtraStr(extra));
        }
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    public static void reportEnterSearch(String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", getFunId("EnterSearch", source));
        map.put("action", "EnterSearch");
        map.put("source", source);
        // realtime "0" sends this event through the deferred path rather than the real-time one.
        map.put("realtime", "0");
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * Uses a fixed funId with no source, and realtime "0" like reportEnterSearch.
     */
    public static void reportDelSearch() {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "DelSearch");
        map.put("action", "DelSearch");
        map.put("realtime", "0");
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * Uses a fixed funId and deferred realtime "0", paired with reportShowTrends.
     */
    public static void reportHideTrends() {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "HideTrends");
        map.put("action", "HideTrends");
        map.put("realtime", "0");
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    /**
     * Mirrors reportHideTrends with action ShowTrends.
     */
    public static void reportShowTrends() {
        HashMap<String, String> map = new HashMap<>();
        map.put("funId", "ShowTrends");
        map.put("action", "ShowTrends");
        map.put("realtime", "0");
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }

    public static void reportClickSearch() {
        HashMap<String, String> map = new HashMap<>();
        // Uses a fixed funId with no source key.
        map.put("funId", "ClickSearch");
        map.put("action", "ClickSearch");
        // 点击肯定是实时的
        map.put("realtime", "1");
        WkFeedRecAnalyticsAgent.getInstance().onEvent(map);
    }
}
