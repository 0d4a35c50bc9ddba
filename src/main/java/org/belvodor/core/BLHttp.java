package org.belvodor.core;

import com.nortaria.sjgj.net.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP calls of the framework. Every URL goes through ServerSetting.rewrite, the setting that
 * points the app at another server.
 */
public class BLHttp {

    public static int CONNECT_TIMEOUT = 15000;
    public static int READ_TIMEOUT = 30000;

    private final String mUrl;
    private int mConnectTimeout = CONNECT_TIMEOUT;
    private int mReadTimeout = READ_TIMEOUT;

    public BLHttp(String url) {
        mUrl = url;
    }

    public void setTimeout(int connectTimeout, int readTimeout) {
        mConnectTimeout = connectTimeout;
        mReadTimeout = readTimeout;
    }

    /** Form-encodes the map as a request body. */
    public static String encodeMap(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                try {
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                } catch (Exception ignored) {
                }
            }
        }
        return sb.toString();
    }

    /** POSTs the map as a form; the response body, or "" on failure. */
    public static String postMap(String url, Map<String, String> params) {
        return new BLHttp(url).postMap(params);
    }

    public String postMap(Map<String, String> params) {
        try {
            byte[] body = post(encodeMap(params).getBytes("UTF-8"), "application/x-www-form-urlencoded");
            return body == null ? "" : new String(body, "UTF-8");
        } catch (Exception e) {
            BLLog.e(e);
            return "";
        }
    }

    /** GET; the body or "" on failure. */
    public static String get(String url) {
        return new BLHttp(url).get();
    }

    public String get() {
        byte[] body = request("GET", null, null);
        try {
            return body == null ? "" : new String(body, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** POSTs the bytes; the response body, or null on failure or a status other than 200. */
    public byte[] post(byte[] data, String contentType) {
        return request("POST", data, contentType);
    }

    private byte[] request(String method, byte[] data, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerSetting.rewrite(mUrl)).openConnection();
            conn.setConnectTimeout(mConnectTimeout);
            conn.setReadTimeout(mReadTimeout);
            conn.setRequestMethod(method);
            if (data != null) {
                conn.setDoOutput(true);
                if (contentType != null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data);
                }
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                BLLog.e("http " + code + " " + mUrl);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bos.write(buf, 0, n);
                }
                return bos.toByteArray();
            }
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Downloads url into the file at path (through a temporary file); true when complete. */
    public static boolean downloadFile(String url, String path) {
        HttpURLConnection conn = null;
        File target = new File(path);
        File tmp = new File(path + ".tmp");
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            conn = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long length = conn.getContentLengthLong();
            long total = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    total += n;
                }
            }
            if (length >= 0 && total != length) {
                tmp.delete();
                return false;
            }
            target.delete();
            return tmp.renameTo(target);
        } catch (Exception e) {
            BLLog.e(e);
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
