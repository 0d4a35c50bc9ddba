/*
 * Stand-in for the maker's servers, which can't be had here: one small HTTP server on loopback that does
 * their work for the endpoints the app calls. Each area registers its endpoints (see AREAS); its data lives
 * under stubs/data/. The app reaches it through the setting ServerSetting.PROPERTY (set by start()), never
 * through the hosts or addresses the code names.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalServer {

    /** An area's endpoints: each area's class registers its handlers here. */
    public interface Area {
        void register(LocalServer server);
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** Class names of the areas' endpoint sets, one line an area. */
    private static final String[] AREAS = {
            "localserver.FrameworkEndpoints",
            "localserver.CoreEndpoints",
            "localserver.FeedEndpoints",
            "localserver.WebEndpoints",
            "localserver.WifiEndpoints",
    };

    private static LocalServer sInstance;

    private final HttpServer mServer;
    private final File mDataDir;
    private final Map<String, Handler> mHandlers = new LinkedHashMap<>();
    /** Every request served, newest last, for the checks of what the app reported. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private LocalServer(File dataDir) throws IOException {
        mDataDir = dataDir;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::serve);
        for (String area : AREAS) {
            try {
                ((Area) Class.forName(area).newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        mServer.start();
    }

    /** Starts the server once (data from stubs/data unless -Dsjgj.server.data says otherwise) and points the app at it. */
    public static synchronized LocalServer start() {
        if (sInstance == null) {
            try {
                sInstance = new LocalServer(new File(System.getProperty("sjgj.server.data", "stubs/data")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("sjgj.server", sInstance.url());
        return sInstance;
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public File dataDir() {
        return mDataDir;
    }

    /** Serves a path (exact match first, then the longest registered prefix ending in '/'). */
    public void handle(String path, Handler handler) {
        mHandlers.put(path, handler);
    }

    private Handler find(String path) {
        Handler h = mHandlers.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String p : mHandlers.keySet()) {
            if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : mHandlers.get(best);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            requests.add(request);
            Handler handler = find(request.path);
            response = handler == null ? Response.status(404, "no endpoint " + request.path) : handler.handle(request);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        for (Map.Entry<String, String> h : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            body = readAll(exchange.getRequestBody());
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as an application/x-www-form-urlencoded form. */
        public Map<String, String> form() {
            return parseForm(bodyText());
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(String contentType, String text) {
            return new Response(200, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }

        public static Response status(int status, String message) {
            return new Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static Map<String, String> parseForm(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
