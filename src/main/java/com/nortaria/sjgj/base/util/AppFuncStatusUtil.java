package com.nortaria.sjgj.base.util;

import com.nortaria.sjgj.base.BaseApplication;

/**
 * Records that the user has opened one of the app's functions (the latest time, in the
 * preferences "func_open_<name>"): clean-up, notification clean, red-packet alert, security check.
 */
public class AppFuncStatusUtil {

    private static final AppFuncStatusUtil INSTANCE = new AppFuncStatusUtil();

    public static AppFuncStatusUtil getInstance() {
        return INSTANCE;
    }

    public void openCleanUp() {
        open("clean_up");
    }

    public void openNotifyClean() {
        open("notify_clean");
    }

    public void openRedPacket() {
        open("red_packet");
    }

    public void openSC() {
        open("security_check");
    }

    private void open(String name) {
        if (BaseApplication.getAppContext() != null) {
            BaseSPUtils.save(BaseApplication.getAppContext(), "func_open_" + name, System.currentTimeMillis());
        }
    }
}
