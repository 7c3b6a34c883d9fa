package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's backend (both API hosts; the real service cannot be had), on the JDK's own HTTP server.
 * Serves /api/v1/FILE.ashx?action=... (params from the query string and the url-encoded or multipart body; replies
 * always HTTP 200 with {"code":1|0,"message":...,"data":...}) and /files/NAME (uploads, and generated placeholders
 * for the names the seed data gives, with Range). Run: java stubserver.StubServer [port] (default 8765); seed file
 * from the system property stubserver.seed, default stubs/stubserver-seed.txt.
 */
public final class StubServer {

    private final HttpServer http;
    private final Store store = new Store();
    private final Api api = new Api(store);

    private StubServer(InetSocketAddress address) throws IOException {
        store.load(Paths.get(System.getProperty("stubserver.seed", "stubs/stubserver-seed.txt")));
        http = HttpServer.create(address, 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(new InetSocketAddress(args.length > 0 ? Integer.parseInt(args[0]) : 8765));
        System.out.println("[stubserver] listening on port " + server.port());
    }

    /** Starts a server on the loopback interface; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- test hooks

    /** Marks a pay order paid and applies its effect (coupons, membership expiry); false if unknown or already paid. */
    public boolean markPaid(int orderId) {
        synchronized (store) {
            return api.markPaid(orderId);
        }
    }

    /** Id of the newest pay order (0 if none); its pay parameters carry it as "S" + id. */
    public int lastPayOrder() {
        synchronized (store) {
            return api.lastPayOrder();
        }
    }

    /** The last SMS text "sent" to a mobile (password or captcha), or null. */
    public String lastSms(String mobile) {
        synchronized (store) {
            return store.sms.get(mobile);
        }
    }

    /** The admin's review of a published promotion: status 3 (approved) or 4 (rejected) with a reason. */
    public boolean reviewPromotion(int promotionId, int status, String reason) {
        synchronized (store) {
            return api.review(promotionId, status, reason);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            if (!path.startsWith("/api/v1/") || !path.endsWith(".ashx")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Store.Upload upload = null;
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) upload = multipart(body, type, params);
            else parseForm(new String(body, StandardCharsets.UTF_8), params);
            String host = ex.getRequestHeaders().getFirst("Host");
            String file = path.substring(8);
            Map<String, Object> reply;
            synchronized (store) {
                api.base = host == null ? baseUrl() : "http://" + host;
                try {
                    reply = Api.obj("code", 1, "message", "", "data", api.call(file, params.get("action"), params, upload));
                } catch (Api.Fail f) {
                    reply = Api.obj("code", 0, "message", f.getMessage(), "data", null);
                }
            }
            System.out.println("[stubserver] " + ex.getRequestMethod() + " " + file + " " + params.get("action") + " -> " + reply.get("code")
                    + (reply.get("code").equals(0) ? " " + reply.get("message") : ""));
            send(ex, 200, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", json(Api.obj("code", 0, "message", "服务器内部错误", "data", null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = body.length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to params; the first file part, whatever its name, is returned. */
    private static Store.Upload multipart(byte[] body, String type, Map<String, String> params) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return null;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Store.Upload first = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher filename = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            if (filename.find()) {
                if (first == null) first = new Store.Upload(filename.group(1), data);
            } else if (name.find()) {
                params.putIfAbsent(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return first;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- files

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.files.get(name);
        }
        if (data == null && !name.startsWith("up/") && !name.contains("..") && !name.isEmpty()) data = placeholder(name);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".html") ? "text/html; charset=utf-8" : lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String r = range.substring(6).split(",")[0].trim();
            int dash = r.indexOf('-');
            long len = data.length, start, end;
            try {
                if (dash == 0) {
                    start = Math.max(0, len - Long.parseLong(r.substring(1)));
                    end = len - 1;
                } else {
                    start = Long.parseLong(r.substring(0, dash));
                    end = dash == r.length() - 1 ? len - 1 : Math.min(len - 1, Long.parseLong(r.substring(dash + 1)));
                }
            } catch (RuntimeException e) {
                start = len;
                end = -1;
            }
            if (start >= len || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
            send(ex, 206, type, Arrays.copyOfRange(data, (int) start, (int) end + 1));
            return;
        }
        send(ex, 200, type, data);
    }

    /** Files the seed data names are generated: a small PNG for images, a page for .html, a marker text otherwise. */
    private static byte[] placeholder(String name) throws IOException {
        String lower = name.toLowerCase();
        if (lower.endsWith(".html"))
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                    + "</h3><p>stubserver page</p></body></html>").getBytes(StandardCharsets.UTF_8);
        if (!lower.endsWith(".png") && !lower.endsWith(".jpg") && !lower.endsWith(".jpeg"))
            return ("stubserver placeholder " + name).getBytes(StandardCharsets.UTF_8);
        int w = 160, h = 120, rgb = name.hashCode() | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = ((x / 20 + y / 20) & 1) == 0 ? rgb : ~rgb;
                    z.write(c >> 16);
                    z.write(c >> 8);
                    z.write(c);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(d, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- JSON

    static String json(Object value) {
        StringBuilder b = new StringBuilder();
        write(b, value);
        return b.toString();
    }

    private static void write(StringBuilder b, Object v) {
        if (v == null) {
            b.append("null");
        } else if (v instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                b.append(sep);
                sep = ",";
                write(b, e.getKey().toString());
                b.append(':');
                write(b, e.getValue());
            }
            b.append(sep.equals("{") ? "{}" : "}");
        } else if (v instanceof Collection) {
            String sep = "[";
            for (Object o : (Collection<?>) v) {
                b.append(sep);
                sep = ",";
                write(b, o);
            }
            b.append(sep.equals("[") ? "[]" : "]");
        } else if (v instanceof Number || v instanceof Boolean) {
            b.append(v);
        } else {
            b.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c == '\r') b.append("\\r");
                else if (c == '\t') b.append("\\t");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
