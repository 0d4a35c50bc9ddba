/*
 * Callback passing two independent flags, one for call blocking and one for SMS blocking.
 */
package com.nortaria.sjgj.harassintercep.lsn;

public interface OnHipPermissionSelectedListener {
    void onHipPermissionSelected(boolean callBlock, boolean smsBlock);
}
