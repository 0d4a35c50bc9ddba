package com.nortaria.sjgj.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.elbebex.sdk.ui.connect.WifiListFragment;
import com.nortaria.sjgj.WiFiHubManagerActivity;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.common.AppConfig;
import com.nortaria.sjgj.service.HubService;
import com.nortaria.sjgj.shortcut.touch_center.FloatWindowQuickCenter;
import com.nortaria.sjgj.ui.TempJumpActivity;

import module.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowQuickCenterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private FloatWindowQuickCenter openPanel() {
        BaseSPUtils.save(app, BaseSPUtils.KEY_SWITCH_SHORT_CUT, true);
        Intent pop = new Intent(app, HubService.class).setAction(HubService.ACTION_POP_SHORT_CUT_WINDOW)
                .putExtra("extra_data", true);
        Robolectric.buildService(HubService.class, pop).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (v instanceof FloatWindowQuickCenter) {
                return (FloatWindowQuickCenter) v;
            }
        }
        return null;
    }

    private void click(View panel, int id) {
        panel.findViewById(id).performClick();
    }

    @Test
    public void shortcutActionShowsThePanelWhoseButtonsSwitchTheDevice() {
        FloatWindowQuickCenter panel = openPanel();
        assertNotNull(panel);

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        click(panel, R.id.iv_switch_wifi);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(panel.findViewById(R.id.iv_switch_wifi).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // no state broadcast: re-enabled after 2 s
        assertTrue(panel.findViewById(R.id.iv_switch_wifi).isEnabled());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        click(panel, R.id.iv_switch_ring);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        click(panel, R.id.iv_switch_ring);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        click(panel, R.id.iv_switch_ring);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothOn = bluetooth.isEnabled();
        click(panel, R.id.iv_switch_bt);
        assertEquals(!bluetoothOn, bluetooth.isEnabled());

        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        click(panel, R.id.iv_switch_auto_sc);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

        ((android.widget.SeekBar) panel.findViewById(R.id.sb_bright)).setProgress(100);
        assertEquals(100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        click(panel, R.id.iv_auto_bright);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        boolean flowWindow = BaseSPUtils.getBoolean(app, "flow_float_window_switch", AppConfig.TRAFFIC_DEFAULT_FLOAT_WINDOW);
        click(panel, R.id.iv_switch_fw);
        assertEquals(!flowWindow, BaseSPUtils.getBoolean(app, "flow_float_window_switch", flowWindow));

        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        click(panel, R.id.iv_switch_light);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        click(panel, R.id.iv_switch_light);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void panelNamesTheWifiNetworkAndKeepsTheLightButtonAfterAFailedToggle() {
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSSID("HomeNet");
        shadowOf(connected).setBSSID("02:aa:bb:cc:dd:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(connected);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FloatWindowQuickCenter panel = openPanel();
        assertEquals("HomeNet", ((TextView) panel.findViewById(R.id.tv_free_wifi)).getText().toString());
        click(panel, R.id.iv_switch_light); // no camera "0": the torch can't be switched
        assertTrue(panel.findViewById(R.id.iv_switch_light).isEnabled());
    }

    /** Clicks a button of a newly opened panel: the intent it started, the panel closed. */
    private Intent startedBy(int id) {
        FloatWindowQuickCenter panel = openPanel();
        click(panel, id);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertFalse(windows.getViews().contains(panel));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void freeWifiButtonOpensTheMainScreenOnItsWifiTab() {
        Intent jump = startedBy(R.id.rl_free_wifi);
        assertNotNull(app.getPackageManager().resolveActivity(jump, 0));
        TempJumpActivity activity = Robolectric.buildActivity(TempJumpActivity.class, jump).setup().get();
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("quick_center", main.getStringExtra("extra_source"));
        WiFiHubManagerActivity mainScreen = Robolectric.buildActivity(WiFiHubManagerActivity.class, main).setup().get();
        assertTrue(mainScreen.getFragmentManager().findFragmentById(WiFiHubManagerActivity.CONTAINER_ID) instanceof WifiListFragment);
    }

    @Test
    public void panelButtonsOpenSettingsAndAppsAndCloseThePanel() {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, startedBy(R.id.iv_switch_camera).getAction());
        assertEquals("geo", startedBy(R.id.iv_switch_map).getData().getScheme());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, startedBy(R.id.iv_switch_gps).getAction());
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, startedBy(R.id.iv_switch_apm).getAction());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, startedBy(R.id.iv_switch_dn).getAction());
        assertTrue(startedBy(R.id.iv_switch_home).hasCategory(Intent.CATEGORY_HOME));
    }
}
