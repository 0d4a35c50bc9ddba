/*
 * Callback receiving one chosen CallTagInfo through onSelected.
 */
package com.nortaria.sjgj.harassintercep.lsn;

import com.nortaria.sjgj.harassintercep.model.CallTagInfo;

public interface OnCallMarkTagSelectListener {
    void onSelected(CallTagInfo callTagInfo);
}
