/*
 * Fetches autocomplete suggestions over HTTP for one word. autoComplete stores the word, asks the
 * subclass's buildPath for a URL, passes it through ServerSetting.rewrite, reads the whole 200
 * response body into memory and hands the bytes to the subclass's parseData. buildPath reads
 * mWord, so the word must be stored before it is called.
 */
package com.garrolix.search.searchengine.autocomplete;

import android.text.TextUtils;
import android.util.Log;

import com.nortaria.sjgj.net.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public abstract class AbstractCompleteEngine implements AutoCompletable {


    private static final String logTag = AbstractCompleteEngine.class.getName();
    protected String mWord;
    protected String mPreWord;

    @Override
    public String[] autoComplete(String word) {
        // Null or empty input yields null rather than an empty array, so callers must handle both
        // results.
        if (word == null || TextUtils.isEmpty(word)) {
            return null;
        }
        mWord = word;
        HttpURLConnection conn = null;
        try {
            String path = buildPath();
            URL url = new URL(ServerSetting.rewrite(path));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            int code = conn.getResponseCode();
            if (code == 200) {
                // 获取服务器返回的输入流
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len = -1;
                try {
                    while ((len = is.read(b)) != -1) {
                        bos.write(b, 0, len);
                    }
                } finally {
                    is.close();
                }
                bos.close();
                byte[] bytes = bos.toByteArray();
                return parseData(bytes);
            }
        } catch (Exception e) {
            Log.e(logTag, "Json error.", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached on any non-200 status or any exception, including a JSON or cast failure inside
        // parseData, so all errors yield an empty array.
        return new String[0];
    }

    protected abstract String buildPath();

    protected abstract String[] parseData(byte[] data)
            throws JSONException;
}
