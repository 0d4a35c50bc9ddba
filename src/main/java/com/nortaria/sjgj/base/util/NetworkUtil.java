package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network state.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** True when the active connection is mobile data. */
    public static boolean isConnectedMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The SIM card's serial number, "" when it can't be read (no SIM or no permission). */
    public static String getICCID(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iccid = tm == null ? null : tm.getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static android.net.wifi.WifiInfo wifiInfo(Context context) {
        try {
            android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    private static android.telephony.TelephonyManager telephony(Context context) {
        return (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** True when the active network is a connected Wi-Fi. */
    @SuppressWarnings("deprecation")
    public static boolean isConnectedWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "mobile" or "" (no network). */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The connected Wi-Fi's SSID without quotes, "" when none. */
    public static String getConnectedSSID(Context context) {
        android.net.wifi.WifiInfo info = wifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    /** The connected Wi-Fi's BSSID, "" when none. */
    public static String getConnectedBSSID(Context context) {
        android.net.wifi.WifiInfo info = wifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /** The Wi-Fi MAC address, "" when unknown. */
    public static String getMacAddress(Context context) {
        android.net.wifi.WifiInfo info = wifiInfo(context);
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /** The device id, "" when it can't be read. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getIMEI(Context context) {
        try {
            String id = telephony(context).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The network operator's name, "" when none. */
    public static String getOperator(Context context) {
        try {
            String name = telephony(context).getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    private static android.telephony.gsm.GsmCellLocation gsmCell(Context context) {
        try {
            android.telephony.CellLocation cell = telephony(context).getCellLocation();
            return cell instanceof android.telephony.gsm.GsmCellLocation ? (android.telephony.gsm.GsmCellLocation) cell : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The GSM cell id, "" when unknown. */
    public static String getCid(Context context) {
        android.telephony.gsm.GsmCellLocation cell = gsmCell(context);
        return cell == null || cell.getCid() < 0 ? "" : String.valueOf(cell.getCid());
    }

    /** The GSM location area code, "" when unknown. */
    public static String getLac(Context context) {
        android.telephony.gsm.GsmCellLocation cell = gsmCell(context);
        return cell == null || cell.getLac() < 0 ? "" : String.valueOf(cell.getLac());
    }

    /** Switches Wi-Fi on or off (systems that refuse apps this leave it as it is). */
    public static void setWifiEnabled(Context context, boolean enabled) {
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            wm.setWifiEnabled(enabled);
        }
    }

    /** Whether mobile data is switched on. arg isn't needed for the answer (callers pass null). */
    public static boolean getMobileDataState(Context context, Object[] arg) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.isDataEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /** True when a SIM card is in and ready. */
    public static boolean isSimcardAvailable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Whether Wi-Fi is switched on (connected or not). */
    public static boolean isWifiEnabled(Context context) {
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }
}
