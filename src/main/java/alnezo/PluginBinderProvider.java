/*
 * Declares a single lookup that maps a plugin name to its IBinder.
 */
package alnezo;

import android.os.IBinder;

public interface PluginBinderProvider {
    IBinder getBinder(String pluginName);
}
