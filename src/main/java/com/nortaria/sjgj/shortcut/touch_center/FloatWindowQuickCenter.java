/*
 * Builds a floating quick-settings panel: it inflates a layout of toggle buttons, a brightness
 * slider and a Wi-Fi name line, paints each button from the current system state, and wires each
 * click either to flip a setting or to open a system screen or another app. After the constructor
 * binds and paints the views, it registers a broadcast receiver and two settings observers.
 * External changes to Wi-Fi, data, ringer, location, Bluetooth, service state, rotation and
 * brightness mode then repaint the matching button, and the owner calls unregisterReceiver to stop
 * them. Wi-Fi and Bluetooth toggles disable their button and rely on a state broadcast or a
 * delayed handler message to enable it again. Actions that leave the panel first notify the
 * owner's blank-click listener, and many state changes show a short hint that fades out over three
 * seconds.
 */
package com.nortaria.sjgj.shortcut.touch_center;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.nortaria.sjgj.base.handler.NoLeakHandler;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.common.AppConfig;
import com.nortaria.sjgj.utils.IntentUtil;
import com.nortaria.sjgj.utils.TrackUtil;

import java.util.List;

import module.base.R;
import module.base.utils.StringUtil;

/**
 * Implements the handler callback so that delayed messages posted to its own NoLeakHandler come
 * back to handleMessage, which re-enables the Wi-Fi or Bluetooth button.
 */
public class FloatWindowQuickCenter extends LinearLayout implements NoLeakHandler.HandlerCallback {
    public static final String FREE_WIFI_APP = "com.snda.wifilocating";
    /**
     * Codes for the messages posted 2000 ms after a Wi-Fi or Bluetooth toggle. handleMessage
     * matches them to re-enable the button even if no final-state broadcast arrives in that time.
     */
    private static final int MESSAGE_FOR_SETWIFI = 8193;
    private static final int MESSAGE_FOR_SETBT = 8194;
    /**
     * Created lazily in registerReceiver and kept by unregisterReceiver, so a later
     * registerReceiver reuses the same instances instead of building new ones.
     */
    RotationObserver rotationObserver;
    BrightnessObserver brightnessObserver;
    /**
     * Built on the first setHint call and reused for every later hint; each new hint restarts it.
     */
    AlphaAnimation hintAnimation;
    private RelativeLayout freeWifiLayout;
    private ImageView wifiButton, dataButton, ringButton, flowButton, lockButton,
            gpsButton, bluetoothButton, rotateButton, airplaneButton, homeButton,
            autoBrightnessButton, lightButton, calculatorButton, mapButton,
            cameraButton;
    private SeekBar brightnessSeekBar;
    private TextView wifiNameText;
    private LinearLayout logoLeftLayout, logoRightLayout;
    private ImageView logoTopView;
    private TextView hintText;
    private CameraManager cameraManager;
    private Camera camera;
    private View rootView;
    private View.OnClickListener blankClickListener;
    private OnSeekBarChangeListener brightnessChangeListener;
    /**
     * Chosen by the caller and compared against three fixed values in setupViews and setHint to
     * pick which logo view is visible. Any other value leaves every logo hidden.
     */
    private int displayMode;
    /**
     * Used for system queries, receiver registration and starting activities. Some calls use
     * getContext() instead; that returns the same object, because it was passed to super.
     */
    private Context context;
    /**
     * Field initializers run before the constructor body, so the handler already exists when
     * setupViews wires the Wi-Fi and Bluetooth clicks that post to it.
     */
    private NoLeakHandler handler = new NoLeakHandler(this);
    /**
     * Panel-side record of the torch state that was last requested. It starts false, so the first
     * click asks setTorch to turn the torch on.
     */
    private boolean lightOn = false;
    /**
     * Dispatches by action string to one handler per setting. Each handler re-reads system state
     * or intent extras and repaints only its own button. registerReceiver builds a filter with the
     * same six actions, so an action added here also has to be added there.
     */
    private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            HarwkinLogUtil.info(action);

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                onWifiStateChanged(intent);
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                onConnectivityChanged();
            } else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
                onRingerModeChanged();
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                onGpsStateChanged();
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                onBluetoothStateChanged(intent);
            } else if ("android.intent.action.SERVICE_STATE".equals(action)) {
                onServiceStateChanged(intent);
            }
        }
    };

    /**
     * isHome picks a fully transparent background instead of the translucent overlay colour. Views
     * are bound before setupViews paints them, and registerReceiver runs last, so no broadcast or
     * observer callback can reach a field that is still unbound.
     */
    public FloatWindowQuickCenter(Context context, int displayMode, boolean isHome) {
        super(context);
        // With a non-null parent, inflate attaches the layout to this LinearLayout and returns
        // that parent, so rootView is the panel itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_floatwindow_quickcenter, this);
        this.displayMode = displayMode;
        this.context = context;
        if (isHome) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.transparent_30));
        }
        bindViews();
        setupViews();

        // Only taps on the panel area outside any child button land here. They are passed on with
        // the real view, but only if the owner has set a listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blankClickListener != null) {
                    blankClickListener.onClick(v);
                }
            }
        });
        registerReceiver();
    }

    /**
     * Resolves every child view once by id. Later code calls methods on these fields without null
     * checks, so each id must exist in the inflated layout.
     */
    private void bindViews() {
        wifiButton = (ImageView) rootView.findViewById(R.id.iv_switch_wifi);
        dataButton = (ImageView) rootView.findViewById(R.id.iv_switch_dn);
        ringButton = (ImageView) rootView.findViewById(R.id.iv_switch_ring);
        flowButton = (ImageView) rootView.findViewById(R.id.iv_switch_fw);
        lockButton = (ImageView) rootView.findViewById(R.id.iv_switch_lock_screen);
        gpsButton = (ImageView) rootView.findViewById(R.id.iv_switch_gps);
        bluetoothButton = (ImageView) rootView.findViewById(R.id.iv_switch_bt);
        rotateButton = (ImageView) rootView.findViewById(R.id.iv_switch_auto_sc);
        airplaneButton = (ImageView) rootView.findViewById(R.id.iv_switch_apm);
        homeButton = (ImageView) rootView.findViewById(R.id.iv_switch_home);
        autoBrightnessButton = (ImageView) rootView.findViewById(R.id.iv_auto_bright);
        brightnessSeekBar = (SeekBar) rootView.findViewById(R.id.sb_bright);
        wifiNameText = (TextView) rootView.findViewById(R.id.tv_free_wifi);
        freeWifiLayout = (RelativeLayout) rootView.findViewById(R.id.rl_free_wifi);
        lightButton = (ImageView) rootView.findViewById(R.id.iv_switch_light);
        calculatorButton = (ImageView) rootView.findViewById(R.id.iv_switch_cal);
        mapButton = (ImageView) rootView.findViewById(R.id.iv_switch_map);
        cameraButton = (ImageView) rootView.findViewById(R.id.iv_switch_camera);
        logoLeftLayout = (LinearLayout) rootView.findViewById(R.id.ll_logo_left);
        logoRightLayout = (LinearLayout) rootView.findViewById(R.id.ll_logo_right);
        logoTopView = (ImageView) rootView.findViewById(R.id.iv_logo_top);
        hintText = (TextView) rootView.findViewById(R.id.tv_function_hint);
    }

    private void hideLogos() {
        logoLeftLayout.setVisibility(View.INVISIBLE);
        logoRightLayout.setVisibility(View.INVISIBLE);
        logoTopView.setVisibility(View.INVISIBLE);
    }

    private void setupViews() {
        hideLogos();
        // At most one logo becomes visible. For example, 36866 shows only the left logo, while an
        // unknown mode leaves all three hidden after hideLogos.
        if (displayMode == 36865) {
            logoRightLayout.setVisibility(View.VISIBLE);
        } else if (displayMode == 36866) {
            logoLeftLayout.setVisibility(View.VISIBLE);
        } else if (displayMode == 36867) {
            logoTopView.setVisibility(View.VISIBLE);
        }
        // init wifi view
        if (NetworkUtil.isWifiEnabled(context)) {
            wifiButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            wifiButton.setImageResource(R.mipmap.ic_sc_wifi_normal);
            wifiButton.setColorFilter(getResources().getColor(R.color.White));
        } else {
            wifiButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            wifiButton.setImageResource(R.mipmap.ic_sc_wifi_normal);
            wifiButton.setColorFilter(getResources().getColor(R.color.neu_cccccc));
        }
        wifiButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleWifi();
            }
        });

        // init data network
        if (NetworkUtil.getMobileDataState(getContext(), null) && NetworkUtil.isSimcardAvailable(context)) {
            dataButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            dataButton.setImageResource(R.mipmap.ic_sc_dn_enable);
        } else {
            dataButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            dataButton.setImageResource(R.mipmap.ic_sc_dn_normal);
        }
        dataButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openDataSettings();
            }
        });

        // init ring mode
        if (LocalUtils.getRingMode(context) == AudioManager.RINGER_MODE_SILENT) {
            ringButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            ringButton.setImageResource(R.mipmap.ic_sc_ring_slience);
            ringButton.setColorFilter(getResources().getColor(R.color.White));
        } else if (LocalUtils.getRingMode(context) == AudioManager.RINGER_MODE_VIBRATE) {
            ringButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            ringButton.setImageResource(R.mipmap.ic_sc_ring_vibrate);
            ringButton.setColorFilter(getResources().getColor(R.color.White));
        } else if (LocalUtils.getRingMode(context) == AudioManager.RINGER_MODE_NORMAL) {
            ringButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            ringButton.setImageResource(R.mipmap.ic_sc_ring_normal);
            ringButton.setColorFilter(getResources().getColor(R.color.White));
        }
        ringButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cycleRingMode();
            }
        });

        // The flow window switch is stored in shared preferences under flow_float_window_switch,
        // falling back to AppConfig.TRAFFIC_DEFAULT_FLOAT_WINDOW. toggleFlowWindow reads and
        // writes the same key with the same default, so the two stay consistent.
        if (BaseSPUtils.getBoolean(getContext(), "flow_float_window_switch", AppConfig.TRAFFIC_DEFAULT_FLOAT_WINDOW)) {
            flowButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            flowButton.setImageResource(R.mipmap.ic_sc_fw_enable);
        } else {
            flowButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            flowButton.setImageResource(R.mipmap.ic_sc_fw_normal);
        }
        flowButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleFlowWindow();
            }
        });


        lockButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lockScreen();
            }
        });

        // init gps
        if (LocalUtils.isGpsEnabled(context)) {
            gpsButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            gpsButton.setImageResource(R.mipmap.ic_sc_gps_enable);
            gpsButton.setColorFilter(getResources().getColor(R.color.White));
        } else {
            gpsButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            gpsButton.setImageResource(R.mipmap.ic_sc_gps_enable);
            gpsButton.setColorFilter(getResources().getColor(R.color.neu_cccccc));
        }
        gpsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openGps();
            }
        });

        // init bluetooth
        if (LocalUtils.isBTEnabled()) {
            bluetoothButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            bluetoothButton.setImageResource(R.mipmap.ic_sc_bt_enable);
        } else {
            bluetoothButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            bluetoothButton.setImageResource(R.mipmap.ic_sc_bt_normal);
        }
        bluetoothButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleBluetooth();
            }
        });

        // init auto rotate
        if (LocalUtils.getRotationStatus(context) == 1) {
            rotateButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            rotateButton.setImageResource(R.mipmap.ic_sc_asc_enable);
        } else {
            rotateButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            rotateButton.setImageResource(R.mipmap.ic_sc_asc_normal);
        }

        rotateButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleAutoRotate();
            }
        });

        // init airplane
        if (LocalUtils.isAirplaneModeEnabled(context)) {
            airplaneButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            airplaneButton.setImageResource(R.mipmap.ic_sc_apm_enable);
        } else {
            airplaneButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            airplaneButton.setImageResource(R.mipmap.ic_sc_apm_normal);
        }
        airplaneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openAirplaneMode();
            }
        });

        homeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        int brightness = LocalUtils.getScreenBrightness(context);
        int mode = LocalUtils.getScreenMode(context);

        // The slider runs from 0 to 255, and setProgress below is fed the value from
        // getScreenBrightness without any scaling.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            // Every progress change is forwarded to the owner's listener. This class never writes
            // a brightness value itself, so without an owner listener, dragging only affects the
            // brightness mode.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (brightnessChangeListener != null) {
                    brightnessChangeListener.onProgressChanged(seekBar,
                            progress, fromUser);
                }

                // If the user drags while auto mode (mode 1) is on, the mode is switched to manual
                // so the dragged value is not overridden by automatic adjustment. Programmatic
                // setProgress calls report fromUser as false and leave the mode alone.
                if (LocalUtils.getScreenMode(context) == 1 && fromUser) {
                    setHint("自动调节亮度:关闭");
                    LocalUtils.setScreenMode(context,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    autoBrightnessButton.setImageResource(R.mipmap.ic_sc_asc_manual);
                }
            }
        });

        // In auto mode the slider stays at its default position rather than showing the stored
        // brightness.
        if (mode == 1) {
            autoBrightnessButton.setImageResource(R.mipmap.ic_sc_bright_auto);
        } else {
            // This setProgress fires onProgressChanged with fromUser false. At construction time
            // the owner cannot have set a listener yet, so nothing is forwarded.
            brightnessSeekBar.setProgress(brightness);
            autoBrightnessButton.setImageResource(R.mipmap.ic_sc_asc_manual);
        }
        autoBrightnessButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleAutoBrightness();
            }
        });

        // Fills the Wi-Fi name line once at startup; onWifiStateChanged refreshes it on every
        // Wi-Fi state broadcast.
        updateWifiInfo();
        freeWifiLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openWifiCenter();
            }
        });

        lightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleFlashlight();
            }
        });

        calculatorButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openCalculator();
            }
        });

        mapButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openMap();
            }
        });

        cameraButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
    }

    /**
     * When connected, shows the SSID with every double quote stripped and a connected icon on the
     * left; for example, an SSID reported as "Cafe", quotes included, displays as Cafe. When not
     * connected, shows the connect prompt and clears the icon. A null or empty SSID keeps the
     * previous text but still sets the icon.
     */
    private void updateWifiInfo() {
        if (NetworkUtil.isConnectedWifi(context)) {
            if (NetworkUtil.getConnectedSSID(context) != null) {
                String ssid = NetworkUtil.getConnectedSSID(context);
                if (!StringUtil.isEmpty(ssid)) {
                    wifiNameText.setText(ssid.replace("\"", ""));
                }
            }
            // The icon bitmap is decoded from resources again on each call instead of being kept.
            Drawable drawable = new BitmapDrawable(context.getResources(),
                    BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_sc_wifi_connected));
            wifiNameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                    null, null);
        } else {
            wifiNameText.setText(R.string.label_sc_click_connect_free_wifi);
            wifiNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
    }

    /**
     * The button is disabled first so that rapid taps cannot issue opposite requests while the
     * radio changes state. It is re-enabled by the final ENABLED or DISABLED broadcast, or 2000 ms
     * later by MESSAGE_FOR_SETWIFI, whichever comes first. Repainting is left to
     * onWifiStateChanged.
     */
    private void toggleWifi() {
        wifiButton.setEnabled(false);
        handler.sendEmptyMessageDelayed(MESSAGE_FOR_SETWIFI, 2000L);
        if (NetworkUtil.isWifiEnabled(context)) {
            NetworkUtil.setWifiEnabled(context, false);
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "wifi", "close");
        } else {
            NetworkUtil.setWifiEnabled(context, true);
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "wifi", "open");
        }
    }

    /**
     * Does not switch mobile data directly. With no SIM it shows a toast and opens general
     * settings; otherwise it hands off to LocalUtils.gotoOpenDn. The blank-click listener is
     * notified with a null view before the other screen opens.
     */
    private void openDataSettings() {
        TrackUtil._TP_SC_FUNCTION_CLICK(context, "flow", "");
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        if (!NetworkUtil.isSimcardAvailable(context)) {
            LocalUtils.showToast(context, "未检测到手机上安装的Sim卡");
            LocalUtils.openSetting(context);
        } else {
            LocalUtils.gotoOpenDn(context);
        }
    }

    /**
     * Cycles silent to vibrate, vibrate to normal, and normal to silent, repainting the button and
     * showing a hint for the new mode. Because the branches form an else-if chain, only the first
     * match runs and one tap advances exactly one step. The ringer broadcast that follows repaints
     * with the same look.
     */
    private void cycleRingMode() {
        if (LocalUtils.getRingMode(context) == AudioManager.RINGER_MODE_SILENT) {
            LocalUtils.setRingMode(context, AudioManager.RINGER_MODE_VIBRATE);
            ringButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            ringButton.setImageResource(R.mipmap.ic_sc_ring_vibrate);
            ringButton.setColorFilter(getResources().getColor(R.color.White));
            setHint("振动:打开");
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "ms", "振动");
        } else if (LocalUtils.getRingMode(context) == AudioManager.RINGER_MODE_VIBRATE) {
            LocalUtils.setRingMode(context, AudioManager.RINGER_MODE_NORMAL);
            ringButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            ringButton.setImageResource(R.mipmap.ic_sc_ring_normal);
            ringButton.setColorFilter(getResources().getColor(R.color.White));
            setHint("铃声:打开");
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "flow", "铃声");
        } else if (LocalUtils.getRingMode(context) == AudioManager.RINGER_MODE_NORMAL) {
            LocalUtils.setRingMode(context, AudioManager.RINGER_MODE_SILENT);
            ringButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            ringButton.setImageResource(R.mipmap.ic_sc_ring_slience);
            ringButton.setColorFilter(getResources().getColor(R.color.White));
            setHint("静音:打开");
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "flow", "静音");
        }
    }


    /**
     * Inverts the stored flag, using the config default when the key is absent, and saves it
     * before repainting. It then starts the service resolved from the
     * pro_action_show_traffic_speed_window action, so the flag is already stored when that service
     * starts.
     */
    private void toggleFlowWindow() {
        boolean open = false;
        if (!BaseSPUtils.getBoolean(getContext(), "flow_float_window_switch", AppConfig.TRAFFIC_DEFAULT_FLOAT_WINDOW)) {
            open = true;
        }
        BaseSPUtils.save(getContext(), "flow_float_window_switch", open);
        if (open) {
            flowButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            flowButton.setImageResource(R.mipmap.ic_sc_fw_enable);
            setHint("流量浮窗:打开");
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "Fw", "open");
        } else {
            flowButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            flowButton.setImageResource(R.mipmap.ic_sc_fw_normal);
            setHint("流量浮窗:关闭");
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "Fw", "close");
        }
        // Any failure while resolving or starting the service is printed and swallowed. The saved
        // flag and the repainted button stay as set even if no service starts.
        try {
            Intent intent = new Intent();
            intent.setAction("pro_action_show_traffic_speed_window");
            Intent explicitIntent = LocalUtils.createExplicitFromImplicitIntent(getContext(), intent);
            // the service is started through an explicit intent
            if (explicitIntent != null) {
                getContext().startService(explicitIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The owner is notified before the lock call, then the click is tracked. No button state
     * changes here.
     */
    private void lockScreen() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        LocalUtils.mylock(context);
        TrackUtil._TP_SC_FUNCTION_CLICK(context, "lock", "");
    }

    /**
     * Opens the location settings flow through LocalUtils instead of switching GPS directly. The
     * button is repainted later by onGpsStateChanged when the providers-changed broadcast arrives.
     */
    private void openGps() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        LocalUtils.gotoOpenGps(context);
        TrackUtil._TP_SC_FUNCTION_CLICK(context, "nav", "");
    }

    /**
     * Uses the same guard as toggleWifi: the button is disabled, MESSAGE_FOR_SETBT re-enables it
     * after 2000 ms, and repainting waits for onBluetoothStateChanged.
     */
    private void toggleBluetooth() {
        bluetoothButton.setEnabled(false);
        handler.sendEmptyMessageDelayed(MESSAGE_FOR_SETBT, 2000L);
        if (LocalUtils.isBTEnabled()) {
            LocalUtils.openBT(false);
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "bt", "close");
        } else {
            LocalUtils.openBT(true);
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "bt", "open");
        }
    }

    /**
     * Repaints immediately and writes 0 or 1 to the rotation setting. RotationObserver then sees
     * the write and repaints again from the stored value, which gives the same look.
     */
    private void toggleAutoRotate() {
        if (LocalUtils.getRotationStatus(context) == 1) {
            rotateButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            rotateButton.setImageResource(R.mipmap.ic_sc_asc_normal);
            LocalUtils.setRotationStatus(context.getContentResolver(), 0);
            setHint("自动旋转:关闭");
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "ar", "close");
        } else {
            rotateButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            rotateButton.setImageResource(R.mipmap.ic_sc_asc_enable);
            LocalUtils.setRotationStatus(context.getContentResolver(), 1);
            setHint("自动旋转:打开");
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "ar", "open");
        }
    }

    /**
     * Airplane mode is not changed here. LocalUtils.gotoOpenAPM takes over, and
     * onServiceStateChanged repaints the button when the service state changes.
     */
    private void openAirplaneMode() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        LocalUtils.gotoOpenAPM(context);
        TrackUtil._TP_SC_FUNCTION_CLICK(context, "flight", "");
    }

    private void goHome() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        LocalUtils.gotoHome(context);
        TrackUtil._TP_SC_FUNCTION_CLICK(context, "home", "");
    }

    /**
     * Switching to manual checks the result of setScreenMode; it repaints and shows a hint only on
     * success, and shows a toast otherwise. Switching to automatic ignores the result and always
     * repaints. BrightnessObserver also repaints after either change is stored.
     */
    private void toggleAutoBrightness() {
        if (LocalUtils.getScreenMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            if (!LocalUtils.setScreenMode(
                    context,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)) {
                LocalUtils.showToast(context,
                        "设置失败，请在系统设置理设置");
            } else {
                autoBrightnessButton.setImageResource(R.mipmap.ic_sc_asc_manual);
                setHint("自动调节亮度:关闭");
                TrackUtil._TP_SC_FUNCTION_CLICK(context, "ba", "close");
            }
        } else {
            LocalUtils.setScreenMode(context,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            autoBrightnessButton.setImageResource(R.mipmap.ic_sc_bright_auto);
            setHint("自动调节亮度:打开");
            TrackUtil._TP_SC_FUNCTION_CLICK(context, "ba", "open");

        }
    }

    /**
     * Notifies the owner, then opens the activity built by IntentUtil.getWifiIntent with the
     * arguments quick_center and -1 as given.
     */
    private void openWifiCenter() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        context.startActivity(IntentUtil.getWifiIntent(
                "quick_center", -1));
        TrackUtil._TP_SC_FUNCTION_CLICK(context, "cwifi", "");
    }

    /**
     * Flips lightOn and then repaints only if setTorch reports success. For example, from off, a
     * click sets lightOn to true, and if the torch turns on, the button gets the enabled
     * background and a white tint; if it fails, the look stays unchanged.
     */
    private void toggleFlashlight() {
        lightOn = !lightOn;
        if (lightOn == false) {
            if (setTorch(false)) {
                lightButton.setBackgroundResource(R.drawable.sp_rectangle_short_cut_bg_normal);
                lightButton.setImageResource(R.mipmap.ic_sc_light_normal);
                lightButton.setColorFilter(getResources().getColor(R.color.neu_cccccc));
                TrackUtil._TP_SC_FUNCTION_CLICK(context, "light", "close");
            }
        } else {
            if (setTorch(true)) {
                lightButton.setBackgroundResource(R.drawable.sp_rectangle_short_cut_bg_enable);
                lightButton.setImageResource(R.mipmap.ic_sc_light_normal);
                lightButton.setColorFilter(getResources().getColor(R.color.White));
                TrackUtil._TP_SC_FUNCTION_CLICK(context, "light", "open");
            }
        }
    }

    /**
     * openCalculator, openMap and openCamera each notify the owner and then call a launch method,
     * which notifies the owner again before starting the other app.
     */
    private void openCalculator() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        launchCalculator();
        TrackUtil._TP_SC_FUNCTION_CLICK(context, "calculators", "");
    }

    private void openMap() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        launchMap();
        TrackUtil._TP_SC_FUNCTION_CLICK(context, "map", "");
    }

    private void openCamera() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        launchCamera();
    }

    /**
     * The listener receives taps on the panel area with the real view. It is also called with a
     * null view before any action that opens another screen, so implementations must accept null.
     */
    public void setBlankOnClickListener(View.OnClickListener l) {
        blankClickListener = l;
    }

    /**
     * This listener receives every progress change of the brightness slider: user drags, and
     * updates pushed by BrightnessObserver in manual mode.
     */
    public void setBrightChangeListener(OnSeekBarChangeListener l) {
        brightnessChangeListener = l;
    }

    /**
     * Returns true only when the requested torch state was applied. Below API 23 it uses the
     * legacy Camera: turning on needs the flash feature, opens the camera once, sets torch mode
     * and starts preview, while turning off stops and releases the held camera and clears the
     * field, returning false if none was held. From API 23 on it uses CameraManager.setTorchMode.
     * The button is disabled during the call and re-enabled on every return path.
     */
    private boolean setTorch(boolean on) {
        lightButton.setEnabled(false);
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (on) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
                    for (FeatureInfo info : features) {
                        if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) { // 判断设备是否支持闪光灯
                            if (null == camera) {
                                camera = Camera.open();
                            }
                            Camera.Parameters parameters = camera.getParameters();
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameters);
                            camera.startPreview();
                            lightButton.setEnabled(true);
                            return true;
                        }
                    }
                    lightButton.setEnabled(true);
                    return false;
                } else {
                    try {
                        // Camera id "0" is used without querying the camera list. An exception
                        // here is printed and falls through to the shared false return at the end.
                        cameraManager.setTorchMode("0", true);
                        lightButton.setEnabled(true);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (null != camera) {
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                        lightButton.setEnabled(true);
                        return true;
                    }
                } else {
                    try {
                        cameraManager.setTorchMode("0", false);
                        lightButton.setEnabled(true);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            LocalUtils.showToast(context, "手电筒打开失败，请确认相机权限是否被打开");
        } catch (Throwable e) {
            e.printStackTrace();
            LocalUtils.showToast(context, "手电筒打开失败，请确认相机权限是否被打开");
        }
        lightButton.setEnabled(true);
        return false;
    }

    /**
     * Picks the first installed package whose name contains Calculator or calculator, in whatever
     * order getInstalledPackages lists them, and starts its launch intent in a new task. If no
     * package matches, a toast is shown instead.
     */
    private void launchCalculator() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        PackageInfo calculator = findInstalledPackage("Calculator", "calculator");
        if (calculator != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent i = packageManager.getLaunchIntentForPackage(calculator.packageName);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } catch (Throwable e) {

            }
        } else {
            LocalUtils.showToast(context, "未找到计算器");
        }
    }

    /**
     * Performs a case-sensitive substring match over every installed package. It returns the first
     * package that contains any of the keys, or null when none match or the list is empty. For
     * example, with the keys Calculator and calculator, com.x.calculator2 matches but com.y.mycalc
     * does not.
     */
    private PackageInfo findInstalledPackage(String... key) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> plist = pm.getInstalledPackages(0);
        for (int i = 0; i < plist.size(); i++) {
            PackageInfo info = plist.get(i);
            for (String match : key) {
                if (info.packageName.contains(match)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Opens whichever app handles ACTION_VIEW for a geo: URI. If none is installed, startActivity
     * throws and the catch shows a toast.
     */
    private void launchMap() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        try {
            StringBuffer locationUrl = new StringBuffer();
            locationUrl.append("geo:").append("").append(",").append("")
                    .append("?").append("z=").append("")
                    .append("?").append("q=").append("");
            Uri locationUri = Uri.parse(locationUrl.toString());
            Intent i = new Intent(Intent.ACTION_VIEW, locationUri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            LocalUtils.showToast(context, "未找到地图应用");
            e.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an activity. The
     * click is tracked even when the launch fails and the toast is shown.
     */
    private void launchCamera() {
        if (blankClickListener != null) {
            blankClickListener.onClick(null);
        }
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            LocalUtils.showToast(context, "未找到相机应用");
        }
        TrackUtil._TP_SC_FUNCTION_CLICK(context, "camera", "");
    }

    /**
     * Reverses registerReceiver. Unregistering the receiver is wrapped because Android throws
     * IllegalArgumentException for a receiver that is not registered, so calling this twice is
     * tolerated. The observer objects are kept for a later registerReceiver.
     */
    public void unregisterReceiver() {
        try {
            context.unregisterReceiver(systemReceiver);
        } catch (Exception e) {
        }
        if (rotationObserver != null) {
            rotationObserver.unregisterObserver();
        }
        if (brightnessObserver != null) {
            brightnessObserver.unregisterObserver();
        }
    }

    /**
     * Pairs with unregisterReceiver. Each observer is given a new Handler bound to the calling
     * thread's looper, so this must run on a thread with a looper; their onChange calls then run
     * on that thread and touch the views.
     */
    public void registerReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        iFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        iFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        iFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        iFilter.addAction("android.intent.action.SERVICE_STATE");
        try {
            context.registerReceiver(systemReceiver, iFilter);
        } catch (Exception e) {
        }
        if (rotationObserver == null) {
            rotationObserver = new RotationObserver(new Handler());
        }
        rotationObserver.registerObserver();

        if (brightnessObserver == null) {
            brightnessObserver = new BrightnessObserver(new Handler());
        }
        brightnessObserver.registerObserver();
    }

    /**
     * Transitional DISABLING and ENABLING states leave the button disabled and unchanged. Only the
     * final DISABLED or ENABLED state re-enables it, repaints it and shows a hint. A missing extra
     * yields -1 and matches no case, but the SSID line is refreshed for every broadcast.
     */
    private void onWifiStateChanged(Intent intent) {
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        switch (state) {
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_ENABLING:
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                wifiButton.setEnabled(true);
                wifiButton
                        .setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
                wifiButton.setImageResource(R.mipmap.ic_sc_wifi_normal);
                wifiButton.setColorFilter(getResources().getColor(R.color.neu_cccccc));
                setHint("WiFi:关闭");
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                wifiButton.setEnabled(true);
                wifiButton
                        .setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
                wifiButton.setImageResource(R.mipmap.ic_sc_wifi_normal);
                wifiButton.setColorFilter(getResources().getColor(R.color.White));
                setHint("WiFi:打开");
                break;
        }
        updateWifiInfo();
    }

    /**
     * Applies the same data-on rule as setupViews. Any connectivity change, including a Wi-Fi
     * connect or disconnect, also lands here and repaints the data button.
     */
    private void onConnectivityChanged() {
        if (NetworkUtil.getMobileDataState(getContext(), null) && NetworkUtil.isSimcardAvailable(getContext())) {
            dataButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            dataButton.setImageResource(R.mipmap.ic_sc_dn_enable);
        } else {
            dataButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            dataButton.setImageResource(R.mipmap.ic_sc_dn_normal);
        }
    }

    /**
     * Uses the same three-way ringer rule as setupViews but shows no hint, so changes made outside
     * the panel repaint the button quietly.
     */
    private void onRingerModeChanged() {
        if (LocalUtils.getRingMode(context) == AudioManager.RINGER_MODE_SILENT) {
            ringButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            ringButton.setImageResource(R.mipmap.ic_sc_ring_slience);
            ringButton.setColorFilter(getResources().getColor(R.color.White));
        } else if (LocalUtils.getRingMode(context) == AudioManager.RINGER_MODE_VIBRATE) {
            ringButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            ringButton.setImageResource(R.mipmap.ic_sc_ring_vibrate);
            ringButton.setColorFilter(getResources().getColor(R.color.White));
        } else if (LocalUtils.getRingMode(context) == AudioManager.RINGER_MODE_NORMAL) {
            ringButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            ringButton.setImageResource(R.mipmap.ic_sc_ring_normal);
            ringButton.setColorFilter(getResources().getColor(R.color.White));
        }
    }

    /**
     * Reapplies the GPS look from setupViews each time the set of location providers changes.
     */
    private void onGpsStateChanged() {
        if (LocalUtils.isGpsEnabled(context)) {
            gpsButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            gpsButton.setImageResource(R.mipmap.ic_sc_gps_enable);
            gpsButton.setColorFilter(getResources().getColor(R.color.White));
        } else {
            gpsButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            gpsButton.setImageResource(R.mipmap.ic_sc_gps_enable);
            gpsButton.setColorFilter(getResources().getColor(R.color.neu_cccccc));
        }
    }

    /**
     * A missing extra defaults to BluetoothAdapter.ERROR. The TURNING_ON and TURNING_OFF states
     * match neither branch, so the button stays disabled until a final state arrives or the 2000
     * ms message fires.
     */
    private void onBluetoothStateChanged(Intent intent) {
        int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.ERROR);
        HarwkinLogUtil.info("btstatus#" + btState);

        if (btState == BluetoothAdapter.STATE_ON) {
            bluetoothButton.setEnabled(true);
            bluetoothButton
                    .setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            bluetoothButton.setImageResource(R.mipmap.ic_sc_bt_enable);
            setHint("蓝牙:打开");
        }
        if (btState == BluetoothAdapter.STATE_OFF) {
            bluetoothButton.setEnabled(true);
            bluetoothButton
                    .setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            bluetoothButton.setImageResource(R.mipmap.ic_sc_bt_normal);
            setHint("蓝牙:关闭");
        }
    }

    /**
     * Repaints the airplane button from the airplane-mode setting on every service-state
     * broadcast, then only logs the state extra.
     */
    private void onServiceStateChanged(Intent intent) {
        if (LocalUtils.isAirplaneModeEnabled(context)) {
            airplaneButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
            airplaneButton.setImageResource(R.mipmap.ic_sc_apm_enable);
        } else {
            airplaneButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
            airplaneButton.setImageResource(R.mipmap.ic_sc_apm_normal);
        }
        switch (intent.getExtras().getInt("state")) {
            case ServiceState.STATE_POWER_OFF:
                // Set airplane success
                HarwkinLogUtil.info("ANDROID_INFO", "Set AirPlaneMode Successful.");
                break;
            case ServiceState.STATE_IN_SERVICE:
                // In service
                HarwkinLogUtil.info("ANDROID_INFO", "Connect the net successfully.");
                break;
            case ServiceState.STATE_OUT_OF_SERVICE:
                // Out of service, possibly has event to connect the net
                HarwkinLogUtil.info("ANDROID_INFO", "Try to connect the net.");
                break;
        }
    }

    /**
     * Empty hints are ignored. In the top-logo mode the logo is hidden while the hint shows and
     * restored when the fade ends. The fade runs from fully opaque to transparent over 3000 ms,
     * and clearAnimation followed by startAnimation restarts it for each new hint.
     */
    private void setHint(String hint) {
        if (!StringUtil.isEmpty(hint)) {
            if (displayMode == 36867) {
                logoTopView.setVisibility(View.GONE);
            }
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(hint);

            if (null == hintAnimation) {
                hintAnimation = new AlphaAnimation(1, 0);
                hintAnimation.setDuration(3000);
                hintAnimation.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 恢复logo显示
                        if (displayMode == 36867) {
                            logoTopView.setVisibility(View.VISIBLE);
                        }
                        hintText.setVisibility(View.GONE);
                    }
                });
            }
            hintText.clearAnimation();
            hintText.startAnimation(hintAnimation);
        }
    }

    /**
     * Runs when a delayed toggle message arrives. It re-enables the button whether or not the
     * state broadcast has already done so; enabling twice has no further effect.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_FOR_SETWIFI:
                wifiButton.setEnabled(true);
                break;
            case MESSAGE_FOR_SETBT:
                bluetoothButton.setEnabled(true);
                break;
        }
    }


    /**
     * Watches only the ACCELEROMETER_ROTATION setting, without descendants, and repaints the
     * rotate button with the same status-equals-1 rule as setupViews.
     */
    private class RotationObserver extends ContentObserver {
        RotationObserver(Handler handler) {
            super(handler);
        }

        /**
         * This field initializer runs right after the super call and reads the outer context. That
         * context is already set, because observers are only created from registerReceiver, which
         * the constructor calls after assigning it.
         */
        ContentResolver resolver = context.getContentResolver();

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int status = LocalUtils.getRotationStatus(context);

            if (status == 1) {
                rotateButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_enable);
                rotateButton.setImageResource(R.mipmap.ic_sc_asc_enable);
            } else {
                rotateButton.setBackgroundResource(R.drawable.sp_circle_short_cut_bg_normal);
                rotateButton.setImageResource(R.mipmap.ic_sc_asc_normal);
            }
        }

        void registerObserver() {
            resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                    false, this);
        }

        void unregisterObserver() {
            resolver.unregisterContentObserver(this);
        }

    }

    /**
     * Registered only on SCREEN_BRIGHTNESS_MODE, so it fires when the mode switches; a change to
     * the brightness value alone, under its own settings key, does not trigger it.
     */
    private class BrightnessObserver extends ContentObserver {
        BrightnessObserver(Handler handler) {
            super(handler);
        }

        ContentResolver resolver = context.getContentResolver();

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int brightness = LocalUtils.getScreenBrightness(context);
            int mode = LocalUtils.getScreenMode(context);
            if (mode == 1) {
                autoBrightnessButton.setImageResource(R.mipmap.ic_sc_bright_auto);
            } else {
                // In manual mode the slider is synced from the stored brightness. This setProgress
                // reports fromUser as false, so it reaches the owner's listener but never switches
                // the mode.
                brightnessSeekBar.setProgress(brightness);
                autoBrightnessButton.setImageResource(R.mipmap.ic_sc_asc_manual);
            }
        }

        void registerObserver() {
            resolver.registerContentObserver(
                    Settings.System
                            .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
                    false, this);
        }

        void unregisterObserver() {
            resolver.unregisterContentObserver(this);
        }

    }

}
