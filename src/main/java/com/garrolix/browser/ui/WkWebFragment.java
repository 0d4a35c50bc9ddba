package com.garrolix.browser.ui;

import com.garrolix.browser.WkBrowserSettings;

/**
 * A page that is no news item: the plain web view.
 */
public class WkWebFragment extends WkBaseFragment {

    @Override
    protected void createMainView(WkBrowserSettings settings) {
        mMainView = new WkWebMainView(this, settings);
        mWebView = mMainView.getWebView();
    }
}
