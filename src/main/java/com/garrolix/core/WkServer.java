package com.garrolix.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garrolix.core.manager.WkSecretFactory;
import com.garrolix.core.model.WkSecretConfig;
import com.garrolix.core.protobuf.PBResponse;
import com.garrolix.core.protobuf.WkEnvelope;

import org.belvodor.android.BLPlatform;
import org.belvodor.android.BLSettings;
import org.belvodor.android.BLWifiManager;
import org.belvodor.core.BLLog;
import org.belvodor.core.BLMessageDigest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's identity towards its servers and the signing of its requests: app id, channel, device id
 * (DHID, handed out by the server on registration), user, location; form requests signed with
 * WkMessageDigest, protobuf requests in a signed envelope (com/garrolix/core/protobuf/wk_envelope.proto).
 */
public class WkServer {

    public static final String SETTINGS_FILE = "wk_server";
    public static final String PID_REGISTER = "00200101";

    /** The secret config, read on each use: its keys may be set after this object is made. */
    private static WkSecretConfig secret() {
        return WkSecretFactory.getDefaultConfig();
    }

    private static Context ctx() {
        return WkApplication.getAppContext();
    }

    /** The base URL of the app's API server (WkLocalConfig "host"). */
    public static String getHost() {
        return WkLocalConfig.getInstance().getString("host", "https://api.wkcore.example");
    }

    /** The URL of the plugin update server; test: the test server (WkLocalConfig "apparatesthost"). */
    public static String getApparaUrl(boolean test) {
        String host = test ? WkLocalConfig.getInstance().getString("apparatesthost", "https://appara-test.wkcore.example")
                : WkLocalConfig.getInstance().getString("apparahost", "https://appara.wkcore.example");
        return host + "/appara/fa.sec";
    }

    static String readChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object v = ai.metaData == null ? null : ai.metaData.get("channel");
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }

    public String getAppId() {
        return secret().mAppId;
    }

    public String getMd5Key() {
        return secret().mMD5Key;
    }

    public String getChannelID() {
        return readChannel(ctx());
    }

    /** The channel the app was first installed from (kept on first use). */
    public String getOrgChannelID() {
        String org = WkSettings.getInitChannel(ctx(), null);
        if (org == null) {
            org = getChannelID();
            WkSettings.setInitChannel(ctx(), org);
        }
        return org;
    }

    public String getDHID() {
        return BLSettings.getStringValue(ctx(), SETTINGS_FILE, "dhid", "");
    }

    public boolean hasDHID() {
        return !TextUtils.isEmpty(getDHID());
    }

    /**
     * Registers the device when it has no DHID yet: posts the device facts (signed, with the caller's pid
     * as "pid" of the request) to the server, which hands out the DHID. True when a DHID is held after.
     */
    public synchronized boolean ensureDHID(String pid) {
        if (hasDHID()) {
            return true;
        }
        try {
            JSONObject device = new JSONObject();
            device.put("imei", getIMEI());
            device.put("mac", getLocalMac());
            device.put("model", BLPlatform.getDeviceModel());
            device.put("manuf", BLPlatform.getDeviceManufacturer());
            device.put("os", String.valueOf(BLPlatform.getAndroidVersionCode()));
            device.put("callerPid", pid);
            String text = WkHttp.postMap(getHost() + "/dhid/register.do", signParamsWithJson(PID_REGISTER, device));
            if (!TextUtils.isEmpty(text)) {
                JSONObject json = new JSONObject(text);
                String dhid = json.optString("dhid");
                if ("0".equals(json.optString("retCd")) && !TextUtils.isEmpty(dhid)) {
                    BLSettings.setStringValue(ctx(), SETTINGS_FILE, "dhid", dhid);
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        return hasDHID();
    }

    public String getUHID() {
        return WkSettings.getUHID(ctx(), "");
    }

    public boolean isUserLogin() {
        return !TextUtils.isEmpty(getUHID());
    }

    /** Keeps the signed-in user (the feed's user info); a null info signs out. */
    public void setUserInfo(com.garrolix.feed.core.model.WkFeedUserInfo info) {
        if (info == null) {
            WkSettings.setUserInfo(ctx(), "", "", "", "", "", "");
        } else {
            WkSettings.setUserInfo(ctx(), info.mUHID, info.mOpenId, info.mAvatar, info.mNickName,
                    info.mMobileNumber, info.mUserToken);
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public String getLocalMac() {
        WifiInfo info = BLWifiManager.getConnectionInfo(ctx());
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /** The last location (kept by setLocation), "" when none. */
    public String getLatitude() {
        return BLSettings.getStringValue(ctx(), SETTINGS_FILE, "lati", "");
    }

    public String getLongitude() {
        return BLSettings.getStringValue(ctx(), SETTINGS_FILE, "longi", "");
    }

    public String getMapProvider() {
        return BLSettings.getStringValue(ctx(), SETTINGS_FILE, "mapSP", "");
    }

    public void setLocation(String latitude, String longitude, String mapProvider) {
        BLSettings.setStringValue(ctx(), SETTINGS_FILE, "lati", latitude);
        BLSettings.setStringValue(ctx(), SETTINGS_FILE, "longi", longitude);
        BLSettings.setStringValue(ctx(), SETTINGS_FILE, "mapSP", mapProvider);
    }

    /** The parameters every request carries. */
    public HashMap<String, String> getBaseParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", getAppId());
        map.put("verCode", String.valueOf(BLPlatform.getAppVersionCode(ctx())));
        map.put("chanId", getChannelID());
        map.put("origChanId", getOrgChannelID());
        map.put("dhid", getDHID());
        map.put("uhid", getUHID());
        map.put("lang", "zh".equalsIgnoreCase(Locale.getDefault().getLanguage()) ? "cn" : "en");
        return map;
    }

    /** The base parameters with the device, network and location facts. */
    public HashMap<String, String> getPublicParams() {
        HashMap<String, String> map = getBaseParams();
        WifiInfo info = BLWifiManager.getConnectionInfo(ctx());
        map.put("capSsid", info == null ? "" : checkSSID(info.getSSID()));
        map.put("capBssid", info == null ? "" : checkBSSID(info.getBSSID()));
        map.put("imei", getIMEI());
        map.put("mac", getLocalMac());
        map.put("netModel", org.belvodor.android.BLNetwork.isWifiNetwork(ctx()) ? "w"
                : org.belvodor.android.BLNetwork.isNetworkConnected(ctx()) ? "g" : "");
        map.put("longi", getLongitude());
        map.put("lati", getLatitude());
        return map;
    }

    /** The request form of pid with the JSON as "ed", signed. */
    public HashMap<String, String> signParamsWithJson(String pid, JSONObject json) {
        return signParamsWithStr(pid, json == null ? "{}" : json.toString());
    }

    public HashMap<String, String> signParamsWithStr(String pid, String json) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", getAppId());
        map.put("pid", pid);
        map.put("ed", json == null ? "{}" : json);
        map.put("st", "m");
        map.put("sign", WkMessageDigest.sign(map, getMd5Key()));
        return map;
    }

    /** The parameters with appId and pid added, signed. */
    public HashMap<String, String> signParams(String pid, HashMap<String, String> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("appId", getAppId());
        map.put("pid", pid);
        map.remove("sign");
        map.put("sign", WkMessageDigest.sign(map, getMd5Key()));
        return map;
    }

    public String signMd(String jsonData) {
        return BLMessageDigest.md5((jsonData == null ? "" : jsonData) + getMd5Key());
    }

    /**
     * A protobuf request for pid in its envelope: the app's identity, the payload (AES-encrypted with the
     * secret key when encrypt), and, when sign, the signature md5(pid + appId + dhid + md5(payload) + md5Key).
     * keyType names the key set ("a": the app's default).
     */
    public byte[] getRequest(String pid, byte[] data, boolean sign, boolean encrypt, String keyType) {
        byte[] payload = data == null ? new byte[0] : data;
        if (encrypt) {
            payload = aes(Cipher.ENCRYPT_MODE, payload);
        }
        WkEnvelope.Request.Builder b = WkEnvelope.Request.newBuilder()
                .setPid(pid).setAppId(getAppId()).setDhid(getDHID()).setChanId(getChannelID())
                .setVerCode(BLPlatform.getAppVersionCode(ctx())).setKeyType(keyType == null ? "" : keyType)
                .setEncrypted(encrypt).setData(com.google.protobuf.ByteString.copyFrom(payload));
        if (sign) {
            b.setSign(envelopeSign(pid, getAppId(), getDHID(), payload, getMd5Key()));
        }
        return b.build().toByteArray();
    }

    /** The server's answer to a getRequest: result code, message and the payload (decrypted when encrypt). */
    public PBResponse getResponse(String pid, byte[] body, boolean sign, boolean encrypt, String keyType) {
        try {
            WkEnvelope.Response r = WkEnvelope.Response.parseFrom(body);
            byte[] payload = r.getData().toByteArray();
            if (sign && !envelopeSign(pid, getAppId(), getDHID(), payload, getMd5Key()).equals(r.getSign())) {
                return new PBResponse("-2", "bad sign", null);
            }
            if (encrypt) {
                payload = aes(Cipher.DECRYPT_MODE, payload);
            }
            return new PBResponse(r.getRetCd(), r.getRetMsg(), payload);
        } catch (Exception e) {
            BLLog.e(e);
            return new PBResponse("-1", String.valueOf(e), null);
        }
    }

    public static String envelopeSign(String pid, String appId, String dhid, byte[] payload, String md5Key) {
        return BLMessageDigest.md5(pid + appId + dhid + BLMessageDigest.toHex(md5(payload)) + md5Key);
    }

    private static byte[] md5(byte[] data) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] aes(int mode, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            WkSecretConfig secret = secret();
            c.init(mode, new SecretKeySpec(secret.mAESKey.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(secret.mAESIV.getBytes("UTF-8")));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SSID without the quotes Android puts around it; null for an unknown SSID. */
    public static String checkSSID(String ssid) {
        if (ssid == null || ssid.isEmpty() || "<unknown ssid>".equals(ssid) || "0x".equals(ssid)) {
            return null;
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The BSSID in lower case; null for a missing or all-zero one. */
    public static String checkBSSID(String bssid) {
        if (bssid == null || bssid.isEmpty() || "00:00:00:00:00:00".equals(bssid) || "02:00:00:00:00:00".equals(bssid)) {
            return null;
        }
        return bssid.toLowerCase(Locale.US);
    }

    /** A coordinate pair inside the valid range and not (0, 0). */
    public static boolean isValidGPS(double lat, double lng) {
        return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180 && !(lat == 0 && lng == 0);
    }
}
