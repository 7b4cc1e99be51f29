// Stand-in for the app's backend and its image upload server (Qiniu), not part of the app: a
// small HTTP server on 127.0.0.1 (JDK HttpServer + Gson). It serves the API of ApiService (form
// POSTs under /v1/, answers {resultCode, resultMsg, result}), Alipay's payment notification, the
// Qiniu form and resumable uploads (POST /, /mkblk, /bput, /mkfile), uploaded files at
// /files/<key>, drawn PNG images at /img/<name>.png and web pages at /m/<name>.
// Start in-process with StandInServer.start(port) or from the command line with main.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, byte[]> IMAGES = new HashMap<>();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;

    private StandInServer(HttpServer http) {
        this.http = http;
        this.store = new Store(baseUrl());
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Like "http://127.0.0.1:8080", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** For tests: moves the server's clock on, so tasks reach their expiry time. */
    public void advanceClock(long millis) {
        store.advanceClock(millis);
    }

    /** For tests: the platform's decision on an appeal (joinedStatus 7): upheld pays, else 8. */
    public void decideAppeal(long joinedId, boolean upheld) {
        store.decideAppeal(joinedId, upheld);
    }

    /** For tests: the newest version appCheckUpgrade offers (the data file's "upgrade" otherwise). */
    public void setLatestVersion(String verCode, String verName) {
        store.setUpgrade(verCode, verName);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = ex.getRequestMethod().equals("POST");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (post && path.equals("/v1/recharge/alipay/notify")) {
                send(ex, 200, "text/plain; charset=utf-8", store.alipayNotify(form(body)).getBytes(StandardCharsets.UTF_8));
            } else if (post && path.startsWith("/v1/")) {
                api(ex, path.substring(1), body);
            } else if (post && (path.equals("/") || path.matches("/(mkblk|bput|mkfile)/.*"))) {
                qiniu(ex, path, body);
            } else if (path.startsWith("/files/") && store.file(path.substring(7)) != null) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, store.file(path.substring(7)));
            } else if (path.matches("/img/[\\w.-]+\\.png")) {
                send(ex, 200, "image/png", png(path.substring(5), 120));
            } else if (path.startsWith("/m/") && store.page(path.substring(3)) != null) {
                String[] page = store.page(path.substring(3)).split("\n");
                StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + page[0] + "</title></head><body><h1>" + page[0] + "</h1>");
                for (int i = 1; i < page.length; i++) html.append("<p>").append(page[i]).append("</p>");
                send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object result = store.call(path, form(body), ex.getRequestHeaders().getFirst("userId"), ex.getRequestHeaders().getFirst("token"));
            reply.put("resultCode", 0);
            reply.put("resultMsg", "成功");
            reply.put("result", result);
        } catch (Store.Fail f) {
            if (f.code == 404) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply.put("resultCode", f.code);
            reply.put("resultMsg", f.getMessage());
            reply.put("result", null);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu's upload API as the Android SDK 7.3 uses it: form upload, or mkblk/bput/mkfile. */
    private void qiniu(HttpExchange ex, String path, byte[] body) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
        Object result;
        try {
            String[] p = path.split("/");
            if (path.equals("/")) {
                // Qiniu's form upload also accepts fname and x: user variables; this stub reads
                // only the token, key, file and crc32 fields and ignores any other field.
                Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (!parts.containsKey("file")) throw new Store.Fail(400, "file is empty");
                result = store.upload(text(parts.get("token")), text(parts.get("key")), parts.get("file"), text(parts.get("crc32")));
            } else if (p[1].equals("mkblk")) {
                // Qiniu's mkblk path carries the block size (/mkblk/<size>). This stub ignores it
                // and never checks the block's final length against it; the body just becomes the
                // block's first chunk.
                result = store.putBlock(token, null, body);
            } else if (p[1].equals("bput")) {
                // Qiniu's bput path also carries the chunk's offset (/bput/<ctx>/<offset>). This
                // stub ignores p[3] and appends the body to the block, whatever offset was sent.
                result = store.putBlock(token, p[2], body);
            } else {
                // Qiniu's mkfile path starts with the file size (p[2]) and may carry mimeType,
                // fname and x: pairs. This stub skips the size and reads only the key pair. With
                // no key, the upload falls back to the etag as its key, as Qiniu does by default.
                String key = null;
                for (int i = 3; i + 1 < p.length; i += 2) {
                    if (p[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8);
                }
                result = store.makeFile(token, key, new String(body, StandardCharsets.UTF_8).split(","));
            }
        } catch (Store.Fail f) {
            send(ex, f.code, "application/json", GSON.toJson(Store.obj("error", f.getMessage())).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    /** A solid-colour PNG, its colour taken from the name. */
    static synchronized byte[] png(String name, int size) {
        return IMAGES.computeIfAbsent(name + "@" + size, k -> {
            System.setProperty("java.awt.headless", "true");
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f));
            g.fillRect(0, 0, size, size);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The parts of a multipart/form-data body by field name (bytes as sent). */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new Store.Fail(400, "not a multipart form");
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("(?i)content-disposition:[^\r\n]*?\\bname=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] content) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        ex.getResponseBody().write(content);
    }
}
