/*
 * Reads the device-policy state of the app's admin receiver and uses the camera2 API to probe and
 * watch cameras, reporting camera events only through the log. getCameraState maps admin activity,
 * the camera-disabled policy and device-owner status to a CameraState, and on API 21+ adds user
 * restrictions as a side effect. isCameraUsebyApp opens each camera once and closes it in its
 * callbacks, while regCameraUsebyApp only registers a listener.
 */
package com.nortaria.sjgj.util;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.UserManager;
import android.support.annotation.NonNull;

import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.service.LockScreenReceiver;

public class CameraUtils {


    /**
     * Every policy query in getCameraState is made for this LockScreenReceiver component.
     */
    private static ComponentName getAdminComponent(Context context) {
        return new ComponentName(context, LockScreenReceiver.class);
    }

    /**
     * Inactive admin gives NEEDS_PERMISSIONS and a camera not disabled gives HAS_PERMISSIONS; a
     * disabled camera gives CAMERA_DISABLED on API 18+ without device-owner status, else
     * IS_DEVICE_OWNER. On API 17 the owner check is skipped, so it returns IS_DEVICE_OWNER with no
     * restrictions added.
     */
    public static CameraState getCameraState(Context context) {
        DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName adminComponent = getAdminComponent(context);

        if (!policyManager.isAdminActive(adminComponent)) {
            return CameraState.NEEDS_PERMISSIONS;
        } else if (policyManager.getCameraDisabled(adminComponent)) {
            if (Build.VERSION.SDK_INT >= 18 && !policyManager.isDeviceOwnerApp("com.nortaria.sjgjpro")) {
                return CameraState.CAMERA_DISABLED;
            }
            // The two restrictions block adding users and factory reset and stay in device policy
            // after this method returns.
            if (Build.VERSION.SDK_INT >= 21) {
                policyManager.addUserRestriction(adminComponent, UserManager.DISALLOW_ADD_USER);
                policyManager.addUserRestriction(adminComponent, UserManager.DISALLOW_FACTORY_RESET);
            }
            return CameraState.IS_DEVICE_OWNER;
        } else {
            return CameraState.HAS_PERMISSIONS;
        }
    }

    /**
     * Returns false on every path; what the probe finds appears only in the log.
     */
    public static boolean isCameraUsebyApp(Context context) {
        if(Build.VERSION.SDK_INT>=21) {
            CameraManager cManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] cameras;
            try {
                cameras = cManager.getCameraIdList();
                for (String cId : cameras) {
                    // With a null handler the callbacks run on the calling thread's Looper; a
                    // thread without one gets IllegalArgumentException, caught below, which ends
                    // the loop.
                    cManager.registerAvailabilityCallback(new CameraManager.AvailabilityCallback() {
                        @Override
                        public void onCameraAvailable(@NonNull String cameraId) {
                            super.onCameraAvailable(cameraId);
                            HarwkinLogUtil.info("onCameraAvailable#"+cameraId);
                        }

                        @Override
                        public void onCameraUnavailable(@NonNull String cameraId) {
                            super.onCameraUnavailable(cameraId);
                            HarwkinLogUtil.info("onCameraUnavailable#"+cameraId);
                        }
                    }, null);

                    // openCamera is asynchronous, so the loop moves on before any callback; a
                    // missing CAMERA permission raises SecurityException, also caught below.
                    cManager.openCamera(cId, new CameraDevice.StateCallback() {

                        @Override
                        public void onOpened(@NonNull CameraDevice camera) {
                            HarwkinLogUtil.info("onOpened");
                            if(Build.VERSION.SDK_INT>=21)
                                camera.close();
                        }

                        @Override
                        public void onDisconnected(
                                @NonNull android.hardware.camera2.CameraDevice camera) {
                            HarwkinLogUtil.info("onDisconnected");
                            camera.close();
                        }

                        @Override
                        public void onError(@NonNull CameraDevice camera, int i) {
                            HarwkinLogUtil.info("onError#"+i);
                            camera.close();
                        }

                    }, null);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        return false;

    }

    enum CameraState {
        NEEDS_PERMISSIONS,
        HAS_PERMISSIONS,
        CAMERA_DISABLED,
        IS_DEVICE_OWNER
    }

    /**
     * Opens nothing; each call adds another listener, so two calls log every availability change
     * twice.
     */
    public static void regCameraUsebyApp(Context context) {
        if(Build.VERSION.SDK_INT>=21) {
            CameraManager cManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            cManager.registerAvailabilityCallback(new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraAvailable(@NonNull String cameraId) {
                    super.onCameraAvailable(cameraId);
                    HarwkinLogUtil.info("onCameraAvailable#" + cameraId);
                }

                @Override
                public void onCameraUnavailable(@NonNull String cameraId) {
                    super.onCameraUnavailable(cameraId);
                    HarwkinLogUtil.info("onCameraUnavailable#" + cameraId);
                }
            }, null);
        }
    }

}
