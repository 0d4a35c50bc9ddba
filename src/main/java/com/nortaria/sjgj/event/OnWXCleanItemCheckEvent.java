package com.nortaria.sjgj.event;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

/**
 * Posted when a messaging-app category is checked or unchecked outside the main list.
 */
public class OnWXCleanItemCheckEvent {
    private final CategoryInfo info;
    private final boolean checked;

    public OnWXCleanItemCheckEvent(CategoryInfo info, boolean checked) {
        this.info = info;
        this.checked = checked;
    }

    public CategoryInfo getInfo() {
        return info;
    }

    public boolean isChecked() {
        return checked;
    }
}
