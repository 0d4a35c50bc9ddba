/*
 * Keeps at most one progress dialog in a static field. A show call reuses it for the same context
 * and replaces it for a different one. Hiding, or the user canceling, dismisses it and clears the
 * field; errors on either path are logged, not thrown.
 */
package com.garrolix.browser.utils;

import android.content.Context;
import android.content.DialogInterface;

import org.belvodor.core.BLLog;
import org.belvodor.material.MaterialProgressDialog;

public class WkBrowserDialogUtils {
    private static MaterialProgressDialog progressDialog;

    public static void hideMaterialProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.hide();
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public static void showMaterialProgress(Context context, String title) {
        try {
            // The old dialog is dismissed before a new one is built for another context. Outside
            // touches do not cancel it, and a cancel routes through hideMaterialProgress so the
            // field is cleared.
            if (progressDialog == null || progressDialog.getContext() != context) {
                hideMaterialProgress();
                progressDialog = new MaterialProgressDialog(context);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideMaterialProgress();
                    }
                });
            }
            progressDialog.setMessage(title);
            progressDialog.show();
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
}
