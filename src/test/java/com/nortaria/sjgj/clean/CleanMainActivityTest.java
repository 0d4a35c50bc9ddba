package com.nortaria.sjgj.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.clean.model.CleanCategoryInfo;
import com.nortaria.sjgj.clean.utils.CleanSpUtils;
import com.nortaria.sjgj.net.NetManagerTest;
import com.nortaria.sjgj.utils.IntentUtil;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnMulti;

import localserver.CoreEndpoints;
import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CleanMainActivityTest {

    private Context app;
    private File log;
    private File tmp;
    private File cache;
    private File apk;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        File ext = Environment.getExternalStorageDirectory();
        log = CleanTestUtil.write(new File(ext, "logs/app.log"), 2000);
        tmp = CleanTestUtil.write(new File(ext, "tmp/a.tmp"), 3000);
        apk = CleanTestUtil.write(new File(ext, "Download/old.apk"), 4000);
        cache = CleanTestUtil.write(new File(app.getCacheDir(), "img.cache"), 5000);
    }

    @Test
    public void scansSelectsCleansAndShowsResult() throws Exception {
        final CleanMainActivity a = Robolectric.buildActivity(CleanMainActivity.class,
                IntentUtil.getCleanIntent("test", -1)).setup().get();
        final CommonBtnMulti button = a.findViewById(R.id.clean_btn);
        CleanTestUtil.waitFor(() -> a.scanned);

        // categories with their sizes; install packages start unselected
        long selected = 0;
        int apkGroup = -1;
        for (int i = 0; i < a.categoryInfos.size(); i++) {
            CleanCategoryInfo info = a.categoryInfos.get(i);
            if (info.type == 34) {
                apkGroup = i;
                assertEquals(1, info.subList.size());
                assertEquals(4000, info.subList.get(0).size);
                assertFalse(info.subList.get(0).isSelected);
            }
            if (info.subList != null && !info.isIndex) {
                for (int j = 0; j < info.subList.size(); j++) {
                    selected += info.subList.get(j).isSelected ? info.subList.get(j).size : 0;
                }
            }
        }
        assertTrue(apkGroup >= 0);
        assertTrue(selected >= 2000 + 3000 + 5000);
        assertEquals(a.getString(R.string.clear_sdk_clear_trash_format, WifiFormatUtils.formatTrashSize(selected)),
                button.getText().toString());
        String[] size = WifiFormatUtils.getFormatSizeSource(selected);
        assertEquals(size[0], ((TextView) a.findViewById(R.id.common_top_b1_size_number)).getText().toString());

        // the user also selects the install package
        ExpandableListView list = a.findViewById(R.id.expandablelist);
        View child = list.getExpandableListAdapter().getChildView(apkGroup, 0, false, null, list);
        child.findViewById(R.id.iv_check).performClick();
        assertEquals(a.getString(R.string.clear_sdk_clear_trash_format, WifiFormatUtils.formatTrashSize(selected + 4000)),
                button.getText().toString());

        button.performClick();
        CleanTestUtil.stepUntil(() -> CleanSpUtils.getCleanDate(a) > 0);
        assertFalse(log.exists() || tmp.exists() || apk.exists() || cache.exists());
        assertTrue(CleanSpUtils.getCleanedTotalSize(a) > 0);
        String status = ((TextView) a.findViewById(R.id.common_top_b1_bottom_text_scan_status)).getText().toString();
        assertTrue(status, status.endsWith("已清理"));
        assertEquals(View.GONE, button.getVisibility());

        // the result page settles: once its animations end, the main looper runs dry instead of laying the page
        // out frame after frame
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int tasks = 0; tasks < 500 && looper.getNextScheduledTaskTime().toMillis() > 0; tasks++) {
            looper.runOneTask();
        }
        assertEquals(0, looper.getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void scanReportsTheTrashListToTheServer() throws Exception {
        LocalServer.start();
        CoreEndpoints.dcRecords.clear();
        NetManagerTest.useTestKeys();
        final CleanMainActivity a = Robolectric.buildActivity(CleanMainActivity.class,
                IntentUtil.getCleanIntent("test", -1)).setup().get();
        CleanTestUtil.waitFor(() -> a.scanned && !CoreEndpoints.dcRecords.isEmpty());
        JsonObject record = CoreEndpoints.dcRecords.get(0);
        assertEquals("005126", record.get("dcType").getAsString());
        String msg = record.get("msg").getAsString();
        assertTrue(msg, msg.contains(log.getName()) && msg.contains(tmp.getName()) && msg.contains(apk.getName()));
    }

    @Test
    public void justCleanedPageShowsResultWithoutScanning() throws Exception {
        CleanSpUtils.saveCleanDate(app, System.currentTimeMillis());
        final CleanMainActivity a = Robolectric.buildActivity(CleanMainActivity.class).setup().get();
        assertFalse(a.scanned);
        assertEquals("洁净如新", ((TextView) a.findViewById(R.id.common_top_b1_bottom_text_scan_status)).getText().toString());
        assertTrue(log.exists() && cache.exists());
        assertEquals(View.GONE, a.findViewById(R.id.clean_btn).getVisibility());
    }
}
