package com.nortaria.sjgj.appmanagement.lsn;

import com.nortaria.sjgj.model.InstalledAppInfo;

/**
 * Told when an app of the list was checked or unchecked.
 */
public interface OnListStatusChangedListener {
    void onChanged(InstalledAppInfo appInfo);
}
