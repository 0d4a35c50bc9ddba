package org.belvodor.material;

import android.app.ProgressDialog;
import android.content.Context;

/** The framework's progress dialog: an indeterminate spinner with a message. */
@SuppressWarnings("deprecation")
public class MaterialProgressDialog extends ProgressDialog {

    public MaterialProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
}
