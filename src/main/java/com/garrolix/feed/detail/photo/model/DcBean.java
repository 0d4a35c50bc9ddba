/*
 * Holds three lists of tracking items: inview, click and show. Each report method sends the http
 * URLs of one list to WkFeedDcManager. The show and inview reports clear their list after sending,
 * so calling them again sends nothing. The click list is not cleared, so each call to
 * reportClickDc sends its URLs again. toString prints only list sizes, or "null" for each absent
 * list.
 */
package com.garrolix.feed.detail.photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrolix.feed.core.Keepable;
import com.garrolix.feed.core.manager.WkFeedDcManager;
import com.garrolix.feed.core.util.StrUtil;
import com.garrolix.feed.core.util.WKUtil;

import java.util.List;

public class DcBean implements Parcelable,Keepable {

    private List<DcBeanItem> inview;
    private List<DcBeanItem> click;
    private List<DcBeanItem> show;

    public DcBean() {
    }


    public List<DcBeanItem> getInview() {
        return inview;
    }

    public void setInview(List<DcBeanItem> inview) {
        this.inview = inview;
    }

    public List<DcBeanItem> getClick() {
        return click;
    }

    public void setClick(List<DcBeanItem> click) {
        this.click = click;
    }

    public List<DcBeanItem> getShow() {
        return show;
    }

    public void setShow(List<DcBeanItem> show) {
        this.show = show;
    }



    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (inview == null) {
            sb.append("null inview");
        } else {
            sb.append("inview=").append(inview.size());
        }
        if (click == null) {
            sb.append(", null click");
        } else {
            sb.append(", click=").append(click.size());
        }
        if (show == null) {
            sb.append(", null show");
        } else {
            sb.append(", show=").append(show.size());
        }
        sb.append("]");
        return sb.toString();
    }

    public void reportShowDc() {
        if (WKUtil.isEmpty(show)) {
            return;
        }
        // Items that are null or whose url fails StrUtil.isHttp are skipped but still removed by
        // the clear below. For example, with 3 items and one non-http url, 2 events are sent and
        // the list ends empty.
        for (DcBeanItem item : show) {
            if (item != null && StrUtil.isHttp(item.getUrl())) {
                WkFeedDcManager.getInstance().onEvent(item.getUrl());
            }
        }
        // Clearing mutates the list held by this bean, so the same events are not sent twice from
        // this object.
        show.clear();
    }

    public void reportInViewDc() {
        if (WKUtil.isEmpty(inview)) {
            return;
        }
        for (DcBeanItem item : inview) {
            if (item != null && StrUtil.isHttp(item.getUrl())) {
                WkFeedDcManager.getInstance().onEvent(item.getUrl());
            }
        }
        inview.clear();
    }

    public void reportClickDc() {
        if (WKUtil.isEmpty(click)) {
            return;
        }
        // The loop matches the other reports, but no clear follows, so the list stays as it was.
        for (DcBeanItem item : click) {
            if (item != null && StrUtil.isHttp(item.getUrl())) {
                WkFeedDcManager.getInstance().onEvent(item.getUrl());
            }
        }
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.inview);
        dest.writeList(this.show);
        dest.writeList(this.click);
    }

    public DcBean(Parcel in) {
        this.inview = in.readArrayList(DcBeanItem.class.getClassLoader());
        this.show = in.readArrayList(DcBeanItem.class.getClassLoader());
        this.click = in.readArrayList(DcBeanItem.class.getClassLoader());
    }

    public static final Creator<DcBean> CREATOR = new Creator<DcBean>() {
        @Override
        public DcBean createFromParcel(Parcel source) {
            return new DcBean(source);
        }

        @Override
        public DcBean[] newArray(int size) {
            return size >= 0 ? new DcBean[size] : null;
        }
    };
}
