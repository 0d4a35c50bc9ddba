package module.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Other apps: installed or not, and starting them.
 */
public class ApplicationUtil {

    public static boolean checkAppInstall(PackageManager pm, String pkgName) {
        try {
            pm.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkApp(Context context, String pkgName) {
        return checkAppInstall(context.getPackageManager(), pkgName);
    }

    /** Opens the app's launcher screen; false when it has none. */
    public static boolean startApp(Context context, String pkgName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
