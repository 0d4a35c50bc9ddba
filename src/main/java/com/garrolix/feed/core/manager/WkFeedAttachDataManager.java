package com.garrolix.feed.core.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garrolix.feed.core.model.WkFeedNewsItemSubModel;

/** The download state of the apps feed items offer, looked up in the system's DownloadManager. */
public class WkFeedAttachDataManager {
    private static WkFeedAttachDataManager sInstance;
    private final Context context;

    private WkFeedAttachDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WkFeedAttachDataManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WkFeedAttachDataManager(context);
        }
        return sInstance;
    }

    /** Gives the item the id, status and file of the download of its app URL, if there is one. */
    public void initModelDownloadStatus(WkFeedNewsItemSubModel model) {
        if (model == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return;
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            return;
        }
        Cursor c = null;
        try {
            c = dm.query(new DownloadManager.Query());
            while (c != null && c.moveToNext()) {
                String uri = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
                if (model.getDownloadUrl().equals(uri)) {
                    model.setDownloadId(c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
                    model.setDownloadStatus(c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)));
                    String local = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    if (local != null) {
                        model.setDownloadPath(Uri.parse(local));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // no download state: the item keeps its defaults
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
