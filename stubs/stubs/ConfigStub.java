package stubs;

import com.cyledex.itube.playlist.ITubeConfigServiceImpl;

import com.dd.plist.NSDictionary;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's config server (encrypted config overlays under /app/, the update check, FAQ, promotion,
 * store and update pages) and for Google's search suggestions (suggestqueries.google.com/complete/search).
 */
public class ConfigStub implements HttpHandler {
    /** The newest version the update check offers. */
    public static int versionCode = 1;
    public static String versionName = "1.0";
    private final String base;
    private final YouTubeStub youtube;

    ConfigStub(String base, YouTubeStub youtube) {
        this.base = base;
        this.youtube = youtube;
    }

    public void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath();
        Map<String, String> q = StubServers.query(x.getRequestURI().getRawQuery());
        if (p.matches("/app(/day)?(/[a-z]{2,3}(-[a-z0-9]{2,3})?)?/config")) {
            File f = new File(StubServers.DIR + p.replaceFirst("^/app/day", "/app") + ".json");
            if (f.exists()) StubServers.send(x, 200, "text/plain", overlay(f).getBytes(StandardCharsets.US_ASCII));
            else StubServers.html(x, 404, "Not Found", p);
        } else if (p.equals("/complete/search")) {
            if (x.getRequestMethod().equals("POST")) q.putAll(StubServers.query(StubServers.body(x)));
            StubServers.json(x, 200, suggest(q.getOrDefault("q", "")));
        } else if (p.equals("/update")) {
            StubServers.json(x, 200, YouTubeStub.o("versionCode", versionCode, "versionName", versionName, "url",
                    base + "/update/page", "app", "PopTube"));
        } else if (p.startsWith("/update/")) StubServers.html(x, 200, "Version " + versionName, "What is new in version " + versionName + ".");
        else if (p.startsWith("/faq")) StubServers.html(x, 200, "FAQ", "Answers to common questions.");
        else if (p.startsWith("/promotion")) StubServers.html(x, 200, "Promotion", "Today's featured videos.");
        else if (p.startsWith("/store")) StubServers.html(x, 200, "Store", "Get the app.");
        else StubServers.html(x, 404, "Not Found", p);
    }

    private String overlay(File f) throws IOException {
        NSDictionary d = new NSDictionary();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject().entrySet()) {
            JsonPrimitive v = e.getValue().getAsJsonPrimitive();
            d.put(e.getKey(), v.isBoolean() ? (Object) v.getAsBoolean() : v.isNumber() ? (Object) v.getAsInt()
                    : v.getAsString().replace("${base}", base));
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ITubeConfigServiceImpl.configKey.getBytes(), "AES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : c.doFinal(d.toXMLPropertyList().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private JsonArray suggest(String q) {
        List<JsonElement> vs;
        synchronized (youtube) {
            vs = new ArrayList<>(youtube.videos.values());
        }
        vs.sort(Comparator.comparingLong(v -> -Long.parseLong(YouTubeStub.str(v.getAsJsonObject(), "statistics", "viewCount"))));
        JsonArray r = new JsonArray(), s = new JsonArray();
        Pattern pt = Pattern.compile("(?:^|\\s)(" + Pattern.quote(q.trim().toLowerCase()) + ".*)");
        List<String> seen = new ArrayList<>();
        for (JsonElement v : vs) {
            Matcher m = pt.matcher(YouTubeStub.str(v.getAsJsonObject(), "snippet", "title").toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", " ").trim());
            if (!q.isBlank() && m.find() && seen.size() < 10 && !seen.contains(m.group(1))) {
                seen.add(m.group(1));
                JsonArray e = new JsonArray();
                e.add(m.group(1));
                e.add(0);
                s.add(e);
            }
        }
        r.add(q);
        r.add(s);
        r.add(YouTubeStub.o("k", 1));
        return r;
    }
}
