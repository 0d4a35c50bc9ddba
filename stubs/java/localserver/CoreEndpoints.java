/*
 * Stand-in for the app's own servers (core area): the data-collection API (HttpUrl.URL_DC_API, path
 * /alps/fa.sec) and the app API (URL_APP_API, /app/fa.sec, feedback) check the signed envelope, decrypt its
 * "ed" and store what was reported; the ad list (URL_AD_LIST, /content) is served from stubs/data/core/ads.json
 * without the expired offers, with their icons (/img/...); ad tracking pixels (/ad/...) are counted; virus samples (URL_UPLOAD_AL,
 * /mm/api/viruslib.json) are taken as multipart and kept. Keys: stubs/data/core/keys.json.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CoreEndpoints implements LocalServer.Area {

    /** Data-collection records received: the decrypted parameters (dcType, msg, ...) with "pid". */
    public static final List<JsonObject> dcRecords = new CopyOnWriteArrayList<>();
    /** Feedback received: the decrypted parameters (contact, content, ...). */
    public static final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    /** Ad tracking pixels fetched: path and query. */
    public static final List<String> adPoints = new CopyOnWriteArrayList<>();
    /** Virus samples received: form fields, with the file's name, size and MD5 under "file.*". */
    public static final List<Map<String, String>> samples = new CopyOnWriteArrayList<>();

    private File dir;
    private JsonObject keys;

    @Override
    public void register(LocalServer server) {
        dir = new File(server.dataDir(), "core");
        try {
            keys = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "keys.json").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.handle("/alps/fa.sec", r -> envelope(r, dcRecords));
        server.handle("/app/fa.sec", r -> envelope(r, feedback));
        server.handle("/content", this::adList);
        server.handle("/ad/", r -> {
            adPoints.add(r.path + "?" + r.query);
            return LocalServer.Response.text("text/plain", "ok");
        });
        server.handle("/mm/api/viruslib.json", this::sample);
        server.handle("/img/", r -> {
            File icon = new File(dir, "img/" + new File(r.path).getName());
            return icon.isFile() ? LocalServer.Response.bytes("image/png", Files.readAllBytes(icon.toPath()))
                    : LocalServer.Response.status(404, "no image");
        });
    }

    private static String md5Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * The signed envelope: "sign" is the MD5 of the values of appId, dhid, ed, et, pid, st, verCode in key
     * order followed by the md5 key; "ed" the AES/CBC/PKCS5 (Base64) of the parameters.
     */
    private LocalServer.Response envelope(LocalServer.Request r, List<JsonObject> store) throws Exception {
        Map<String, String> form = r.form();
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"appId", "dhid", "ed", "et", "pid", "st", "verCode"}) {
            if (form.containsKey(k)) {
                sb.append(form.get(k));
            }
        }
        sb.append(keys.get("dcMd5Key").getAsString());
        if (!md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8)).equals(form.get("sign"))) {
            return LocalServer.Response.json("{\"retCd\":-1,\"retMsg\":\"sign error\"}");
        }
        JsonObject record;
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(keys.get("dcAesKey").getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(keys.get("dcAesIv").getAsString().getBytes(StandardCharsets.UTF_8)));
            record = JsonParser.parseString(new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(form.get("ed"))),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return LocalServer.Response.json("{\"retCd\":-2,\"retMsg\":\"bad ed\"}");
        }
        record.addProperty("pid", form.get("pid"));
        store.add(record);
        return LocalServer.Response.json("{\"retCd\":0,\"retMsg\":\"ok\",\"data\":{\"value\":true}}");
    }

    /** The recommended apps of ads.json whose dateExpired (0 = never) has not passed. */
    private LocalServer.Response adList(LocalServer.Request r) throws Exception {
        JsonArray all = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "ads.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
        JsonArray live = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : all) {
            long expired = e.getAsJsonObject().has("dateExpired") ? e.getAsJsonObject().get("dateExpired").getAsLong() : 0;
            if (expired <= 0 || expired > now) {
                live.add(e);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("retCd", 0);
        out.add("data", live);
        return LocalServer.Response.json(out.toString());
    }

    /** A multipart sample: needs a non-empty "file" part and a "packagename" field. */
    private LocalServer.Response sample(LocalServer.Request r) throws Exception {
        String type = r.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (!"POST".equals(r.method) || b < 0) {
            return LocalServer.Response.json("{\"code\":400,\"message\":\"multipart expected\"}");
        }
        byte[] delimiter = ("--" + type.substring(b + 9)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] body = r.body;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (filename != null) {
                fields.put(name + ".name", filename);
                fields.put(name + ".size", String.valueOf(content.length));
                fields.put(name + ".md5", md5Hex(content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        if (!fields.containsKey("file.size") || "0".equals(fields.get("file.size")) || !fields.containsKey("packagename")) {
            return LocalServer.Response.json("{\"code\":1,\"message\":\"file and packagename required\"}");
        }
        samples.add(fields);
        return LocalServer.Response.json("{\"code\":0,\"message\":\"ok\"}");
    }

    private static String attr(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int end = headers.indexOf('"', i + marker.length());
        return end < 0 ? null : headers.substring(i + marker.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
