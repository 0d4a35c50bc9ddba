package com.nortaria.sjgj.net.sdk.api.resp;

import com.nortaria.sjgj.model.BaseTable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** An installed app with a newer version (table app_upgrades). */
@Table(name = "app_upgrades")
public class AppUpgradeInfo extends BaseTable {
    @Column(name = "pkg_name")
    public String pkgName;
    @Column(name = "version_code")
    public int versionCode;
    @Column(name = "version_name")
    public String versionName;
    @Column(name = "download_url")
    public String downloadUrl;
}
