/*
 * Callback receiving one chosen SmsTagInfo; the SMS counterpart of the call-tag listener.
 */
package com.nortaria.sjgj.harassintercep.lsn;

import com.nortaria.sjgj.harassintercep.model.SmsTagInfo;

public interface OnSmsMarkTagSelectListener {
    void onSelected(SmsTagInfo smsTagInfo);
}
