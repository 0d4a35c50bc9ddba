package com.nortaria.sjgj.download.model;

/**
 * State of a download; value() is what the ad table stores.
 */
public enum DownloadState {
    NONE(0), WAITING(1), STARTED(2), FINISHED(3), STOPPED(4), ERROR(5), INSTALLED(6);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
