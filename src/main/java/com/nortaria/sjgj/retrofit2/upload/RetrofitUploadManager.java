package com.nortaria.sjgj.retrofit2.upload;

import com.nortaria.sjgj.net.ServerSetting;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads a file as multipart/form-data (the config's fields, then the file under its key) on the calling
 * thread, and tells the adapter: the JSON answer's "code" 0 is success, another code a failure, and a
 * transfer that fails an error. The URL goes through ServerSetting.rewrite.
 */
public class RetrofitUploadManager {

    private static final String BOUNDARY = "----sjgjUploadBoundary7e3a";
    private final RetrofitUploadConfig mConfig;

    public RetrofitUploadManager(RetrofitUploadConfig config) {
        mConfig = config;
    }

    public void uploadFile(File file) {
        RetrofitUploadAdapter adapter = mConfig.adapter;
        HttpURLConnection con = null;
        OutputStream out = null;
        try {
            con = (HttpURLConnection) new URL(ServerSetting.rewrite(mConfig.uploadUrl)).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            out = con.getOutputStream();
            if (mConfig.params != null) {
                for (Map.Entry<String, Object> e : mConfig.params.entrySet()) {
                    if (e.getValue() == null) {
                        continue;
                    }
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                            + e.getValue() + "\r\n");
                }
            }
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + mConfig.fileKey + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            write(out, "\r\n--" + BOUNDARY + "--\r\n");
            out.close();
            int status = con.getResponseCode();
            InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
            String body = read(in);
            con.disconnect();
            int code = status;
            String message = body;
            if (status == 200) {
                JSONObject jo = new JSONObject(body);
                code = jo.optInt("code", -1);
                message = jo.optString("message");
            }
            if (adapter != null) {
                if (code == 0) {
                    adapter.onUploadSuccess(code, message);
                } else {
                    adapter.onUploadFailure(code, message);
                }
            }
        } catch (Exception e) {
            if (adapter != null) {
                adapter.onUploadError(e);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }

    private static void write(OutputStream out, String s) throws Exception {
        out.write(s.getBytes("UTF-8"));
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
