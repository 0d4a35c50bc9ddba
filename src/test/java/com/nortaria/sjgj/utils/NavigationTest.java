package com.nortaria.sjgj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.harassintercep.HipMainActivity;
import com.nortaria.sjgj.model.DownloadAppInfo;
import com.nortaria.sjgj.ui.TempJumpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String operation, String data) {
        String content = "{\"TYPE\":\"1\",\"OPERATION\":\"" + operation + "\"" + (data == null ? "" : ",\"DATA\":" + data) + "}";
        NativeUtils.parseHtmlData(new Intent(Intent.ACTION_VIEW, Uri.parse("sjgj://open?content=" + Uri.encode(content))), app, "h5");
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void deepLinksOpenTheScreensOfTheManifest() {
        String[][] cases = {
                {"2401", "com.nortaria.sjgj.WiFiHubManagerActivity"},
                {"2402", "com.nortaria.sjgj.clean.CleanMainActivity"},
                {"2410", "com.nortaria.sjgj.ui.settings.PermissionManagermentActivity"},
                {"2411", "com.nortaria.sjgj.ui.settings.PushMessageActivity"},
                {"2412", "com.nortaria.sjgj.ui.settings.FeedbackActivity"},
                {"2413", "com.nortaria.sjgj.ui.settings.NotificationCleanActivity"},
                {"2414", "com.nortaria.sjgj.gui.OneKeyActivity"},
                {"2418", "com.nortaria.sjgj.clean.deep.DeepCleanWxActivity"},
        };
        for (String[] c : cases) {
            Intent i = open(c[0], null);
            assertEquals(c[0], c[1], i.getComponent().getClassName());
            assertEquals("h5", i.getStringExtra("extra_source"));
            assertNotNull(c[0], app.getPackageManager().resolveActivity(i, 0));
        }
        Intent web = open("2415", "\"http://news.example/a.html\"");
        assertEquals("com.nortaria.sjgj.gui.BrowserActivity", web.getComponent().getClassName());
        assertTrue(web.toUri(0).contains("news.example"));
    }

    /** An sjgj:// link as a web page or another app sends it: the manifest's filter picks the screen that takes it. */
    private Intent link(String operation) {
        String content = "{\"TYPE\":\"1\",\"OPERATION\":\"" + operation + "\"}";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("sjgj://x?content=" + Uri.encode(content)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(TempJumpActivity.class.getName(), target.activityInfo.name);
        assertTrue(Robolectric.buildActivity(TempJumpActivity.class, view).setup().get().isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void sjgjLinkOpensTheScreenItsOpNames() {
        com.nortaria.sjgj.database.DbReset.reset(app);
        Intent hip = link("2409");
        assertEquals("h5", hip.getStringExtra("extra_source"));
        assertNotNull(Robolectric.buildActivity(HipMainActivity.class, hip).setup().get().findViewById(R.id.lv_hip_black));
        Intent feedback = link("2412");
        assertEquals("com.nortaria.sjgj.ui.settings.FeedbackActivity", feedback.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(feedback, 0));
        assertNull(link("9999"));
    }

    @Test
    public void downloadLinkReturnsTheAppToDownloadAndOpensNothing() {
        String app1 = "{\\\"pkgName\\\":\\\"com.example.notes\\\",\\\"appName\\\":\\\"Notes\\\",\\\"appIconUrl\\\":\\\"http://x/i.png\\\",\\\"appDownloadUrl\\\":\\\"http://x/n.apk\\\"}";
        String content = "{\"OPERATION\":\"DOWNLOAD_APK\",\"DATA\":\"" + app1 + "\"}";
        Object result = NativeUtils.parseNativeData(Uri.parse("sjgj://open?content=" + Uri.encode(content)), app, "h5");
        assertTrue(result instanceof DownloadAppInfo);
        assertEquals("com.example.notes", ((DownloadAppInfo) result).getPkgName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(NativeUtils.parseUrl("sjgj://x"));
        assertTrue(!NativeUtils.parseUrl("http://x"));
    }

    @Test
    public void redPacketScreenWaitsForNotificationAccessAndOverlay() {
        Intent i = open("2405", null);
        assertEquals("com.nortaria.sjgj.ui.settings.PermissionManagermentActivity", i.getComponent().getClassName());
        assertEquals(com.nortaria.sjgj.common.IntentConstants.PM_TYPE.RED_PACKET, i.getSerializableExtra("pm_type"));
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.nortaria.sjgj.service.MobiNotificationListenerService");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        i = open("2405", null);
        assertEquals("com.nortaria.sjgj.redpacket.RedPacketConfigListActivity", i.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(i, 0));
    }

    @Test
    public void accessibilityStateNamesTheAutoUninstallService() {
        assertTrue(!com.nortaria.sjgj.base.util.PermissionUtil.isAccessibilitySettingsOn(app));
        android.provider.Settings.Secure.putInt(app.getContentResolver(), android.provider.Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example.reader/.Reader:" + app.getPackageName() + "/com.nortaria.sjgj.service.InstallService");
        assertTrue(com.nortaria.sjgj.base.util.PermissionUtil.isAccessibilitySettingsOn(app));
    }
}
