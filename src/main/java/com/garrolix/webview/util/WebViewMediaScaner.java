/*
 * Asks the system media scanner to index one file: scan opens the connection, and once it is
 * connected the callback scans the stored path with the stored MIME type, logging any exception.
 * Nothing happens on completion.
 */
package com.garrolix.webview.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.belvodor.core.BLLog;

public class WebViewMediaScaner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection connection;
    private String filePath;
    private String mimeType;

    public WebViewMediaScaner(Context context, String filePath, String mimeType) {
        this.filePath = filePath;
        this.mimeType = mimeType;
        // The connection is only created here; no scan starts until scan() is called.
        connection = new MediaScannerConnection(context, this);
    }

    public void scan() {
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        try {
            connection.scanFile(this.filePath, this.mimeType);
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
