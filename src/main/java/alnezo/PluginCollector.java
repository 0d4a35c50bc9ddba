package alnezo;

import android.content.Context;

import com.qihoo360.loader2.PluginInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugin list: builtin plugins (assets/plugins-builtin.json) and the plugin files installed in
 * app_plugins_v3; of the same name, the installed one wins over the builtin one, and the newer version
 * over the older.
 */
public class PluginCollector {

    /** Told of each plugin found. */
    interface Callback {
        void addBuiltin(PluginInfo info);

        void addInstalled(PluginInfo info);
    }

    private static final Map<String, PluginInfo> sPlugins = new LinkedHashMap<>();

    /** The plugin framework's start: reads the plugin list and starts the stat agent. */
    public static void init(Context context) {
        refresh(context);
        StatReporter.start(context);
    }

    /** Reads the plugin list again (dropping invalid plugin files). */
    public static void refresh(Context context) {
        final Map<String, PluginInfo> found = new LinkedHashMap<>();
        PluginDirCleaner.refreshPlugins(context, new Callback() {
            @Override
            public void addBuiltin(PluginInfo info) {
                put(info);
            }

            @Override
            public void addInstalled(PluginInfo info) {
                put(info);
            }

            private void put(PluginInfo info) {
                PluginInfo old = found.get(info.name);
                if (old == null || (old.builtin && !info.builtin)
                        || (old.builtin == info.builtin && new PluginInfoComparator().comparePluginInfo(old, info) < 0)) {
                    found.put(info.name, info);
                }
            }
        });
        synchronized (sPlugins) {
            sPlugins.clear();
            sPlugins.putAll(found);
        }
    }

    /** The plugins, by version (lowest first). */
    @SuppressWarnings("unchecked")
    public static List<PluginInfo> getPlugins() {
        List<PluginInfo> list;
        synchronized (sPlugins) {
            list = new ArrayList<>(sPlugins.values());
        }
        Collections.sort(list, new PluginInfoComparator());
        return list;
    }
}
