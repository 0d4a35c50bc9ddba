package com.elbebex.sdk.core.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.elbebex.sdk.core.common.BLLog;
import com.elbebex.sdk.core.model.WkAccessPoint;

import java.util.List;

/** SSIDs, security types and the saved network configurations, as the SDK reads them from WifiManager. */
public class WifiUtils {

    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The SSID without the double quotes the system puts around it. */
    public static String removeDoubleQuotes(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String normalizeSsid(String ssid) {
        return removeDoubleQuotes(ssid);
    }

    /** The placeholders the system reports when it can't tell the SSID. */
    public static boolean isUnknownSsid(String ssid) {
        return WifiManager.UNKNOWN_SSID.equals(ssid) || "0x".equals(ssid);
    }

    public static boolean isValidSsid(String ssid) {
        return !TextUtils.isEmpty(ssid) && !isUnknownSsid(removeDoubleQuotes(ssid));
    }

    public static boolean ssidEquals(String a, String b) {
        return a != null && b != null && removeDoubleQuotes(a).equals(removeDoubleQuotes(b));
    }

    public static WifiInfo getConnectionInfo(WifiManager wm) {
        try {
            return wm.getConnectionInfo();
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    public static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.SAE)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return config.wepKeys[0] != null ? SECURITY_WEP : SECURITY_NONE;
    }

    public static int getSecurityType(WifiConfiguration config) {
        return getSecurity(config);
    }

    /** The security type of a scan result, from its capabilities. */
    public static int getSecurity(ScanResult result) {
        String caps = result.capabilities == null ? "" : result.capabilities;
        if (caps.contains("WEP")) {
            return SECURITY_WEP;
        } else if (caps.contains("PSK") || caps.contains("SAE")) {
            return SECURITY_PSK;
        } else if (caps.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    private static List<WifiConfiguration> configuredNetworks(Context context) {
        try {
            return wifiManager(context).getConfiguredNetworks();
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    public static WifiConfiguration getConfigById(Context context, int networkId) {
        List<WifiConfiguration> configs = configuredNetworks(context);
        if (configs != null) {
            for (WifiConfiguration c : configs) {
                if (c.networkId == networkId) {
                    return c;
                }
            }
        }
        return null;
    }

    public static WifiConfiguration getConfigurationBySsid(Context context, String ssid) {
        List<WifiConfiguration> configs = configuredNetworks(context);
        if (configs != null) {
            for (WifiConfiguration c : configs) {
                if (ssidEquals(c.SSID, ssid)) {
                    return c;
                }
            }
        }
        return null;
    }

    public static WifiConfiguration getConfigBySsid(Context context, String ssid, int security) {
        List<WifiConfiguration> configs = configuredNetworks(context);
        if (configs != null) {
            for (WifiConfiguration c : configs) {
                if (ssidEquals(c.SSID, ssid) && getSecurity(c) == security) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The saved network at the index, or null. */
    public static WifiConfiguration getSavedConfig(Context context, int index) {
        List<WifiConfiguration> configs = configuredNetworks(context);
        return configs != null && index >= 0 && index < configs.size() ? configs.get(index) : null;
    }

    /** The configuration of the network the device is connected to, or null. */
    public static WifiConfiguration getLastConfiguration(Context context) {
        WifiInfo info = getConnectionInfo(wifiManager(context));
        return info == null || info.getNetworkId() == -1 ? null : getConfigById(context, info.getNetworkId());
    }

    /**
     * The configuration to connect with: the saved one for the access point (its networkId kept),
     * or a new one (networkId -1); a non-empty password is set on it in the form its security needs.
     */
    public static WifiConfiguration createConfiguration(Context context, WkAccessPoint ap, String password) {
        WifiConfiguration config = getConfigBySsid(context, ap.getSSID(), ap.getSecurity());
        if (config == null) {
            config = new WifiConfiguration();
            config.networkId = -1;
            config.SSID = "\"" + ap.getSSID() + "\"";
            switch (ap.getSecurity()) {
                case SECURITY_NONE:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    break;
                case SECURITY_WEP:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                    config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                    break;
                case SECURITY_PSK:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                    break;
                default:
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                    break;
            }
        }
        if (!TextUtils.isEmpty(password)) {
            if (ap.getSecurity() == SECURITY_WEP) {
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
            } else if (ap.getSecurity() == SECURITY_PSK) {
                config.preSharedKey = "\"" + password + "\"";
            }
        }
        return config;
    }

    /** True when the last scan shows the access point at signal level 1 or below. */
    public static boolean isPoorSignal(Context context, WkAccessPoint ap) {
        List<ScanResult> results = wifiManager(context).getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (ap.getSSID() != null && ap.getSSID().equals(r.SSID)
                        && (ap.getBSSID() == null || ap.getBSSID().equalsIgnoreCase(r.BSSID))) {
                    return WifiManager.calculateSignalLevel(r.level, 4) <= 1;
                }
            }
        }
        return false;
    }

    /** The saved network for the access point as "networkId,security", or "" when none is saved. */
    public static String getConfigInfo(Context context, WkAccessPoint ap) {
        WifiConfiguration config = getConfigBySsid(context, ap.getSSID(), ap.getSecurity());
        return config == null ? "" : config.networkId + "," + getSecurity(config);
    }
}
