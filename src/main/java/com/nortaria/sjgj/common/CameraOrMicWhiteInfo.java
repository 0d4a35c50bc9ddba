/*
 * xUtils database entity mapped to the camera_mic_white_list table and extending BaseTable. Each
 * row holds a package name with its status, ignore count and type columns.
 */
package com.nortaria.sjgj.common;

import com.nortaria.sjgj.model.BaseTable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "camera_mic_white_list")
public class CameraOrMicWhiteInfo extends BaseTable {
    @Column(name = "pkg_name")
    public String pkgName;
    @Column(name = "status")
    public int status;
    @Column(name = "ignore_count")
    public int ignore_count;
    @Column(name = "type")
    public int type;
}
