package com.garrolix.feedwindow.ui;

import com.garrolix.browser.ui.WkBrowserActivity;

/** The browser for news opened from the floating window (a service context: WkFeedUtils). */
public class FloatWindowNewsActivity extends WkBrowserActivity {
}
