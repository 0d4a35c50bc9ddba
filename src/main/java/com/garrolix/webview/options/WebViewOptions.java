package com.garrolix.webview.options;

/**
 * What a web view may do: start downloads, override URL loading, how it loads images, and which
 * page properties it observes.
 */
public class WebViewOptions {
    private boolean allowDownload = true;
    private boolean allowOverrideUrl = true;
    private int loadImageMode;
    private boolean observeBitmap;
    private boolean observeContentHeight;

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public void setAllowOverrideUrl(boolean allowOverrideUrl) {
        this.allowOverrideUrl = allowOverrideUrl;
    }

    public boolean isAllowOverrideUrl() {
        return allowOverrideUrl;
    }

    public void setLoadImageMode(int loadImageMode) {
        this.loadImageMode = loadImageMode;
    }

    public int getLoadImageMode() {
        return loadImageMode;
    }

    public void setObserveBitmap(boolean observeBitmap) {
        this.observeBitmap = observeBitmap;
    }

    public void setObserveContentHeight(boolean observeContentHeight) {
        this.observeContentHeight = observeContentHeight;
    }

    public boolean isObserveContentHeight() {
        return observeContentHeight;
    }
}
