package com.garrolix.feedwindow.ipc;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/** Closes the tool activities (the ones under the floating window) by their class's simple name. */
public class ToolsIPCDelegate {
    private static final ToolsIPCDelegate INSTANCE = new ToolsIPCDelegate();
    private final HashMap<String, WeakReference<Activity>> activities = new HashMap<>();

    public static ToolsIPCDelegate getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        activities.put(activity.getClass().getSimpleName(), new WeakReference<>(activity));
    }

    public synchronized void unregister(Activity activity) {
        WeakReference<Activity> ref = activities.get(activity.getClass().getSimpleName());
        if (ref != null && ref.get() == activity) {
            activities.remove(activity.getClass().getSimpleName());
        }
    }

    public synchronized void closeToolsActivity(String name) {
        WeakReference<Activity> ref = activities.remove(name);
        Activity activity = ref != null ? ref.get() : null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
