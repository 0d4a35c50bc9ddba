package com.garrolix.browser.ui;

import static com.garrolix.WebTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrolix.browser.WkBrowserWebView;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.nortaria.sjgj.gui.BrowserActivity;

import org.belvodor.msg.Messager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WkBrowserActivityTest {
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        app = RuntimeEnvironment.getApplication();
    }

    private WkBrowserActivity open(Class<? extends WkBrowserActivity> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        WkBrowserActivity activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void feedNewsOpensTheNewsPageWithItsComments() throws Exception {
        String url = "http://news.example/article.html?newsId=n1001";
        WkFeedUtils.startBrowserActivity(app, url, WkBrowserActivity.FROM_FEED, "1");
        WkBrowserActivity activity = open(WkBrowserActivity.class);

        WkBaseFragment fragment = activity.getFragment();
        assertTrue(fragment instanceof WkBrowserFragment);
        WkBrowserMainView mainView = (WkBrowserMainView) fragment.mMainView;
        WkBrowserWebView web = mainView.getWebView();
        assertEquals(server.url() + "/article.html?newsId=n1001", shadowOf(web).getLastLoadedUrl());

        // the page starts: it becomes news item n1001, whose comments the comment server counts
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertEquals("n1001", mainView.mNewsItemModel.getId());
        final com.garrolix.comment.ui.CommentToolBar toolBar = mainView.findViewById(com.garrolix.feed.R.id.browser_comment_toolbar);
        await("comment count", () -> toolBar.getCommentCount() == 2);
        // comments are allowed: the toolbar shows, and stays shown when the page's title arrives
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "News");
        assertEquals(View.VISIBLE, toolBar.getVisibility());

        // the page is shown: the comment list under it loads
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        final WKDetailBottomRecyclerView list = (WKDetailBottomRecyclerView) mainView.findViewById(com.garrolix.feed.R.id.bottomRecycler_browser_main);
        await("comment list", () -> list.getComments().size() == 2);
        assertEquals("c1", list.getComments().get(0).getCmtId());

        // the app's "close all news" message closes the page
        Messager.send(WkFeedUtils.MSG_FEED_CLOSE_NEWS_EVENT, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appScreensOpenPlainPagesInTheSameBrowser() {
        BrowserActivity.openBrowser(app, "https://docs.example/html/faq.html", "About");
        WkBrowserActivity activity = open(BrowserActivity.class);
        WkBaseFragment fragment = activity.getFragment();
        assertTrue(fragment instanceof WkWebFragment);
        assertEquals(server.url() + "/html/faq.html", shadowOf(fragment.mWebView).getLastLoadedUrl());
    }
}
