/*
 * Browser fragment whose main view is a WkBrowserMainView, seeded with the favorite state and
 * supplying the WebView.
 */
package com.garrolix.browser.ui;

import com.garrolix.browser.WkBrowserSettings;

public class WkBrowserFragment extends WkBaseFragment {

	@Override
	protected void createMainView(WkBrowserSettings clickSettings) {
		mMainView = new WkBrowserMainView(this, clickSettings);
		mMainView.setCommentToolBarFavor(mIsFavor);
		mWebView = mMainView.getWebView();
	}
}
