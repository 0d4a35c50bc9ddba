package com.elbebex.dmn.task;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import com.nortaria.sjgj.net.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The SDK's download manager: each enqueued request is downloaded over HTTP on its own thread into
 * its destination file; query returns the downloads as rows (_id, title, uri, local_filename,
 * status, total_size, bytes_so_far) with the status codes of Android's DownloadManager
 * (1 pending, 2 running, 4 paused, 8 successful, 16 failed).
 */
public class DownLoadWrapper {

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private static final String[] COLUMNS = {"_id", "title", "uri", "local_filename", "status", "total_size", "bytes_so_far"};
    private static final Map<Long, Download> downloads = new ConcurrentHashMap<Long, Download>();
    private static final AtomicLong nextId = new AtomicLong(1);

    public DownLoadWrapper(Context context) {
    }

    public long enqueue(DownloadRequest request) {
        final Download d = new Download(nextId.getAndIncrement(), request);
        downloads.put(d.id, d);
        new Thread(new Runnable() {
            @Override
            public void run() {
                d.run();
            }
        }, "download-" + d.id).start();
        return d.id;
    }

    public Cursor query(DownloadQuery query) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Download d : downloads.values()) {
            if (query.ids != null && !query.ids.contains(d.id)) {
                continue;
            }
            if (query.statusMask != 0 && (query.statusMask & d.status) == 0) {
                continue;
            }
            cursor.addRow(new Object[]{d.id, d.file.getName(), d.request.uri.toString(), d.file.getAbsolutePath(),
                    d.status, d.total, d.done});
        }
        return cursor;
    }

    /** Stops and forgets the downloads, deleting their files; the number removed. */
    public int remove(long[] ids) {
        int n = 0;
        for (long id : ids) {
            Download d = downloads.remove(id);
            if (d != null) {
                d.cancelled = true;
                d.file.delete();
                n++;
            }
        }
        return n;
    }

    private static final class Download {
        final long id;
        final DownloadRequest request;
        final File file;
        volatile int status = STATUS_PENDING;
        volatile long total = -1;
        volatile long done;
        volatile boolean cancelled;

        Download(long id, DownloadRequest request) {
            this.id = id;
            this.request = request;
            this.file = new File(Environment.getExternalStoragePublicDirectory(request.dir), request.name);
        }

        void run() {
            HttpURLConnection conn = null;
            try {
                status = STATUS_RUNNING;
                file.getParentFile().mkdirs();
                conn = (HttpURLConnection) new URL(ServerSetting.rewrite(request.uri.toString())).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    status = STATUS_FAILED;
                    return;
                }
                total = conn.getContentLengthLong();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0 && !cancelled; ) {
                        out.write(buf, 0, n);
                        done += n;
                    }
                }
                status = !cancelled && (total < 0 || done == total) ? STATUS_SUCCESSFUL : STATUS_FAILED;
            } catch (Exception e) {
                status = STATUS_FAILED;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (cancelled) {
                    file.delete();
                }
            }
        }
    }

    public static class DownloadRequest {
        final Uri uri;
        String dir = Environment.DIRECTORY_DOWNLOADS;
        String name;
        int notificationVisibility;
        boolean visibleInDownloadsUi = true;
        boolean allowedOverRoaming = true;
        boolean allowedOverMetered = true;

        public DownloadRequest(Uri uri) {
            this.uri = uri;
            this.name = uri.getLastPathSegment();
        }

        public DownloadRequest setNotificationVisibility(int visibility) {
            notificationVisibility = visibility;
            return this;
        }

        public DownloadRequest setVisibleInDownloadsUi(boolean visible) {
            visibleInDownloadsUi = visible;
            return this;
        }

        public DownloadRequest setDestinationInExternalPublicDir(String dirType, String subPath) {
            dir = dirType;
            name = subPath;
            return this;
        }

        public DownloadRequest setAllowedOverRoaming(boolean allowed) {
            allowedOverRoaming = allowed;
            return this;
        }

        public DownloadRequest setAllowedOverMetered(boolean allowed) {
            allowedOverMetered = allowed;
            return this;
        }
    }

    public static class DownloadQuery {
        List<Long> ids;
        int statusMask;

        public DownloadQuery byId(long... ids) {
            this.ids = new ArrayList<Long>();
            for (long id : ids) {
                this.ids.add(id);
            }
            return this;
        }

        public DownloadQuery byStatus(int mask) {
            statusMask = mask;
            return this;
        }
    }
}
