/*
 * Stand-in for the news feed's servers, which can't be had here. It does their work on its own data
 * (stubs/data/feed): the signed form requests of /feeds.sec (checked against the app's md5 key; one pid is
 * answered with its part {"retCd","result"}, several pids together, keyed by pid): the user's channels and all channels (cds001002,
 * cds008003), saving the user's channel order (cds008002, kept per device), tag templates (cds003001, also
 * GET /feeds.do), pop window / pop ad (cds004001 / cds004002, from pop.json), a channel's news paged by
 * pageNo (cds001001, the first page with the channel's hot words from hotwords.json), the news of the
 * connected access point (cds001004), news search (cds011002) and photo albums (cds010001); the A/B groups
 * (/abtest/ab.do, a device's group picked from its androidId); and the report sinks (rd.do pings, /dc/fa.do and /dc/rec.do batches, the items' tracking URLs). It serves the
 * items' pictures and news pages too. "{server}" in the data files stands for this server's URL.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedEndpoints implements LocalServer.Area {
    static final int PAGE_SIZE = 4;

    /** The app's feed keys (stubs/data/framework/app.json), which the tests give the app as its test keys. */
    private static String appId;
    private static String md5Key;
    private File dir;
    private String base;
    private JsonObject channels;
    /** Saved channel orders by device (the appInfo's dhid, else its androidId). */
    private final Map<String, List<String>> savedOrders = new ConcurrentHashMap<>();

    @Override
    public void register(LocalServer server) {
        dir = new File(server.dataDir(), "feed");
        base = server.url();
        channels = read("channels.json").getAsJsonObject();
        JsonObject app = read("../framework/app.json").getAsJsonObject();
        appId = app.get("appId").getAsString();
        md5Key = app.get("md5Key").getAsString();
        server.handle("/feeds.sec", this::feeds);
        server.handle("/feeds.do", r -> LocalServer.Response.json(tags().toString()));
        server.handle("/abtest/ab.do", this::abTest);
        server.handle("/wifiapi/rd.do", r -> LocalServer.Response.text("text/plain", "ok"));
        server.handle("/dc/", r -> LocalServer.Response.json("{\"retCd\":0}"));
        server.handle("/feed/dc/", r -> LocalServer.Response.text("text/plain", "ok"));
        server.handle("/feed/img/", this::image);
        server.handle("/feed/news/", this::page);
    }

    private JsonElement read(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{server}", base));
        } catch (Exception e) {
            throw new IllegalStateException("feed data " + name, e);
        }
    }

    private LocalServer.Response feeds(LocalServer.Request request) {
        Map<String, String> form = request.form();
        if (!signatureOk(form)) {
            return LocalServer.Response.json("{\"retCd\":\"-1\",\"retMsg\":\"sign error\"}");
        }
        JsonObject ed = JsonParser.parseString(form.getOrDefault("ed", "{}")).getAsJsonObject();
        String[] pids = form.getOrDefault("pid", "").split(",");
        if (pids.length == 1) {
            return LocalServer.Response.json(answer(pids[0].trim(), ed).toString());
        }
        JsonObject out = new JsonObject();
        out.addProperty("retCd", 0);
        for (String pid : pids) {
            out.add(pid.trim(), answer(pid.trim(), ed));
        }
        return LocalServer.Response.json(out.toString());
    }

    /** The app's signature: md5 of the values in key order (sign left out) followed by the md5 key. */
    static boolean signatureOk(Map<String, String> form) {
        if (!appId.equals(form.get("appId")) || form.get("sign") == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(e.getValue());
            }
        }
        sb.append(md5Key);
        return md5(sb.toString()).equalsIgnoreCase(form.get("sign"));
    }

    private JsonObject answer(String pid, JsonObject ed) {
        switch (pid) {
            case "cds001002":
                return ok(tabs(userOrder(ed)));
            case "cds008003":
                return ok(tabs(allIds()));
            case "cds008002":
                return saveOrder(ed);
            case "cds003001":
                return tags();
            case "cds004001":
            case "cds004002":
                return popup(pid);
            case "cds001001":
                return withHotWords(newsPage(channelNews(str(ed, "channelId")), ed), str(ed, "channelId"));
            case "cds001004":
                return apNews(ed);
            case "cds011002":
                return newsPage(search(str(ed, "keyword")), ed);
            case "cds010001":
                return album(str(ed, "newsId"));
            default:
                return fail(1, "unknown pid " + pid);
        }
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("retCd", 0);
        o.add("result", result);
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("retCd", code);
        o.addProperty("retMsg", msg);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String device(JsonObject ed) {
        JsonObject app = ed.has("appInfo") && ed.get("appInfo").isJsonObject() ? ed.getAsJsonObject("appInfo") : new JsonObject();
        String dhid = str(app, "dhid");
        return dhid.isEmpty() ? str(app, "androidId") : dhid;
    }

    private List<String> allIds() {
        List<String> ids = new ArrayList<>();
        for (JsonElement c : channels.getAsJsonArray("all")) {
            ids.add(c.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    private List<String> userOrder(JsonObject ed) {
        List<String> saved = savedOrders.get(device(ed));
        if (saved != null) {
            return saved;
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement id : channels.getAsJsonArray("mine")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private JsonArray tabs(List<String> ids) {
        JsonArray arr = new JsonArray();
        for (String id : ids) {
            for (JsonElement c : channels.getAsJsonArray("all")) {
                if (id.equals(c.getAsJsonObject().get("id").getAsString())) {
                    arr.add(c.deepCopy());
                }
            }
        }
        return arr;
    }

    /** Keeps the order when every id is a known channel (at least one). */
    private JsonObject saveOrder(JsonObject ed) {
        List<String> all = allIds();
        List<String> order = new ArrayList<>();
        for (String id : str(ed, "channelIds").split(",")) {
            if (!id.trim().isEmpty()) {
                order.add(id.trim());
            }
        }
        if (order.isEmpty() || !all.containsAll(order)) {
            return fail(2, "unknown channel");
        }
        savedOrders.put(device(ed), order);
        return ok(new JsonObject());
    }

    private JsonObject tags() {
        return ok(read("tags.json"));
    }

    private JsonArray channelNews(String channelId) {
        File file = new File(dir, "news/" + channelId + ".json");
        return file.isFile() ? read("news/" + channelId + ".json").getAsJsonArray() : null;
    }

    private JsonArray search(String keyword) {
        JsonArray found = new JsonArray();
        if (keyword.isEmpty()) {
            return found;
        }
        for (File file : listNews()) {
            for (JsonElement item : read("news/" + file.getName()).getAsJsonArray()) {
                String title = item.getAsJsonObject().getAsJsonArray("item").get(0).getAsJsonObject().get("title").getAsString();
                if (title.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    private File[] listNews() {
        File[] files = new File(dir, "news").listFiles();
        return files == null ? new File[0] : files;
    }

    /** Page pageNo (from 1) of the items, PAGE_SIZE a page; past the end the result is empty. */
    private static JsonObject newsPage(JsonArray items, JsonObject ed) {
        if (items == null) {
            return fail(3, "unknown channel");
        }
        int pageNo;
        try {
            pageNo = Math.max(1, Integer.parseInt(str(ed, "pageNo")));
        } catch (NumberFormatException e) {
            pageNo = 1;
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(items.size(), pageNo * PAGE_SIZE); i++) {
            page.add(items.get(i));
        }
        JsonObject o = ok(page);
        o.addProperty("pageNo", pageNo);
        return o;
    }

    /** The news of the access point the app is connected to (appInfo's capSsid), if it has any. */
    private JsonObject apNews(JsonObject ed) {
        JsonObject app = ed.has("appInfo") && ed.get("appInfo").isJsonObject() ? ed.getAsJsonObject("appInfo") : new JsonObject();
        String ssid = str(app, "capSsid").replace("\"", "");
        JsonObject ap = read("ap.json").getAsJsonObject();
        JsonArray result = new JsonArray();
        if (ap.has(ssid)) {
            result.add(ap.get(ssid));
        }
        return ok(result);
    }

    /** The pop window (cds004001) or pop ad (cds004002) of pop.json, none when it has no such part. */
    private JsonObject popup(String pid) {
        JsonObject pops = read("pop.json").getAsJsonObject();
        return ok(pops.has(pid) ? pops.get(pid) : new JsonObject());
    }

    /** A channel's first page carries the channel's hot words (hotwords.json), where it has any. */
    private JsonObject withHotWords(JsonObject page, String channelId) {
        JsonObject words = read("hotwords.json").getAsJsonObject();
        if (page.has("pageNo") && page.get("pageNo").getAsInt() == 1 && words.has(channelId)) {
            page.add("hotwords", words.get(channelId));
        }
        return page;
    }

    private JsonObject album(String newsId) {
        JsonObject albums = read("albums.json").getAsJsonObject();
        return albums.has(newsId) ? ok(albums.get(newsId)) : fail(4, "no album " + newsId);
    }

    private LocalServer.Response abTest(LocalServer.Request request) {
        Map<String, String> form = request.form();
        JsonObject apps = read("abtest.json").getAsJsonObject();
        JsonObject out = new JsonObject();
        if (!apps.has(form.getOrDefault("appid", "")) || form.getOrDefault("androidId", "").isEmpty()) {
            out.addProperty("status", 0);
            return LocalServer.Response.json(out.toString());
        }
        JsonObject groups = apps.getAsJsonObject(form.get("appid"));
        JsonArray data = new JsonArray();
        for (String biz : form.getOrDefault("bizCodes", "").split(",")) {
            if (!groups.has(biz.trim())) {
                continue;
            }
            JsonArray choices = groups.getAsJsonArray(biz.trim());
            JsonObject chosen = choices.get(Math.floorMod(form.get("androidId").hashCode(), choices.size())).getAsJsonObject().deepCopy();
            chosen.addProperty("id", Integer.parseInt(biz.trim()));
            data.add(chosen);
        }
        out.addProperty("status", 1);
        out.add("data", data);
        return LocalServer.Response.json(out.toString());
    }

    private LocalServer.Response image(LocalServer.Request request) throws Exception {
        File file = new File(dir, "img/" + new File(request.path).getName());
        return file.isFile() ? LocalServer.Response.bytes("image/png", Files.readAllBytes(file.toPath()))
                : LocalServer.Response.status(404, "no image");
    }

    /** A news item's page: its title and pictures. */
    private LocalServer.Response page(LocalServer.Request request) {
        String id = new File(request.path).getName().replace(".html", "");
        for (File file : listNews()) {
            for (JsonElement item : read("news/" + file.getName()).getAsJsonArray()) {
                if (id.equals(item.getAsJsonObject().get("id").getAsString())) {
                    JsonObject content = item.getAsJsonObject().getAsJsonArray("item").get(0).getAsJsonObject();
                    StringBuilder html = new StringBuilder("<html><body><h1>")
                            .append(content.get("title").getAsString()).append("</h1>");
                    for (JsonElement img : content.getAsJsonArray("imgs")) {
                        html.append("<img src=\"").append(img.getAsJsonObject().get("url").getAsString()).append("\"/>");
                    }
                    return LocalServer.Response.text("text/html; charset=utf-8", html.append("</body></html>").toString());
                }
            }
        }
        return LocalServer.Response.status(404, "no news " + id);
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
