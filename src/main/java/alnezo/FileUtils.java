package alnezo;

import android.system.Os;

/** File helpers of the plugin framework. */
final class FileUtils {

    /** Sets the file's mode bits (uid and gid -1: unchanged); false when the system refuses. */
    static boolean setPermissions(String path, int mode, int uid, int gid) {
        try {
            Os.chmod(path, mode);
            if (uid >= 0 || gid >= 0) {
                Os.chown(path, uid, gid);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
