package cn.melvalia.security.live.utils;

/** Helpers of the live SDK. */
public class LiveUtil {

    /** The file name of a download URL: its last path segment, without the query; "" for none. */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
