package com.nortaria.sjgj.keep.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.nortaria.sjgj.service.HubService;

public class WakeFulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Holds a wake lock until HubService releases it through completeWakefulIntent. Start
            // failures are swallowed.
            startWakefulService(context, new Intent(context, HubService.class));
        } catch (SecurityException ignored) {
        } catch (Exception e) {
        }
    }
}
