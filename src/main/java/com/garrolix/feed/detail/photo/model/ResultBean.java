package com.garrolix.feed.detail.photo.model;

import com.garrolix.feed.core.Keepable;
import com.garrolix.feed.core.model.WkFeedNewsItemModel;

import java.util.List;

/** An album: its pictures, the recommended news, the "more" attachment, and the ad parsed apart. */
public class ResultBean implements Keepable {
    private List<ImgListBean> imgList;
    private List<NewsBean> recomInfo;
    private AttachBean attach;
    private transient WkFeedNewsItemModel adFadeModel;

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public List<NewsBean> getRecomInfo() {
        return recomInfo;
    }

    public void setRecomInfo(List<NewsBean> recomInfo) {
        this.recomInfo = recomInfo;
    }

    public void setAdFadeModel(WkFeedNewsItemModel adFadeModel) {
        this.adFadeModel = adFadeModel;
    }
}
