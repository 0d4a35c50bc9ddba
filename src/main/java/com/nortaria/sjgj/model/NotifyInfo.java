package com.nortaria.sjgj.model;

import android.app.PendingIntent;

/** One cleaned notification: which app posted it, its id, title, text, time and tap intent. */
public class NotifyInfo {
    public int id;
    public String title;
    public String pkgName;
    public String content;
    public PendingIntent contentIntent;
    public long date;
    public int type;
}
