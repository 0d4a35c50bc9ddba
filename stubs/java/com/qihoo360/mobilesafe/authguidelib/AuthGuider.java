/*
 * Stand-in for the outside ROM permission-guide SDK (not served by any registry). It knows no vendor ROM:
 * isRomAdapted() is false and no status is known, so its callers (base.util.PermissionUtil) use the
 * platform's own permission checks and settings pages.
 */
package com.qihoo360.mobilesafe.authguidelib;

import android.content.Context;

public class AuthGuider {

    public AuthGuider(Context context) {
    }

    public boolean isRomAdapted() {
        return false;
    }

    /** -1: unknown. */
    public int queryAuthStatus(int permissionId) {
        return -1;
    }

    public void setAuthStatus(int permissionId, boolean allowed) {
    }

    public static boolean isRequestAuthSupported(int permissionId) {
        return false;
    }

    public static boolean isActivityJumpSupported(int permissionId) {
        return false;
    }

    public void requestAuthForUI(int permissionId) {
    }

    public void startAuthGuide(int permissionId) {
    }
}
