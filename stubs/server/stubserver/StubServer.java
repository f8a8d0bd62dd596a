// Local replacement of the app's backend, WebSocket push server and trace store: HTTP, routing and the envelope.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * One process on 127.0.0.1: the API (/test_api/Controller/action), uploads and every stored file
 * (GET /path), the APK (/apk/app.apk), the trace store (/trace/*) over HTTP on PORT, and the push
 * WebSocket on PORT+1.
 */
public class StubServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final Push push;
    private final Store store = new Store();
    private final Trace trace = new Trace();
    private final int port;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer server = start(port);
        System.out.println("stub server on 127.0.0.1:" + server.port() + " (ws " + (server.port() + 1) + ")");
    }

    /** Starts the server; port 0 takes any free port whose successor is free too (see port()). */
    public static StubServer start(int port) {
        try {
            for (int attempt = 0; ; attempt++) {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                int p = http.getAddress().getPort();
                try (ServerSocket probe = new ServerSocket(p + 1, 1, http.getAddress().getAddress())) {
                    probe.setReuseAddress(true);
                } catch (IOException busy) {
                    http.stop(0);
                    if (port == 0 && attempt < 20) {
                        continue;
                    }
                    throw busy;
                }
                return new StubServer(http, p);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(HttpServer http, int port) throws IOException {
        this.http = http;
        this.port = port;
        store.base = "http://127.0.0.1:" + port + "/";
        push = new Push(port + 1);
        store.push = push;
        Thread pushThread = new Thread(push, "stub-push");
        pushThread.setDaemon(true);
        pushThread.start();
        try {
            if (!push.started.await(10, TimeUnit.SECONDS) || push.failure != null) {
                throw new IOException("WebSocket port " + (port + 1) + " failed", push.failure);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return port;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The version Login/get_version answers (default "1.0.0" or the system property stub.version). */
    public void setVersion(String version) {
        store.version = version;
    }

    /** Whether an open push connection is bound to this driver (SubjectDriver/bind with its uid). */
    public boolean pushBound(int driverId) {
        return push.bound(driverId);
    }

    /** The last SMS code sent to this phone (any role), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/test_api/")) {
                api(ex, path.substring("/test_api/".length()));
            } else if (path.startsWith("/trace/")) {
                reply(ex, 200, "application/json;charset=utf-8",
                        trace.call(path.substring("/trace/".length()), params(ex, null)).toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/apk/app.apk")) {
                // The body is one text line repeated 1024 times, not an installable APK archive,
                // even though it is served with the Android package content type.
                byte[] apk = ("stub apk " + store.version + "\n").repeat(1024).getBytes(StandardCharsets.UTF_8);
                reply(ex, 200, "application/vnd.android.package-archive", apk);
            } else {
                byte[] bytes;
                String type;
                synchronized (store) {
                    bytes = store.files.get(path.substring(1));
                    type = store.fileTypes.get(path.substring(1));
                }
                if (bytes == null) {
                    reply(ex, 404, "text/plain;charset=utf-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, type, bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 200, "application/json;charset=utf-8", envelope(1, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route) throws IOException {
        String[] parts = route.split("/");
        Upload file = new Upload();
        JSONObject p = params(ex, file);
        byte[] answer;
        try {
            Object body;
            if (parts.length == 2 && parts[0].equals("upload") && parts[1].equals("upload_file") && file.bytes != null) {
                JSONArray path = new JSONArray();
                path.add(store.upload(file.name, file.type, file.bytes));
                body = new JSONObject().fluentPut("path", path);
            } else if (parts.length == 2) {
                body = store.call(parts[0], parts[1], p);
            } else {
                throw new Store.ApiException(1, "接口不存在");
            }
            answer = envelope(0, "成功", body);
        } catch (Store.ApiException e) {
            answer = envelope(e.code, e.getMessage(), null);
        }
        reply(ex, 200, "application/json;charset=utf-8", answer);
    }

    private static byte[] envelope(int code, String msg, Object body) {
        JSONObject header = new JSONObject(true).fluentPut("rspCode", code).fluentPut("rspMsg", msg);
        JSONObject env = new JSONObject(true).fluentPut("header", header);
        if (body != null) {
            env.put("body", body);
        }
        return env.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---------------------------------------------------------------- parameters

    /** A multipart request's "file" part. */
    private static final class Upload {
        byte[] bytes;
        String name;
        String type;
    }

    /** Query, form and JSON fields merged into one object (later sources win); a multipart "file" part goes to upload. */
    private static JSONObject params(HttpExchange ex, Upload upload) throws IOException {
        JSONObject p = new JSONObject();
        pairs(p, ex.getRequestURI().getRawQuery(), false);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            pairs(p, new String(body, StandardCharsets.UTF_8), true);
        } else if (lower.startsWith("application/json") && body.length > 0) {
            p.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        } else if (lower.startsWith("multipart/form-data")) {
            multipart(type, body, upload);
        }
        return p;
    }

    /** Query strings keep '+' (the app never encodes a space as '+'); form bodies decode it as a space. */
    private static void pairs(JSONObject p, String raw, boolean form) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(decode(k, form), decode(v, form));
        }
    }

    private static String decode(String s, boolean form) {
        try {
            return URLDecoder.decode(form ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void multipart(String type, byte[] body, Upload upload) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;  // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int end = Math.max(headEnd + 4, next - 2);  // the CRLF before the next delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
                String name = attribute(head, "name"), fileName = attribute(head, "filename");
                if (fileName != null && "file".equals(name)) {
                    upload.bytes = content;
                    upload.name = fileName;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            upload.type = line.substring(13).trim();
                        }
                    }
                }
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A small PNG for a seeded image path: one colour taken from the path. */
    static byte[] png(String path) {
        // The image is generated rather than stored: a 64×64 square in one colour from the path's
        // hash, inside a 4-pixel dark grey border.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = path.hashCode() & 0xFFFFFF;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, (x < 4 || y < 4 || x > 59 || y > 59) ? 0x404040 : colour);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
