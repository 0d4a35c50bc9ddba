package com.nortaria.sjgj.appmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.CleanTestUtil;
import com.nortaria.sjgj.model.InstalledAppInfo;
import com.nortaria.sjgj.utils.IntentUtil;
import com.qihoo.cleandroid.sdk.utils.FormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoftManagementActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, String label, int size) throws Exception {
        File apk = CleanTestUtil.write(new File(app.getCacheDir(), pkg + ".apk"), size);
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.sourceDir = apk.getPath();
        pi.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    private static String hint(SoftManagementActivity a, int count, long size) {
        String[] s = FormatUtils.getFormatSizeSource(size);
        return String.format(a.getString(R.string.label_btn_install_hint), count, s[0] + s[1]);
    }

    @Test
    public void listsAppsLargestFirstUninstallsSelectedAndReloadsOnRemoval() throws Exception {
        install("org.example.small", "Small", 1000);
        install("org.example.big", "Big", 3000);
        install("org.example.middle", "Middle", 2000);
        final SoftManagementActivity a = Robolectric.buildActivity(SoftManagementActivity.class,
                IntentUtil.getAMUninstallIntent("test", -1)).setup().get();
        final ExpandableListView list = a.findViewById(R.id.expandablelist);
        CleanTestUtil.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0
                && list.getExpandableListAdapter().getChildrenCount(0) == 3);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("Big", ((InstalledAppInfo) adapter.getChild(0, 0)).appName);
        assertEquals("Middle", ((InstalledAppInfo) adapter.getChild(0, 1)).appName);
        assertEquals("Small", ((InstalledAppInfo) adapter.getChild(0, 2)).appName);

        // select the two largest
        adapter.getChildView(0, 0, false, null, list).performClick();
        adapter.getChildView(0, 1, false, null, list).performClick();
        Button op = a.findViewById(R.id.btn_op);
        assertTrue(op.isEnabled());
        assertEquals(hint(a, 2, 5000), op.getText().toString());

        // two apps: the accessibility prompt comes first; "not now" still uninstalls them one by one
        op.performClick();
        assertTrue(CleanTestUtil.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.label_btn_not_set)));
        List<String> asked = new ArrayList<>();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getData() != null) {
                asked.add(started.getData().getSchemeSpecificPart());
            }
        }
        assertEquals(2, asked.size());
        assertTrue(asked.contains("org.example.big") && asked.contains("org.example.middle"));

        // the system removes one: the list reloads without it and the selection follows
        shadowOf(app.getPackageManager()).deletePackage("org.example.big");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.big")));
        CleanTestUtil.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 2);
        assertEquals("Middle", ((InstalledAppInfo) list.getExpandableListAdapter().getChild(0, 0)).appName);
        assertTrue(((InstalledAppInfo) list.getExpandableListAdapter().getChild(0, 0)).isSelected);
        assertEquals(hint(a, 1, 2000), op.getText().toString());

        // another app with the selected one's label arrives: it comes back unselected
        install("org.example.twin", "Middle", 500);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.twin")));
        CleanTestUtil.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 3);
        assertEquals("org.example.twin", ((InstalledAppInfo) list.getExpandableListAdapter().getChild(0, 2)).pkgName);
        assertFalse(((InstalledAppInfo) list.getExpandableListAdapter().getChild(0, 2)).isSelected);
    }
}
