/*
 * A patch item extended with a numeric reason, which is written as an extra "reason" key in its
 * JSON.
 */
package com.zennora.appara.upgrade.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportItem extends PatchItem {
    public int mReason;

    /**
     * Mode and patch file are not copied and keep their defaults, and mReason stays 0 until the
     * caller sets it.
     */
    public ReportItem(PatchItem item) {
        this.mAraPkg = item.mAraPkg;
        this.mBaseVersionCode = item.mBaseVersionCode;
        this.mCurVersionCode = item.mCurVersionCode;
        this.mTargetVersionCode = item.mTargetVersionCode;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        try {
            object.put("reason", mReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
