package alnezo;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;

/** A plugin in memory: its package, its APK's path and the view classes its inflater found or gave up on. */
public class LoadedPlugin {
    final PluginPackage pluginPackage;
    final String apkPath;
    final HashMap<String, Constructor<?>> viewConstructors = new HashMap<>();
    final HashSet<String> ignoredViewClasses = new HashSet<>();

    LoadedPlugin(PluginPackage pluginPackage, String apkPath) {
        this.pluginPackage = pluginPackage;
        this.apkPath = apkPath;
    }
}
