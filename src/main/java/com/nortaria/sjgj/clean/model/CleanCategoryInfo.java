package com.nortaria.sjgj.clean.model;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.List;

/**
 * One row of the clean list: a whole category (isIndex header or a collapsed category) or one app's
 * entry, with what is selected in it.
 */
public class CleanCategoryInfo {
    public String desc;
    public List<TrashInfo> subList;
    public long selectedCount;
    public long selectedSize;
    public boolean isIndex;
    public int type;
    public TrashInfo trashInfo;
}
