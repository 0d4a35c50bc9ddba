package com.nortaria.sjgj.harassintercep.model;

/**
 * A category of harassing calls that the user switches on or off.
 */
public class HIPHarassPhoneCategoryInfo {
    private int catId;
    private String catName;
    private boolean catStatus;

    public HIPHarassPhoneCategoryInfo(int catId, String catName, boolean catStatus) {
        this.catId = catId;
        this.catName = catName;
        this.catStatus = catStatus;
    }

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public boolean isCatStatus() {
        return catStatus;
    }

    public void setCatStatus(boolean catStatus) {
        this.catStatus = catStatus;
    }
}
