package com.nortaria.sjgj.harassintercep.model;

/**
 * A tag offered for marking an SMS sender: its name, icon and mark type.
 */
public class SmsTagInfo {
    public String name;
    public int iconId;
    public int type;

    public SmsTagInfo(String name, int iconId, int type) {
        this.name = name;
        this.iconId = iconId;
        this.type = type;
    }
}
