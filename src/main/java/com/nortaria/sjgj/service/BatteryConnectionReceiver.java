/*
 * Estimates charging time from battery broadcasts and logs the results. A power-connected event
 * reads the plug type and level from the sticky battery intent, logs a remaining-time estimate
 * from a stored per-percent time, and arms measurement by clearing lastBatteryPct. Battery-changed
 * events then time each one-percent step and store the first measured step for the active charger
 * type. A power-disconnected event clears the charger flags. This state lives in instance fields,
 * so it carries over only while the same receiver instance gets the broadcasts.
 */
package com.nortaria.sjgj.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;

public class BatteryConnectionReceiver extends BroadcastReceiver {

    private static final String TAG = "BatteryConnectionReceiver";
    boolean isNeedStartCalChargeBattery = false;
    boolean usbCharge = false;
    boolean acCharge = false;

    int lastBatteryPct = 0;
    long lastBatteryTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        HarwkinLogUtil.info(TAG, intent.getAction());
        if ("android.hardware.usb.action.USB_STATE".equals(intent.getAction())) {
            boolean isConnected = intent.getExtras().getBoolean("connected");
            if (isConnected) {
                // USB麻烦，充电和传输摄像都是一个action
            }
        } else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            int state = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // A null receiver returns the current sticky battery intent without registering
            // anything. ACTION_POWER_CONNECTED carries no extras, so the plug type comes from it.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
            acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // e.g. level 45 and scale 100 give 45; the float multiply keeps the fraction until the
            // cast truncates it.
            int curBatPer = (int) (100f * level / scale); //电池当前的电量百分比


            if (usbCharge) {
                long avgUsbChgTime = BaseSPUtils.getLong(context, "key_usb_charge_avg_time", 0);
                if (avgUsbChgTime != 0) {
                    // Remaining time is the stored per-percent time multiplied by the missing
                    // percent, e.g. 60000 ms at 45% logs 3300000.
                    HarwkinLogUtil.info(TAG, (avgUsbChgTime * (100 - curBatPer)) + "");
                }
            }
            if (acCharge) {
                long avgAcChgTime = BaseSPUtils.getLong(context, "key_ac_charge_avg_time", 0);
                if (avgAcChgTime != 0) {
                    HarwkinLogUtil.info(TAG, (avgAcChgTime * (100 - curBatPer)) + "");
                }
            }


            if (usbCharge || acCharge) {
                isNeedStartCalChargeBattery = true;
                // Zero marks measurement as not started, so the next battery-changed event only
                // records a starting point.
                lastBatteryPct = 0;
                HarwkinLogUtil.info("isCharging");
            }

        } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int curBatPer = (int) (100f * level / scale); //电池当前的电量百分比

            // A real 0% reading also matches this sentinel and is treated as a fresh start.
            if (lastBatteryPct == 0) {
                lastBatteryPct = curBatPer;
                lastBatteryTime = System.currentTimeMillis();
            } else {
                if (curBatPer != lastBatteryPct) {
                    // 记录每1%电量的平均充值时间。

                    long time = System.currentTimeMillis() - lastBatteryTime;
                    // lastBatteryPct and lastBatteryTime move to each change, so time runs from
                    // the previous change.
                    lastBatteryPct = curBatPer;
                    lastBatteryTime = System.currentTimeMillis();
                    long estimatedChgTimeTime = (100 - curBatPer) * time;
                    // Saved only while the stored value is still 0, so the first measured step is
                    // kept and later steps don't replace it.
                    if (usbCharge && BaseSPUtils.getLong(context, "key_usb_charge_avg_time", 0) == 0) {
                        BaseSPUtils.save(context, "key_usb_charge_avg_time", time);
                    }
                    if (acCharge && BaseSPUtils.getLong(context, "key_ac_charge_avg_time", 0) == 0) {
                        BaseSPUtils.save(context, "key_ac_charge_avg_time", time);
                    }

                    HarwkinLogUtil.info(TAG, estimatedChgTimeTime + "");
                }
            }

        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {

            isNeedStartCalChargeBattery = false;
            usbCharge = false;
            acCharge = false;
        }
    }
}
