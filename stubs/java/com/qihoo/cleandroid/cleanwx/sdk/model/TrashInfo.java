/*
 * Stand-in for the outside messaging-app clean SDK (not served by any registry): one file of a
 * category.
 */
package com.qihoo.cleandroid.cleanwx.sdk.model;

import java.io.Serializable;

public class TrashInfo implements Serializable {
    public String path;
    public long size;
    /** Last change, ms since the epoch. */
    public long time;
    public boolean isSelected;
}
