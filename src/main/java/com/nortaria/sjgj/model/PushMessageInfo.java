package com.nortaria.sjgj.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** A message of the message centre (table push_messages): a push, or a notice such as an install scan (type 1003). */
@Table(name = "push_messages")
public class PushMessageInfo extends BaseTable {
    @Column(name = "type")
    public int type;
    @Column(name = "title")
    public String title;
    @Column(name = "body")
    public String body;
    @Column(name = "date")
    public long date;
    @Column(name = "read")
    public boolean read;
    @Column(name = "image_url")
    public String imageUrl;
    @Column(name = "tag")
    public String tag;
    @Column(name = "link")
    public String link;
    @Column(name = "extra")
    public String extra;
}
