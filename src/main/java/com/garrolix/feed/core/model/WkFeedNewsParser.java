package com.garrolix.feed.core.model;

import android.text.TextUtils;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses news items and news list responses. An item is
 * {"id","type"(data type),"template","category","token","recinfo","fromId","mdaType","imgCnt","isNative",
 * "contentType","forceLoad","validPeriod"(s),"top","dc":{..},"dislike":[{"id","text"}],"author":{"name"},
 * "item":[{"title","url","imgs":[{"url","w","h"}],"desc","digest","feedTime","feedType","itemId","nt",
 * "commentCnt","playCnt","dura","src","keywords","tel","address","dc":{..},"app":{"name","icon","pkg","md5",
 * "url","size"},"attach":{"title","btnTxt","btnType","url"}}]}. A dc object maps an action name to its
 * tracking URLs: {"show":[{"url","pos"?}],"inview":[..],"click":[..],...}.
 */
public class WkFeedNewsParser {
    private static final String[] DC_KEYS = {
            "show", "inview", "click", "downloaded", "installed", "downloading", "videoS", "videoE", "dial", "deep"};

    public static SparseArray<List<WkFeedDcModel>> parseDc(JSONObject dc) {
        SparseArray<List<WkFeedDcModel>> array = new SparseArray<>();
        if (dc == null) {
            return array;
        }
        for (int i = 0; i < DC_KEYS.length; i++) {
            JSONArray arr = dc.optJSONArray(DC_KEYS[i]);
            if (arr == null) {
                continue;
            }
            List<WkFeedDcModel> list = new ArrayList<>();
            for (int j = 0; j < arr.length(); j++) {
                JSONObject o = arr.optJSONObject(j);
                if (o == null || TextUtils.isEmpty(o.optString("url"))) {
                    continue;
                }
                WkFeedDcModel m = new WkFeedDcModel();
                m.setUrl(o.optString("url"));
                m.setNeedPos(o.optInt("pos") == 1);
                m.setFirstScreen(o.optString("firstScreen", null));
                m.setOtherScreen(o.optString("otherScreen", null));
                list.add(m);
            }
            if (!list.isEmpty()) {
                array.put(i + 1, list);
            }
        }
        return array;
    }

    /** Null when the object has no id. */
    public static WkFeedNewsItemModel parseItemModel(JSONObject obj) {
        if (obj == null || TextUtils.isEmpty(obj.optString("id"))) {
            return null;
        }
        WkFeedNewsItemModel model = new WkFeedNewsItemModel();
        model.setId(obj.optString("id"));
        model.setDataType(obj.optInt("type", WkFeedNewsItemModel.CATEGORY_NEWS));
        model.setRenderTemplate(obj.optInt("template"));
        model.setCategory(obj.optInt("category"));
        model.setToken(obj.optString("token"));
        model.setFromId(obj.optString("fromId"));
        model.setMdaType(obj.optInt("mdaType"));
        model.setImgCnt(obj.optInt("imgCnt"));
        model.setIsNative(obj.optInt("isNative") == 1);
        model.setContentType(obj.optInt("contentType"));
        model.setForceLoad(obj.optInt("forceLoad") == 1);
        model.setTop(obj.optInt("top") == 1);
        int validPeriod = obj.optInt("validPeriod");
        if (validPeriod > 0) {
            model.setExpiredTime(System.currentTimeMillis() + validPeriod * 1000L);
        }
        JSONObject author = obj.optJSONObject("author");
        if (author != null) {
            model.setAuthorName(author.optString("name"));
        }
        model.addDcArray(parseDc(obj.optJSONObject("dc")));
        JSONArray dislike = obj.optJSONArray("dislike");
        if (dislike != null) {
            List<WkFeedDislikeModel> list = new ArrayList<>();
            for (int i = 0; i < dislike.length(); i++) {
                JSONObject d = dislike.optJSONObject(i);
                if (d != null) {
                    WkFeedDislikeModel m = new WkFeedDislikeModel();
                    m.setId(d.optString("id"));
                    m.setText(d.optString("text"));
                    list.add(m);
                }
            }
            model.setDislikeModels(list);
        }
        JSONArray items = obj.optJSONArray("item");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.optJSONObject(i);
                if (it != null) {
                    model.addSubModel(parseSubModel(it, obj.optString("recinfo")));
                }
            }
        }
        model.initRenderType();
        return model;
    }

    private static WkFeedNewsItemSubModel parseSubModel(JSONObject it, String recInfo) {
        WkFeedNewsItemSubModel sub = new WkFeedNewsItemSubModel();
        sub.title = it.optString("title");
        sub.landingUrl = it.optString("url");
        sub.desc = it.optString("desc");
        sub.digest = it.optString("digest");
        sub.feedTime = it.optString("feedTime");
        sub.feedType = it.optInt("feedType");
        sub.itemId = it.optString("itemId");
        sub.nt = it.optString("nt");
        sub.commentCnt = it.optInt("commentCnt");
        sub.playCnt = it.optInt("playCnt");
        sub.videoDuration = it.optInt("dura");
        sub.videoSrcUrl = it.optString("src");
        sub.keywords = it.optString("keywords");
        sub.tel = it.optString("tel");
        sub.address = it.optString("address");
        sub.dist = it.optString("dist");
        sub.closeUrl = it.optString("closeUrl");
        sub.deepLinkUrl = it.optString("deeplinkUrl");
        sub.headImg = it.optString("headImg");
        sub.headLandUrl = it.optString("headLandUrl");
        sub.recInfo = recInfo;
        sub.action = it.optInt("action");
        sub.imgs = new ArrayList<>();
        JSONArray imgs = it.optJSONArray("imgs");
        if (imgs != null) {
            for (int i = 0; i < imgs.length(); i++) {
                JSONObject img = imgs.optJSONObject(i);
                if (img != null && !TextUtils.isEmpty(img.optString("url"))) {
                    sub.imgs.add(img.optString("url"));
                    if (i == 0) {
                        sub.imgWidth = img.optInt("w");
                        sub.imgHeight = img.optInt("h");
                    }
                }
            }
        }
        JSONObject app = it.optJSONObject("app");
        if (app != null) {
            sub.appName = app.optString("name");
            sub.appIcon = app.optString("icon");
            sub.pkgName = app.optString("pkg");
            sub.appMd5 = app.optString("md5");
            sub.downloadUrl = app.optString("url");
            sub.size = app.optDouble("size", 0);
        }
        JSONObject attach = it.optJSONObject("attach");
        if (attach != null) {
            WkFeedAttachInfo info = new WkFeedAttachInfo();
            info.setTitle(attach.optString("title"));
            info.setBtnTxt(attach.optString("btnTxt"));
            info.setBtnType(attach.optInt("btnType"));
            info.setUrl(attach.optString("url"));
            sub.attachInfo = info;
            sub.attachTitle = info.getTitle();
            sub.attachBtnTxt = info.getBtnTxt();
            sub.attachType = info.getBtnType();
            sub.attachUrl = info.getUrl();
        }
        sub.dcArray = parseDc(it.optJSONObject("dc"));
        return sub;
    }

    /**
     * A news list response: the news part {"retCd":0,"pageNo":1,"result":[item..],"backupAds":[item..],
     * "hotwords":["..."],"customInfo":{..}}, alone, or keyed by pid together with the update part
     * ({"<newsPid>":{..},"<updatePid>":{"result":[item..]}}). Null when the text is not JSON or the news
     * part is missing or failed.
     */
    public static WkFeedNewsModel parseNewsModel(String json, String newsPid, String updatePid) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject part = obj.has("result") ? obj : obj.optJSONObject(newsPid);
            if (part == null || part.optInt("retCd", 0) != 0) {
                return null;
            }
            WkFeedNewsModel model = new WkFeedNewsModel();
            model.setData(part.toString());
            model.setPageNo(part.optInt("pageNo", 1));
            model.setNewsItemModels(parseItems(part.optJSONArray("result")));
            model.setBackupAds(parseItems(part.optJSONArray("backupAds")));
            model.setCustomInfo(part.optJSONObject("customInfo"));
            JSONArray words = part.optJSONArray("hotwords");
            if (words != null) {
                for (int i = 0; i < words.length(); i++) {
                    model.getHotWords().add(words.optString(i));
                }
            }
            JSONObject update = updatePid == null ? null : obj.optJSONObject(updatePid);
            if (update != null) {
                model.setApNewsModels(parseItems(update.optJSONArray("result")));
            }
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    private static List<WkFeedNewsItemModel> parseItems(JSONArray arr) {
        List<WkFeedNewsItemModel> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                WkFeedNewsItemModel m = parseItemModel(arr.optJSONObject(i));
                if (m != null) {
                    list.add(m);
                }
            }
        }
        return list;
    }
}
