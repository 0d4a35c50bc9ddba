package com.nortaria.sjgj.net.sdk.api.resp;

/** An installed or removed app as MK_AppChange reports it: every declared field goes into the message. */
public class DCAppInfoParam {
    public String apptype;
    public String pkgname;
    public String appname;
    public String versionname;
    public String versioncode;
    public String installtime;
    public String updatetime;
    public String isuninstalled;
}
