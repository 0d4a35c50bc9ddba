package com.nortaria.sjgj.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.model.NotifyInfo;

import java.util.List;

/**
 * The app's notifications: the resident one in the notification bar (while the pref notificaiton_switch is
 * on, the default), opening the main screen, and the notification clean's count of the notifications it
 * took away, opening the notification clean screen.
 */
public class WifiNotifyManager {

    public static final int ID_MAIN = 0x5001;
    public static final int ID_NOTIFY_CLEAN = 0x5002;
    private static final String CHANNEL = "sjgj_main";

    private static WifiNotifyManager sInstance;
    private final Context mContext;
    private final NotificationManager mManager;

    private WifiNotifyManager(Context context) {
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL, mContext.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized WifiNotifyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WifiNotifyManager(context);
        }
        return sInstance;
    }

    /** Shows (or refreshes) the resident notification, unless the user has switched it off. */
    public void showMainNotify() {
        if (!BaseSPUtils.getBoolean(mContext, "notificaiton_switch", true)) {
            return;
        }
        Intent main = new Intent().setClassName(mContext, "com.nortaria.sjgj.WiFiHubManagerActivity");
        mManager.notify(ID_MAIN, builder(main, mContext.getString(R.string.label_notify_main_text)).setOngoing(true).build());
    }

    /** Tells how many notifications the notification clean has taken away. */
    public void sendNotificationCleanNotify() {
        int count = 0;
        for (List<NotifyInfo> list : BaseApplication.getNotifyList().values()) {
            count += list.size();
        }
        Intent clean = new Intent().setClassName(mContext, "com.nortaria.sjgj.ui.settings.NotificationCleanActivity");
        mManager.notify(ID_NOTIFY_CLEAN, builder(clean, mContext.getString(R.string.label_notify_cleaned_count, count)).build());
    }

    public void clearAllNotify() {
        mManager.cancelAll();
    }

    private NotificationCompat.Builder builder(Intent intent, String text) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(mContext, CHANNEL)
                .setSmallIcon(R.drawable.ic_notify_small)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pending);
    }
}
