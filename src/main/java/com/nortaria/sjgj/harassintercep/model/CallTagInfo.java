package com.nortaria.sjgj.harassintercep.model;

/**
 * A tag offered for marking a caller: its name, icon and mark type.
 */
public class CallTagInfo {
    public String name;
    public int iconId;
    public int type;

    public CallTagInfo(String name, int iconId, int type) {
        this.name = name;
        this.iconId = iconId;
        this.type = type;
    }
}
