// Stand-in for the app's backend server, test side only: serves stubs/backend on https://127.0.0.1:443.
package com.zenlatra.fishing1.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes: a POST to either the short_video or the short_play callback path has its url-encoded
 * form stored in received, replacing the last one for that path. It answers 200 "ok" only when
 * requestId, userId and sign are all present and non-empty, else 400 "bad"; sign is never checked
 * against anything. Other POSTs get 405. GETs serve config.php from config(), ver.json as the four
 * version fields copied out of that config, and any other path by its last segment from files, or
 * 404.
 */
public final class Backend {
    public static final File DIR = new File("stubs/backend");
    /** Last form fields posted to each callback path. */
    public static final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    /** When non-null, served instead of config.json (and used for ver.json). */
    public static volatile String config;
    private static HttpsServer server;

    public static synchronized void start() {
        if (server != null) return;
        try {
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(new File(DIR, "server.p12"))) { ks.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", Backend::handle);
            Thread t = new Thread(s::start); // dispatcher inherits daemon flag, so the JVM can exit
            t.setDaemon(true);
            t.start();
            t.join();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: cannot start on 127.0.0.1:443", e);
        }
    }

    static String config() throws IOException {
        String c = config;
        return c != null ? c : new String(Files.readAllBytes(new File(DIR, "config.json").toPath()), StandardCharsets.UTF_8);
    }

    private static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            String method = x.getRequestMethod();
            if ("POST".equals(method) && path.matches("/app/api/short_(video|play)_callback\\.php")) {
                Map<String, String> form = new HashMap<>();
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = x.getRequestBody().read(buf)) > 0; ) b.write(buf, 0, n);
                String body = new String(b.toByteArray(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    if (pair.isEmpty()) continue;
                    int i = pair.indexOf('=');
                    String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                    form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
                received.put(path, form);
                boolean ok = true;
                for (String k : new String[] {"requestId", "userId", "sign"}) {
                    String v = form.get(k);
                    ok &= v != null && !v.isEmpty();
                }
                send(x, ok ? 200 : 400, "text/plain", (ok ? "ok" : "bad").getBytes(StandardCharsets.UTF_8));
            } else if (!"GET".equals(method)) {
                send(x, 405, "text/plain", new byte[0]);
            } else if (path.equals("/app/api/config.php")) {
                send(x, 200, "application/json", config().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/ver.json")) {
                JsonObject c = JsonParser.parseString(config()).getAsJsonObject(), v = new JsonObject();
                for (String k : new String[] {"versionCode", "versionName", "apkUrl", "updateMessage"}) {
                    if (c.has(k)) v.add(k, c.get(k));
                }
                send(x, 200, "application/json", v.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File f = new File(new File(DIR, "files"), path.substring(path.lastIndexOf('/') + 1));
                if (f.isFile()) {
                    String n = f.getName();
                    String type = n.endsWith(".html") ? "text/html; charset=utf-8" : n.endsWith(".png") ? "image/png" : "application/octet-stream";
                    send(x, 200, type, Files.readAllBytes(f.toPath()));
                } else {
                    send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            x.close();
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream o = x.getResponseBody()) { o.write(body); }
    }
}
