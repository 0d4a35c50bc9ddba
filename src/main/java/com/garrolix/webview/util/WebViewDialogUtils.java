/*
 * Keeps at most one progress dialog in a static field, reused while the caller's Context matches
 * and rebuilt when it changes. showMaterialProgress creates or updates it, and
 * hideMaterialProgress or a user cancel dismisses it and clears the field.
 */
package com.garrolix.webview.util;

import android.content.Context;
import android.content.DialogInterface;

import org.belvodor.material.MaterialProgressDialog;

public class WebViewDialogUtils {

    private static MaterialProgressDialog progressDialog;

    public static void hideMaterialProgress(Context context) {
        if (progressDialog != null) {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showMaterialProgress(Context context,
                                            String text) {
        // A dialog bound to another Context is dismissed first, so a new screen never shows a
        // dialog tied to an old one.
        if (progressDialog != null && progressDialog.getContext() != context) {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (progressDialog == null) {
            progressDialog = new MaterialProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Clearing the field here lets the next show build a fresh dialog.
                    progressDialog.hide();
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            });
        }
        progressDialog.setMessage(text);
        progressDialog.show();
    }

}
