/*
 * Indexes a plugin's PackageInfo for lookup. Activities, services and receivers are keyed by class
 * name, and providers both by class name and by authority. It also keeps the ApplicationInfo and a
 * framework version read from meta-data, which PluginContext uses to pick its behavior.
 */
package alnezo;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

public class PluginPackage {
    /**
     * Keys are component class names, and a later component with the same name replaces the
     * earlier one.
     */
    final HashMap<String, ActivityInfo> activities = new HashMap<String, ActivityInfo>();
    final HashMap<String, ProviderInfo> providers = new HashMap<String, ProviderInfo>();
    /**
     * Holds the same ProviderInfo objects as providers, keyed by authority string instead; a
     * repeated authority keeps the last provider.
     */
    final HashMap<String, ProviderInfo> providersByAuthority = new HashMap<String, ProviderInfo>();
    final HashMap<String, ServiceInfo> services = new HashMap<String, ServiceInfo>();
    final HashMap<String, ActivityInfo> receivers = new HashMap<String, ActivityInfo>();
    ApplicationInfo applicationInfo = null;
    /**
     * Stays 1 when the application has no meta-data or the version key is missing; PluginContext
     * changes behavior when it is above 2.
     */
    int version = 1;

    /**
     * False, so the log lines in the constructor are skipped.
     */
    private static boolean DEBUG = false;

    PluginPackage(PackageInfo packageInfo) {
        if (packageInfo.activities != null) {
            for (ActivityInfo ai : packageInfo.activities) {
                if (DEBUG) Log.i("plugins", "activity=" + ai.name);
                activities.put(ai.name, ai);
            }
        }
        if (packageInfo.providers != null) {
            for (ProviderInfo pi : packageInfo.providers) {
                if (DEBUG) Log.i("plugins", "provider=" + pi.name + "; auth=" + pi.authority);
                providers.put(pi.name, pi);
                providersByAuthority.put(pi.authority, pi);
            }
        }
        if (packageInfo.services != null) {
            for (ServiceInfo si : packageInfo.services) {
                if (DEBUG) Log.i("plugins", "service=" + si.name);
                services.put(si.name, si);
            }
        }
        if (packageInfo.receivers != null) {
            for (ActivityInfo ai : packageInfo.receivers) {
                if (DEBUG) Log.i("plugins", "receiver=" + ai.name);
                receivers.put(ai.name, ai);
            }
        }
        applicationInfo = packageInfo.applicationInfo;
        // Requires packageInfo.applicationInfo to be non-null, because its meta-data is read here.
        final Bundle metaData = applicationInfo.metaData;
        if (metaData != null) {
            version = metaData.getInt("com.qihoo360.framework.ver", 1);
        }

    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public int getVersion() {
        return version;
    }

}
