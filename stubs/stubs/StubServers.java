package stubs;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Starts the local stand-ins for the outside servers on 127.0.0.1 (YouTube Data API, Google sign-in, config server)
 * and points com.cyledex.config.NetworkConfig at them.
 */
public class StubServers {
    static final String DIR = "stubs/data/";
    private final HttpServer[] servers = new HttpServer[3];

    public static StubServers start() {
        StubServers s = new StubServers();
        try {
            for (int i = 0; i < 3; i++)
                s.servers[i] = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            String yt = base(s.servers[0]), acc = base(s.servers[1]), cfg = base(s.servers[2]);
            YouTubeStub youtube = new YouTubeStub(yt + "/");
            s.servers[0].createContext("/", youtube);
            s.servers[1].createContext("/", youtube.accounts);
            s.servers[2].createContext("/", new ConfigStub(cfg, youtube));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (HttpServer h : s.servers) h.start();
        s.point();
        return s;
    }

    /** Points NetworkConfig's system properties at these servers. */
    public void point() {
        System.setProperty("poptube.youtube.root", base(servers[0]) + "/");
        System.setProperty("poptube.auth.url", base(servers[1]) + "/o/oauth2/auth");
        System.setProperty("poptube.token.url", base(servers[1]) + "/o/oauth2/token");
        System.setProperty("poptube.config.host", base(servers[2]));
        System.setProperty("poptube.suggest.host", base(servers[2]));
        System.setProperty("poptube.faq.url", base(servers[2]) + "/faq");
    }

    private static String base(HttpServer h) {
        return "http://127.0.0.1:" + h.getAddress().getPort();
    }

    static Map<String, String> query(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return m;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String body(HttpExchange x) throws IOException {
        InputStream in = x.getRequestBody();
        if ("gzip".equalsIgnoreCase(x.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        boolean empty = b == null || b.length == 0 || "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(code, empty ? -1 : b.length);
        if (!empty) x.getResponseBody().write(b);
        x.close();
    }

    static void json(HttpExchange x, int code, JsonElement e) throws IOException {
        send(x, code, "application/json; charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void html(HttpExchange x, int code, String title, String text) throws IOException {
        send(x, code, "text/html; charset=UTF-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
