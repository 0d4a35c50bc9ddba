/*
 * Tracks on/off flags for a fixed set of red-dot badges in a concurrent map and saves persistent
 * ones to the red_dot_settings preferences. A type counts as visible if its own flag, or any
 * descendant's, is on; descendants are found from each enum's parent link and cached. show and
 * hide update the state, then post a message to a main-looper handler that calls every registered
 * listener. Each listener also receives a null type once when it is added, and the singleton loads
 * saved flags when first created.
 */
package com.elbebex.sdk.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elbebex.sdk.WkApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RedDotManager {
    /**
     * Created lazily inside the synchronized getInstance.
     */
    private static RedDotManager instance;

    public enum RedDotType {
        /**
         * Every constant uses the one-argument constructor, so each is persistent and none is
         * restorable. Only MINE_MESSAGE has a parent, MINE.
         */
        DOWLAND(null), MINE(null),

        WIFI_ENABLE(null), CONNECTION_MORE(null),

        MINE_MESSAGE(MINE);

        private boolean persistent;
        private boolean restorable;
        private RedDotType parent;

        /**
         * A restorable type with no saved value is written as shown when loadAll runs.
         */
        RedDotType(RedDotType parent, boolean persistent, boolean restorable) {
            this.parent = parent;
            this.persistent = persistent;
            this.restorable = restorable;
        }

        RedDotType(RedDotType parent, boolean persistent) {
            this(parent, persistent, false);
        }

        RedDotType(RedDotType parent) {
            this(parent, true);
        }

        public boolean isPersistent() {
            return persistent;
        }

        public boolean isRestorable() {
            return restorable;
        }
    }

    public static interface Listener {
        void onRedDotChanged(RedDotType type);
    }

    /**
     * Current flags in memory; a missing entry means hidden.
     */
    private ConcurrentHashMap<RedDotType, Boolean> states = new ConcurrentHashMap<RedDotType, Boolean>();
    /**
     * Cache of each type's descendants, filled on the first isVisible query; the enum is fixed, so
     * entries never need refreshing.
     */
    private ConcurrentHashMap<RedDotType, List<RedDotType>> children = new ConcurrentHashMap<RedDotType, List<RedDotType>>();

    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 is the change message from notifyChanged; any other message is reported as
            // unhandled.
            if (msg.what == 1) {
                RedDotType type = (RedDotType) msg.obj;
                // Locks the list so addListener cannot change it during the loop.
                synchronized (listeners) {
                    if (listeners != null && !listeners.isEmpty()) {
                        for (Listener l : listeners) {
                            if (l != null)
                                l.onRedDotChanged(type);
                        }
                    }
                }
                return true;
            }
            return false;
        }
    });

    /**
     * Guarded by its own monitor in both the handler and addListener.
     */
    private List<Listener> listeners = new ArrayList<Listener>();

    private PrefStore store = new PrefStore();

    private RedDotManager() {
        Map<RedDotType, Boolean> all = store.loadAll();
        if (all != null && !all.isEmpty()) {
            states.putAll(all);
        }
    }

    public static synchronized final RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }
        return instance;
    }

    /**
     * Reads the preferences directly, bypassing the in-memory map, so it returns defValue for a
     * type that was never saved.
     */
    public boolean getStoredState(RedDotType type, boolean defValue) {
        return store.load(type, defValue);
    }

    public void show(RedDotType type) {
        // Memory is updated before saving and notifying, so a listener that calls isVisible sees
        // the new state.
        states.put(type, true);
        if (type.isPersistent())
            store.save(type, true);
        notifyChanged(type);
    }

    public void hide(RedDotType type) {
        states.put(type, false);
        if (type.isPersistent())
            store.save(type, false);
        notifyChanged(type);
    }

    private void notifyChanged(RedDotType type) {
        // No message is sent while there are no listeners.
        if (listeners != null && !listeners.isEmpty()) {
            Message m = Message.obtain();
            m.what = 1;
            m.obj = type;
            handler.sendMessage(m);
        }
    }

    /**
     * Example: with MINE off and MINE_MESSAGE on, isVisible(MINE) is true through its child, while
     * isVisible(MINE_MESSAGE) checks only itself because it has no children.
     */
    public boolean isVisible(RedDotType type) {
        Boolean me = states.get(type);
        if (me != null && me.booleanValue())
            return true;

        List<RedDotType> children = getChildren(type);
        if (children != null && !children.isEmpty()) {
            Iterator<RedDotType> iterator = children.iterator();
            while (iterator.hasNext()) {
                Boolean state = states.get(iterator.next());
                if (state != null && state.booleanValue()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Two threads may each build the list, but both results are identical, so the later put only
     * replaces an equal list.
     */
    private List<RedDotType> getChildren(RedDotType type) {
        List<RedDotType> ret = children.get(type);
        if (ret == null) {
            ret = new ArrayList<RedDotType>();
            collectChildren(ret, type);
            children.put(type, ret);
        }

        return ret;
    }

    /**
     * Walks every enum value depth-first; each parent is added before its own children.
     */
    private void collectChildren(List<RedDotType> out, RedDotType parent) {
        for (RedDotType rdt : RedDotType.values()) {
            if (rdt.parent == parent) {
                out.add(rdt);
                collectChildren(out, rdt);
            }
        }
    }

    public void addListener(final Listener l) {
        if (l != null) {
            synchronized (listeners) {
                if (!listeners.contains(l)) {
                    listeners.add(l);
                }
            }

            // Calls the callback directly on the main thread and otherwise posts it there, so the
            // initial null callback always runs on the main thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                l.onRedDotChanged(null);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onRedDotChanged(null);
                    }
                });
            }
        }
    }

    private static class PrefStore {
        private SharedPreferences prefs;

        public PrefStore() {
            prefs = WkApplication.getInstance().getSharedPreferences("red_dot_settings",
                    Context.MODE_PRIVATE);
        }

        /**
         * Takes only Boolean values stored under a constant's name; other value types under that
         * key are ignored.
         */
        public Map<RedDotType, Boolean> loadAll() {
            Map<RedDotType, Boolean> reddots = new HashMap<RedDotType, Boolean>();
            Map<String, ?> all = prefs.getAll();
            RedDotType[] rdtArray = RedDotType.values();
            if (rdtArray != null && rdtArray.length > 0) {
                for (RedDotType rdt : rdtArray) {
                    String key = String.valueOf(rdt);
                    if (all != null && !all.isEmpty() && all.containsKey(key)) {
                        Object value = all.get(key);
                        if (value instanceof Boolean) {
                            reddots.put(rdt, (Boolean) value);
                        }
                    }

                    // A restorable type missing from the preferences loads with default true, so
                    // it is saved and marked shown.
                    if (rdt.isRestorable() && !reddots.containsKey(rdt)) {
                        boolean value = load(rdt, true);
                        if (value) {
                            save(rdt, true);
                            reddots.put(rdt, true);
                        }
                    }
                }
            }

            return reddots;
        }

        public void save(RedDotType type, boolean show) {
            // commit writes synchronously, unlike apply.
            prefs.edit().putBoolean(String.valueOf(type), show).commit();
        }

        public boolean load(RedDotType type, boolean defValue) {
            return prefs.getBoolean(String.valueOf(type), defValue);
        }
    }
}
