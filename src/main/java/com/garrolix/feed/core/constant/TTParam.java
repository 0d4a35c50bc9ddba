/*
 * Gathers the feed module's shared constants: ACTION_ names, SOURCE_ and VALUE_ labels, KEY_
 * strings, integer categories, storage paths, package and service names, and type codes. Nearly
 * every field is a literal or a constant expression, so javac copies its value into each class
 * that reads it, and an edit here reaches callers only once they are recompiled. The two download
 * paths are the exception: they call Environment at run time and are computed once when TTParam is
 * initialized. Several constants in different groups share identical text, and some names differ
 * from their values, so code must compare against the constant itself.
 */
package com.garrolix.feed.core.constant;

import android.os.Environment;

import com.garrolix.core.constant.WkParams;

/**
 * Extending WkParams lets callers reach the inherited constants through TTParam as well; a field
 * declared here with the same name as one in WkParams would hide the inherited one for code that
 * writes TTParam.NAME.
 */
public class TTParam extends WkParams {
    /**
     * Held as an int, so values compare numerically, e.g. 1005 > 999, where the strings "1005" and
     * "999" would sort the other way.
     */
    public static final int FEED_VERSION = 1005;

    /**
     * Holds the same "1" as TT_REC_CHANNEL_ID, so an equals check against either matches the same
     * channel id; editing one value does not change the other.
     */
    public static final String DEFAULT_CHANNEL_ID = "1";
    public static final String TT_REC_CHANNEL_ID = "1";
    /**
     * Channel ids are strings, so ids read from parsed input must be compared with equals: a
     * parsed "6666" is a different object from this literal, and == returns false.
     */
    public static final String SEARCH_CHANNEL_ID = "6666";
    public static final String SJGJ_REC_CHANNEL_ID = "mk001";

    public static final String KEY_feedcv = "feedcv";
    public static final String KEY_way = "way";

    /**
     * Each KEY_ value is the exact, case-sensitive key text. In this block the suffix matches the
     * value, but later ones do not always (KEY_dataType holds "newsType", KEY_query holds "kw"),
     * so always go through the constant.
     */
    public static final String KEY_url = "url";
    public static final String KEY_img_url = "img_url";
    public static final String KEY_imgCnt = "imgCnt";
    public static final String KEY_head = "head";
    public static final String KEY_text = "text";
    public static final String KEY_type = "type";
    public static final String KEY_dura = "dura";
    public static final String KEY_cost = "cost";
    public static final String KEY_dc = "dc";
    public static final String KEY_extra = "extra";
    public static final String KEY_buttons = "buttons";
    public static final String KEY_name = "name";
    public static final String KEY_ts = "ts";
    public static final String KEY_delIds = "delIds";
    public static final String KEY_upTags = "upTags";

    // Action
    public static final String ACTION_VideoPlay = "VideoPlay";
    /**
     * ACTION_ values keep the case of their suffix, and every one starts with a capital letter
     * except ACTION_pageloaded, which is all lower case; a matcher using equals must reproduce
     * that exactly.
     */
    public static final String ACTION_PlayFail = "PlayFail";
    public static final String ACTION_RefreshOpen = "RefreshOpen";
    public static final String ACTION_RefreshClose = "RefreshClose";

    /**
     * ACTION_Refresh is a prefix of ACTION_RefreshOpen and ACTION_RefreshClose, so a
     * startsWith("Refresh") test would match all three; only equals separates them.
     */
    public static final String ACTION_Refresh = "Refresh";
    public static final String ACTION_Exit = "Exit";

    public static final String ACTION_EnterComment = "EnterComment";
    public static final String ACTION_SendComment = "SendComment";
    public static final String ACTION_LikeComment = "LikeComment";
    public static final String ACTION_ClickComment = "ClickComment";
    public static final String ACTION_ClickMedia = "ClickMedia";
    public static final String ACTION_ClickTab = "ClickTab";
    public static final String ACTION_DelChannel = "DelChannel";
    public static final String ACTION_AddChannel = "AddChannel";
    public static final String ACTION_MoreChannel = "MoreChannel";
    public static final String ACTION_EditChannel = "EditChannel";

    /**
     * ACTION_Login is its own string, separate from ACTION_LoginSucc, ACTION_LoginFail and
     * ACTION_LoginCancel, which are declared apart from it further on; a prefix test on "Login"
     * catches all four.
     */
    public static final String ACTION_Login = "Login";

    public static final String ACTION_LoginSucc = "LoginSucc";
    public static final String ACTION_CompleteEditChannel = "CompleteEditChannel";
    public static final String ACTION_ClickShare = "ClickShare";
    public static final String ACTION_ShareSucc = "ShareSucc";
    public static final String ACTION_ExitComment = "ExitComment";
    public static final String ACTION_CommentLoadMore = "CommentLoadMore";
    public static final String ACTION_WriteComment = "WriteComment";
    public static final String ACTION_Exception = "Exception";
    public static final String ACTION_ClickNotify = "ClickNotify";
    public static final String ACTION_CoverExit = "CoverExit";

    public static final String ACTION_ExitSet = "ExitSet";
    public static final String ACTION_EnterSet = "EnterSet";
    public static final String ACTION_Clean = "Clean";
    public static final String ACTION_AppStart = "AppStart";

    public static final String ACTION_AppExit = "AppExit";
    public static final String ACTION_AppAlive = "AppAlive";
    public static final String ACTION_pageloaded = "pageloaded";

    public static final String ACTION_LoginFail = "LoginFail";

    public static final String ACTION_LoginCancel = "LoginCancel";

    /**
     * ACTION_UpdateOK ends in upper-case "OK", unlike the "Succ" ending of ACTION_LoginSucc and
     * ACTION_ShareSucc, so the two forms cannot be built from one pattern.
     */
    public static final String ACTION_Update = "Update";
    public static final String ACTION_UpdateOK = "UpdateOK";
    public static final String ACTION_UpdateCancel = "UpdateCancel";
    public static final String ACTION_Retry = "Retry";
    public static final String ACTION_Check = "Check";
    public static final String ACTION_Cancel = "Cancel";

    /**
     * ACTION_VideoOver ("VideoOver") and SOURCE_videoover ("videoover") differ only in case:
     * equals keeps them apart, equalsIgnoreCase does not.
     */
    public static final String ACTION_VideoOver = "VideoOver";
    public static final String ACTION_Version = "Version";
    /**
     * ACTION_Show ("Show") differs from KEY_show ("show") only in case, and it is also the ending
     * of ACTION_NotificationShow.
     */
    public static final String ACTION_Show = "Show";

    public static final String ACTION_CleanCancel = "CleanCancel";
    public static final String ACTION_CleanYes = "CleanYes";

    public static final String ACTION_ServiceStart = "ServiceStart";
    public static final String ACTION_ClickWeather = "ClickWeather";
    public static final String ACTION_AllowPush = "AllowPush";

    public static final String ACTION_DisallowPush = "DisallowPush";

    public static final String ACTION_Resume = "Resume";
    public static final String ACTION_Pause = "Pause";
    /**
     * ACTION_Replay matches SOURCE_replay except for the case of the first letter.
     */
    public static final String ACTION_Replay = "Replay";
    public static final String ACTION_Done = "Done";
    public static final String ACTION_Forward = "Forward";
    public static final String ACTION_Backward = "Backward";

    /**
     * The dislike flow uses three ACTION_ strings (ACTION_ClickDislike is declared lower down),
     * while SOURCE_dislike and KEY_dislike both hold the same lower-case "dislike".
     */
    public static final String ACTION_DislikeSucc = "DislikeSucc";
    public static final String ACTION_DislikeCancel = "DislikeCancel";
    public static final String ACTION_Search = "Search";
    public static final String ACTION_ClickSearch = "ClickSearch";

    public static final String ACTION_Feedback = "Feedback";
    public static final String ACTION_FeedbackExit = "FeedbackExit";
    public static final String ACTION_FeedbackSend = "FeedbackSend";

    /**
     * ACTION_Favor and ACTION_Unfavor are separate strings, and Value_is_Favor holds "is_Favor",
     * which is neither of them.
     */
    public static final String ACTION_Favor = "Favor";
    public static final String ACTION_Unfavor = "Unfavor";
    public static final String ACTION_EnterFav = "EnterFav";
    public static final String ACTION_EditFav = "EditFav";
    public static final String ACTION_DelFav = "DelFav";
    public static final String ACTION_ClickDislike = "ClickDislike";
    public static final String ACTION_ShareCancel = "ShareCancel";
    public static final String ACTION_ShareFail = "ShareFail";
    public static final String ACTION_Follow = "Follow";
    public static final String ACTION_Unfollow = "Unfollow";
    public static final String ACTION_NotificationShow = "NotificationShow";


    public static final String ACTION_ExitMessage = "ExitMessage";
    public static final String ACTION_MessageMore = "MessageMore";
    public static final String ACTION_ClickMessage = "ClickMessage";
    public static final String ACTION_EnterReply = "EnterReply";
    /**
     * ACTION_Cover is a prefix of ACTION_CoverExit, declared earlier, so only an exact match tells
     * them apart.
     */
    public static final String ACTION_Cover = "Cover";
    public static final String ACTION_ExitReply = "ExitReply";
    public static final String ACTION_Enlarge = "Enlarge";
    public static final String ACTION_MiniScreen = "MiniScreen";
    /**
     * From here to ACTION_ShowTrends the constants are in alphabetical order of value.
     */
    public static final String ACTION_CancelLikeComment = "CancelLikeComment";
    /**
     * ACTION_Click holds "Click", while SOURCE_click and KEY_click both hold lower-case "click".
     */
    public static final String ACTION_Click = "Click";
    public static final String ACTION_ClickBlank = "ClickBlank";
    public static final String ACTION_Continue = "Continue";
    public static final String ACTION_DelSearch = "DelSearch";
    public static final String ACTION_EnterChannel = "EnterChannel";
    public static final String ACTION_EnterSearch = "EnterSearch";
    public static final String ACTION_FullScreen = "FullScreen";
    public static final String ACTION_HideTrends = "HideTrends";
    public static final String ACTION_Remind = "Remind";
    public static final String ACTION_Save = "Save";
    /**
     * ACTION_Share ("Share") and SOURCE_share ("share") differ only in the case of the first
     * letter.
     */
    public static final String ACTION_Share = "Share";
    public static final String ACTION_ShowTrends = "ShowTrends";


    // Source
    public static final String SOURCE_list = "list";
    /**
     * SOURCE_ values are mostly lower case, with camel-case exceptions such as "leftSlide" and
     * "msgNews" and capitalized ones such as "Push" and "Msgbox"; like the other groups they are
     * matched by exact text.
     */
    public static final String SOURCE_lizard = "lizard";
    public static final String SOURCE_sug = "sug";
    public static final String SOURCE_notify = "notify";
    /**
     * SOURCE_push ("push") and SOURCE_Push ("Push") differ only in case and count as two values
     * under equals.
     */
    public static final String SOURCE_push = "push";
    public static final String SOURCE_comment = "comment";
    public static final String SOURCE_dislike = "dislike";
    public static final String SOURCE_pgc = "pgc";
    public static final String SOURCE_exit = "exit";
    public static final String SOURCE_auto = "auto";
    public static final String SOURCE_detail = "detail";
    public static final String SOURCE_fav = "fav";
    public static final String SOURCE_loadmore = "loadmore";
    public static final String SOURCE_clickmore = "clickmore";
    public static final String SOURCE_pullup = "pullup";
    public static final String SOURCE_pulldown = "pulldown";
    /**
     * SOURCE_msg has the same text as KEY_msg, and SOURCE_message is a different string.
     */
    public static final String SOURCE_msg = "msg";
    /**
     * These six values, weixin through link, equal the six SHARE_FUNCTION_ values; SOURCE_zone
     * holds "qzone", not "zone".
     */
    public static final String SOURCE_weixin = "weixin";
    public static final String SOURCE_moments = "moments";
    public static final String SOURCE_qq = "qq";
    public static final String SOURCE_zone = "qzone";
    public static final String SOURCE_weibo = "weibo";
    public static final String SOURCE_link = "link";
    public static final String SOURCE_message = "message";
    public static final String SOURCE_button = "button";
    public static final String SOURCE_href = "href";
    public static final String SOURCE_click = "click";
    public static final String SOURCE_maintab = "maintab";
    public static final String SOURCE_sharelink = "sharelink";

    public static final String SOURCE_Push = "Push";
    public static final String SOURCE_Msgbox = "Msgbox";
    /**
     * The field name is upper case, but the value is lower-case "sqgj".
     */
    public static final String SOURCE_SQGJ = "sqgj";
    /**
     * From SOURCE_back to SOURCE_videoover the constants are sorted alphabetically by value.
     */
    public static final String SOURCE_back = "back";
    public static final String SOURCE_background = "background";
    public static final String SOURCE_below = "below";
    public static final String SOURCE_blank = "blank";
    public static final String SOURCE_bottom = "bottom";
    public static final String SOURCE_browserhome = "browserhome";
    public static final String SOURCE_close = "close";
    public static final String SOURCE_content = "content";
    public static final String SOURCE_createwindow = "createwindow";
    public static final String SOURCE_feed = "feed";
    public static final String SOURCE_floatwindow = "floatwindow";
    public static final String SOURCE_history = "history";
    public static final String SOURCE_js30 = "js30";
    public static final String SOURCE_js40 = "js40";
    public static final String SOURCE_last = "last";
    public static final String SOURCE_leftSlide = "leftSlide";
    public static final String SOURCE_mail = "mail";
    public static final String SOURCE_main = "main";
    public static final String SOURCE_mine = "mine";
    public static final String SOURCE_msgNews = "msgNews";
    public static final String SOURCE_nemo = "nemo";
    public static final String SOURCE_normal = "normal";
    public static final String SOURCE_query = "query";
    public static final String SOURCE_reload = "reload";
    public static final String SOURCE_replay = "replay";
    public static final String SOURCE_reply = "reply";
    public static final String SOURCE_result = "result";
    public static final String SOURCE_rightSlide = "rightSlide";
    public static final String SOURCE_share = "share";
    public static final String SOURCE_shortcut = "shortcut";
    public static final String SOURCE_slide = "slide";
    public static final String SOURCE_sofa = "sofa";
    public static final String SOURCE_sub = "sub";
    /**
     * SOURCE_top holds the same "top" as VALUE_top.
     */
    public static final String SOURCE_top = "top";
    public static final String SOURCE_trend = "trend";
    public static final String SOURCE_video = "video";
    public static final String SOURCE_videoover = "videoover";

    // VALUE
    public static final String VALUE_top = "top";
    /**
     * Each VALUE_ here has the same text as the SOURCE_ with the same suffix (top, bottom,
     * comment, blank, button), so a received string alone does not tell which group it was taken
     * from.
     */
    public static final String VALUE_bottom = "bottom";
    public static final String VALUE_comment = "comment";
    public static final String VALUE_blank = "blank";
    public static final String VALUE_button = "button";

    /**
     * Mixed case "is_Favor"; it differs from WkFeedIntent.WK_BROWSER_EXTRA_ISFAVOR
     * ("is_favor_news"), so the two cannot stand in for each other.
     */
    public static final String Value_is_Favor = "is_Favor";


    // KEY

    public static final String KEY_source = "source";
    public static final String KEY_cts = "cts";
    public static final String KEY_original = "original";
    /**
     * KEY_url_list uses snake case, as do KEY_cmt_bean, KEY_news_data_bean, KEY_news_bean and
     * KEY_click_src; the text must match exactly, underscores included.
     */
    public static final String KEY_url_list = "url_list";
    public static final String KEY_time = "time";
    /**
     * KEY_id is distinct from KEY_newsId, KEY_docId, KEY_itemId and KEY_msgId; each names its own
     * key.
     */
    public static final String KEY_id = "id";
    public static final String KEY_imgs = "imgs";
    public static final String KEY_tags = "tags";

    /**
     * KEY_dislike holds the same text as SOURCE_dislike.
     */
    public static final String KEY_dislike = "dislike";
    public static final String KEY_expiredTime = "expiredTime";
    public static final String KEY_read = "read";
    public static final String KEY_isNative = "isNative";

    /**
     * KEY_scrW and KEY_scrH sit apart from KEY_scrV, which is declared later; the three are
     * distinct strings, as are KEY_width, KEY_w and KEY_h.
     */
    public static final String KEY_scrW = "scrW";
    public static final String KEY_scrH = "scrH";

    public static final String KEY_abstract = "abstract";

    /**
     * KEY_comment, SOURCE_comment and VALUE_comment all hold "comment".
     */
    public static final String KEY_comment = "comment";
    public static final String KEY_imgList = "imgList";
    public static final String KEY_adInfo = "adInfo";
    public static final String KEY_newsId = "newsId";
    public static final String KEY_cmt_bean = "cmt_bean";
    public static final String KEY_news_data_bean = "news_data_bean";


    public static final String KEY_news_bean = "news_bean";
    public static final String KEY_title = "title";
    public static final String KEY_desc = "desc";

    /**
     * KEY_msg and KEY_result hold the same text as SOURCE_msg and SOURCE_result.
     */
    public static final String KEY_msg = "msg";
    public static final String KEY_result = "result";
    public static final String KEY_dist = "dist";
    public static final String KEY_sim = "sim";
    public static final String KEY_data = "data";
    public static final String KEY_attach = "attach";
    public static final String KEY_msgId = "msgId";
    public static final String KEY_pubTime = "pubTime";
    public static final String KEY_isAtten = "isAtten";


    public static final String KEY_appInfo = "appInfo";
    /**
     * KEY_recInfo and KEY_recomInfo differ by two letters and name different keys.
     */
    public static final String KEY_recInfo = "recInfo";
    public static final String KEY_recomInfo = "recomInfo";
    public static final String KEY_index = "index";
    public static final String KEY_headLandUrl = "headLandUrl";
    public static final String KEY_detailInfo = "detailInfo";
    public static final String KEY_item = "item";

    public static final String KEY_image = "image";

    public static final String KEY_detailLink = "detailLink";
    public static final String KEY_tabId = "tabId";
    public static final String KEY_fromId = "fromId";
    public static final String KEY_chanId = "chanId";

    public static final String KEY_width = "width";
    public static final String KEY_category = "category";
    public static final String KEY_showMsg = "showMsg";
    public static final String KEY_contentType = "contentType";
    public static final String KEY_mpuid = "mpuid";

    public static final String KEY_feedTime = "feedTime";
    public static final String KEY_originNewsId = "originNewsId";
    public static final String KEY_appExtVO = "appExtVO";
    public static final String KEY_subDc = "subDc";
    public static final String KEY_deeplinkUrl ="deeplinkUrl";

    public static final String KEY_aid = "aid";

    // Temp
    public static final String KEY_cityCode = "cityCode";
    public static final String KEY_bgTemp = "bgTemp";
    public static final String KEY_subTemp = "subTemp";

    public static final String KEY_address = "address";

    /**
     * CATEGORY_OTHER is 0, the default of an int field that was never assigned, so such a field
     * reads as CATEGORY_OTHER.
     */
    public static final int CATEGORY_OTHER = 0;
    public static final int CATEGORY_NEWS = 1;
    public static final int CATEGORY_ADVERT = 2;
    public static final int CATEGORY_VIDEO = 3;
    /**
     * The numbering jumps from 3 to 11, so the categories cannot index a small array; match them
     * by value, e.g. in a switch.
     */
    public static final int CATEGORY_PHOTOS = 11;
    public static final int CATEGORY_ADVERT_PHOTO = 12;

    /**
     * A literal with non-ASCII characters; it compiles correctly only when javac reads the source
     * in the encoding it was saved in.
     */
    public static final String WX_SHARE_TEXT = "每日快讯，百闻不如一荐";
    /**
     * A relative root with a leading slash: DOWN_PIC_DIR becomes "/News/pic" and DOWN_APK_DIR
     * becomes "/News/apk", and both are still compile-time constants.
     */
    public static final String WIFI_MASTER_ROOT_DIR_RELATIVE = "/News";
    public static final String DOWN_PIC_DIR = WIFI_MASTER_ROOT_DIR_RELATIVE + "/pic";
    /**
     * Not a compile-time constant: the call runs once during TTParam's class initialization, and
     * concatenation turns the File into its path text. For example, with external storage at
     * "/storage/emulated/0" this is "/storage/emulated/0/News/pic", with no trailing slash, so a
     * file name must be joined with "/".
     */
    public static final String DOWN_PIC_FILE_PATH = Environment.getExternalStorageDirectory() + DOWN_PIC_DIR;
    public static final String DOWN_APK_DIR = WIFI_MASTER_ROOT_DIR_RELATIVE + "/apk";
    /**
     * Built the same way, e.g. "/storage/emulated/0/News/apk". Reading either path triggers class
     * initialization, while reading a literal constant from TTParam does not.
     */
    public static final String DOWN_APK_FILE_PATH = Environment.getExternalStorageDirectory() + DOWN_APK_DIR;

    /**
     * Package names kept as plain strings; nothing checks at compile time that they match an
     * installed app.
     */
    public static final String PKG_WK = "com.snda.wifilocating";
    public static final String PKG_TT = "com.linksure.tt";

    /**
     * SP_KEY_COUNT, SP_KEY_HEADIMG and SP_KEY_SHOWMSG hold upper-case text, but SP_KEY_MSG_TIME
     * holds lower-case "msg_time"; the stored key is whatever the value says.
     */
    public static final String SP_NAME_MESSAGE = "MESSAGE";
    public static final String SP_KEY_COUNT = "COUNT";
    public static final String SP_KEY_HEADIMG = "HEADIMG";
    public static final String SP_KEY_SHOWMSG = "SHOWMSG";
    public static final String SP_KEY_MSG_TIME = "msg_time";

    public static final String SP_FEED = "wkfeed";
    public static final String SP_KEY_FEED_FLOAT_WINDOW = "preference_feed_floating_window";

    public static final String SP_OPENID = "openId";

    /**
     * KEY_model and KEY_devModel are separate keys, as are KEY_osVer, KEY_osVerCode and
     * KEY_osVerName.
     */
    public static final String KEY_os = "os";
    public static final String KEY_osVer = "osVer";
    public static final String KEY_lang = "lang";
    public static final String KEY_model = "model";
    public static final String KEY_devModel = "devModel";
    public static final String KEY_manuf = "manuf";
    public static final String KEY_devType = "devType";
    public static final String KEY_resolution = "resolution";
    public static final String KEY_batch = "batch";
    public static final String KEY_showrank = "showrank";
    /**
     * KEY_funid ("funid") and KEY_funId ("funId") differ only in the case of one letter and are
     * two distinct keys.
     */
    public static final String KEY_funid = "funid";
    public static final String KEY_repeat = "repeat";
    public static final String KEY_click_src = "click_src";
    public static final String KEY_tel = "tel";
    /**
     * KEY_lati and KEY_longi are different keys from KEY_lat and KEY_lng, declared further down.
     */
    public static final String KEY_lati = "lati";
    public static final String KEY_longi = "longi";
    public static final String KEY_netModel = "netModel";

    /**
     * KEY_click holds the same "click" as SOURCE_click; KEY_show is lower-case "show", unlike
     * ACTION_Show.
     */
    public static final String KEY_click = "click";
    public static final String KEY_show = "show";

    public static final String KEY_androidId = "androidId";

    /**
     * SHARE_END holds a whole "ref=tt_a" pair, equals sign included, rather than a bare key.
     */
    public static final String SHARE_END = "ref=tt_a";
    public static final String SHARE_FUNCTION = "s";

    /**
     * Each SHARE_FUNCTION_ value equals the matching SOURCE_ value, including "qzone" for
     * SOURCE_zone.
     */
    public static final String SHARE_FUNCTION_weibo = "weibo";
    public static final String SHARE_FUNCTION_qq = "qq";
    public static final String SHARE_FUNCTION_qzone = "qzone";
    public static final String SHARE_FUNCTION_weixin = "weixin";
    public static final String SHARE_FUNCTION_moments = "moments";
    public static final String SHARE_FUNCTION_link = "link";

    /**
     * KEY_DHID's value is upper case, unlike most keys.
     */
    public static final String KEY_DHID = "DHID";
    public static final String KEY_docId = "docId";
    public static final String KEY_itemId = "itemId";
    /**
     * Named KEY_dataType but holding "newsType"; KEY_datatype further down holds "datatype", a
     * different key.
     */
    public static final String KEY_dataType = "newsType";
    public static final String KEY_keywords = "keywords";
    public static final String KEY_headImg = "headImg";
    /**
     * The value "_wksspno" shares no text with the field name, so a search for it must use the
     * constant or the exact literal.
     */
    public static final String KEY_ignoreAdParam = "_wksspno";
    public static final String KEY_cid = "cid";
    public static final String KEY_pos = "pos";
    public static final String KEY_appId = "appId";
    public static final String KEY_inview = "inview";
    public static final String KEY_isSelectInterest = "isSelectInterest";
    public static final String KEY_template = "template";
    public static final String KEY_funId = "funId";

    public static final String KEY_retCd = "retCd";
    public static final String KEY_retMsg = "retMsg";

    /**
     * A bare action string with no dotted prefix, unlike the WkFeedIntent actions; intent filters
     * match it exactly.
     */
    public static final String INTENT_ACTION_NEW_MSG = "NEW_MSG";

    /**
     * Fully qualified class names held as strings, under two different package roots; the compiler
     * does not catch it if those classes are renamed or moved.
     */
    public static final String FEED_MAIN_SERVICE_NAME = "com.garrolix.feedwindow.ipc.FeedService";
    public static final String FEED_TOOLS_SERVICE_NAME = "com.zennora.news.service.ToolsMsgService";

    public static final String MEDIA_HOME = "tt_mediahome";

    /**
     * KEY_btnType and KEY_btnTxt are separate from KEY_buttons.
     */
    public static final String KEY_btnType = "btnType";
    public static final String KEY_btnTxt = "btnTxt";

    public static final String KEY_validPeriod = "validPeriod";

    public static final String KEY_startId = "startId";
    public static final String KEY_service = "service";
    public static final String KEY_originFrom ="originFrom";

    public static final String KEY_hotwords = "hotwords";
    public static final String KEY_icon = "icon";
    public static final String KEY_app = "app";

    /**
     * KEY_mediatype, KEY_mdaType and KEY_mediaid are three distinct keys.
     */
    public static final String KEY_mediatype = "mediatype";

    /**
     * Two int ids, both negative and exactly one apart, held as ints rather than as strings like
     * the ACTION_ names.
     */
    public static final int USER_DEFINED_EVENT_ID1 = -9983761;
    public static final int USER_DEFINED_EVENT_ID2 = -9983762;

    public static final String KEY_realtime = "realtime";

    /**
     * From KEY_action to KEY_w the constants are sorted alphabetically by field name, not by
     * value: KEY_query sits under q though its value is "kw".
     */
    public static final String KEY_action = "action";
    public static final String KEY_author = "author";
    public static final String KEY_caid = "caid";
    public static final String KEY_closeUrl = "closeUrl";
    public static final String KEY_count = "count";
    public static final String KEY_datatype = "datatype";
    public static final String KEY_digest = "digest";
    public static final String KEY_feedType = "feedType";
    public static final String KEY_forceLoad = "forceLoad";
    public static final String KEY_from = "from";
    /**
     * KEY_h, like KEY_v and KEY_w, holds a single letter; these are distinct from KEY_width.
     */
    public static final String KEY_h = "h";
    public static final String KEY_imsi = "imsi";
    public static final String KEY_ip = "ip";
    public static final String KEY_isp = "isp";
    public static final String KEY_lat = "lat";
    public static final String KEY_length = "length";
    public static final String KEY_lng = "lng";
    public static final String KEY_mapSP = "mapSP";
    public static final String KEY_md5 = "md5";
    public static final String KEY_mdaType = "mdaType";
    public static final String KEY_mediaid = "mediaid";
    public static final String KEY_nt = "nt";
    public static final String KEY_osVerCode = "osVerCode";
    public static final String KEY_osVerName = "osVerName";
    public static final String KEY_pageno = "pageno";
    public static final String KEY_percent = "percent";
    public static final String KEY_pkg = "pkg";
    public static final String KEY_playCnt = "playCnt";
    public static final String KEY_ppuid = "ppuid";
    public static final String KEY_pushToken = "pushToken";
    public static final String KEY_pushType = "pushType";
    /**
     * Holds "kw", not "query"; SOURCE_query is the constant whose text is "query".
     */
    public static final String KEY_query = "kw";
    public static final String KEY_remain = "remain";
    public static final String KEY_score = "score";
    public static final String KEY_scrV = "scrV";
    public static final String KEY_serviceId = "serviceId";
    public static final String KEY_size = "size";
    public static final String KEY_src = "src";
    public static final String KEY_titleColor = "titleColor";
    public static final String KEY_token = "token";
    public static final String KEY_uri = "uri";
    public static final String KEY_v = "v";
    /**
     * KEY_verCode is camel case, but KEY_vername is all lower case, so the two do not follow one
     * spelling rule.
     */
    public static final String KEY_verCode = "verCode";
    public static final String KEY_vername = "vername";
    /**
     * Same text as SOURCE_video.
     */
    public static final String KEY_video = "video";
    public static final String KEY_w = "w";

    /**
     * Type codes are digit strings, not ints: compare them with equals, since "2" never equals the
     * int 2 and a parsed "2" is not the same object as this literal.
     */
    public static final String PUSH_TYPE_photo = "2";
    public static final String PUSH_TYPE_video = "1";
    public static final String TYPE_photo = "4";
}
