package com.garrolix.search.ui;

import static com.garrolix.WebTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garrolix.feed.R;
import com.garrolix.feed.core.utils.WkFeedUtils;
import com.garrolix.search.editablegrid.EditableGridView;
import com.garrolix.search.searchengine.ContentItem;
import com.garrolix.search.searchengine.items.SoVideoItems;
import com.garrolix.search.task.WkSearchContentTask;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WkSearchActivityTest {
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        com.nortaria.sjgj.net.NetManagerTest.useTestKeys();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void searchActionShowsResultsHotWordsAndHistory() throws Exception {
        WkFeedUtils.startSearch("路由器");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WkSearchActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WkSearchActivity activity = Robolectric.buildActivity(WkSearchActivity.class, intent).setup().get();

        // the keyword the feed passed is searched at once: the results page asks the feed server for it
        View results = activity.findViewById(R.id.searchResult);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("路由器", ((EditText) activity.findViewById(R.id.searchEt)).getText().toString());
        await("search request", () -> {
            for (LocalServer.Request r : server.requests) {
                String pid = r.form().get("pid");
                if (pid != null && pid.startsWith("cds011002") && r.form().get("ed").contains("\"keyword\":\"路由器\"")) {
                    return true;
                }
            }
            return false;
        });
        final ListView resultList = activity.findViewById(R.id.feed_list);
        await("results listed", () -> resultList.getAdapter() != null
                && resultList.getAdapter().getCount() > resultList.getHeaderViewsCount() + resultList.getFooterViewsCount());

        // hot words come from the app server, and the search is kept in the history
        final EditableGridView hot = activity.findViewById(R.id.favoriteWords);
        await("hot words", () -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        assertTrue(requested("/search/hotwords.do"));
        EditableGridView history = activity.findViewById(R.id.historyWords);
        history.loadHistoryWords();
        assertEquals("路由器", history.getAdapter().getItem(0));
    }

    private boolean requested(String path) {
        for (LocalServer.Request r : server.requests) {
            if (r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void typingShowsSuggestionsFromTheSuggestionServer() throws Exception {
        WkSearchActivity activity = Robolectric.buildActivity(WkSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.searchEt)).setText("寒潮");
        final ListView list = activity.findViewById(R.id.mAutoCompleteTv);
        await("suggestions", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).contains("寒潮"));
    }

    @Test
    public void historyGridKeepsNewestFirstAndDeletesInEditMode() {
        WkSearchActivity activity = Robolectric.buildActivity(WkSearchActivity.class).setup().get();
        EditableGridView history = activity.findViewById(R.id.historyWords);
        for (String w : new String[]{"a", "b", "c", "d", "e", "b"}) {
            history.addHistoryWord(w);
        }
        assertEquals(5, history.getHistoryWrosdALLSize());
        assertEquals(EditableGridView.TOP, history.size());
        assertEquals("b", history.getAdapter().getItem(0));
        history.enableExpandMode();
        assertEquals(6, history.getAdapter().getCount()); // five words padded to whole rows

        history.enableEditableMode();
        history.performItemClick(null, 0, 0);
        assertEquals(4, history.getHistoryWrosdALLSize());
        assertFalse("b".equals(history.getAdapter().getItem(0)));
    }

    @Test
    public void searchEnginesReturnTheCleanedPageAndVideos() throws Exception {
        final String[] html = new String[1];
        final int[] done = new int[1];
        for (int i = 1; i <= 2; i++) {
            new WkSearchContentTask("寒潮", h -> {
                html[0] = h;
                done[0]++;
            }).execute();
            final int n = i;
            await("result page", () -> done[0] == n);
        }
        // the second search sends back the cookie the site set on the first
        LocalServer.Request last = null;
        for (LocalServer.Request r : server.requests) {
            last = r.path.equals("/ns") ? r : last;
        }
        assertTrue(String.valueOf(last.headers.get("cookie")), String.valueOf(last.headers.get("cookie")).startsWith("sid="));
        assertNotNull(html[0]);
        assertTrue(html[0].contains("今冬首场寒潮来袭"));
        assertFalse(html[0].contains("hd-m-home"));
        assertFalse(html[0].contains("class=\"entity\""));

        // video results for a Chinese word: only videos played at least 50 times
        List<ContentItem> videos = new SoVideoItems("高铁").call();
        assertEquals(1, videos.size());
        assertEquals("高铁上连WiFi的办法", videos.get(0).getTitle());
        // a word with a space reaches the server whole
        videos = new SoVideoItems("WiFi 7").call();
        assertEquals(1, videos.size());
        assertEquals("WiFi 7 explained in three minutes", videos.get(0).getTitle());
        // a word with an ampersand reaches the video and the news search whole
        new SoVideoItems("AT&T").call();
        new WkSearchContentTask("AT&T", h -> done[0]++).execute();
        await("AT&T page", () -> done[0] == 3);
        int whole = 0;
        for (LocalServer.Request r : server.requests) {
            whole += (r.path.equals("/show") || r.path.equals("/ns")) && "AT&T".equals(r.query.get("q")) ? 1 : 0;
        }
        assertEquals(2, whole);
    }
}
