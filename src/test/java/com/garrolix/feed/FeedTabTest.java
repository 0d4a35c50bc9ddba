package com.garrolix.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolix.browser.ui.WkBrowserActivity;
import com.garrolix.feed.core.config.WkFeedOnlineConfig;
import com.garrolix.feed.core.config.abtest.ABTestHelper;
import com.garrolix.feed.core.config.abtest.PushGuide;
import com.garrolix.feed.core.model.WkFeedTabModel;
import com.garrolix.feed.detail.photo.FeedPhotosActivity;
import com.garrolix.feed.refresh.SmartRefreshLayout;
import com.garrolix.feed.ui.WkFeedListView;
import com.garrolix.feed.ui.WkFeedTabLabel;
import com.garrolix.feed.ui.WkFeedView;
import com.garrolix.feed.ui.widget.WKFeedNoticeView;
import com.garrolix.feed.ui.widget.WKFeedSearchView;
import com.garrolix.feed.ui.widget.WkFeedTabItem;
import com.garrolix.search.ui.WkSearchActivity;
import com.garrolix.feedwindow.FeedActivity;
import com.nortaria.sjgj.net.ServerSetting;

import org.belvodor.widget.ActionTopBarView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * The news screen (FeedActivity, IntentConstants KEY_NEWS_MAIN) against the local feed server. The screen is a
 * phone's height: with the search box that the server's remote config turns on, the last item and the list's
 * footer still show together.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class FeedTabTest {
    private LocalServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        server.requests.clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private View start(Class<? extends android.app.Activity> type, Intent intent) {
        ActivityController<?> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get().getWindow().getDecorView();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> titles(WkFeedTabLabel label) {
        List<String> titles = new ArrayList<>();
        if (label.getCategoryModel() != null) {
            for (WkFeedTabModel tab : label.getCategoryModel().getTabModels()) {
                titles.add(tab.getChannelTitle());
            }
        }
        return titles;
    }

    private static int items(WkFeedListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    private List<LocalServer.Request> posts(String pid) {
        List<LocalServer.Request> found = new ArrayList<>();
        for (LocalServer.Request r : server.requests) {
            if (r.path.equals("/feeds.sec") && pid.equals(r.form().get("pid"))) {
                found.add(r);
            }
        }
        return found;
    }

    /** Whether the server received a request to path whose form or query holds text. */
    public static boolean received(LocalServer server, String path, String text) {
        for (LocalServer.Request r : server.requests) {
            if (r.path.equals(path) && (r.form().toString() + r.query).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private boolean showRecordIsRealtime() throws org.json.JSONException {
        for (LocalServer.Request r : server.requests) {
            if (r.path.equals("/dc/rec.do")) {
                org.json.JSONArray records = new org.json.JSONArray(r.form().get("dc"));
                for (int i = 0; i < records.length(); i++) {
                    if ("Show_lizard".equals(records.getJSONObject(i).optString("funId"))) {
                        return "1".equals(records.getJSONObject(i).optString("realtime"));
                    }
                }
            }
        }
        return false;
    }

    private View openNews() {
        return start(FeedActivity.class, null);
    }

    private WkFeedListView firstChannelList(View screen) {
        WkFeedTabLabel label = find(screen, WkFeedTabLabel.class);
        waitFor("the server's channels", () -> titles(label).equals(Arrays.asList("推荐", "体育", "娱乐")));
        // the page's list is looked up again on each try: it shows only once the page has loaded
        waitFor("the first page", () -> {
            WkFeedListView list = find(find(screen, WkFeedView.class).getCurrentPage(), WkFeedListView.class);
            return list != null && items(list) >= 4;
        });
        return find(find(screen, WkFeedView.class).getCurrentPage(), WkFeedListView.class);
    }

    @Test
    public void newsTabShowsChannelsAndPagesThroughNews() throws Exception {
        View screen = openNews();
        WkFeedListView list = firstChannelList(screen);
        assertEquals("1", new org.json.JSONObject(posts("cds001001").get(0).form().get("ed")).getString("channelId"));

        // scrolling to the end loads the next pages, until the channel's 9 items are shown
        waitFor("more pages", () -> {
            list.setSelection(items(list) - 1);
            return items(list) == 9;
        });

        // pulling down asks for the latest news: the server has none newer
        View page = find(screen, WkFeedView.class).getCurrentPage();
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.findViewById(R.id.feed_content);
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(refresh)).onRefresh();
        String noNews = RuntimeEnvironment.getApplication().getString(R.string.feed_tip_nonews);
        WKFeedNoticeView notice = (WKFeedNoticeView) page.findViewById(R.id.notice_layout);
        waitFor("the no-news tip", () -> notice.getVisibility() == View.VISIBLE
                && noNews.equals(find(notice, TextView.class).getText().toString()));
        assertEquals(9, items(list));
    }

    @Test
    public void unreachableServerLeavesBuiltInChannelsAndErrorPage() {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:9");
        try {
            View screen = openNews();
            WkFeedTabLabel label = find(screen, WkFeedTabLabel.class);
            waitFor("the built-in channels", () -> titles(label).size() == 6);
            assertEquals(Arrays.asList("推荐", "娱乐", "体育", "科技", "汽车", "搞笑"), titles(label));
            View page = find(screen, WkFeedView.class).getCurrentPage();
            waitFor("the error page", () -> page.findViewById(R.id.feed_error_layout).getVisibility() == View.VISIBLE);
        } finally {
            LocalServer.start();
        }
    }

    @Test
    public void channelEditSendsAndKeepsTheOrder() throws Exception {
        View screen = openNews();
        firstChannelList(screen);
        WkFeedTabLabel label = find(screen, WkFeedTabLabel.class);
        label.getChildAt(label.getChildCount() - 1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // the second channel (体育) can't move above the fixed first one
        assertNull(dialog.getWindow().getDecorView().findViewWithTag("up_10001"));
        dialog.getWindow().getDecorView().findViewWithTag("up_10002").performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("the saved order", () -> posts("cds008002").size() == 1);
        assertEquals("1,10002,10001",
                new org.json.JSONObject(posts("cds008002").get(0).form().get("ed")).getString("channelIds"));
        waitFor("the new strip", () -> titles(label).equals(Arrays.asList("推荐", "娱乐", "体育")));

        // the server keeps it: another device start without the local cache gets the same order
        RuntimeEnvironment.getApplication().getSharedPreferences("wkfeed", 0).edit().clear().commit();
        View again = openNews();
        WkFeedTabLabel label2 = find(again, WkFeedTabLabel.class);
        waitFor("the kept order", () -> titles(label2).equals(Arrays.asList("推荐", "娱乐", "体育"))
                && !label2.getCategoryModel().isCached());

        // and back: 体育 moved up again
        label2.getChildAt(label2.getChildCount() - 1).performClick();
        AlertDialog back = (AlertDialog) ShadowDialog.getLatestDialog();
        back.getWindow().getDecorView().findViewWithTag("up_10001").performClick();
        back.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the first order again", () -> posts("cds008002").size() >= 2
                && posts("cds008002").get(posts("cds008002").size() - 1).form().get("ed").contains("1,10001,10002"));
    }

    @Test
    public void tappingItemsOpensThemAndReports() throws Exception {
        View screen = openNews();
        WkFeedListView list = firstChannelList(screen);
        Application app = RuntimeEnvironment.getApplication();

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent news = shadowOf(app).getNextStartedActivity();
        assertEquals(WkBrowserActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(server.url() + "/feed/news/n1001.html", news.getDataString());
        assertEquals("1", news.getStringExtra("tabId"));

        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedPhotosActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("p1004", album.getStringExtra("id"));

        // the item's tracking URLs and the reports reach the server
        waitFor("the click ping", () -> received(server, "/feed/dc/click", "id=n1001"));
        waitFor("the rd ping", () -> received(server, "/wifiapi/rd.do", "f=feednative_"));
        waitFor("the show record", () -> received(server, "/dc/rec.do", "\"funId\":\"Show_lizard\""));
        assertTrue("the show record is sent in real time", showRecordIsRealtime());
        waitFor("the load records", () -> received(server, "/dc/fa.do", "dnfcld"));
    }

    @Test
    public void photoAlbumShowsItsPictures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedPhotosActivity.class)
                .putExtra("id", "p1004").putExtra("cid", "1").putExtra("title", "album");
        View album = start(FeedPhotosActivity.class, intent);
        waitFor("the pictures", () -> count(album, ImageView.class) == 3);
        waitFor("the picture show ping", () -> received(server, "/feed/dc/show", "id=p1004_1"));

        Intent missing = new Intent(intent).putExtra("id", "nope");
        View none = start(FeedPhotosActivity.class, missing);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.feed_photo_failed);
        waitFor("the failure text", () -> hasText(none, failed));
        assertEquals(0, count(none, ImageView.class));
    }

    private static int count(View root, Class<?> type) {
        int n = type.isInstance(root) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), type);
            }
        }
        return n;
    }

    private static boolean hasText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (hasText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void remoteSearchSwitchPutsASearchBoxOverTheChannels() {
        WkFeedOnlineConfig.getInstance().setBoolean("searchEnable", true);
        try {
            View screen = openNews();
            WKFeedSearchView search = find(screen, WKFeedSearchView.class);
            assertNotNull(search);
            search.performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WkSearchActivity.class.getName(), intent.getComponent().getClassName());
        } finally {
            WkFeedOnlineConfig.getInstance().setBoolean("searchEnable", false);
        }
    }

    @Test
    public void abTestGroupSetsThePushGuide() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "feedtest02");
        ABTestHelper.updateAbTestConfig(true);
        waitFor("the A/B answer", () -> ABTestHelper.getInt("first_show_push_guide_days", 0) == 3);
        assertEquals(7, PushGuide.get().getLoopDays());
        assertTrue(received(server, "/abtest/ab.do", "bizCodes=2,3"));
        // moved to group B, the device has no push guide, in memory and stored
        server.handle("/abtest/ab.do", r -> LocalServer.Response.json(
                "{\"status\":1,\"data\":[{\"id\":2,\"abValue\":\"B\",\"reservedValue\":\"\"}]}"));
        try {
            ABTestHelper.updateAbTestConfig(true);
            waitFor("the group B answer", () -> PushGuide.get().getFirstDays() == 0);
            assertEquals(0, PushGuide.get().getLoopDays());
            assertEquals(0, ABTestHelper.getInt("first_show_push_guide_days", -1));
        } finally {
            new localserver.FeedEndpoints().register(server);
        }
    }

    @Test
    public void channelNamesStandOnTheFrameworksBarColour() {
        // the channel strip stands on the bar where the server's config turns the search box off
        server.handle("/config/fa.sec", r -> LocalServer.Response.json("{\"retCd\":\"0\",\"data\":{\"searchEnable\":\"false\"}}"));
        try {
            com.garrolix.feed.core.config.WkFeedOnlineConfig.getInstance().setBoolean("searchEnable", false);
            View bar = find(openNews(), WkFeedTabLabel.class);
            while (!(bar instanceof ActionTopBarView)) {
                bar = (View) bar.getParent();
            }
            assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.framework_primary_color),
                    ((ColorDrawable) bar.getBackground()).getColor());
        } finally {
            new localserver.FrameworkEndpoints().register(server);
        }
    }

    @Test
    public void popWindowPopAdAndAChannelsHotWordsFromTheServerAreShown() throws Exception {
        View screen = openNews();
        firstChannelList(screen);
        Application app = RuntimeEnvironment.getApplication();
        // the pop window and the pop ad, each a dialog with its image; a tap opens its page
        waitFor("the pop window and the pop ad", () -> ShadowDialog.getShownDialogs().size() == 2);
        List<String> opened = new ArrayList<>();
        for (android.app.Dialog pop : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            ImageView image = find(pop.getWindow().getDecorView(), ImageView.class);
            assertNotNull(image.getDrawable());
            image.performClick();
            opened.add(shadowOf(app).getNextStartedActivity().getDataString());
        }
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList(
                server.url() + "/feed/news/n1001.html", server.url() + "/feed/news/n1002.html")));
        waitFor("the pop ad's click ping", () -> received(server, "/feed/dc/popad_click", "id=601"));

        // the sports channel's hot words in the search box at the head of its list; a tap searches the first
        WkFeedTabLabel label = find(screen, WkFeedTabLabel.class);
        ViewGroup tabs = (ViewGroup) find(label, WkFeedTabItem.class).getParent();
        tabs.getChildAt(1).performClick();
        WKFeedSearchView[] box = new WKFeedSearchView[1];
        waitFor("the hot words", () -> {
            WkFeedListView list = find(find(screen, WkFeedView.class).getCurrentPage(), WkFeedListView.class);
            box[0] = list == null || list.getHeaderViewsCount() == 0 ? null
                    : find(list.getAdapter().getView(0, null, list), WKFeedSearchView.class);
            return box[0] != null && "世界杯 | 马拉松 | 篮球联赛".equals(box[0].getText().toString());
        });
        box[0].performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("wifi.intent.action.SEARCH", search.getAction());
        assertEquals("世界杯", search.getStringExtra("kw"));

        // a second open within the pop ad's interval (an hour) shows the pop window alone
        ShadowDialog.reset();
        openNews();
        waitFor("the pop ad held back", () -> received(server, "/dc/fa.do", "nfwdshow_ad"));
        waitFor("the pop window", () -> ShadowDialog.getShownDialogs().size() == 1);
        find(ShadowDialog.getShownDialogs().get(0).getWindow().getDecorView(), ImageView.class).performClick();
        assertEquals(server.url() + "/feed/news/n1001.html", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aScaledPopWindowWithoutASizeStillShows() {
        // an image pop to fit to the screen (scale 1) whose width and height the server leaves out
        server.handle("/feeds.sec", r -> LocalServer.Response.json("{\"retCd\":0,\"cds004001\":{\"retCd\":0,\"result\":"
                + "{\"id\":502,\"type\":2,\"url\":\"" + server.url() + "/feed/img/orange.png\",\"scale\":1}}}"));
        try {
            openNews();
            waitFor("the pop window", () -> ShadowDialog.getShownDialogs().size() == 1);
            assertNotNull(find(ShadowDialog.getShownDialogs().get(0).getWindow().getDecorView(), ImageView.class).getDrawable());
        } finally {
            new localserver.FeedEndpoints().register(server);
        }
    }
}
