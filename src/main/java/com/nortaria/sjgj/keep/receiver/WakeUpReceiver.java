package com.nortaria.sjgj.keep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortaria.sjgj.keep.service.DaemonService;
import com.nortaria.sjgj.service.HubService;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WakeUpReceiver extends BroadcastReceiver {

    /**
     * This action cancels DaemonService's job alarm instead of starting the service. Any other
     * intent, including null, starts HubService.
     */
    public static final String ACTION_CANCEL_JOB_ALARM_SUB = "com.mokikeeper.sjgj.CANCEL_JOB_ALARM_SUB";
    /**
     * 2 * 60 * 1000 = 120000 ms, two minutes.
     */
    static final int INTERVAL_WAKE_UP = 2 * 60 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_CANCEL_JOB_ALARM_SUB.equals(intent.getAction())) {
            DaemonService.cancelJobAlarmSub();
        } else {
            try {
                context.startService(new Intent(context, HubService.class));
            } catch (SecurityException ignored) {
            } catch (Exception e) {
            }
        }
    }


    /**
     * 拉活
     */
    public static class WakeUpAutoStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // onReceive returns at once and the subscription is not kept. The start happens two
            // minutes later only if the process is still alive by then.
            Observable
                    .timer(INTERVAL_WAKE_UP, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            try {
                                context.startService(new Intent(context, HubService.class));
                            } catch (SecurityException ignored) {
                            } catch (Exception e) {
                            }
                        }
                    });

        }
    }
}
