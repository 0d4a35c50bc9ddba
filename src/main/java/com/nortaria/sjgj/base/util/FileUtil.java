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

    /** The last path segment of a URL or path, without its query: "http://h/a/b.png?x=1" gives "b.png". */
    public static String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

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

    /** Writes the text (UTF-8) to the file, creating its folder; false when it can't. */
    public static boolean writeContent(String path, String content) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(String.valueOf(content).getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The MIME type of the file by its extension, any type when unknown. */
    public static String getFileMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "*/*" : type;
    }
}
