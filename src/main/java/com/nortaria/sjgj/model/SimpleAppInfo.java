package com.nortaria.sjgj.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An installed app in the table apps_installed: its label, package, whether its notifications are cleaned
 * (switchStatus 1, the default) and how many were.
 */
@Table(name = "apps_installed")
public class SimpleAppInfo extends BaseTable {
    @Column(name = "label")
    public String appLabel;
    @Column(name = "pkg_name")
    public String pkgName;
    @Column(name = "switch_status")
    public int switchStatus = 1;
    @Column(name = "cleaned_num")
    public int cleanedNum;
    @Column(name = "extra_1")
    public String extraInfo1;
    @Column(name = "extra_2")
    public String extraInfo2;
    @Column(name = "extra_3")
    public String extraInfo3;
    @Column(name = "extra_4")
    public String extraInfo4;
}
