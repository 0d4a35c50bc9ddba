/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): one category of a scan
 * result with its entries and totals.
 */
package com.qihoo.cleandroid.sdk.i.trashclear;

import java.util.ArrayList;

public class TrashCategory {
    public int type;
    public String desc;
    public long count;
    public long size;
    public long selectedCount;
    public long selectedSize;
    public ArrayList<TrashInfo> trashInfoList = new ArrayList<TrashInfo>();
}
