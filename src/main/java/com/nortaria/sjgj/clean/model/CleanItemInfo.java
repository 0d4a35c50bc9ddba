package com.nortaria.sjgj.clean.model;

/**
 * A row of the list shown while scanning: an icon and the kind of junk being looked for.
 */
public class CleanItemInfo {
    private final int iconResId;
    private final String itemLabel;

    public CleanItemInfo(int iconResId, String itemLabel) {
        this.iconResId = iconResId;
        this.itemLabel = itemLabel;
    }

    public String getItemLabel() {
        return itemLabel;
    }
}
