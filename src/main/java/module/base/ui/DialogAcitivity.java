package module.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.nortaria.sjgj.model.DialogInfo;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A dialog raised from outside a screen (a receiver or service): title, message and two buttons of a
 * DialogInfo. Its confirm button does the dialog type's work: TYPE_APK_CLEAN deletes the installed app's
 * leftover install package (extra: its path). The uninstall dialog (8193) has no work left for it: the
 * receiver cleans the leftovers as it opens the dialog, so its buttons only close it.
 */
public class DialogAcitivity extends Activity {

    public static final String EXTRA_DIALOG_INFO = "extra_dialog_info";
    public static final int TYPE_APK_CLEAN = 8195;

    AlertDialog mDialog;

    public static void openDialog(Context context, DialogInfo info) {
        Intent intent = new Intent(context, DialogAcitivity.class);
        intent.putExtra(EXTRA_DIALOG_INFO, info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DialogInfo info = (DialogInfo) getIntent().getSerializableExtra(EXTRA_DIALOG_INFO);
        if (info == null) {
            finish();
            return;
        }
        mDialog = new AlertDialog.Builder(this)
                .setTitle(info.title)
                .setMessage(info.msg)
                .setNegativeButton(info.ngLablel, null)
                .setPositiveButton(info.posLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirm(info);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .create();
        mDialog.show();
    }

    void confirm(DialogInfo info) {
        if (info.type == TYPE_APK_CLEAN && info.extra instanceof String) {
            List<TrashInfo> trash = new ArrayList<>();
            trash.add(trash((String) info.extra));
            ClearSDKUtils.getClearAppImpl(this).clearApkTrash(trash);
        }
    }

    private static TrashInfo trash(String path) {
        TrashInfo t = new TrashInfo();
        t.path = path;
        t.size = new File(path).length();
        return t;
    }
}
