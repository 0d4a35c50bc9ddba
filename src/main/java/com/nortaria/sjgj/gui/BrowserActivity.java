package com.nortaria.sjgj.gui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garrolix.browser.ui.WkBrowserActivity;

/**
 * The app's in-app browser under the name its own screens use (splash ad, About, Wi-Fi
 * downloads, protection articles): the feed's browser page.
 */
public class BrowserActivity extends WkBrowserActivity {

    /** Opens a URL in the browser; "from" tells which screen asked. An empty URL opens nothing. */
    public static void openBrowser(Context context, String url, String from) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("from", from);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
