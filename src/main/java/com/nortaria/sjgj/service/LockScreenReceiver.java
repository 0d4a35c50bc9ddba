package com.nortaria.sjgj.service;

import android.app.admin.DeviceAdminReceiver;

/** The app's device-admin receiver (camera policy, CameraUtils). */
public class LockScreenReceiver extends DeviceAdminReceiver {
}
