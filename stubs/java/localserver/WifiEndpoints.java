/*
 * Stand-in for the Wi-Fi key servers, which can't be had here. It does their work on its own
 * data (stubs/data/wifi): the key query (/wifi/query: which of the reported access points it knows,
 * matched by BSSID, else by SSID and security), the key itself (/wifi/pwd, by the reference id the
 * query gave), password sharing (/wifi/share, kept in memory and found by later queries), connect
 * traces (/wifi/trace, kept), the SDK's configuration (/wifi/config) and the APK downloads
 * (/download/android/<file>).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class WifiEndpoints implements LocalServer.Area {

    private File dir;
    /** The known access points (ssid, bssid, security, pwd, apRefId, recommend, ccId), shared ones last. */
    private final List<JsonObject> known = new CopyOnWriteArrayList<>();
    /** The traces reported, oldest first. */
    public final List<Map<String, String>> traces = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);

    @Override
    public void register(LocalServer server) {
        dir = new File(server.dataDir(), "wifi");
        for (JsonElement e : read("aps.json").getAsJsonArray()) {
            known.add(e.getAsJsonObject());
        }
        server.handle("/wifi/query", this::query);
        server.handle("/wifi/pwd", this::password);
        server.handle("/wifi/share", this::share);
        server.handle("/wifi/trace", this::trace);
        server.handle("/wifi/config", r -> LocalServer.Response.json(read("config.json").toString()));
        server.handle("/download/android/", this::download);
    }

    private JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject answer(String retCd) {
        JsonObject o = new JsonObject();
        o.addProperty("retCd", retCd);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The known access point for a reported one: same BSSID, else same SSID and security. */
    private JsonObject find(String ssid, String bssid, String security) {
        for (JsonObject k : known) {
            if (!bssid.isEmpty() && bssid.equalsIgnoreCase(str(k, "bssid"))) {
                return k;
            }
        }
        for (JsonObject k : known) {
            if (ssid.equals(str(k, "ssid")) && security.equals(str(k, "security"))) {
                return k;
            }
        }
        return null;
    }

    private LocalServer.Response query(LocalServer.Request request) {
        Map<String, String> form = request.form();
        JsonArray reported = JsonParser.parseString(form.getOrDefault("aps", "[]")).getAsJsonArray();
        JsonArray found = new JsonArray();
        String qid = "q" + ids.getAndIncrement();
        for (JsonElement e : reported) {
            JsonObject ap = e.getAsJsonObject();
            JsonObject k = find(str(ap, "ssid"), str(ap, "bssid"), str(ap, "security"));
            if (k != null) {
                JsonObject key = new JsonObject();
                key.addProperty("ssid", str(ap, "ssid"));
                key.addProperty("bssid", str(ap, "bssid"));
                key.addProperty("security", ap.get("security").getAsInt());
                key.addProperty("qid", qid);
                key.addProperty("apRefId", str(k, "apRefId"));
                key.addProperty("recommend", str(k, "recommend"));
                key.addProperty("ccId", str(k, "ccId"));
                found.add(key);
            }
        }
        JsonObject o = answer("0");
        o.add("aps", found);
        return LocalServer.Response.json(o.toString());
    }

    private LocalServer.Response password(LocalServer.Request request) {
        Map<String, String> form = request.form();
        for (JsonObject k : known) {
            if (str(k, "apRefId").equals(form.get("apRefId")) && str(k, "ssid").equals(form.get("ssid"))) {
                JsonObject o = answer("0");
                o.addProperty("pwd", str(k, "pwd"));
                return LocalServer.Response.json(o.toString());
            }
        }
        return LocalServer.Response.json(answer("-1").toString());
    }

    private LocalServer.Response share(LocalServer.Request request) {
        Map<String, String> form = request.form();
        String ssid = form.getOrDefault("ssid", "");
        String pwd = form.getOrDefault("pwd", "");
        if (ssid.isEmpty() || pwd.isEmpty()) {
            return LocalServer.Response.json(answer("-1").toString());
        }
        JsonObject k = new JsonObject();
        k.addProperty("ssid", ssid);
        k.addProperty("bssid", form.getOrDefault("bssid", ""));
        k.addProperty("security", form.getOrDefault("security", "2"));
        k.addProperty("pwd", pwd);
        k.addProperty("apRefId", "s" + ids.getAndIncrement());
        k.addProperty("recommend", "0");
        k.addProperty("ccId", "");
        known.add(0, k);
        return LocalServer.Response.json(answer("0").toString());
    }

    private LocalServer.Response trace(LocalServer.Request request) {
        traces.add(request.form());
        return LocalServer.Response.json(answer("0").toString());
    }

    private LocalServer.Response download(LocalServer.Request request) throws Exception {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        File file = new File(new File(dir, "apk"), name);
        if (name.isEmpty() || !file.isFile()) {
            return LocalServer.Response.status(404, "no file " + name);
        }
        return LocalServer.Response.bytes("application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
    }
}
