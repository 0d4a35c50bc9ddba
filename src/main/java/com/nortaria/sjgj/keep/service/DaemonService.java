package com.nortaria.sjgj.keep.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.keep.receiver.WakeUpReceiver;

/**
 * The keep-alive alarm: a repeating alarm that wakes WakeUpReceiver (which starts HubService);
 * WakeUpReceiver's CANCEL_JOB_ALARM_SUB action cancels it.
 */
public class DaemonService {

    static final int REQUEST_CODE = 0x5d;

    private static PendingIntent alarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, REQUEST_CODE, new Intent(context, WakeUpReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Sets the alarm: every interval ms, WakeUpReceiver starts HubService. */
    public static void startJobAlarmSub(Context context, long interval) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, alarmIntent(context));
        }
    }

    public static void cancelJobAlarmSub() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(alarmIntent(context));
        }
    }
}
