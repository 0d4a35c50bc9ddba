package com.elbebex.sdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.elbebex.sdk.R;
import com.elbebex.sdk.core.model.WkAccessPoint;

/**
 * Shows a connect in progress: the SSID as title, the current step as message and a cancel
 * button that reports to the OnCancelListener.
 */
public class ConnectProgressDialog {

    public interface OnCancelListener {
        void onCancel();
    }

    private final Activity activity;
    private final OnCancelListener listener;
    private final WkAccessPoint accessPoint;
    private final String extra;
    private AlertDialog dialog;
    private String title;
    private String text;

    public ConnectProgressDialog(Activity activity, OnCancelListener listener, WkAccessPoint ap, String extra) {
        this.activity = activity;
        this.listener = listener;
        this.accessPoint = ap;
        this.extra = extra;
    }

    public void show(Context context, String ssid) {
        title = ssid;
        text = context.getString(R.string.wksdk_tips_autoconnect_dlg_title);
        attach(context);
    }

    /** Shows the dialog again (after close(false)) with its last title and step. */
    public void attach(Context context) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity != null ? activity : context)
                    .setTitle(title)
                    .setMessage(text)
                    .setNegativeButton(R.string.wifi_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    })
                    .create();
            dialog.setCancelable(false);
        }
        dialog.setTitle(title);
        dialog.setMessage(text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void updateProgress(String text, String subtitle, boolean finished) {
        this.text = TextUtils.isEmpty(subtitle) ? text : text + "\n" + subtitle;
        if (dialog != null) {
            dialog.setMessage(this.text);
        }
    }

    /** Closes the dialog; with a result (true) it is dropped, without one it can be attached again. */
    public void close(boolean withResult) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (withResult) {
            dialog = null;
        }
    }
}
