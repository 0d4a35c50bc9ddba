package cn.melvalia.security.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import cn.melvalia.security.live.common.DirConstants;
import cn.melvalia.security.live.model.LivePushInfo;
import cn.melvalia.security.live.utils.LiveUtil;

import com.nortaria.sjgj.model.DialogInfo;

import java.io.File;

/**
 * Asks whether to install the downloaded upgrade; yes opens the system installer on the package.
 */
public class UpgradeActivity extends Activity {

    public static final String EXTRA_DIALOG = "dialog_info";

    public static void openDialog(Context context, DialogInfo info) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        intent.putExtra(EXTRA_DIALOG, info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DialogInfo info = (DialogInfo) getIntent().getSerializableExtra(EXTRA_DIALOG);
        if (info == null) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(info.title)
                .setMessage(info.msg)
                .setPositiveButton(info.posLabel != null ? info.posLabel : getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                install(info);
                            }
                        })
                .setNegativeButton(info.ngLablel != null ? info.ngLablel : getString(android.R.string.cancel), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    private void install(DialogInfo info) {
        if (!(info.extra instanceof LivePushInfo)) {
            return;
        }
        LivePushInfo push = (LivePushInfo) info.extra;
        File apk = new File(DirConstants.DIR_UPGRADE + LiveUtil.getFileName(push.getUpgradeLink()));
        if (!apk.isFile()) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".live.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
