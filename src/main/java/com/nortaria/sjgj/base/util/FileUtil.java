package com.nortaria.sjgj.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.nortaria.sjgj.common.DirConstant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Files of the app's work folder: the cached app icons (DirConstant.DIR_ICON_APP_CACHE/<package>.png).
 */
public class FileUtil {

    /** The cached icon of the app, or null. */
    public static Bitmap getAppIcon(String pkgName) {
        File file = new File(DirConstant.DIR_ICON_APP_CACHE, pkgName + ".png");
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** Caches the installed app's icon for getAppIcon; false when the app or the folder is missing. */
    public static boolean saveAppIconImage(Context context, String pkgName) {
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(pkgName);
            Bitmap bitmap = ImageUtil.drawableToBitmap(icon);
            File dir = new File(DirConstant.DIR_ICON_APP_CACHE);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            FileOutputStream out = new FileOutputStream(new File(dir, pkgName + ".png"));
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
