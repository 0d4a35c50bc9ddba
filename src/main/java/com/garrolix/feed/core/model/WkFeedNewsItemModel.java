/*
 * Holds one entry of a feed: item-level fields (render template, theme, page and position, tokens,
 * tracking models) plus an ordered list of sub-models that carry the per-piece content. Almost
 * every content getter takes a sub-model index and has a no-argument form that uses index 0. When
 * that sub-model is missing, the getter returns a fixed default ("", 0, false, null, -1 or 1)
 * instead of failing. The integer renderTemplate is turned into an EFeedRenderType on first read
 * and cached. Dc models keyed by show index live both here and in each sub-model, and reads merge
 * the two levels.
 */
package com.garrolix.feed.core.model;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.feed.ui.WkFeedTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WkFeedNewsItemModel {
    /**
     * Action codes run from 0 to 22. getAction reports sub-model 0's value, and returns 0 (the
     * same as ACTION_LIST_IDLE) when the item has no sub-models.
     */
    public static final int ACTION_LIST_IDLE = 0;
    public static final int ACTION_SHOW = 1;
    public static final int ACTION_REALSHOW = 2;
    public static final int ACTION_CLICK = 3;
    public static final int ACTION_DOWNLOAD = 4;
    public static final int ACTION_INSTALL = 5;
    public static final int ACTION_DOWNLOADING = 6;
    public static final int ACTION_VIDEO_START = 7;
    public static final int ACTION_VIDEO_END = 8;
    public static final int ACTION_DIAL = 9;
    public static final int ACTION_DEEP = 10;
    public static final int ACTION_ATTACH_CLICK = 11;
    public static final int ACTION_DEEPLINK_CLICK = 12;
    public static final int ACTION_SERVICE_BTN_CLICK = 13;
    public static final int ACTION_DOWNLOAD_RESUME = 14;
    public static final int ACTION_DOWNLOAD_PAUSE = 15;
    public static final int ACTION_INSTALL_START = 16;
    public static final int ACTION_CLICK_INSTALL = 17;
    public static final int ACTION_START_INSTALL = 18;
    public static final int ACTION_START_DOWN = 19;
    public static final int ACTION_PAUSE_DOWN = 20;
    public static final int ACTION_RESUME_DOWN = 21;
    public static final int ACTION_TMAST_DOWNLOADING = 22;

    /**
     * Values 1 and 2 lie outside the 100 to 116 band that isBaseRenderType tests. initRenderType
     * still maps them to E_LAST_READ and E_OLD_NEWS.
     */
    public static final int TYPE_LAST_READ = 1;
    public static final int TYPE_OLD_NEWS = 2;
    // 100-无图 101-1 张图 102--3张图 103-大图
    public static final int TYPE_NO_PIC = 100;
    public static final int TYPE_ONE_PIC = 101;
    public static final int TYPE_THREE_PIC = 102;
    public static final int TYPE_BIG_PIC = 103;
    /**
     * initRenderType folds 104 and 105 into E_ONE_PIC and E_BIG_PIC. After that, only isVideoType
     * still tells them apart from 101 and 103.
     */
    public static final int TYPE_VIDEO_ONE_PIC = 104;
    public static final int TYPE_VIDEO_BIG_PIC = 105;
    // 无标题
    public static final int TYPE_NO_TITLE = 106;
    // 下载
    public static final int TYPE_DOWNLOAD = 107;
    // 视频播放
    public static final int TYPE_VIDEO_PLAY = 108;
    public static final int TYPE_LOCATION_AD = 109;
    public static final int TYPE_LOCATION_AD_NEW = 110;
    // 深层次链接
    public static final int TYPE_DEEPLINK = 111;
    public static final int TYPE_WECHATAD = 112;
    public static final int TYPE_THREE_PIC_NEW = 113;
    public static final int TYPE_VIDEO_PLAY_NEW = 114;
    public static final int TYPE_SERVICE = 115;
    public static final int TYPE_SERVICE_NEW = 116;
    /**
     * 1010 and 1011 get their own render types in initRenderType but fall outside
     * isBaseRenderType's range, so isBaseRenderType(1010) is false.
     */
    public static final int TYPE_ONE_PIC_NORMAL = 1010;
    public static final int TYPE_ONE_PIC_THREE_LINE = 1011;

    //跳转类广告
    public static final int TYPE_ACTION_REDIRECT = 201;
    //下载类广告
    public static final int TYPE_ACTION_DOWNLOAD = 202;

    // 内容类别
    public static final int CATEGORY_NEWS = 1;
    public static final int CATEGORY_AD = 2;
    /**
     * CATEGORY_VIDEO (3), together with videoDetail, is what makes getRenderType upgrade E_ONE_PIC
     * to E_ONE_PIC_VIDEO.
     */
    public static final int CATEGORY_VIDEO = 3;

    /**
     * Ordered sub-models. Index 0 backs every no-argument getter. The constructor creates the list
     * empty, so getSubModel only has to check its size.
     */
    private List<WkFeedNewsItemSubModel> subModels;

    /**
     * getTitle returns this only when the requested sub-model is missing. A present sub-model's
     * title wins even when that title is empty.
     */
    private String newsTitle = "";
    private String id = "";

    private String adSourceId;
    private int dataType;
    private int renderTemplate;
    private boolean top;
    private int themeId;
    private int imgCnt;
    private String fromId;
    private String cId;
    private String token = "";
    private int mdaType;
    /**
     * Cache for getDocId. Null means not yet resolved. Once it holds any value, including "", the
     * landing URL is not parsed again unless setDocId(null) clears it.
     */
    private String docId;
    private boolean videoDetail;

    private boolean faved;
    private boolean read;
    private int pageNo;
    private int pos;
    private int lineCount;

    // 数组下标是dcShowIndex
    private SparseArray<List<WkFeedTagModel>> tagArray = null;
    /**
     * Item-level dc models by show index. getDcModels lists these ahead of a sub-model's entries,
     * and addDcArray merges new entries into it.
     */
    private SparseArray<List<WkFeedDcModel>> dcArray;

    // 広点通
    private String gdtPos;
    private int showRank;
    private boolean footer;
    private boolean attachDown;
    /**
     * Fallback for getAppMd5 when the requested sub-model is absent. setAppMd5 writes only this
     * field and never reaches a sub-model.
     */
    private String appMd5 = "";
    private boolean dcShow;

    /**
     * Starts at 1, not 0.
     */
    private int batch = 1;
    private List<WkFeedDislikeModel> dislikeModels;

    private int contentType;
    /**
     * Wall-clock milliseconds. Zero or a negative value turns expiry off in isExpired.
     */
    private long expiredTime;
    private MpBean mp;
    private boolean forceLoad;
    private boolean isNative;
    private String authorName;
    private int category;
    /**
     * Starts as true.
     */
    private boolean firstPlay = true;

    /**
     * Cached result of getRenderType. E_UNDEFINED makes the next read derive it again from
     * renderTemplate, so setRenderType(E_UNDEFINED) forces that re-derivation.
     */
    private EFeedRenderType renderType_ = EFeedRenderType.E_UNDEFINED;

    /**
     * Constant order fixes each ordinal. E_RENDER_TYPE_COUNT is last, with ordinal 21, the number
     * of constants before it. initRenderType never produces it, E_UNDEFINED or E_ONE_PIC_VIDEO.
     */
    public enum EFeedRenderType {
        E_UNDEFINED,
        E_LAST_READ,
        E_OLD_NEWS,
        E_NO_PIC,
        E_ONE_PIC,
        E_ONE_PIC_NORMAL,
        E_ONE_PIC_THREE_LINE,
        E_THREE_PIC,
        E_BIG_PIC,
        E_NO_TITLE,
        E_DOWNLOAD,
        E_VIDEO_PLAY,
        E_LOCATION_AD,
        E_LOCATION_AD_NEW,
        E_DEEPLINK,
        E_WECHATAD,
        E_THREE_PIC_NEW,
        E_VIDEO_PLAY_NEW,
        E_SERVICE,
        E_SERVICE_NEW,
        E_ONE_PIC_VIDEO,
        E_RENDER_TYPE_COUNT,
    }

    /**
     * Both collections start non-null, so the loops in getTagArray and removeDcModels and the
     * reads in getDcModels work on a fresh item. tagArray stays null until getTagArray runs.
     */
    public WkFeedNewsItemModel() {
        subModels = new ArrayList<>();
        dcArray = new SparseArray<>();
    }

    public int getAction() {
        return getSubModelAction(0);
    }

    /**
     * Every delegating getter has this shape: fetch the sub-model through getSubModel, which
     * returns null for an empty list or an out-of-range index, and return a type-specific default
     * in that case. Here the default is 0.
     */
    private int getSubModelAction(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getAction() : 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getRenderTemplate() {
        return renderTemplate;
    }

    public void setRenderTemplate(int renderTemplate) {
        this.renderTemplate = renderTemplate;
    }

    /**
     * Only template 106 (TYPE_NO_TITLE) passes a fixed ARGB fallback colour to the theme. All
     * other templates use the theme's single-argument lookup for themeId.
     */
    public int getTitleColor() {
        return renderTemplate == TYPE_NO_TITLE
                ? WkFeedTheme.getInstance().getTitleColor(themeId, 0xFFFF342D)
                : WkFeedTheme.getInstance().getTitleColor(themeId);
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getImgCnt() {
        return imgCnt;
    }

    public void setImgCnt(int imgCnt) {
        this.imgCnt = imgCnt;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public int getMdaType() {
        return mdaType;
    }

    public void setMdaType(int mdaType) {
        this.mdaType = mdaType;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    /**
     * 11 is not one of the CATEGORY_ constants. The item counts as a photo item only when category
     * is 11 and isNative is also set.
     */
    public boolean isPhotoItem() {
        return category == 11 && isNative;
    }

    public String getAppMd5() {
        return getAppMd5(0);
    }

    /**
     * Unlike most getters, the fallback here is the item's own appMd5 field rather than an empty
     * string. A present sub-model's value is returned even if it is empty.
     */
    public String getAppMd5(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getAppMd5() : appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public WkFeedAttachInfo getAttachInfo() {
        return getAttachInfo(0);
    }

    public WkFeedAttachInfo getAttachInfo(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getAttachInfo() : null;
    }

    public String getTitle() {
        return getTitle(0);
    }

    /**
     * Falls back to newsTitle, set through setNewsTitle, when no sub-model exists at index. With
     * one sub-model, getTitle(1) returns newsTitle.
     */
    public String getTitle(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getTitle() : newsTitle;
    }

    public double getSize() {
        return getSize(0);
    }

    public double getSize(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getSize() : 0.0d;
    }

    public MpBean getMp() {
        return mp;
    }

    public void setMp(MpBean mp) {
        this.mp = mp;
    }

    public void setNewsTitle(String title) {
        this.newsTitle = title;
    }

    public String getFeedTime() {
        return getFeedTime(0);
    }

    public String getFeedTime(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getFeedTime() : "";
    }

    public int getFeedType() {
        return getFeedType(0);
    }

    public int getFeedType(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getFeedType() : 0;
    }

    public String getLandingUrl() {
        return getLandingUrl(0);
    }

    public String getLandingUrl(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getLandingUrl() : "";
    }

    public int getVideoDuration() {
        return getVideoDuration(0);
    }

    public int getVideoDuration(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getVideoDuration() : 0;
    }

    /**
     * Writes only to sub-model 0 and does nothing when no sub-model has been added yet. setPlayCnt
     * and setCommentCnt behave the same way.
     */
    public void setVideoSrcUrl(String url) {
        WkFeedNewsItemSubModel subModel = getSubModel(0);
        if (subModel != null) {
            subModel.setVideoSrcUrl(url);
        }
    }

    public String getVideoSrcUrl() {
        return getVideoSrcUrl(0);
    }

    public String getVideoSrcUrl(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getVideoSrcUrl() : "";
    }

    public int getPlayCnt() {
        return getPlayCnt(0);
    }

    public void setPlayCnt(int playCnt) {
        WkFeedNewsItemSubModel subModel = getSubModel(0);
        if (subModel != null) {
            subModel.setPlayCnt(playCnt);
        }
    }

    public int getPlayCnt(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getPlayCnt() : 0;
    }

    public int getCommentCnt() {
        return getCommentCnt(0);
    }

    public int getCommentCnt(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getCommentCnt() : 0;
    }

    public void setCommentCnt(int commentCnt) {
        WkFeedNewsItemSubModel subModel = getSubModel(0);
        if (subModel != null) {
            subModel.setCommentCnt(commentCnt);
        }
    }

    public String getCloseUrl() {
        return getCloseUrl(0);
    }

    public String getCloseUrl(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getCloseUrl() : "";
    }

    /**
     * Rebuilds tagArray from scratch on every call, so results from earlier calls are discarded.
     * Sub-models whose tag array is null are skipped. The first one with a non-null array supplies
     * the lists under keys 0 and 1; other keys and empty lists are ignored.
     */
    public SparseArray<List<WkFeedTagModel>> getTagArray() {
        tagArray = new SparseArray<>();
        List<WkFeedTagModel> list, listClone;
        for (WkFeedNewsItemSubModel subModel : subModels) {
            SparseArray<List<WkFeedTagModel>> subArray = subModel.getTagArray();
            if (subArray == null) {
                continue;
            }
            // The stored list is the sub-model's own list object, not a copy. Anything added to
            // the returned lists also shows up in that sub-model's tag array.
            list = subArray.get(0);
            if (null != list && list.size() > 0) {
                listClone = tagArray.get(0);
                if (null != listClone && listClone.size() > 0) {
                    list.addAll(listClone);
                }
                tagArray.put(0, list);
            }

            list = subArray.get(1);
            if (null != list && list.size() > 0) {
                listClone = tagArray.get(1);
                if (null != listClone && listClone.size() > 0) {
                    list.addAll(listClone);
                }
                tagArray.put(1, list);
            }

            // Ends the loop after the first sub-model with a non-null tag array. With sub-models
            // [A(null), B, C], only B is read and C never is.
            break;
        }

        return tagArray;
    }

    public boolean isVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(boolean videoDetail) {
        this.videoDetail = videoDetail;
    }

    public boolean isFaved() {
        return faved;
    }

    public void setFaved(boolean faved) {
        this.faved = faved;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getNt() {
        return getNt(0);
    }

    public String getNt(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getNt() : "";
    }

    public String getItemId() {
        return getItemId(0);
    }

    public String getItemId(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getItemId() : "";
    }

    public List<WkFeedDcModel> getDcModels(int showIndex) {
        return getDcModels(showIndex, 0);
    }

    /**
     * Returns a new list on each call, never null. Item-level entries for showIndex come first,
     * then those of the sub-model at index. Example: item [a] and sub-model [b, c] give [a, b, c];
     * a missing sub-model gives just [a].
     */
    public List<WkFeedDcModel> getDcModels(int showIndex, int index) {
        List<WkFeedDcModel> result = new ArrayList<>();
        List<WkFeedDcModel> models1 = dcArray.get(showIndex);

        List<WkFeedDcModel> models2 = null;
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        if (subModel != null) {
            models2 = subModel.getDcModels(showIndex);
        }

        if (null != models1) {
            result.addAll(models1);
        }

        if (null != models2) {
            result.addAll(models2);
        }

        return result;
    }

    /**
     * Clears showIndex at the item level and in every sub-model, so a later getDcModels(showIndex,
     * i) returns an empty list for any i.
     */
    public void removeDcModels(int showIndex) {
        dcArray.remove(showIndex);
        for (WkFeedNewsItemSubModel subModel : subModels) {
            subModel.removeDcModels(showIndex);
        }
    }

    public int getImgHeight() {
        return getImgHeight(0);
    }

    public int getImgHeight(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getImgHeight() : 0;
    }

    public List<String> getImgs() {
        return getImgs(0);
    }

    public List<String> getImgs(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getImgs() : null;
    }

    public int getImgWidth() {
        return getImgWidth(0);
    }

    public int getImgWidth(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getImgWidth() : 0;
    }

    /**
     * If the item has no entries yet, the given array is adopted as-is, by reference. Otherwise,
     * for each key in the incoming array, the existing entries are appended to the incoming list,
     * which then replaces the stored one. Example: stored key 2 → [a] and incoming key 2 → [b]
     * gives [b, a]. Keys present only in the stored array keep their lists.
     */
    public void addDcArray(SparseArray<List<WkFeedDcModel>> array) {
        if (dcArray == null || dcArray.size() <= 0) {
            dcArray = array;
        } else {
            List<WkFeedDcModel> list, listClone;
            int key;

            // This branch calls array.size() and list.addAll, so array must be non-null here. Its
            // list must also be non-null for any key whose stored list is non-empty. The incoming
            // lists are modified in place.
            for (int i = 0; i < array.size(); i++) {
                key = array.keyAt(i);
                list = array.get(key);
                listClone = dcArray.get(key);
                if (null != listClone && listClone.size() > 0) {
                    list.addAll(listClone);
                }
                dcArray.put(key, list);
            }
        }
    }

    public SparseArray<List<WkFeedDcModel>> getDcArray() {
        return dcArray;
    }

    public void setDcArray(SparseArray<List<WkFeedDcModel>> array) {
        dcArray = array;
    }

    public String getDigest() {
        return getDigest(0);
    }

    public String getDigest(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getDigest() : "";
    }

    public String getTel() {
        return getTel(0);
    }

    public String getTel(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getTel() : "";
    }

    public int getDigestColor() {
        return WkFeedTheme.getInstance().getDigestColor(themeId);
    }

    public int getBgResId() {
        return WkFeedTheme.getInstance().getBgResId(themeId);
    }

    public boolean isDcShow() {
        return dcShow;
    }

    public void setDcShow(boolean dcShow) {
        this.dcShow = dcShow;
    }

    public String getGdtPos() {
        return gdtPos;
    }

    public void setGdtPos(String gdtPos) {
        this.gdtPos = gdtPos;
    }

    public int getShowRank() {
        return showRank;
    }

    public void setShowRank(int showRank) {
        this.showRank = showRank;
    }

    public boolean isFooter() {
        return footer;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    public String getDist() {
        return getDist(0);
    }

    public String getDist(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getDist() : "";
    }

    public long getDownloadId() {
        return getDownloadId(0);
    }

    /**
     * -1 is the value returned when no sub-model exists at index.
     */
    public long getDownloadId(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getDownloadId() : -1;
    }

    public void setDownloadId(long downloadId) {
        setDownloadId(downloadId, 0);
    }

    public void setDownloadId(long downloadId, int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        if (subModel != null) {
            subModel.setDownloadId(downloadId);
        }
    }

    public int getDownloadStatus() {
        return getDownloadStatus(0);
    }

    /**
     * Returns 1 when no sub-model exists at index, not 0.
     */
    public int getDownloadStatus(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getDownloadStatus() : 1;
    }

    public void setDownloadStatus(int downloadStatus) {
        setDownloadStatus(downloadStatus, 0);
    }

    public void setDownloadStatus(int downloadStatus, int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        if (subModel != null) {
            subModel.setDownloadStatus(downloadStatus);
        }
    }

    public Uri getDownloadPath() {
        return getDownloadPath(0);
    }

    public Uri getDownloadPath(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getDownloadPath() : null;
    }

    public void setDownloadPath(Uri downloadPath) {
        setDownloadPath(downloadPath, 0);
    }

    public void setDownloadPath(Uri downloadPath, int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        if (subModel != null) {
            subModel.setDownloadPath(downloadPath);
        }
    }

    public int getAttachType() {
        return getAttachType(0);
    }

    public int getAttachType(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getAttachType() : 0;
    }

    public String getAttachTitle() {
        return getAttachTitle(0);
    }

    public String getAttachTitle(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getAttachTitle() : "";
    }

    public String getAttachBtnTxt() {
        return getAttachBtnTxt(0);
    }

    public String getAttachBtnTxt(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getAttachBtnTxt() : "";
    }

    public String getAttachUrl() {
        return getAttachUrl(0);
    }

    public String getAttachUrl(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getAttachUrl() : "";
    }

    public String getBtnDesc() {
        return getBtnDesc(0);
    }

    public String getBtnDesc(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getBtnDesc() : "";
    }

    public String getDeepLinkUrl() {
        return getDeepLinkUrl(0);
    }

    public String getDeepLinkUrl(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getDeepLinkUrl() : "";
    }

    public String getDownloadUrl() {
        return getDownloadUrl(0);
    }

    public String getDownloadUrl(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getDownloadUrl() : "";
    }

    public String getTmastDownloadUrl() {
        return getTmastDownloadUrl(0);
    }

    public String getTmastDownloadUrl(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getTmastDownloadUrl() : "";
    }

    public String getAppName() {
        return getAppName(0);
    }

    public String getAppName(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getAppName() : "";
    }

    public String getPkgName() {
        return getPkgName(0);
    }

    public String getPkgName(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getPkgName() : "";
    }

    public String getAppIcon() {
        return getAppIcon(0);
    }

    public String getAppIcon(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getAppIcon() : "";
    }

    public String getAddress() {
        return getAddress(0);
    }

    public String getAddress(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getAddress() : "";
    }

    public String getDetailLinkText() {
        return getDetailLinkText(0);
    }

    public String getDetailLinkText(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getDetailLinkText() : "";
    }

    public String getDetailLinkUrl() {
        return getDetailLinkUrl(0);
    }

    public String getDetailLinkUrl(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getDetailLinkUrl() : "";
    }

    public String getHeadImg() {
        return getHeadImg(0);
    }

    public String getHeadImg(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getHeadImg() : "";
    }

    public String getHeadLandUrl() {
        return getHeadLandUrl(0);
    }

    public String getHeadLandUrl(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getHeadLandUrl() : "";
    }

    public WkFeedTagModel getTopTagModel() {
        return getTopTagModel(0);
    }

    public WkFeedTagModel getTopTagModel(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getTopTagModel() : null;
    }

    public boolean isServiceFollowed() {
        return isServiceFollowed(0);
    }

    public boolean isServiceFollowed(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.isServiceFollowed() : false;
    }

    public void setServiceFollowed(boolean serviceFollowed) {
        setServiceFollowed(serviceFollowed, 0);
    }

    public void setServiceFollowed(boolean serviceFollowed, int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        if (subModel != null) {
            subModel.setServiceFollowed(serviceFollowed);
        }
    }

    public String getServiceScore() {
        return getServiceScore(0);
    }

    public String getServiceScore(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getServiceScore() : "";
    }

    public String getServiceType() {
        return getServiceType(0);
    }

    public String getServiceType(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getServiceType() : "";
    }

    public String getServiceId() {
        return getServiceId(0);
    }

    public String getServiceId(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getServiceId() : "";
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRecInfo() {
        return getRecInfo(0);
    }

    public String getRecInfo(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getRecInfo() : "";
    }

    public String getKeywords() {
        return getKeywords(0);
    }

    public String getKeywords(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getKeywords() : "";
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Expired once the current time reaches expiredTime, with the boundary included. With
     * expiredTime 5000, a clock at 5000 gives true and one at 4999 gives false. An expiredTime of
     * 0 never expires.
     */
    public boolean isExpired() {
        return expiredTime > 0 && expiredTime <= System.currentTimeMillis();
    }

    /**
     * The only place that indexes subModels. Every delegating getter and setter relies on its null
     * result to avoid an IndexOutOfBoundsException for negative or too-large indexes.
     */
    public WkFeedNewsItemSubModel getSubModel(int index) {
        if (subModels.size() == 0) {
            return null;
        }

        if (index < 0 || index >= subModels.size()) {
            return null;
        }

        return subModels.get(index);
    }

    /**
     * Appends at the end, so the first sub-model added becomes index 0, the one every no-argument
     * getter reads.
     */
    public void addSubModel(WkFeedNewsItemSubModel subModel) {
        subModels.add(subModel);
    }

    public List<WkFeedDislikeModel> getDislikeModels() {
        return dislikeModels;
    }

    public void setDislikeModels(List<WkFeedDislikeModel> dislikeModels) {
        this.dislikeModels = dislikeModels;
    }

    public String getDesc() {
        return getDesc(0);
    }

    public String getDesc(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);

        return subModel != null ? subModel.getDesc() : "";
    }

    public boolean isForceLoad() {
        return forceLoad;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public int getBatch() {
        return batch;
    }

    public void setBatch(int batch) {
        this.batch = batch;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setIsNative(boolean aNative) {
        isNative = aNative;
    }

    /**
     * Stores the trimmed value back into the field, so later calls return the same trimmed string.
     * A null name stays null.
     */
    public String getAuthorName() {
        if (authorName != null)
            authorName = authorName.trim();
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public boolean isFirstPlay() {
        return firstPlay;
    }

    public void setFirstPlay(boolean firstPlay) {
        this.firstPlay = firstPlay;
    }

    public boolean isAttachDown() {
        return attachDown;
    }

    public void setAttachDown(boolean attachDown) {
        this.attachDown = attachDown;
    }

    public List<WkFeedServiceButtonModel> getServiceBtnModels() {
        return getServiceBtnModels(0);
    }

    public List<WkFeedServiceButtonModel> getServiceBtnModels(int index) {
        WkFeedNewsItemSubModel subModel = getSubModel(index);
        return subModel != null ? subModel.getServiceBtnModels() : null;
    }

    /**
     * Derives the type on the first call, or after it was reset to E_UNDEFINED. Later changes to
     * renderTemplate are not picked up unless initRenderType is called again.
     */
    public EFeedRenderType getRenderType() {
        if (renderType_ == EFeedRenderType.E_UNDEFINED) {
            initRenderType();
        }
        // This upgrade is written into the cache. Once E_ONE_PIC_VIDEO is stored, clearing
        // videoDetail later does not bring E_ONE_PIC back; initRenderType or setRenderType would.
        if (renderType_ == EFeedRenderType.E_ONE_PIC && isVideoDetailCategory()) {
            renderType_ = EFeedRenderType.E_ONE_PIC_VIDEO;
        }
        return renderType_;
    }

    /**
     * Inclusive range from 100 (TYPE_NO_PIC) to 116 (TYPE_SERVICE_NEW). 1, 2, 201, 202, 1010 and
     * 1011 all return false.
     */
    public static boolean isBaseRenderType(int renderTemplate) {
        return renderTemplate >= 100 && renderTemplate <= 116;
    }

    public void setRenderType(EFeedRenderType type) {
        renderType_ = type;
    }

    /**
     * Overwrites the cached type from renderTemplate without applying the E_ONE_PIC_VIDEO upgrade.
     * That upgrade happens only inside getRenderType.
     */
    public void initRenderType() {
        switch (renderTemplate) {
            case TYPE_LAST_READ:
                renderType_ = EFeedRenderType.E_LAST_READ;
                break;
            case TYPE_OLD_NEWS:
                renderType_ = EFeedRenderType.E_OLD_NEWS;
                break;
            case TYPE_NO_PIC:
                renderType_ = EFeedRenderType.E_NO_PIC;
                break;
            case TYPE_ONE_PIC:
            case TYPE_VIDEO_ONE_PIC:
                renderType_ = EFeedRenderType.E_ONE_PIC;
                break;
            case TYPE_ONE_PIC_NORMAL:
                renderType_ = EFeedRenderType.E_ONE_PIC_NORMAL;
                break;
            case TYPE_ONE_PIC_THREE_LINE:
                renderType_ = EFeedRenderType.E_ONE_PIC_THREE_LINE;
                break;
            case TYPE_THREE_PIC:
                renderType_ = EFeedRenderType.E_THREE_PIC;
                break;
            case TYPE_BIG_PIC:
            case TYPE_VIDEO_BIG_PIC:
                renderType_ = EFeedRenderType.E_BIG_PIC;
                break;
            case TYPE_NO_TITLE:
                renderType_ = EFeedRenderType.E_NO_TITLE;
                break;
            case TYPE_DOWNLOAD:
                renderType_ = EFeedRenderType.E_DOWNLOAD;
                break;
            case TYPE_VIDEO_PLAY:
                renderType_ = EFeedRenderType.E_VIDEO_PLAY;
                break;
            case TYPE_LOCATION_AD:
                renderType_ = EFeedRenderType.E_LOCATION_AD;
                break;
            case TYPE_LOCATION_AD_NEW:
                renderType_ = EFeedRenderType.E_LOCATION_AD_NEW;
                break;
            case TYPE_DEEPLINK:
                renderType_ = EFeedRenderType.E_DEEPLINK;
                break;
            case TYPE_WECHATAD:
                renderType_ = EFeedRenderType.E_WECHATAD;
                break;
            case TYPE_THREE_PIC_NEW:
                renderType_ = EFeedRenderType.E_THREE_PIC_NEW;
                break;
            case TYPE_VIDEO_PLAY_NEW:
                renderType_ = EFeedRenderType.E_VIDEO_PLAY_NEW;
                break;
            case TYPE_SERVICE:
                renderType_ = EFeedRenderType.E_SERVICE;
                break;
            case TYPE_SERVICE_NEW:
                renderType_ = EFeedRenderType.E_SERVICE_NEW;
                break;

            // Any unlisted template, including 0, 201, 202 or an unknown server value, renders as
            // E_NO_PIC.
            default:
                renderType_ = EFeedRenderType.E_NO_PIC;
                break;
        }
    }

    /**
     * Both conditions must hold: a video-category item without videoDetail keeps E_ONE_PIC.
     */
    private boolean isVideoDetailCategory() {
        return videoDetail && category == CATEGORY_VIDEO;
    }

    /**
     * Goes by renderTemplate alone, not by category or the cached render type, so setRenderType
     * has no effect on it.
     */
    public boolean isVideoType() {
        switch (renderTemplate) {
            case TYPE_VIDEO_ONE_PIC:
            case TYPE_VIDEO_BIG_PIC:
            case TYPE_VIDEO_PLAY:
            case TYPE_VIDEO_PLAY_NEW:
                return true;
            default:
                return false;
        }
    }

    /**
     * Takes the docId query parameter from the landing URL of sub-model 0. The name match is
     * case-sensitive, so "docid" is not found. For a query such as docId=42&b=1 the result is
     * "42". Any exception from parsing is printed and swallowed, and the result then becomes "".
     */
    public String getDocId() {
        String url = getLandingUrl();
        try {
            // Parses only when nothing is cached and a landing URL exists. An item without
            // sub-models has an empty URL and resolves to "".
            if (docId == null && !TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Set<String> set = uri.getQueryParameterNames();
                for (String key : set) {
                    if ("docId".equals(key)) {
                        docId = uri.getQueryParameter(key);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Caching "" means a later call skips the parse even if a landing URL has appeared since.
        if (docId == null) {
            docId = "";
        }

        return docId;
    }


    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * Returns the landing URL of sub-model 0 with share parameters added. An empty URL comes back
     * unchanged. Example: "page?x=1" becomes "page?x=1&ref=tt_a&appId=<configured
     * id>&s=<channel>".
     */
    public String getShareUrl(String sharePageChannelId) {
        String url = getLandingUrl();
        if (!TextUtils.isEmpty(url)) {
            // These are plain substring tests, so "ref=tt_a" or "appId" anywhere in the URL,
            // including inside another parameter's value, suppresses the addition.
            if (!url.contains("ref=tt_a")) {
                if (!url.contains("?")) {
                    url = url + "?ref=tt_a";
                } else {
                    url = url + "&ref=tt_a";
                }
            }
            // Always joined with "&", relying on the previous step having already added a query
            // part.
            if (!url.contains("appId")) {
                url = url + "&appId=" + WkFeedServer.getSecretConfig().mAppId;
            }
            // Adds s only when WkFeedUtils.getParameter returns an empty value for it. String
            // concatenation turns a null sharePageChannelId into the text "null".
            if (TextUtils.isEmpty(WkFeedUtils.getParameter(url, "s"))) {
                url = url + "&s=" + sharePageChannelId;
            }
        }
        return url;
    }
}
