package com.nortaria.sjgj.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.ProtectionResult;
import com.nortaria.sjgj.service.VLService;
import com.nortaria.sjgj.utils.IntentUtil;
import com.qihoo.security.services.DeepScanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtectionFragmentTest {
    private static final String TROJAN = "com.example.trojan";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // the deep-scan service is bound as Android binds it, and its definitions name one user app
        DeepScanService service = Robolectric.buildService(DeepScanService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeepScanService.class),
                service.onBind(new Intent(app, DeepScanService.class)));
        File apk = new File(app.getCacheDir(), "trojan.apk");
        new FileWriter(apk).append("not really an apk").close();
        PackageInfo pi = new PackageInfo();
        pi.packageName = TROJAN;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = TROJAN;
        pi.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(pi);
        File defs = new File(app.getFilesDir(), DeepScanService.DEFINITIONS);
        defs.getParentFile().mkdirs();
        new FileWriter(defs).append(TROJAN + " 800 Trojan.Test\n").close();
        prefs.edit().putInt("preference_modes", 1).commit(); // user apps
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /** Runs the main looper until the scan has saved its completion (loaders and the engine work on other threads). */
    private void waitForScan() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (prefs.getLong("safe_scan_complete_time", 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(5);
        }
        assertTrue("scan did not finish", prefs.getLong("safe_scan_complete_time", 0) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void firstOpenScansFindsTheRiskAndTheResultScreenClearsIt() throws Exception {
        HubActivity hub = Robolectric.buildActivity(HubActivity.class, IntentUtil.getSecurityProtectIntent("test", 0)).setup().get();
        waitForScan();

        assertTrue(prefs.getBoolean("virus_status", false));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.resultBar).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.resultButton).getVisibility());
        // on Wi-Fi the risky app's sample goes to the upload service
        Intent upload = shadowOf(app).getNextStartedService();
        while (upload != null && !VLService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(app).getNextStartedService();
        }
        assertNotNull(upload);
        assertFalse(((ArrayList<?>) upload.getSerializableExtra("VirusLibList")).isEmpty());

        hub.findViewById(R.id.resultButton).performClick();
        Intent resultIntent = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals("protectionresult", resultIntent.getStringExtra("tag"));
        List<ProtectionResult> risks = (List<ProtectionResult>) resultIntent.getSerializableExtra("results");
        assertTrue(risks.contains(new ProtectionResult(800, null, TROJAN)));

        // the user uninstalls the app: the result screen reports no risk left
        ActivityController<HubActivity> result = Robolectric.buildActivity(HubActivity.class, resultIntent).setup();
        HubActivity resultScreen = result.get();
        shadowOf(app.getPackageManager()).deletePackage(TROJAN);
        new File(app.getCacheDir(), "trojan.apk").delete();
        result.pause().resume();
        assertEquals(0, shadowOf(resultScreen).getResultIntent().getIntExtra("size", -1));

        shadowOf(hub).receiveResult(resultIntent, Activity.RESULT_OK, shadowOf(resultScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.completeBar).getVisibility());
        assertFalse(prefs.getBoolean("virus_status", true));
    }

    @Test
    public void cancellingARunningScanReturnsToTheIdleScreen() throws Exception {
        prefs.edit().putLong("safe_scan_complete_time", 1L).commit(); // not the first open: idle screen
        HubActivity hub = Robolectric.buildActivity(HubActivity.class, IntentUtil.getSecurityProtectIntent("test", 0)).setup().get();
        hub.findViewById(R.id.scanButton).performClick();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.cancelButton).getVisibility());
        hub.findViewById(R.id.cancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.scanButton).getVisibility());
    }

    @Test
    public void settingsMenuOpensTheScanModes() throws Exception {
        prefs.edit().putLong("safe_scan_complete_time", 1L).commit(); // not the first open: idle screen
        HubActivity hub = Robolectric.buildActivity(HubActivity.class, IntentUtil.getSecurityProtectIntent("test", 0)).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.scanButton).getVisibility());
        shadowOf(hub).clickMenuItem(R.id.menu_settings);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("protectionsettings", settings.getStringExtra("tag"));
        HubActivity screen = Robolectric.buildActivity(HubActivity.class, settings).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_mode_user)).isChecked());
        ((RadioButton) screen.findViewById(R.id.rb_mode_all)).performClick();
        assertEquals(2, prefs.getInt("preference_modes", 0));
    }
}
