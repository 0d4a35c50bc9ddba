package com.garrolix.feed.core.model;

import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One content unit of a feed item (an entry of the item's "item" array): its title, link, images,
 * app/attach/service fields and its own tracking URLs. Filled by WkFeedNewsParser; WkFeedNewsItemModel
 * reads it by index.
 */
public class WkFeedNewsItemSubModel {
    int action;
    String address = "";
    String appIcon = "";
    String appMd5 = "";
    String appName = "";
    String attachBtnTxt = "";
    WkFeedAttachInfo attachInfo;
    String attachTitle = "";
    int attachType;
    String attachUrl = "";
    String btnDesc = "";
    String closeUrl = "";
    int commentCnt;
    String deepLinkUrl = "";
    String desc = "";
    String detailLinkText = "";
    String detailLinkUrl = "";
    String digest = "";
    String dist = "";
    String downloadUrl = "";
    String tmastDownloadUrl = "";
    String feedTime = "";
    int feedType;
    String headImg = "";
    String headLandUrl = "";
    int imgHeight;
    int imgWidth;
    List<String> imgs;
    String itemId = "";
    String keywords = "";
    String landingUrl = "";
    String nt = "";
    String pkgName = "";
    int playCnt;
    String recInfo = "";
    List<WkFeedServiceButtonModel> serviceBtnModels;
    String serviceId = "";
    String serviceScore = "";
    String serviceType = "";
    boolean serviceFollowed;
    double size;
    String tel = "";
    String title = "";
    WkFeedTagModel topTagModel;
    int videoDuration;
    String videoSrcUrl = "";
    long downloadId = -1;
    int downloadStatus = 1;
    Uri downloadPath;
    SparseArray<List<WkFeedTagModel>> tagArray;
    SparseArray<List<WkFeedDcModel>> dcArray = new SparseArray<>();

    public WkFeedNewsItemSubModel() {
    }

    public int getAction() {
        return action;
    }

    public String getAddress() {
        return address;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public String getAppName() {
        return appName;
    }

    public String getAttachBtnTxt() {
        return attachBtnTxt;
    }

    public WkFeedAttachInfo getAttachInfo() {
        return attachInfo;
    }

    public String getAttachTitle() {
        return attachTitle;
    }

    public int getAttachType() {
        return attachType;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailLinkText() {
        return detailLinkText;
    }

    public String getDetailLinkUrl() {
        return detailLinkUrl;
    }

    public String getDigest() {
        return digest;
    }

    public String getDist() {
        return dist;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTmastDownloadUrl() {
        return tmastDownloadUrl;
    }

    public String getFeedTime() {
        return feedTime;
    }

    public int getFeedType() {
        return feedType;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHeadLandUrl() {
        return headLandUrl;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getItemId() {
        return itemId;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getNt() {
        return nt;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getPlayCnt() {
        return playCnt;
    }

    public void setPlayCnt(int playCnt) {
        this.playCnt = playCnt;
    }

    public String getRecInfo() {
        return recInfo;
    }

    public List<WkFeedServiceButtonModel> getServiceBtnModels() {
        return serviceBtnModels;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public String getServiceType() {
        return serviceType;
    }

    public boolean isServiceFollowed() {
        return serviceFollowed;
    }

    public void setServiceFollowed(boolean serviceFollowed) {
        this.serviceFollowed = serviceFollowed;
    }

    public double getSize() {
        return size;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public WkFeedTagModel getTopTagModel() {
        return topTagModel;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoSrcUrl() {
        return videoSrcUrl;
    }

    public void setVideoSrcUrl(String videoSrcUrl) {
        this.videoSrcUrl = videoSrcUrl;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public Uri getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(Uri downloadPath) {
        this.downloadPath = downloadPath;
    }

    public SparseArray<List<WkFeedTagModel>> getTagArray() {
        return tagArray;
    }

    /** Tracking URLs of an action type (WkFeedNewsItemModel.ACTION_*); null when there are none. */
    public List<WkFeedDcModel> getDcModels(int showIndex) {
        return dcArray.get(showIndex);
    }

    public void removeDcModels(int showIndex) {
        dcArray.remove(showIndex);
    }
}
