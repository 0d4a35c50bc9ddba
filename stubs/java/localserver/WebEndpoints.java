/*
 * Stand-in for the servers of the web area (browser, search, comments), which can't be had here.
 * It does their work on its own small data (stubs/data/web): the news search page the search
 * engine scrapes (/ns), search suggestions (/su), the public top list (/board), the app's hot
 * words (/search/hotwords.do, most searched first), video search (/show) and the comment server (/cmt.sec: count, list,
 * submit, delete, like and report comments and replies, kept in memory; requests signed with the app's key).
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class WebEndpoints implements LocalServer.Area {
    static final int COMMENT_PAGE_SIZE = 10;

    private JsonArray news;
    private JsonArray videos;
    private final List<String> hotWords = new ArrayList<>();
    /** Search counts of the queries received, for the hot words and the top list. */
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** newsId -> comments (JsonObject with cmtId, ..., "replies" array), newest first. */
    private final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    @Override
    public void register(LocalServer server) {
        File dir = new File(server.dataDir(), "web");
        news = read(new File(dir, "news.json")).getAsJsonArray();
        videos = read(new File(dir, "videos.json")).getAsJsonArray();
        for (JsonElement w : read(new File(dir, "hotwords.json")).getAsJsonArray()) {
            hotWords.add(w.getAsString());
        }
        for (Map.Entry<String, JsonElement> e : read(new File(dir, "comments.json")).getAsJsonObject().entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                list.add(c.getAsJsonObject());
            }
            comments.put(e.getKey(), list);
        }
        server.handle("/ns", this::searchPage);
        server.handle("/su", this::suggest);
        server.handle("/board", this::topList);
        server.handle("/show", this::videoSearch);
        server.handle("/search/hotwords.do", this::hotWords);
        server.handle("/cmt.sec", this::comment);
    }

    private static JsonElement read(File file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("web data " + file, e);
        }
    }

    // ---- search

    /** The news items whose title or summary holds every word of the query, newest first. */
    List<JsonObject> search(String query) {
        List<JsonObject> found = new ArrayList<>();
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonElement e : news) {
            JsonObject item = e.getAsJsonObject();
            String text = (item.get("title").getAsString() + " " + item.get("summary").getAsString()).toLowerCase(Locale.ROOT);
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String w : words) {
                all &= text.contains(w);
            }
            if (all) {
                found.add(item);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return found;
    }

    private synchronized void countSearch(String query) {
        searchCounts.merge(query.trim(), 1, Integer::sum);
    }

    /** Most searched queries first, then the data's hot words. */
    private synchronized List<String> ranked(int count) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(searchCounts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        Set<String> words = new LinkedHashSet<>();
        for (Map.Entry<String, Integer> e : entries) {
            words.add(e.getKey());
        }
        words.addAll(hotWords);
        List<String> list = new ArrayList<>(words);
        return list.subList(0, Math.min(count, list.size()));
    }

    private LocalServer.Response searchPage(LocalServer.Request request) {
        String q = request.query.getOrDefault("q", "");
        if (!q.trim().isEmpty()) {
            countSearch(q);
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(q)).append(" - news</title></head><body>")
                .append("<div id=\"hd-m-home\"><form action=\"/ns\"><input name=\"q\" value=\"").append(escape(q))
                .append("\"></form></div>");
        List<JsonObject> found = search(q);
        if (!found.isEmpty()) {
            html.append("<section class=\"entity\"><h2>").append(escape(q)).append("</h2></section>");
        }
        html.append("<section class=\"results\"><ul>");
        for (JsonObject item : found) {
            html.append("<li class=\"res-item\"><a href=\"/news/").append(item.get("id").getAsString()).append("\"><h3>")
                    .append(escape(item.get("title").getAsString())).append("</h3></a><p>")
                    .append(escape(item.get("summary").getAsString())).append("</p><span class=\"src\">")
                    .append(escape(item.get("source").getAsString())).append("</span></li>");
        }
        html.append("</ul>").append(found.isEmpty() ? "<p class=\"no-result\">0</p>" : "").append("</section></body></html>");
        LocalServer.Response response = LocalServer.Response.text("text/html; charset=utf-8", html.toString());
        response.headers.put("Set-Cookie", "sid=" + Integer.toHexString(q.hashCode()) + "; Path=/");
        return response;
    }

    /** OpenSearch suggestions: titles and hot words that contain the typed word. */
    private LocalServer.Response suggest(LocalServer.Request request) {
        String wd = request.query.getOrDefault("wd", "");
        JsonArray words = new JsonArray();
        if (!wd.trim().isEmpty()) {
            Set<String> found = new LinkedHashSet<>();
            for (String hot : ranked(Integer.MAX_VALUE)) {
                if (hot.contains(wd)) {
                    found.add(hot);
                }
            }
            for (JsonElement e : news) {
                String title = e.getAsJsonObject().get("title").getAsString();
                if (title.toLowerCase(Locale.ROOT).contains(wd.toLowerCase(Locale.ROOT))) {
                    found.add(title);
                }
            }
            int n = 0;
            for (String s : found) {
                if (n++ == 10) {
                    break;
                }
                words.add(s);
            }
        }
        JsonArray reply = new JsonArray();
        reply.add(wd);
        reply.add(words);
        return LocalServer.Response.json(reply.toString());
    }

    /** Video search: the videos whose title holds the query, as {"result":[...]}. */
    private LocalServer.Response videoSearch(LocalServer.Request request) {
        String q = request.query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : videos) {
            if (!q.isEmpty() && e.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                found.add(e);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("result", found);
        return LocalServer.Response.json(reply.toString());
    }

    private LocalServer.Response topList(LocalServer.Request request) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        int rank = 1;
        for (String word : ranked(10)) {
            html.append("<div class=\"category-wrap\"><div class=\"index\">").append(rank++)
                    .append("</div><div class=\"c-single-text-ellipsis\"> ").append(escape(word)).append(" </div></div>");
        }
        return LocalServer.Response.text("text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private LocalServer.Response hotWords(LocalServer.Request request) {
        Map<String, String> form = request.form();
        int count;
        try {
            count = Integer.parseInt(form.getOrDefault("count", "10"));
        } catch (NumberFormatException e) {
            return LocalServer.Response.status(400, "bad count");
        }
        JsonObject reply = new JsonObject();
        reply.add("result", new Gson().toJsonTree(ranked(count)));
        return LocalServer.Response.json(reply.toString());
    }

    // ---- comments

    /** The signed request's fields: the form's "ed" JSON (the app's envelope), else the form itself. */
    static JsonObject fields(Map<String, String> form) {
        String ed = form.get("ed");
        if (ed != null) {
            try {
                return JsonParser.parseString(ed).getAsJsonObject();
            } catch (Exception ignored) {
                // not JSON: fall back to the plain form
            }
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : form.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : def;
        } catch (Exception e) {
            return def;
        }
    }

    private synchronized LocalServer.Response comment(LocalServer.Request request) {
        Map<String, String> form = request.form();
        if (!FeedEndpoints.signatureOk(form)) {
            return reply(-1, "sign error", null);
        }
        String pid = form.getOrDefault("pid", "");
        JsonObject in = fields(form);
        String newsId = str(in, "newsId");
        if (newsId.isEmpty()) {
            return reply(1, "newsId missing", null);
        }
        List<JsonObject> list = comments.computeIfAbsent(newsId, k -> new ArrayList<>());
        JsonObject result = new JsonObject();
        switch (pid) {
            case "cmt001001":
                result.addProperty("count", list.size());
                return reply(0, "", result);
            case "cmt001002": {
                int page = Math.max(1, num(in, "page", 1));
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * COMMENT_PAGE_SIZE; i < Math.min(list.size(), page * COMMENT_PAGE_SIZE); i++) {
                    out.add(view(list.get(i), str(in, "uhid")));
                }
                result.add("comments", out);
                result.addProperty("pageSize", COMMENT_PAGE_SIZE);
                return reply(0, "", result);
            }
            case "cmt001003": {
                String content = str(in, "content").trim();
                if (content.isEmpty()) {
                    return reply(1, "empty content", null);
                }
                JsonObject c = new JsonObject();
                c.addProperty("cmtId", "c" + ids.incrementAndGet());
                c.addProperty("content", content);
                c.addProperty("uhid", str(in, "uhid"));
                c.addProperty("nickName", str(in, "uhid"));
                c.addProperty("cmtTime", System.currentTimeMillis());
                c.addProperty("likeCnt", 0);
                list.add(0, c);
                result.addProperty("cmtId", c.get("cmtId").getAsString());
                return reply(0, "", result);
            }
            default:
                break;
        }
        JsonObject cmt = find(list, str(in, "cmtId"));
        switch (pid) {
            case "cmt001004":
            case "cmt001006":
                if (cmt == null) {
                    return reply(1, "no comment", null);
                }
                if (pid.equals("cmt001004")) {
                    if (!str(cmt, "uhid").equals(str(in, "uhid"))) {
                        return reply(1, "not yours", null);
                    }
                    list.remove(cmt);
                } else {
                    cmt.addProperty("reports", num(cmt, "reports", 0) + 1);
                }
                return reply(0, "", null);
            case "cmt001005":
                if (cmt == null) {
                    return reply(1, "no comment", null);
                }
                like(cmt, str(in, "uhid"), num(in, "isCancel", 0) == 1);
                return reply(0, "", null);
            default:
                break;
        }
        return replies(pid, in, list, cmt);
    }

    private LocalServer.Response replies(String pid, JsonObject in, List<JsonObject> list, JsonObject cmt) {
        JsonObject result = new JsonObject();
        if (pid.equals("cmt002004") || pid.equals("cmt002006")) {
            // by reply id alone
            for (JsonObject c : list) {
                JsonObject r = find(replyList(c), str(in, "replyId"));
                if (r != null) {
                    if (pid.equals("cmt002004")) {
                        if (!str(r, "uhid").equals(str(in, "uhid"))) {
                            return reply(1, "not yours", null);
                        }
                        replyList(c).remove(r);
                    } else {
                        r.addProperty("reports", num(r, "reports", 0) + 1);
                    }
                    return reply(0, "", null);
                }
            }
            return reply(1, "no reply", null);
        }
        if (cmt == null) {
            return reply(1, "no comment", null);
        }
        List<JsonObject> replies = replyList(cmt);
        switch (pid) {
            case "cmt002001":
                result.addProperty("count", replies.size());
                return reply(0, "", result);
            case "cmt002002": {
                int page = Math.max(1, num(in, "page", 1));
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * COMMENT_PAGE_SIZE; i < Math.min(replies.size(), page * COMMENT_PAGE_SIZE); i++) {
                    out.add(replies.get(i));
                }
                result.add("comments", out);
                result.add("hots", new JsonArray());
                result.addProperty("pageSize", COMMENT_PAGE_SIZE);
                result.add("cmt", view(cmt, str(in, "uhid")));
                return reply(0, "", result);
            }
            case "cmt002003": {
                String content = str(in, "content").trim();
                if (content.isEmpty()) {
                    return reply(1, "empty content", null);
                }
                JsonObject r = new JsonObject();
                r.addProperty("replyId", "r" + ids.incrementAndGet());
                r.addProperty("cmtId", str(cmt, "cmtId"));
                r.addProperty("content", content);
                r.addProperty("uhid", str(in, "uhid"));
                r.addProperty("nickName", str(in, "uhid"));
                r.addProperty("cmtTime", System.currentTimeMillis());
                replies.add(r);
                result.addProperty("replyId", r.get("replyId").getAsString());
                return reply(0, "", result);
            }
            case "cmt002005": {
                JsonObject r = find(replies, str(in, "replyId"));
                if (r == null) {
                    return reply(1, "no reply", null);
                }
                like(r, str(in, "uhid"), num(in, "isCancel", 0) == 1);
                return reply(0, "", null);
            }
            default:
                return reply(1, "unknown pid " + pid, null);
        }
    }

    private static List<JsonObject> replyList(JsonObject cmt) {
        if (!cmt.has("replies")) {
            cmt.add("replies", new JsonArray());
        }
        return new ReplyList(cmt.getAsJsonArray("replies"));
    }

    /** A live list view of a comment's reply array. */
    private static final class ReplyList extends java.util.AbstractList<JsonObject> {
        private final JsonArray array;

        ReplyList(JsonArray array) {
            this.array = array;
        }

        @Override
        public JsonObject get(int index) {
            return array.get(index).getAsJsonObject();
        }

        @Override
        public int size() {
            return array.size();
        }

        @Override
        public void add(int index, JsonObject element) {
            if (index != array.size()) {
                throw new UnsupportedOperationException();
            }
            array.add(element);
        }

        @Override
        public boolean remove(Object o) {
            return array.remove((JsonElement) o);
        }
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        if (id.isEmpty()) {
            return null;
        }
        for (JsonObject o : list) {
            if (id.equals(str(o, "cmtId")) && !o.has("replyId") || id.equals(str(o, "replyId"))) {
                return o;
            }
        }
        return null;
    }

    private static void like(JsonObject o, String uhid, boolean cancel) {
        if (!o.has("likers")) {
            o.add("likers", new JsonArray());
        }
        JsonArray likers = o.getAsJsonArray("likers");
        JsonElement me = new com.google.gson.JsonPrimitive(uhid);
        boolean liked = likers.contains(me);
        if (cancel && liked) {
            likers.remove(me);
            o.addProperty("likeCnt", num(o, "likeCnt", 0) - 1);
        } else if (!cancel && !liked) {
            likers.add(me);
            o.addProperty("likeCnt", num(o, "likeCnt", 0) + 1);
        }
    }

    /** A comment as the list shows it: its reply count and whether the asker liked it. */
    private static JsonObject view(JsonObject c, String uhid) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"cmtId", "content", "uhid", "nickName", "headImg", "cmtTime", "likeCnt"}) {
            if (c.has(key)) {
                v.add(key, c.get(key));
            }
        }
        v.addProperty("replyCnt", replyList(c).size());
        v.addProperty("isLike", c.has("likers") && c.getAsJsonArray("likers").contains(new com.google.gson.JsonPrimitive(uhid)) ? 1 : 0);
        return v;
    }

    private static LocalServer.Response reply(int retCd, String retMsg, JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("retCd", retCd);
        o.addProperty("retMsg", retMsg);
        if (result != null) {
            o.add("result", result);
        }
        return LocalServer.Response.json(o.toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
