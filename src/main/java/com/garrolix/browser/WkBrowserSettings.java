package com.garrolix.browser;

/**
 * What a browser page allows; handed to the fragment's main view.
 */
public class WkBrowserSettings {
    private boolean allowDownload = true;

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }
}
