package com.nortaria.sjgj.keep.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.elbebex.sdk.WkApplication;
import com.elbebex.sdk.core.common.BLCallback;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.WiFiHubApplication;
import com.nortaria.sjgj.base.util.NetworkUtil;
import com.nortaria.sjgj.common.FunctionDebug;
import com.nortaria.sjgj.keep.ProtectionActivity;
import com.nortaria.sjgj.keep.task.CheckTopTask;
import com.nortaria.sjgj.permission.rom.RomUtils;
import com.nortaria.sjgj.service.HubService;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Restarts HubService on screen-on and schedules a top check 3 s after screen-off. The check is
 * cancelled and ProtectionActivity closed on unlock.
 */
public class ScreenReceiver extends BroadcastReceiver {

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private CheckTopTask mCheckTopTask = new CheckTopTask(WiFiHubApplication.getContext());

    // 是否手机大于6.0 且有指纹模块，小米9专属
    private boolean isTurnOff = false;

    /**
     * Only on MIUI 9 or later can isTurnOff become true. Then the screen-off and unlock branches
     * are skipped, and on every other ROM they always run.
     */
    public ScreenReceiver(Context context) {
        if (RomUtils.checkIsMiuiRom() && RomUtils.getMiuiVersion() >= 9) {
            isTurnOff = isFinger(context);
        }
    }

    /**
     * @param context
     * @return 是否有指纹模块
     */
    @SuppressLint("NewApi")
    private boolean isFinger(Context context) {
        boolean isFolder = false;
        // FingerprintManager exists from API 23. True needs detected hardware and at least one
        // enrolled fingerprint, and anything else gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //23版本号
            FingerprintManager fingerManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerManager != null && fingerManager.isHardwareDetected()) {
                isFolder = fingerManager.hasEnrolledFingerprints();
            } else {
                isFolder = false;
            }
        } else {
            isFolder = false;
        }
        return isFolder;
    }


    // 广播接收
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            try {
                // Starting a service from a receiver can throw on newer Android. Every exception
                // is swallowed so checkNofity still runs.
                context.startService(new Intent(context, HubService.class));
            } catch (SecurityException ignored) {
            } catch (Exception e) {
            }
            checkNofity(context);
        } else if (!isTurnOff && Intent.ACTION_SCREEN_OFF.equals(action)) {
            CheckTopTask.startForeground(context);
            // 3 * 1000 = 3000 ms on the main looper. The same Runnable instance is reused so
            // removeCallbacks on unlock can cancel it.
            mHandler.postDelayed(mCheckTopTask, 3 * 1000);
        } else if (!isTurnOff && Intent.ACTION_USER_PRESENT.equals(action)) {
            // 开屏触发
            ProtectionActivity activity = ProtectionActivity.instance != null ? ProtectionActivity.instance.get() : null;
            if (activity != null) {
                activity.finishSelf();
            }
            // Unlocking within 3 s of screen-off cancels the pending check.
            mHandler.removeCallbacks(mCheckTopTask);
        }
    }


    /**
     * 查询数量，大于0时发送通知
     *
     * @param context
     */
    private void notificationWiFi(final Context context) {
        if (NetworkUtil.isConnectedMobile(context) && NetworkUtil.isWifiEnabled(context)) {
            WkApplication.queryNum(context, new BLCallback() {
                @Override
                public void run(int code, String msg, Object ext) {
                    if (code == 1) {
                        if (ext != null && ext instanceof Integer) {
                            int mNum = (int) ext;
                            if (mNum > 0) {
                                // 通知
                                showNotification(context, mNum);
                            }
                        }
                    }
                }
            });
        }
    }

    private void checkNofity(final Context context) {
        // Runs only with the WIFI_SDK flag on, mobile data connected and Wi-Fi enabled. After a 1
        // s delay checkApNotice runs on the io scheduler, off the main thread.
        if (FunctionDebug.WIFI_SDK && NetworkUtil.isConnectedMobile(context) && NetworkUtil.isWifiEnabled(context)) {
            Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            try {
                                WkApplication.checkApNotice();
                            } catch (Throwable e) {
                                Log.e("checkNofity", "checkNofity", e);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("checkNofity", "checkNofity", throwable);
                        }
                    });

        }
    }

    private void showNotification(Context context, int mNum) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            Intent intent = new Intent("wifi.sdk.connact");
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (context.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY) == null) {
                return;
            }
            if (FunctionDebug.WIFI_SDK) {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setSmallIcon(R.mipmap.ic_sc_wifi_connected);
                mBuilder.setAutoCancel(true);
                mBuilder.setContentTitle(context.getString(R.string.app_name));
                mBuilder.setContentText(context.getString(R.string.wifi_looking_for_wifis_num, "" + mNum));
                mBuilder.setContentIntent(PendingIntent.getActivity(context, 0x3ff, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                Notification notification = mBuilder.build();
                if (notification != null && manager != null) {
                    manager.notify(R.mipmap.ic_main_wifi, notification);
                }
            }
        } catch (Exception e) {
        }

    }
}
