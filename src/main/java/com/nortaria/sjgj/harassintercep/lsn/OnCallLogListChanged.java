/*
 * Holds one HIPCallInfo, set by the constructor and exposed as a public field.
 */
package com.nortaria.sjgj.harassintercep.lsn;

import com.nortaria.sjgj.harassintercep.model.HIPCallInfo;

public class OnCallLogListChanged {
    public HIPCallInfo callInfo;
    public OnCallLogListChanged(HIPCallInfo callInfo) {
        this.callInfo = callInfo;
    }
}
