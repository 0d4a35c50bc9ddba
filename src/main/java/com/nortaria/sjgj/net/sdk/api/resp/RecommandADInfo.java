package com.nortaria.sjgj.net.sdk.api.resp;

import com.nortaria.sjgj.model.BaseTable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A recommended app from the ad list (table recommand_ads): what to show, where to download it, the
 * tracking URLs of its view, click, download and install, its expiry (0 = never) and its download state.
 */
@Table(name = "recommand_ads")
public class RecommandADInfo extends BaseTable {
    @Column(name = "pkg_name")
    public String appPkgName;
    @Column(name = "name")
    public String appName;
    @Column(name = "content")
    public String appContent;
    @Column(name = "icon_url")
    public String appIconUrl;
    @Column(name = "download_url")
    public String appDownloadUrl;
    @Column(name = "url_inview")
    public String urlInview;
    @Column(name = "url_click")
    public String urlClick;
    @Column(name = "url_download")
    public String urlDownload;
    @Column(name = "url_installed")
    public String urlInstalled;
    @Column(name = "extra1")
    public String extra1;
    @Column(name = "expired_date")
    public long dateExpired;
    @Column(name = "update_date")
    public long updateDate;
    @Column(name = "show_date")
    public long showDate;
    @Column(name = "show_count")
    public int showCount;
    @Column(name = "status")
    public int status;
}
