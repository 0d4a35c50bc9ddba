package com.nortaria.sjgj.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.SimpleAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanActivityTest {

    @Test
    public void notificationCleanListsTheAppsAndSwitchesOne() throws Exception {
        CommonDBManager db = CommonDBManager.getInstance(RuntimeEnvironment.getApplication());
        SimpleAppInfo app = new SimpleAppInfo();
        app.pkgName = "a.noisy";
        app.appLabel = "Noisy";
        app.switchStatus = 1;
        app.cleanedNum = 3;
        db.saveOrUpdate(app);
        BaseSPUtils.save(RuntimeEnvironment.getApplication(), "notify_clean_switch", true);
        NotificationCleanActivity activity = Robolectric.setupActivity(NotificationCleanActivity.class);
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_size_number)).getText().toString());
        final RecyclerView list = activity.findViewById(R.id.rv_app_list);
        com.nortaria.sjgj.net.NetManagerTest.await(() -> list.getAdapter() != null);
        View row = com.nortaria.sjgj.gui.ToolScreensTest.row(list, 0);
        assertEquals("Noisy", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getString(R.string.label_summary_notify_clean_has_clean, 3),
                ((TextView) row.findViewById(R.id.tv_summary)).getText().toString());
        ((SwitchCompat) row.findViewById(R.id.cb_switch)).performClick();
        assertFalse(db.getAppCleanSwitch("a.noisy"));
    }
}
