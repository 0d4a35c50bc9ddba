package com.nortaria.sjgj.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nortaria.sjgj.database.BaseDBManager;
import com.nortaria.sjgj.database.CommonDBManager;
import com.nortaria.sjgj.model.NotifyInfo;
import com.nortaria.sjgj.redpacket.RPConfigInfo;

import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's Application base: its context, its open activities and the notifications cleaned per app. */
public class BaseApplication extends Application {

    private static Context sAppContext;
    private static final Map<String, List<NotifyInfo>> sNotifyList = new HashMap<>();
    private static boolean sAutoUninstall;

    private final List<Activity> mActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        x.Ext.init(this);
        initDatabase(this);
    }

    /** Opens the app's database; the red-packet switches (rp_configs) are read by SQL before the config screen saves any. */
    public static void initDatabase(Context context) {
        BaseDBManager.createTableIfNotExist(CommonDBManager.getInstance(context).getDbUtils(), RPConfigInfo.class);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static Map<String, List<NotifyInfo>> getNotifyList() {
        return sNotifyList;
    }

    public static void setAutoUninstall(boolean autoUninstall) {
        sAutoUninstall = autoUninstall;
    }

    public static boolean isAutoUninstall() {
        return sAutoUninstall;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** Finishes every open activity that registered itself. */
    public void exitAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
