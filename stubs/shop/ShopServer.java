/*
 * Stand-in for the shop's remote API (https://app.shop.example/index.php/api and app.store.example),
 * which can't be had here. A small working server on the JDK's com.sun.net.httpserver: it answers
 * the form POSTs that http/api/*.java send, dispatching on the "method" field, with state kept in
 * memory and the catalogue seeded from shop/data.json. Answers follow the shop's envelope:
 * {"rsp":"succ","res":"success","data":...} or, on an error, {"rsp":"fail","res":code,"data":message},
 * whose string data makes the callers' typed parse fail so that they read it as ErrorRes.
 */
package shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One "method" handler: returns the answer's data (or a Reply), throws Fail for an error answer. */
    public interface Handler {
        Object handle(Req q);
    }

    /** An error answer: rsp "fail", res = code, data = message. */
    public static class Fail extends RuntimeException {
        final String res;

        public Fail(String res, String message) {
            super(message);
            this.res = res;
        }
    }

    /** A success answer with its own res and extra top-level fields. */
    public static class Reply {
        final Map<String, Object> body = new LinkedHashMap<String, Object>();

        public Reply(String rsp, String res, Object data) {
            body.put("rsp", rsp);
            body.put("res", res);
            body.put("data", data);
        }

        public Reply put(String key, Object value) {
            body.put(key, value);
            return this;
        }
    }

    /** One request: its form fields, uploaded files and the state to resolve the caller's token. */
    public static class Req {
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        public final Map<String, String> fileNames = new HashMap<String, String>();
        String authHeader;
        ShopState state;

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        public int num(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean yes(String key) {
            String v = get(key);
            return "1".equals(v) || "true".equalsIgnoreCase(v);
        }

        /** The signed-in member, found by the access token that the request carries, if any. */
        public ShopState.Member memberOrNull() {
            List<String> candidates = new ArrayList<String>();
            for (String k : TOKEN_FIELDS) {
                candidates.add(get(k));
            }
            if (authHeader != null) {
                for (String part : authHeader.split("[;, ]")) {
                    int eq = part.indexOf('=');
                    candidates.add(eq >= 0 ? part.substring(eq + 1) : part);
                }
            }
            for (String c : candidates) {
                ShopState.Member m = state.tokens.get(c.trim());
                if (m != null) {
                    return m;
                }
            }
            return null;
        }

        /** The signed-in member; an answer "need_login" when the token is missing or ended. */
        public ShopState.Member member() {
            ShopState.Member m = memberOrNull();
            if (m == null) {
                throw new Fail("need_login", "请先登录");
            }
            return m;
        }
    }

    /** The form fields (and headers) in which the app's session layer may carry the access token. */
    static final String[] TOKEN_FIELDS = {"accesstoken", "access_token", "token", "session", "sessionid", "date"};

    public final ShopState state;
    final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Members members;
    private final Orders orders;
    private final AfterSales afterSales;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public ShopServer() {
        state = new ShopState();
        Catalogue catalogue = new Catalogue(this);
        members = new Members(this);
        orders = new Orders(this, catalogue);
        afterSales = new AfterSales(this, orders);
        new Misc(this, catalogue);
    }

    /** Registers a member as sign-up does, without the SMS code (for tests that need one). */
    public ShopState.Member addMember(String phone, String password) {
        synchronized (state) {
            return members.register(phone, password);
        }
    }

    /** Ships a paid order in one parcel, as the shop's staff would; the app itself can't. */
    public ShopState.Delivery ship(String orderId, String company, String number) {
        synchronized (state) {
            return orders.ship(state.orders.get(orderId), company, number);
        }
    }

    /** Completes (accept) or refuses an after-sale whose goods came back, as the shop's staff would. */
    public void decide(String afterSaleId, boolean accept, String comment) {
        synchronized (state) {
            afterSales.decide(state.afterSales.get(afterSaleId), accept, comment);
        }
    }

    void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL, e.g. http://127.0.0.1:8080. */
    public synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        state.baseUrl = baseUrl;
        state.log("shop server listening on " + baseUrl);
        return baseUrl;
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            baseUrl = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/") || path.startsWith("/invoices/") || path.startsWith("/app/") || path.startsWith("/h5/")
                || path.startsWith("/member/")) {
            byte[] file = path.startsWith("/app/") || path.startsWith("/h5/") ? Misc.download(path) : file(path);
            exchange.getResponseHeaders().set("Content-Type", path.startsWith("/invoices/") ? "application/pdf"
                    : path.startsWith("/app/") ? "application/vnd.android.package-archive" : path.startsWith("/h5/") ? "text/html"
                    : path.endsWith(".png") || path.startsWith("/member/") ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
        String json;
        try {
            Req q = parse(exchange);
            json = answer(q);
        } catch (Exception e) {
            json = GSON.toJson(new Reply("fail", "error", String.valueOf(e)).body);
        }
        byte[] out = json.getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** An uploaded image, a catalogue picture (a plain placeholder), a member's QR code or an order's invoice; null if none. */
    private byte[] file(String path) {
        String name = path.substring(path.indexOf('/', 1) + 1);
        synchronized (state) {
            if (path.startsWith("/member/")) {
                return Members.qrcode(state, name);
            }
            if (path.startsWith("/invoices/")) {
                ShopState.Order o = state.orders.get(name.replace(".pdf", ""));
                if (o == null || o.taxType.isEmpty() || !"finish".equals(o.status)) {
                    return null;
                }
                return ("发票\n订单号：" + o.id + "\n抬头：" + o.taxTitle + "\n税号：" + o.taxNo + "\n内容：" + o.taxContent
                        + "\n金额：" + ShopState.fmt(o.total.subtract(o.refunded)) + "\n").getBytes(UTF8);
            }
            if (state.images.containsKey(name)) {
                return state.images.get(name);
            }
        }
        return name.endsWith(".png") ? Placeholder.png(name) : null;
    }

    /** Answers one request as JSON text; also usable without HTTP. */
    public String answer(Req q) {
        q.state = state;
        String method = q.get("method");
        Handler h = handlers.get(method);
        Map<String, Object> body;
        synchronized (state) {
            try {
                if (h == null) {
                    throw new Fail("error", "unknown method " + method);
                }
                Object data = h.handle(q);
                body = data instanceof Reply ? ((Reply) data).body : new Reply("succ", "success", data).body;
            } catch (Fail f) {
                body = new Reply("fail", f.res, f.getMessage()).body;
            } catch (RuntimeException e) {
                // A request the handler could not read (a malformed number or JSON field) is refused.
                body = new Reply("fail", "error", "请求参数有误：" + e).body;
            }
        }
        state.log(method + " -> " + body.get("rsp") + " " + body.get("res") + ("fail".equals(body.get("rsp")) ? " " + body.get("data") : ""));
        return GSON.toJson(body);
    }

    /** A request made of the given form fields, for tests that call answer() directly. */
    public static Req request(String... keyValues) {
        Req q = new Req();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            q.params.put(keyValues[i], keyValues[i + 1]);
        }
        return q;
    }

    private static Req parse(HttpExchange exchange) throws IOException {
        Req q = new Req();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        q.authHeader = (auth == null ? "" : auth) + ";" + (cookie == null ? "" : cookie);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, q.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            int b = type.indexOf("boundary=");
            String boundary = type.substring(b + 9).replace("\"", "");
            parseMultipart(body, boundary, q);
        } else if (body.length > 0) {
            parseForm(new String(body, UTF8), q.params);
        }
        return q;
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req q) {
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            int next = indexOf(body, delim, headerEnd < 0 ? start : headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, UTF8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    String key = q.files.containsKey(name) ? name + "#" + q.files.size() : name; // several "file[]" parts
                    q.files.put(key, data);
                    q.fileNames.put(key, fileName);
                } else {
                    q.params.put(name, new String(data, UTF8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Usage: ShopServer [port]; prints the base URL and serves until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ShopServer s = new ShopServer();
        System.out.println(s.start(port));
    }
}
