package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google's OAuth 2.0 sign-in (accounts.google.com/o/oauth2/auth and /o/oauth2/token): the auth page
 * consents at once for the account named by login_hint (else the catalog's first account) and redirects with a code.
 */
public class AccountsStub implements HttpHandler {
    /** Seconds an access token stays valid. */
    private static final int tokenLifetime = 3600;
    private final YouTubeStub youtube;
    private final Map<String, String> codes = new HashMap<>(), refreshTokens = new HashMap<>();
    private final Map<String, Object[]> accessTokens = new ConcurrentHashMap<>();

    AccountsStub(YouTubeStub youtube) {
        this.youtube = youtube;
    }

    /** The account an unexpired access token was issued for, else null. */
    String account(String token) {
        Object[] a = accessTokens.get(token);
        return a == null || (Long) a[1] < System.currentTimeMillis() ? null : (String) a[0];
    }

    public void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath();
        if (p.equals("/o/oauth2/auth")) {
            Map<String, String> q = StubServers.query(x.getRequestURI().getRawQuery());
            String acc = q.getOrDefault("login_hint", youtube.accs.keySet().iterator().next());
            if (!youtube.accs.containsKey(acc) || !"code".equals(q.get("response_type")) || q.get("client_id") == null) {
                StubServers.html(x, 400, "400. That's an error.", "Error: invalid_request");
                return;
            }
            String code = "4/" + UUID.randomUUID();
            codes.put(code, acc);
            x.getResponseHeaders().set("Location", q.getOrDefault("redirect_uri", "http://localhost") + "?code=" + code);
            StubServers.send(x, 302, null, null);
        } else if (p.equals("/o/oauth2/token") && x.getRequestMethod().equals("POST")) {
            Map<String, String> f = StubServers.query(StubServers.body(x));
            String grant = String.valueOf(f.get("grant_type")), acc, refresh = null;
            if (grant.equals("authorization_code")) {
                acc = codes.remove(String.valueOf(f.get("code")));
                if (acc != null) refreshTokens.put(refresh = "1/" + UUID.randomUUID(), acc);
            } else if (grant.equals("refresh_token")) {
                acc = refreshTokens.get(String.valueOf(f.get("refresh_token")));
            } else {
                error(x, "unsupported_grant_type", "Invalid grant_type: " + grant);
                return;
            }
            if (acc == null) {
                error(x, "invalid_grant", "Bad Request");
                return;
            }
            String token = "ya29." + UUID.randomUUID();
            accessTokens.put(token, new Object[]{acc, System.currentTimeMillis() + tokenLifetime * 1000L});
            JsonObject r = YouTubeStub.o("access_token", token, "expires_in", tokenLifetime, "token_type", "Bearer");
            if (refresh != null) r.addProperty("refresh_token", refresh);
            StubServers.json(x, 200, r);
        } else StubServers.html(x, 404, "404. That's an error.", "The requested URL was not found on this server.");
    }

    private static void error(HttpExchange x, String error, String description) throws IOException {
        StubServers.json(x, 400, YouTubeStub.o("error", error, "error_description", description));
    }
}
