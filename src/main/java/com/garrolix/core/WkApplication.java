package com.garrolix.core;

import android.content.Context;

import com.garrolix.core.model.WkAccessPoint;

import org.belvodor.android.BLApplication;
import org.belvodor.msg.MsgApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app core: its context, its server identity (WkServer), values shared across the app and the
 * executor for background work.
 */
public class WkApplication extends MsgApplication {

    private static WkServer sServer;
    private static final ShareValue sShareValue = new ShareValue();
    private static ExecutorService sMasterExecutor;

    /** Values shared across the app, such as the last Wi-Fi scan. */
    public static class ShareValue {
        private volatile List<WkAccessPoint> mScanList = new ArrayList<>();

        public List<WkAccessPoint> getScanList() {
            return mScanList;
        }

        public void setScanList(List<WkAccessPoint> list) {
            mScanList = list == null ? new ArrayList<WkAccessPoint>() : list;
        }
    }

    public static synchronized WkServer getServer() {
        if (sServer == null) {
            sServer = new WkServer();
        }
        return sServer;
    }

    public static ShareValue getShareValue() {
        return sShareValue;
    }

    public static boolean isMainProcess() {
        Context context = getAppContext();
        return context != null && context.getPackageName().equals(BLApplication.getCurProcessName(context));
    }

    public static synchronized ExecutorService getMasterExecutor() {
        if (sMasterExecutor == null) {
            sMasterExecutor = Executors.newFixedThreadPool(3);
        }
        return sMasterExecutor;
    }
}
