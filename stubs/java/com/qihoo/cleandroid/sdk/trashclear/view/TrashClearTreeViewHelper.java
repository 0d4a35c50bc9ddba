/*
 * Stand-in for the outside trash-clean SDK (not served by any registry): icons and titles of the
 * entries in the clean list.
 */
package com.qihoo.cleandroid.sdk.trashclear.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.io.File;

public class TrashClearTreeViewHelper {

    private final Context mContext;

    public TrashClearTreeViewHelper(Context context) {
        mContext = context;
    }

    /** The app's icon, or the icon inside an install package; null when there is none. */
    public static Drawable getTrashClearDrawable(Context context, PackageManager pm, int type, TrashInfo info) {
        if (info == null) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(info.packageName)) {
                return pm.getApplicationIcon(info.packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: try the package file below
        }
        if (info.path != null && info.path.endsWith(".apk")) {
            PackageInfo archive = pm.getPackageArchiveInfo(info.path, 0);
            if (archive != null && archive.applicationInfo != null) {
                ApplicationInfo ai = archive.applicationInfo;
                ai.sourceDir = info.path;
                ai.publicSourceDir = info.path;
                return ai.loadIcon(pm);
            }
        }
        return null;
    }

    /** The title of an entry under a category: its description, else its file name. */
    public String getLevel2Desc(int level, Object category, TrashInfo child) {
        if (!TextUtils.isEmpty(child.desc)) {
            return child.desc;
        }
        return child.path == null ? "" : new File(child.path).getName();
    }
}
