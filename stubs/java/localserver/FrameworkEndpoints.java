/*
 * Stand-in for the framework area's servers (plugin update and feedback, device registration, remote
 * configuration, analytics, network check), which can't be had here. It does their work on its data
 * (stubs/data/framework): the plugin versions it holds (appara/<pkg>-<version>.apk) are offered to an
 * app whose plugins are older, as a bsdiff patch from the app's base when it holds that base, else whole
 * (the app's own versions likewise, to the update SDK's check);
 * feedback, registrations, analytics events and plugin stats are checked (signatures where the app signs)
 * and kept in memory.
 */
package localserver;

import com.garrolix.core.protobuf.WkEnvelope;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.halo.alpha.web.cmd.update.protobuf.PluginFeedbackRequestOuterClass.PluginFeedbackRequest;
import com.halo.alpha.web.cmd.update.protobuf.PluginFeedbackResponseOuterClass.PluginFeedbackResponse;
import com.halo.alpha.web.cmd.update.protobuf.PluginUpdateRequestBeanOuterClass.PluginUpdateRequestBean;
import com.halo.alpha.web.cmd.update.protobuf.PluginUpdateResponseModelOuterClass.PluginUpdateResponseModel;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class FrameworkEndpoints implements LocalServer.Area {

    private File dir;
    private String appId;
    private String md5Key;
    private JsonObject app;
    private LocalServer server;
    /** Files served under /appara/files/: whole plugins and the patches made for a request. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Plugin feedback received: type, then the feedback entries. */
    public static final List<PluginFeedbackRequest> feedback = new CopyOnWriteArrayList<>();
    /** Analytics events received (each a JSON object). */
    public static final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** Plugin framework stat records received (each a JSON object). */
    public static final List<JsonObject> stats = new CopyOnWriteArrayList<>();
    /** Data-collection records received (the decrypted "ed" JSON, with "pid" added). */
    public static final List<JsonObject> dcRecords = new CopyOnWriteArrayList<>();
    /** Device events received (the query: imei, mac, android_id). */
    public static final List<Map<String, String>> deviceEvents = new CopyOnWriteArrayList<>();
    /** Devices registered: dhid -> the device facts sent. */
    public static final Map<String, String> devices = new ConcurrentHashMap<>();
    private final AtomicInteger nextDevice = new AtomicInteger(1);

    @Override
    public void register(LocalServer server) {
        this.server = server;
        dir = new File(server.dataDir(), "framework");
        app = read("app.json").getAsJsonObject();
        appId = app.get("appId").getAsString();
        md5Key = app.get("md5Key").getAsString();
        server.handle("/appara/fa.sec", this::appara);
        server.handle("/appara/files/", r -> {
            byte[] body = files.get(r.path.substring("/appara/files/".length()));
            return body == null ? LocalServer.Response.status(404, "no file") : LocalServer.Response.bytes("application/octet-stream", body);
        });
        server.handle("/dhid/register.do", this::register);
        server.handle("/config/fa.sec", this::config);
        server.handle("/dc/event.do", this::analytics);
        server.handle("/generate_204", r -> new LocalServer.Response(204, "text/plain", new byte[0]));
        server.handle("/stat/upload", this::stats);
        server.handle("/dc/fa.sec", this::dataCollection);
        server.handle("/sjgj", this::deviceEvent);
        server.handle("/live/", this::liveFile);
    }

    private JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** The form signature: MD5 of the values in key order (sign left out), then the key. */
    private boolean formSigned(Map<String, String> form) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(e.getValue());
            }
        }
        sb.append(md5Key);
        return md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8)).equals(form.get("sign"));
    }

    private String envelopeSign(String pid, String dhid, byte[] payload) throws Exception {
        return md5Hex((pid + appId + dhid + md5Hex(payload) + md5Key).getBytes(StandardCharsets.UTF_8));
    }

    private LocalServer.Response envelope(WkEnvelope.Request req, String retCd, String msg, byte[] payload) throws Exception {
        WkEnvelope.Response.Builder b = WkEnvelope.Response.newBuilder().setRetCd(retCd).setRetMsg(msg);
        if (payload != null) {
            b.setData(ByteString.copyFrom(payload)).setSign(envelopeSign(req.getPid(), req.getDhid(), payload));
        }
        return LocalServer.Response.bytes("application/octet-stream", b.build().toByteArray());
    }

    private LocalServer.Response appara(LocalServer.Request r) throws Exception {
        WkEnvelope.Request req = WkEnvelope.Request.parseFrom(r.body);
        byte[] data = req.getData().toByteArray();
        if (!appId.equals(req.getAppId()) || !envelopeSign(req.getPid(), req.getDhid(), data).equals(req.getSign())) {
            return envelope(req, "-1", "bad sign", null);
        }
        if ("03200101".equals(req.getPid())) {
            return envelope(req, "0", "", updates(PluginUpdateRequestBean.parseFrom(data)).toByteArray());
        } else if ("03200102".equals(req.getPid())) {
            PluginFeedbackRequest fb = PluginFeedbackRequest.parseFrom(data);
            feedback.add(fb);
            return envelope(req, "0", "", PluginFeedbackResponse.newBuilder().setResult(fb.getFeedbackCount() > 0).build().toByteArray());
        }
        return envelope(req, "-3", "unknown pid", null);
    }

    /** The newest version held of each plugin the app has an older one of. */
    private PluginUpdateResponseModel updates(PluginUpdateRequestBean request) throws Exception {
        PluginUpdateResponseModel.Builder model = PluginUpdateResponseModel.newBuilder();
        for (PluginUpdateRequestBean.Plugin p : request.getPluginsList()) {
            int newest = 0;
            File[] held = dir.toPath().resolve("appara").toFile().listFiles();
            for (File f : held == null ? new File[0] : held) {
                String name = f.getName();
                if (name.startsWith(p.getId() + "-") && name.endsWith(".apk")) {
                    try {
                        newest = Math.max(newest, Integer.parseInt(name.substring(p.getId().length() + 1, name.length() - 4)));
                    } catch (NumberFormatException ignored) {
                        // not a version
                    }
                }
            }
            if (newest <= p.getCur()) {
                continue;
            }
            byte[] target = Files.readAllBytes(new File(dir, "appara/" + p.getId() + "-" + newest + ".apk").toPath());
            File base = new File(dir, "appara/" + p.getId() + "-" + p.getBase() + ".apk");
            String file;
            byte[] body;
            int type;
            if (p.getBase() > 0 && base.isFile()) {
                ByteArrayOutputStream patch = new ByteArrayOutputStream();
                Diff.diff(Files.readAllBytes(base.toPath()), target, patch);
                body = patch.toByteArray();
                file = p.getId() + "-" + p.getBase() + "-" + newest + ".patch";
                type = 2;
            } else {
                body = target;
                file = p.getId() + "-" + newest + ".apk";
                type = 1;
            }
            files.put(file, body);
            model.addUpdateInfos(PluginUpdateResponseModel.UpdateInfo.newBuilder().setId(p.getId()).setType(type)
                    .setBase(p.getBase()).setTarget(newest).setMd5(md5Hex(body))
                    .setUrl(server.url() + "/appara/files/" + file));
        }
        return model.build();
    }

    private LocalServer.Response register(LocalServer.Request r) throws Exception {
        Map<String, String> form = r.form();
        if (!formSigned(form)) {
            return LocalServer.Response.json("{\"retCd\":\"-1\",\"retMsg\":\"bad sign\"}");
        }
        String dhid = String.format("dh%08d", nextDevice.getAndIncrement());
        devices.put(dhid, form.get("ed"));
        return LocalServer.Response.json("{\"retCd\":\"0\",\"dhid\":\"" + dhid + "\"}");
    }

    private LocalServer.Response config(LocalServer.Request r) throws Exception {
        if (!formSigned(r.form())) {
            return LocalServer.Response.json("{\"retCd\":\"-1\",\"retMsg\":\"bad sign\"}");
        }
        JsonObject out = new JsonObject();
        out.addProperty("retCd", "0");
        out.add("data", read("remote_config.json"));
        return LocalServer.Response.json(out.toString());
    }

    private LocalServer.Response analytics(LocalServer.Request r) throws Exception {
        Map<String, String> form = r.form();
        if (!formSigned(form)) {
            return LocalServer.Response.json("{\"retCd\":\"-1\",\"retMsg\":\"bad sign\"}");
        }
        for (JsonElement e : JsonParser.parseString(form.get("data")).getAsJsonArray()) {
            events.add(e.getAsJsonObject());
        }
        return LocalServer.Response.json("{\"retCd\":\"0\"}");
    }

    private LocalServer.Response stats(LocalServer.Request r) {
        String data = r.form().get("data");
        if (data == null) {
            return LocalServer.Response.json("{\"errno\":1,\"error\":\"no data\"}");
        }
        for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
            stats.add(e.getAsJsonObject());
        }
        return LocalServer.Response.json("{\"errno\":0}");
    }

    /**
     * The data-collection server (pid, dcType, msg): the form's "ed" is the AES (CBC, PKCS5, Base64) of the
     * parameters, "sign" the MD5 (lower-case) of the values of appId, dhid, ed, et, pid, st, verCode in key order
     * followed by the DC md5 key.
     */
    private LocalServer.Response dataCollection(LocalServer.Request r) throws Exception {
        Map<String, String> form = r.form();
        // the app writes the body one byte per char, without URL-encoding: a '+' of the Base64 reads as ' '
        form.put("ed", form.getOrDefault("ed", "").replace(' ', '+'));
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"appId", "dhid", "ed", "et", "pid", "st", "verCode"}) {
            if (form.containsKey(k)) {
                sb.append(form.get(k));
            }
        }
        sb.append(app.get("dcMd5Key").getAsString());
        if (!md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8)).toLowerCase().equals(form.get("sign"))) {
            return LocalServer.Response.json("{\"retCd\":-1,\"retMsg\":\"sign error\"}");
        }
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(javax.crypto.Cipher.DECRYPT_MODE,
                new javax.crypto.spec.SecretKeySpec(app.get("dcAesKey").getAsString().getBytes(StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec(app.get("dcAesIv").getAsString().getBytes(StandardCharsets.UTF_8)));
        String ed = form.get("ed");
        JsonObject record = JsonParser.parseString(new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(ed)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        record.addProperty("pid", form.get("pid"));
        dcRecords.add(record);
        return LocalServer.Response.json("{\"retCd\":0,\"retMsg\":\"ok\",\"data\":{\"value\":true}}");
    }

    /** A device event: sign is the MD5 (lower-case) of "imei=..&mac=..&android_id=..". */
    private LocalServer.Response deviceEvent(LocalServer.Request r) throws Exception {
        Map<String, String> q = r.query;
        String param = "imei=" + q.get("imei") + "&mac=" + q.get("mac") + "&android_id=" + q.get("android_id");
        if (!md5Hex(param.getBytes(StandardCharsets.UTF_8)).toLowerCase().equals(q.get("sign"))) {
            return LocalServer.Response.status(403, "sign error");
        }
        deviceEvents.add(q);
        return LocalServer.Response.text("text/plain", "ok");
    }

    /** Upgrade packages of the live SDK (stubs/data/framework/live), with Range for a resumed download. */
    private LocalServer.Response liveFile(LocalServer.Request r) throws Exception {
        File f = new File(dir, "live/" + new File(r.path).getName());
        if (!f.isFile()) {
            return LocalServer.Response.status(404, "no file");
        }
        byte[] all = Files.readAllBytes(f.toPath());
        String range = r.headers.get("range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from < all.length) {
                byte[] part = java.util.Arrays.copyOfRange(all, from, all.length);
                LocalServer.Response resp = new LocalServer.Response(206, "application/vnd.android.package-archive", part);
                resp.headers.put("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
                return resp;
            }
        }
        return LocalServer.Response.bytes("application/vnd.android.package-archive", all);
    }
}
