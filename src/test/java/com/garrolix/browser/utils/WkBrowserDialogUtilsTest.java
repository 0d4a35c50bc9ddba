package com.garrolix.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.garrolix.browser.WkBrowserWebView;
import com.garrolix.browser.ui.WkBrowserActivity;
import com.garrolix.feed.core.utils.WkFeedUtils;

import org.belvodor.material.MaterialProgressDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import localserver.LocalServer;

/** Job 1: the browser page's back/forward, share and progress dialog, on a page opened from the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WkBrowserDialogUtilsTest.HistoryWebView.class)
public class WkBrowserDialogUtilsTest {
    /** Robolectric's web view keeps a history but answers canGoBackOrForward with false: answer it from that history. */
    @Implements(WebView.class)
    public static class HistoryWebView extends ShadowWebView {
        @Implementation
        protected boolean canGoBackOrForward(int steps) {
            WebBackForwardList list = copyBackForwardList();
            int index = list.getCurrentIndex() + steps;
            return index >= 0 && index < list.getSize();
        }
    }

    private static final String NEWS = "http://news.example/article.html?newsId=n1001";
    private static final String NEXT = "http://news.example/article.html?newsId=n1002";

    private WkBrowserActivity openNews() {
        LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        Application app = RuntimeEnvironment.getApplication();
        WkFeedUtils.startBrowserActivity(app, NEWS, WkBrowserActivity.FROM_FEED, "1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WkBrowserActivity activity = Robolectric.buildActivity(WkBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WkBrowserWebView webOf(android.view.View view) {
        if (view instanceof WkBrowserWebView) {
            return (WkBrowserWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WkBrowserWebView found = webOf(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's script calls the app: console.log("__jsi:" + json). */
    private static void pageCalls(ShadowWebView web, String method, String params) {
        web.getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "__jsi:{\"method\":\"" + method + "\",\"params\":" + params + "}", "", 1, ConsoleMessage.MessageLevel.LOG));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageGoesBackAndForwardSharesAndClosesWhenNothingIsBehind() {
        WkBrowserActivity activity = openNews();
        WkBrowserWebView view = webOf(activity.getWindow().getDecorView());
        ShadowWebView web = shadowOf(view);
        web.pushEntryToHistory(NEWS);
        web.pushEntryToHistory(NEXT);

        pageCalls(web, "backward", "{}");
        assertEquals(NEWS, view.getUrl());
        pageCalls(web, "forward", "{\"step\":1}");
        assertEquals(NEXT, view.getUrl());
        // nothing further ahead: forward stays
        pageCalls(web, "forward", "{}");
        assertEquals(NEXT, view.getUrl());

        // the page signs in, as a page the app's server signed does, then shares
        pageCalls(web, "init", com.garrolix.webview.WkWebViewScriptTest.signedInit());
        pageCalls(web, "shareInfo", "{\"title\":\"Rain\",\"content\":\"Heavy rain\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Rain\nHeavy rain\n" + NEXT, send.getStringExtra(Intent.EXTRA_TEXT));

        // back beyond the first entry closes the page
        pageCalls(web, "backward", "{\"step\":2}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressDialogShowsTheLatestTextAndGoesOnCancelOrHide() {
        WkBrowserActivity activity = openNews();
        WkBrowserDialogUtils.showMaterialProgress(activity, "Loading");
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof MaterialProgressDialog);
        assertTrue(first.isShowing());
        // a dialog's context wraps the page, so the next call replaces the dialog: one shows, with the new text
        WkBrowserDialogUtils.showMaterialProgress(activity, "Saving");
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals("Saving", shadowOf((ProgressDialog) second).getMessage().toString());

        // cancelling (back key) drops it, so the next call shows a new one
        second.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        WkBrowserDialogUtils.showMaterialProgress(activity, "Again");
        Dialog third = ShadowDialog.getLatestDialog();
        assertNotSame(second, third);
        assertTrue(third.isShowing());
        WkBrowserDialogUtils.hideMaterialProgress();
        assertFalse(third.isShowing());
    }
}
