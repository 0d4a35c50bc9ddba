package com.nortaria.sjgj.harassintercep.lsn;

import com.nortaria.sjgj.harassintercep.model.BaseCheck;

/**
 * Told when the user ticks or unticks a row.
 */
public interface OnCheckChangedLsn {
    void onCheckChanged(boolean checked, BaseCheck item);
}
