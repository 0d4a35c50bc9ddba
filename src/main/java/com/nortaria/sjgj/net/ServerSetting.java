package com.nortaria.sjgj.net;

import java.nio.charset.StandardCharsets;

/**
 * The setting that points the app's server calls at another server (the system property "sjgj.server",
 * e.g. http://127.0.0.1:8080): when it is set, a URL's scheme and host are replaced by it, the path and
 * query kept. Unset, URLs go out as the code names them.
 */
public final class ServerSetting {

    public static final String PROPERTY = "sjgj.server";

    private ServerSetting() {
    }

    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return ascii(server + (path < 0 ? "/" : url.substring(path)));
    }

    /**
     * Non-ASCII characters and spaces (a word the app puts in a URL as it is) as UTF-8 percent escapes, as the
     * device's HTTP stack sends them; the JVM's would send them raw: the server's HTTP parser refuses the raw
     * bytes and ends the request line at a space.
     */
    private static String ascii(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            sb.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        return sb.toString();
    }
}
