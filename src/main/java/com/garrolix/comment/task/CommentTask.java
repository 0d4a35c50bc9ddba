package com.garrolix.comment.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrolix.feed.core.WkFeedHttp;
import com.garrolix.feed.core.WkFeedServer;
import com.garrolix.feed.core.listener.Observer;

import org.belvodor.core.BLLog;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * One request to the comment server: the fields are signed under the request's pid, posted to
 * the comment host, and the reply is parsed into the result type and handed to the observer
 * (null when the request failed or the reply could not be read).
 */
abstract class CommentTask<T> extends AsyncTask<Void, Void, T> {
    /** The comment server's path; the pid tells the requests apart. */
    static final String PATH = "/cmt.sec";

    private final String pid;
    private final Class<T> resultType;
    private final Observer observer;
    protected final JSONObject fields = new JSONObject();

    CommentTask(String pid, Class<T> resultType, Observer observer, String newsId, String uhid) {
        this.pid = pid;
        this.resultType = resultType;
        this.observer = observer;
        put("newsId", newsId);
        put("uhid", uhid);
    }

    protected final void put(String key, Object value) {
        try {
            if (value != null) {
                fields.put(key, value);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    @Override
    protected T doInBackground(Void... voids) {
        try {
            HashMap<String, String> params = WkFeedServer.signParamsWithJson(pid, fields);
            String json = WkFeedHttp.postMap(WkFeedServer.getFeedCommentUrl(PATH), params);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new Gson().fromJson(json, resultType);
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        if (observer != null) {
            observer.update(result);
        }
    }
}
