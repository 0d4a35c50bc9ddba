/*
 * Carries one news entry: numeric type and layout fields, ids and tokens, an author, the tracking
 * lists and lists of content items, comments and dislike options. getFirstItem, getTitle,
 * getImgUrl and getLandingUrl all read only the first content item, and give null or "" when the
 * list is empty or that item is null. The bean is Parcelable; writeToParcel and the Parcel
 * constructor have to list the fields in the same order.
 */
package com.garrolix.feed.detail.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrolix.feed.core.Keepable;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.util.WKUtil;

import java.util.List;

public class NewsBean implements Parcelable, Keepable {

    private int type;
    private int template;
    private String bgTemp;
    private String id;
    private boolean repeat;
    private List<NewsContentBean> item;
    private List<NewsComment> comments;
    private List<DislikeBean> dislike;
    private String token;
    private String recinfo;
    private int mdaType;
    private int forceLoad;
    private int validPeriod;
    private AuthorBean author;
    private int contentType;
    private int isNative;
    private int category;
    private int imgCnt;
    private String fromId;
    private DcBean dc;

    public NewsBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getBgTemp() {
        return bgTemp;
    }

    public void setBgTemp(String bgTemp) {
        this.bgTemp = bgTemp;
    }

    public DcBean getDc() {
        return dc;
    }

    public void setDc(DcBean dc) {
        this.dc = dc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public List<NewsContentBean> getItem() {
        return item;
    }

    public void setItem(List<NewsContentBean> item) {
        this.item = item;
    }

    public List<NewsComment> getComments() {
        return comments;
    }

    public void setComments(List<NewsComment> comments) {
        this.comments = comments;
    }

    public List<DislikeBean> getDislike() {
        return dislike;
    }

    public void setDislike(List<DislikeBean> dislike) {
        this.dislike = dislike;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRecinfo() {
        return recinfo;
    }

    public void setRecinfo(String recinfo) {
        this.recinfo = recinfo;
    }

    public int getMdaType() {
        return mdaType;
    }

    public void setMdaType(int mdaType) {
        this.mdaType = mdaType;
    }

    public int getForceLoad() {
        return forceLoad;
    }

    public void setForceLoad(int forceLoad) {
        this.forceLoad = forceLoad;
    }

    public int getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(int validPeriod) {
        this.validPeriod = validPeriod;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getIsNative() {
        return isNative;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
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

    /**
     * Returns null for a null or empty item list. Otherwise it returns element 0 as stored, which
     * may itself be null.
     */
    public NewsContentBean getFirstItem() {
        return WKUtil.isEmpty(item) ? null : item.get(0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output is type, template and id joined by commas, then the dc's own toString, then
        // the item count and list. For example, an entry with type 1, template 2 and id "a" and no
        // items gives "1,2,a,dc=null null item".
        sb.append(type).append(",").append(template).append(",").append(id);
        sb.append(",dc=").append(dc);
        if (item == null) {
            sb.append(" null item");
        } else {
            sb.append(" item=").append(item.size())
              .append("[").append(item).append("]");
        }
        return sb.toString();
    }

    /**
     * Returns "" when the list is empty or the first item is null. Otherwise it returns the first
     * item's title passed through StrUtil.nonNull.
     */
    public String getTitle() {
        if (WKUtil.isEmpty(item)) {
            return "";
        }
        NewsContentBean bean = item.get(0);
        return bean == null ? "" : StrUtil.nonNull(bean.getTitle());
    }

    /**
     * Follows the first content item to its first image. It returns "" if the list, the item, the
     * image list or the image is missing at any step.
     */
    public String getImgUrl() {
        if (WKUtil.isEmpty(item)) {
            return "";
        }
        NewsContentBean bean = item.get(0);
        if (bean == null || WKUtil.isEmpty(bean.getImgs())) {
            return "";
        }
        ImageBean image = bean.getImgs().get(0);
        return image == null ? "" : StrUtil.nonNull(image.getUrl());
    }

    /**
     * Unlike getTitle and getImgUrl, this returns the first item's url as stored, without
     * StrUtil.nonNull. It returns "" only when the list is empty or the first item is null.
     */
    public String getLandingUrl() {
        if (WKUtil.isEmpty(item)) {
            return "";
        }
        NewsContentBean bean = item.get(0);
        return bean == null ? "" : bean.getUrl();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.template);
        dest.writeString(this.bgTemp);
        dest.writeString(this.id);
        // A boolean is written as an int, 1 or 0, and the constructor treats only 1 as true.
        dest.writeInt(this.repeat ? 1 : 0);
        dest.writeString(this.token);
        dest.writeString(this.recinfo);
        dest.writeInt(this.mdaType);
        dest.writeInt(this.forceLoad);
        dest.writeInt(this.validPeriod);

        dest.writeInt(this.contentType);
        dest.writeInt(this.isNative);
        dest.writeInt(this.category);
        dest.writeInt(this.imgCnt);
        dest.writeString(this.fromId);

        // The object and list fields are written after all the primitive and String fields: dc,
        // author, item, comments, dislike. The constructor reads them back in this exact order.
        dest.writeParcelable(this.dc, flags);
        dest.writeParcelable(this.author, flags);
        dest.writeList(this.item);
        dest.writeList(this.comments);
        dest.writeList(this.dislike);
    }

    public NewsBean(Parcel in) {
        this.type = in.readInt();
        this.template = in.readInt();
        this.bgTemp = in.readString();
        this.id = in.readString();
        this.repeat = in.readInt() == 1;
        this.token = in.readString();
        this.recinfo = in.readString();
        this.mdaType = in.readInt();
        this.forceLoad = in.readInt();
        this.validPeriod = in.readInt();

        this.contentType = in.readInt();
        this.isNative = in.readInt();
        this.category = in.readInt();
        this.imgCnt = in.readInt();
        this.fromId = in.readString();

        this.dc = in.readParcelable(DcBean.class.getClassLoader());
        this.author = in.readParcelable(AuthorBean.class.getClassLoader());
        // Each list is read with its element type's class loader, so the Parcelable elements
        // inside can be recreated.
        this.item = in.readArrayList(NewsContentBean.class.getClassLoader());
        this.comments = in.readArrayList(NewsComment.class.getClassLoader());
        this.dislike = in.readArrayList(DislikeBean.class.getClassLoader());
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel source) {
            return new NewsBean(source);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return size >= 0 ? new NewsBean[size] : null;
        }
    };
}
