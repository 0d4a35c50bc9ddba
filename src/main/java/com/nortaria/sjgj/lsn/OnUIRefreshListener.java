package com.nortaria.sjgj.lsn;

/** Told when a permission grant (or another change made elsewhere) should be shown again. */
public interface OnUIRefreshListener {
    void refreshUI();
}
