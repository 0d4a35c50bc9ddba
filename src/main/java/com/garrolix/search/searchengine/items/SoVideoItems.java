/*
 * Loads video search results for a keyword from a 360video endpoint and turns them into
 * ContentItem objects. It can run as a Callable, where call() searches for the word given to the
 * constructor, or directly through loadItems, which replaces the stored word first. loadItems
 * builds the encoded URL, reads the full 200 response body and hands it to parseData, which keeps
 * only videos with enough plays. Failures are logged and yield an empty list.
 */
package com.garrolix.search.searchengine.items;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.garrolix.search.searchengine.ContentItem;
import com.nortaria.sjgj.net.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoVideoItems implements Callable<List<ContentItem>> {

    private static final String logTag = SoVideoItems.class.getName();
    /**
     * Keyword read by buildPath; set by the constructor and overwritten by each loadItems call.
     */
    protected String mWord;

    public SoVideoItems(String word) {
        mWord = word;
    }

     @NonNull
    protected String buildPath() {
        // Uri.encode escapes the keyword, so spaces and non-ASCII characters reach the server as
        // query text.
        return ServerSetting.rewrite("https://m.360video.so.com/show?q=" + Uri.encode(mWord));
    }

     @NonNull
    protected List<ContentItem> parseData(byte[] data) throws JSONException {
        String jsonData = new String(data);
        JSONObject jsonObject = new JSONObject(jsonData);
        JSONArray result = (JSONArray) jsonObject.get("result");
        List<ContentItem> videoItems = new ArrayList<ContentItem>(result.length());
        for (int i = 0; i < result.length(); i++) {
            JSONObject videoItem = (JSONObject) result.get(i);
            // Each field below is read with a getter that throws when the key is missing, so a
            // single incomplete item aborts parsing and loadItems returns an empty list.
            ContentItem contentItem = new ContentItem();
            // Videos with fewer than 50 plays are dropped: a play_count of 49 is skipped and 50 is
            // kept, so the list may be shorter than result.
            if (videoItem.getInt("play_count") >= 50) {
                //viewCount
                contentItem.setViewed(videoItem.getInt("play_count"));
                //title
                contentItem.setTitle(videoItem.getString("title"));
                //objectUrl
                contentItem.setUrl(videoItem.getString("link"));
                //imageUrl
                contentItem.setImageUrl(videoItem.getString("cover"));
                //publishDate
                contentItem.setPublishDate(videoItem.getLong("pubDate"));
                contentItem.setSource(videoItem.getString("site_name"));
                //video类型的item需要额外设置duration
                contentItem.setDuration(videoItem.getLong("duration"));
                videoItems.add(contentItem);
            }
        }
        return videoItems;
    }

    public List<ContentItem> loadItems(String keyword) {

        // A null or empty keyword returns null, unlike failures, which return an empty list.
        if (keyword == null || TextUtils.isEmpty(keyword)) {
            return null;
        }

        mWord = keyword;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            String path = buildPath();
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            int code = conn.getResponseCode();
            if (code == 200) {
                // 获取服务器返回的输入流
                is = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int len = -1;
                while ((len = is.read(b)) != -1) {
                    bos.write(b, 0, len);
                }
                is.close();
                bos.close();
                byte[] bytes = bos.toByteArray();
                return parseData(bytes);
            }
        } catch (Exception e) {
            Log.e(logTag, "Json error.", e);
        } finally {
            // Closes the stream again in case reading or parsing threw before the close inside the
            // try block.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return new ArrayList<ContentItem>();
    }

    @Override
    public List<ContentItem> call() throws Exception {
        return loadItems(mWord);
    }
}
