package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import javax.imageio.ImageIO;

/**
 * Stand-in for the YouTube Data API v3 (www.googleapis.com/youtube/v3/) and the thumbnail images it names (i.ytimg.com),
 * served from catalog.json and the per-user state of the accounts signed in through AccountsStub.
 */
public class YouTubeStub implements HttpHandler {
    /** status.isLinked of the signed-in user's channel. */
    public static boolean channelLinked = true;
    /** API keys whose quota is used up: requests with them get 403 quotaExceeded. */
    public static final Set<String> spentKeys = ConcurrentHashMap.newKeySet();
    private static final String[] KEYS = {"likes", "favorites", "watchHistory", "watchLater"}, PRE = {"LL", "FL", "HL", "WL"},
            NAMES = {"Liked videos", "Favorites", "History", "Watch later"};
    final AccountsStub accounts = new AccountsStub(this);
    final Map<String, Acc> accs = new LinkedHashMap<>();
    final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, Pl> lists = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final JsonObject categories;
    private final String base;
    private final long now = System.currentTimeMillis() / 1000 * 1000;

    static class Acc {
        String ch;
        final Map<String, String> ratings = new HashMap<>();
        final List<String[]> subs = new ArrayList<>();
    }

    static class Pl {
        String id, ch, title, desc = "", at, privacy;
        boolean special;
        final List<String[]> items = new ArrayList<>();
    }

    static class Err extends RuntimeException {
        final int code;
        final String reason;

        Err(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }
    }

    YouTubeStub(String base) throws IOException {
        this.base = base;
        JsonObject c = JsonParser.parseString(Files.readString(Path.of(StubServers.DIR + "catalog.json"))).getAsJsonObject();
        categories = c.getAsJsonObject("categories");
        List<String> ch = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("channels")) {
            JsonArray a = e.getAsJsonArray();
            String id = a.get(0).getAsString();
            ch.add(id);
            channels.put(id, o("kind", "youtube#channel", "id", id, "snippet", o("title", a.get(1), "description", a.get(2),
                    "publishedAt", ago(a.get(3).getAsLong()), "thumbnails", thumbs(id), "country", a.get(5)),
                    "contentDetails", o("relatedPlaylists", o("uploads", "UU" + id.substring(2))),
                    "statistics", o("viewCount", "0", "commentCount", "0", "subscriberCount", a.get(4).getAsString(),
                            "hiddenSubscriberCount", false, "videoCount", "0")));
            list("UU" + id.substring(2), id, "Uploads from " + a.get(1).getAsString(), "public").special = true;
        }
        for (JsonElement e : c.getAsJsonArray("videos")) {
            JsonArray a = e.getAsJsonArray();
            String id = a.get(0).getAsString(), cid = ch.get(a.get(1).getAsInt());
            JsonObject cd = o("duration", Duration.ofSeconds(a.get(4).getAsLong()).toString(), "dimension", "2d",
                    "definition", "hd", "caption", "false", "licensedContent", true);
            if (!a.get(9).getAsString().isEmpty()) {
                JsonArray allowed = new JsonArray();
                for (String r : a.get(9).getAsString().split(" ")) allowed.add(r);
                cd.add("regionRestriction", o("allowed", allowed));
            }
            videos.put(id, o("kind", "youtube#video", "id", id, "snippet", o("publishedAt", ago(a.get(5).getAsLong()),
                    "channelId", cid, "title", a.get(3), "description", a.get(10), "thumbnails", thumbs(id),
                    "channelTitle", title(cid), "categoryId", a.get(2).getAsString(), "liveBroadcastContent", "none"),
                    "contentDetails", cd, "statistics", o("viewCount", a.get(6).getAsString(), "likeCount",
                            a.get(7).getAsString(), "dislikeCount", a.get(8).getAsString(), "favoriteCount", "0", "commentCount", "0"),
                    "status", o("uploadStatus", "processed", "privacyStatus", "public", "embeddable", true)));
            inc(channels.get(cid), "viewCount", a.get(6).getAsLong());
        }
        List<JsonObject> byDate = new ArrayList<>(videos.values());
        byDate.sort(Comparator.comparing((JsonObject v) -> str(v, "snippet", "publishedAt")).reversed());
        for (JsonObject v : byDate) {
            String cid = str(v, "snippet", "channelId");
            uploads(cid).items.add(item(v.get("id").getAsString(), str(v, "snippet", "publishedAt")));
            inc(channels.get(cid), "videoCount", 1);
        }
        for (JsonElement e : c.getAsJsonArray("playlists")) {
            JsonArray a = e.getAsJsonArray();
            Pl p = list(a.get(0).getAsString(), ch.get(a.get(1).getAsInt()), a.get(2).getAsString(), a.get(6).getAsString());
            p.desc = a.get(3).getAsString();
            p.at = ago(a.get(4).getAsLong());
            for (String v : a.get(5).getAsString().split(" ")) p.items.add(item(v, p.at));
        }
        for (JsonElement e : c.getAsJsonArray("comments")) {
            JsonArray a = e.getAsJsonArray();
            comment(a.get(0).getAsString(), ch.get(a.get(1).getAsInt()), a.get(2).getAsString(), ago(a.get(3).getAsLong()));
        }
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("accounts").entrySet()) {
            JsonObject a = e.getValue().getAsJsonObject();
            Acc u = new Acc();
            u.ch = ch.get(a.get("ch").getAsInt());
            accs.put(e.getKey(), u);
            JsonObject rp = channels.get(u.ch).getAsJsonObject("contentDetails").getAsJsonObject("relatedPlaylists");
            for (int i = 0; i < 4; i++) {
                Pl p = list(PRE[i] + u.ch.substring(2), u.ch, NAMES[i], i < 2 ? "public" : "private");
                p.special = true;
                if (i < 2) rp.addProperty(KEYS[i], p.id);
                for (String v : words(a.get(PRE[i]).getAsString())) {
                    p.items.add(item(v, p.at));
                    if (i == 0) u.ratings.put(v, "like");
                }
            }
            for (String s : words(a.get("subs").getAsString())) subscribe(u, s);
        }
    }

    public synchronized void handle(HttpExchange x) throws IOException {
        Map<String, String> q = StubServers.query(x.getRequestURI().getRawQuery());
        String p = x.getRequestURI().getPath();
        try {
            if (p.startsWith("/vi/")) {
                thumbnail(x, p.split("/"));
                return;
            }
            if (spentKeys.contains(String.valueOf(q.get("key"))))
                throw new Err(403, "quotaExceeded", "The request cannot be completed because you have exceeded your quota.");
            String auth = x.getRequestHeaders().getFirst("Authorization");
            Acc me = null;
            if (auth != null && (me = accs.get(accounts.account(auth.substring(auth.indexOf(' ') + 1)))) == null)
                throw new Err(401, "authError", "Invalid Credentials");
            String b = StubServers.body(x);
            JsonElement r = call(x.getRequestMethod() + " " + p, q, me,
                    b.isEmpty() ? new JsonObject() : JsonParser.parseString(b).getAsJsonObject());
            if (r == null) StubServers.send(x, 204, null, null);
            else StubServers.json(x, 200, r);
        } catch (RuntimeException e) {
            Err er = e instanceof Err ? (Err) e : new Err(500, "backendError", String.valueOf(e));
            JsonArray errors = new JsonArray();
            errors.add(o("domain", er.code == 403 ? "youtube.quota" : "global", "reason", er.reason, "message", er.getMessage()));
            StubServers.json(x, er.code, o("error", o("errors", errors, "code", er.code, "message", er.getMessage())));
        }
    }

    private JsonElement call(String op, Map<String, String> q, Acc me, JsonObject in) {
        String id = q.get("id");
        List<String> ids = id == null ? null : Arrays.asList(id.split(","));
        boolean mine = "true".equals(q.get("mine"));
        if (mine || "true".equals(q.get("home")) || !op.startsWith("GET") || op.endsWith("getRating")) need(me);
        List<JsonObject> r = new ArrayList<>();
        switch (op) {
            case "GET /youtube/v3/search":
                return search(q);
            case "GET /youtube/v3/videos":
                if (ids != null) {
                    for (String i : ids) if (videos.containsKey(i)) r.add(videos.get(i));
                } else if ("mostPopular".equals(q.get("chart"))) {
                    for (JsonObject v : videos.values())
                        if (allowed(v, q.getOrDefault("regionCode", "US")) && eq(q, "videoCategoryId", str(v, "snippet", "categoryId")))
                            r.add(v);
                    sort(r, "viewCount", null);
                } else throw missing();
                return page("youtube#videoListResponse", r, q, ids != null ? 50 : 5, v -> v);
            case "POST /youtube/v3/videos/rate": {
                JsonObject v = video(id);
                String rating = String.valueOf(q.get("rating")), old = me.ratings.getOrDefault(id, "none");
                if (!Arrays.asList("like", "dislike", "none").contains(rating))
                    throw new Err(400, "invalidRating", "The request contained an unexpected value for the rating parameter.");
                if (!old.equals("none")) inc(v, old + "Count", -1);
                if (!rating.equals("none")) inc(v, rating + "Count", 1);
                me.ratings.put(id, rating);
                Pl likes = lists.get("LL" + me.ch.substring(2));
                likes.items.removeIf(i -> i[1].equals(id));
                if (rating.equals("like")) likes.items.add(0, item(id, stamp()));
                return null;
            }
            case "GET /youtube/v3/videos/getRating": {
                JsonArray a = new JsonArray();
                for (String i : ids) if (videos.containsKey(i)) a.add(o("videoId", i, "rating", me.ratings.getOrDefault(i, "none")));
                return o("kind", "youtube#videoGetRatingResponse", "items", a);
            }
            case "DELETE /youtube/v3/videos": {
                JsonObject v = video(id), c = channels.get(str(v, "snippet", "channelId"));
                own(me, c.get("id").getAsString());
                videos.remove(id);
                comments.remove(id);
                for (Pl p : lists.values()) p.items.removeIf(i -> i[1].equals(id));
                for (Acc a : accs.values()) a.ratings.remove(id);
                inc(c, "videoCount", -1);
                inc(c, "viewCount", -num(v, "viewCount"));
                return null;
            }
            case "GET /youtube/v3/videoCategories":
                for (Map.Entry<String, JsonElement> e : categories.entrySet())
                    if (ids == null || ids.contains(e.getKey()))
                        r.add(o("kind", "youtube#videoCategory", "id", e.getKey(), "snippet",
                                o("channelId", "UCBR8-60-B28hp2BmDPdntcQ", "title", e.getValue(), "assignable", true)));
                return page("youtube#videoCategoryListResponse", r, q, 50, v -> v);
            case "GET /youtube/v3/channels":
                if (mine) {
                    JsonObject c = channels.get(me.ch).deepCopy();
                    JsonObject rp = c.getAsJsonObject("contentDetails").getAsJsonObject("relatedPlaylists");
                    for (int i = 0; i < 4; i++) rp.addProperty(KEYS[i], PRE[i] + me.ch.substring(2));
                    c.add("status", o("privacyStatus", "public", "isLinked", channelLinked, "longUploadsStatus", "allowed"));
                    r.add(c);
                } else if (ids != null) {
                    for (String i : ids) if (channels.containsKey(i)) r.add(channels.get(i));
                } else throw missing();
                return page("youtube#channelListResponse", r, q, 5, v -> v);
            case "GET /youtube/v3/playlists": {
                if (!mine && ids == null && q.get("channelId") == null) throw missing();
                List<Pl> l = new ArrayList<>();
                for (Pl p : lists.values())
                    if (ids != null ? ids.contains(p.id) && visible(p, me) : !p.special && (mine ? p.ch.equals(me.ch)
                            : p.ch.equals(q.get("channelId")) && visible(p, me))) l.add(p);
                return page("youtube#playlistListResponse", l, q, 5, this::playlist);
            }
            case "POST /youtube/v3/playlists": {
                String t = str(in, "snippet", "title"), privacy = str(in, "status", "privacyStatus");
                if (t.isEmpty()) throw new Err(400, "playlistTitleRequired", "The request must specify a playlist title.");
                Pl p = list("PL" + uid(), me.ch, t, privacy.isEmpty() ? "public" : privacy);
                p.desc = str(in, "snippet", "description");
                return playlist(p);
            }
            case "DELETE /youtube/v3/playlists": {
                Pl p = find(id, me);
                own(me, p.special ? "" : p.ch);
                lists.remove(id);
                return null;
            }
            case "GET /youtube/v3/playlistItems": {
                Pl p = find(q.get("playlistId"), me);
                List<String[]> l = new ArrayList<>();
                for (String[] i : p.items) if (eq(q, "videoId", i[1])) l.add(i);
                return page("youtube#playlistItemListResponse", l, q, 5, i -> playlistItem(p, i));
            }
            case "POST /youtube/v3/playlistItems": {
                Pl p = find(str(in, "snippet", "playlistId"), me);
                own(me, p.ch);
                String v = video(str(in, "snippet", "resourceId", "videoId")).get("id").getAsString();
                if (p.items.size() >= 5000) throw new Err(403, "playlistContainsMaximumNumberOfVideos",
                        "The playlist already contains the maximum allowed number of items.");
                String[] i = item(v, stamp());
                String pos = str(in, "snippet", "position");
                p.items.add(pos.isEmpty() ? p.items.size() : Math.min(Integer.parseInt(pos), p.items.size()), i);
                return playlistItem(p, i);
            }
            case "DELETE /youtube/v3/playlistItems":
                for (Pl p : lists.values())
                    for (String[] i : p.items)
                        if (i[0].equals(id)) {
                            own(me, p.ch);
                            p.items.remove(i);
                            return null;
                        }
                throw new Err(404, "playlistItemNotFound", "Playlist item not found.");
            case "GET /youtube/v3/subscriptions": {
                if (!mine && ids == null) throw missing();
                String fc = q.get("forChannelId"), order = String.valueOf(q.get("order"));
                List<String[]> l = new ArrayList<>();
                for (String[] s : need(me).subs)
                    if ((ids == null || ids.contains(s[0])) && (fc == null || Arrays.asList(fc.split(",")).contains(s[1]))) l.add(s);
                if (order.equals("alphabetical")) l.sort(Comparator.comparing(s -> title(s[1]).toLowerCase()));
                if (order.equals("unread")) l.sort(Comparator.comparing((String[] s) -> latest(s[1])).reversed());
                return page("youtube#subscriptionListResponse", l, q, 5, s -> subscription(me, s));
            }
            case "POST /youtube/v3/subscriptions": {
                String c = str(in, "snippet", "resourceId", "channelId");
                if (!channels.containsKey(c)) throw new Err(404, "publisherNotFound", "The subscribed channel cannot be found.");
                if (c.equals(me.ch)) throw new Err(400, "subscriptionForbidden", "You cannot subscribe to your own channel.");
                for (String[] s : me.subs)
                    if (s[1].equals(c)) throw new Err(400, "subscriptionDuplicate", "The subscription that you are trying to create already exists.");
                return subscription(me, subscribe(me, c));
            }
            case "DELETE /youtube/v3/subscriptions":
                for (String[] s : me.subs)
                    if (s[0].equals(id)) {
                        me.subs.remove(s);
                        inc(channels.get(s[1]), "subscriberCount", -1);
                        return null;
                    }
                throw new Err(404, "subscriptionNotFound", "The subscription that you are trying to delete cannot be found.");
            case "GET /youtube/v3/activities": {
                Set<String> chs = new HashSet<>();
                if (mine) chs.add(me.ch);
                else if ("true".equals(q.get("home"))) for (String[] s : me.subs) chs.add(s[1]);
                else if (channels.containsKey(q.get("channelId"))) chs.add(q.get("channelId"));
                else throw new Err(404, "channelNotFound", "The channel identified by the channelId parameter cannot be found.");
                for (JsonObject v : videos.values()) if (chs.contains(str(v, "snippet", "channelId")) && dated(v, q)) r.add(v);
                sort(r, "date", null);
                return page("youtube#activityListResponse", r, q, 5, v -> o("kind", "youtube#activity", "id", "AC" + v.get("id").getAsString(),
                        "snippet", o("publishedAt", str(v, "snippet", "publishedAt"), "channelId", str(v, "snippet", "channelId"),
                                "title", str(v, "snippet", "title"), "description", str(v, "snippet", "description"),
                                "thumbnails", v.getAsJsonObject("snippet").get("thumbnails"), "channelTitle",
                                str(v, "snippet", "channelTitle"), "type", "upload"),
                        "contentDetails", o("upload", o("videoId", v.get("id")))));
            }
            case "GET /youtube/v3/commentThreads": {
                String v = video(q.get("videoId")).get("id").getAsString();
                r.addAll(comments.getOrDefault(v, List.of()));
                r.sort(Comparator.comparing((JsonObject t) -> str(t, "snippet", "topLevelComment", "snippet", "publishedAt")).reversed());
                return page("youtube#commentThreadListResponse", r, q, 20, t -> t);
            }
            case "POST /youtube/v3/commentThreads": {
                String v = video(str(in, "snippet", "videoId")).get("id").getAsString();
                String text = str(in, "snippet", "topLevelComment", "snippet", "textOriginal");
                if (text.isEmpty()) throw new Err(400, "commentTextRequired", "The comment must contain text.");
                return comment(v, me.ch, text, stamp());
            }
        }
        throw new Err(404, "notFound", "Not Found");
    }

    private JsonObject search(Map<String, String> q) {
        String type = q.getOrDefault("type", "video,channel,playlist"), rel = q.get("relatedToVideoId");
        String[] terms = words(q.getOrDefault("q", "").toLowerCase()),
                score = rel == null ? terms : words(str(video(rel), "snippet", "title").toLowerCase());
        List<JsonObject> all = new ArrayList<>(), r = new ArrayList<>();
        if (type.contains("video")) all.addAll(videos.values());
        if (type.contains("channel") && rel == null) all.addAll(channels.values());
        if (type.contains("playlist") && rel == null)
            for (Pl p : lists.values()) if (!p.special && "public".equals(p.privacy)) all.add(playlist(p));
        String cat = rel == null ? q.get("videoCategoryId") : str(videos.get(rel), "snippet", "categoryId");
        for (JsonObject v : all) {
            String t = text(v), k = v.get("kind").getAsString();
            boolean ok = eq(q, "channelId", channelId(v)) && dated(v, q) && !v.get("id").getAsString().equals(rel);
            for (String w : terms) ok &= t.contains(w);
            if (k.equals("youtube#video")) {
                long s = Duration.parse(str(v, "contentDetails", "duration")).getSeconds();
                String d = q.getOrDefault("videoDuration", "any"), def = q.getOrDefault("videoDefinition", "any");
                ok &= allowed(v, q.get("regionCode")) && (cat == null || cat.equals(str(v, "snippet", "categoryId")))
                        && (d.equals("any") || d.equals(s < 240 ? "short" : s > 1200 ? "long" : "medium"))
                        && (def.equals("any") || def.equals(str(v, "contentDetails", "definition").equals("hd") ? "high" : "standard"));
            }
            if (ok) r.add(v);
        }
        sort(r, q.getOrDefault("order", "relevance"), score);
        return page("youtube#searchListResponse", r, q, 5, v -> {
            String k = v.get("kind").getAsString(), c = channelId(v);
            JsonObject s = v.getAsJsonObject("snippet");
            return o("kind", "youtube#searchResult", "id", o("kind", k, k.substring(8) + "Id", v.get("id")), "snippet",
                    o("publishedAt", s.get("publishedAt"), "channelId", c, "title", s.get("title"), "description",
                            s.get("description"), "thumbnails", s.get("thumbnails"), "channelTitle", title(c), "liveBroadcastContent", "none"));
        });
    }

    private void sort(List<JsonObject> r, String order, String[] terms) {
        if (order.equals("title")) r.sort(Comparator.comparing(v -> str(v, "snippet", "title").toLowerCase()));
        else if (order.equals("date")) r.sort(Comparator.comparing((JsonObject v) -> str(v, "snippet", "publishedAt")).reversed());
        else {
            String k = order.equals("rating") ? "likeCount" : order.equals("videoCount") ? "videoCount" : "viewCount";
            r.sort(Comparator.comparingLong((JsonObject v) -> {
                long n = 0;
                if (terms != null) for (String w : terms) n += (text(v).contains(w) ? 1 : 0) + (str(v, "snippet", "title").toLowerCase().contains(w) ? 2 : 0);
                return n;
            }).thenComparingLong(v -> num(v, k)).reversed());
        }
    }

    private <T> JsonObject page(String kind, List<T> all, Map<String, String> q, int def, Function<T, JsonObject> f) {
        int max = Integer.parseInt(q.getOrDefault("maxResults", "" + def)), from = 0;
        String t = q.get("pageToken");
        if (max < 0 || max > 50) throw new Err(400, "invalidValue", "Invalid value for maxResults.");
        if (t != null && !t.isEmpty()) {
            if (!t.matches("CA\\d{1,6}")) throw new Err(400, "invalidPageToken", "The request specifies an invalid page token.");
            from = Integer.parseInt(t.substring(2));
        }
        JsonArray items = new JsonArray();
        String part = q.get("part");
        for (int i = from; i < Math.min(all.size(), from + max); i++) {
            JsonObject v = f.apply(all.get(i)), o = o("kind", v.get("kind"), "id", v.get("id"));
            for (String p : part == null ? v.keySet().toArray(new String[0]) : part.split(","))
                if (v.has(p.trim())) o.add(p.trim(), v.get(p.trim()));
            items.add(o);
        }
        JsonObject r = o("kind", kind, "pageInfo", o("totalResults", all.size(), "resultsPerPage", max), "items", items);
        if (from + max < all.size()) r.addProperty("nextPageToken", "CA" + (from + max));
        if (from > 0) r.addProperty("prevPageToken", "CA" + Math.max(0, from - max));
        return r;
    }

    private JsonObject playlist(Pl p) {
        return o("kind", "youtube#playlist", "id", p.id, "snippet", o("publishedAt", p.at, "channelId", p.ch, "title", p.title,
                        "description", p.desc, "thumbnails", thumbs(p.items.isEmpty() ? p.ch : p.items.get(0)[1]), "channelTitle", title(p.ch)),
                "status", o("privacyStatus", p.privacy), "contentDetails", o("itemCount", p.items.size()));
    }

    private JsonObject playlistItem(Pl p, String[] i) {
        JsonObject v = videos.get(i[1]);
        return o("kind", "youtube#playlistItem", "id", i[0], "snippet", o("publishedAt", i[2], "channelId", p.ch, "title",
                        str(v, "snippet", "title"), "description", str(v, "snippet", "description"), "thumbnails", thumbs(i[1]),
                        "channelTitle", title(p.ch), "playlistId", p.id, "position", p.items.indexOf(i),
                        "resourceId", o("kind", "youtube#video", "videoId", i[1])),
                "contentDetails", o("videoId", i[1], "videoPublishedAt", str(v, "snippet", "publishedAt")),
                "status", o("privacyStatus", p.privacy));
    }

    private JsonObject subscription(Acc me, String[] s) {
        return o("kind", "youtube#subscription", "id", s[0], "snippet", o("publishedAt", s[2], "title", title(s[1]),
                        "description", str(channels.get(s[1]), "snippet", "description"), "resourceId",
                        o("kind", "youtube#channel", "channelId", s[1]), "channelId", me.ch, "thumbnails", thumbs(s[1])),
                "contentDetails", o("totalItemCount", uploads(s[1]).items.size(), "newItemCount", 0, "activityType", "all"));
    }

    private String[] subscribe(Acc me, String ch) {
        String[] s = {uid(), ch, stamp()};
        me.subs.add(s);
        inc(channels.get(ch), "subscriberCount", 1);
        return s;
    }

    private JsonObject comment(String video, String author, String text, String at) {
        String id = "Ug" + uid();
        JsonObject t = o("kind", "youtube#commentThread", "id", id, "snippet", o("channelId", str(videos.get(video), "snippet",
                "channelId"), "videoId", video, "topLevelComment", o("kind", "youtube#comment", "id", id, "snippet",
                o("authorDisplayName", title(author), "authorProfileImageUrl", base + "vi/" + author + "/default.png",
                        "authorChannelId", o("value", author), "videoId", video, "textDisplay", text, "textOriginal", text,
                        "canRate", true, "viewerRating", "none", "likeCount", 0, "publishedAt", at, "updatedAt", at)),
                "canReply", true, "totalReplyCount", 0, "isPublic", true));
        comments.computeIfAbsent(video, k -> new ArrayList<>()).add(t);
        inc(videos.get(video), "commentCount", 1);
        return t;
    }

    private void thumbnail(HttpExchange x, String[] p) throws IOException {
        if (p.length != 4 || !videos.containsKey(p[2]) && !channels.containsKey(p[2])) {
            StubServers.send(x, 404, null, null);
            return;
        }
        int w = p[3].equals("hqdefault.png") ? 480 : p[3].equals("mqdefault.png") ? 320 : 120, h = w == 320 ? 180 : w * 3 / 4;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[w * h];
        Arrays.fill(px, p[2].hashCode());
        img.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        byte[] b = out.toByteArray();
        String range = x.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (from > 0) x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
        StubServers.send(x, from > 0 ? 206 : 200, "image/png", Arrays.copyOfRange(b, from, b.length));
    }

    private JsonObject thumbs(String id) {
        return o("default", thumb(id, "default", 120, 90), "medium", thumb(id, "mqdefault", 320, 180), "high", thumb(id, "hqdefault", 480, 360));
    }

    private JsonObject thumb(String id, String name, int w, int h) {
        return o("url", base + "vi/" + id + "/" + name + ".png", "width", w, "height", h);
    }

    private Pl list(String id, String ch, String title, String privacy) {
        Pl p = new Pl();
        p.id = id;
        p.ch = ch;
        p.title = title;
        p.privacy = privacy;
        p.at = stamp();
        lists.put(id, p);
        return p;
    }

    private Pl find(String id, Acc me) {
        Pl p = lists.get(id);
        if (p == null || !visible(p, me))
            throw new Err(404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
        return p;
    }

    private static boolean visible(Pl p, Acc me) {
        return !p.privacy.equals("private") || me != null && me.ch.equals(p.ch);
    }

    private JsonObject video(String id) {
        JsonObject v = id == null ? null : videos.get(id);
        if (v == null) throw new Err(404, "videoNotFound", "The video identified by the id parameter could not be found.");
        return v;
    }

    private Pl uploads(String ch) {
        return lists.get("UU" + ch.substring(2));
    }

    private String latest(String ch) {
        List<String[]> l = uploads(ch).items;
        return l.isEmpty() ? "" : l.get(0)[2];
    }

    private String title(String ch) {
        return str(channels.get(ch), "snippet", "title");
    }

    private String channelId(JsonObject v) {
        return v.get("kind").getAsString().equals("youtube#channel") ? v.get("id").getAsString() : str(v, "snippet", "channelId");
    }

    private String text(JsonObject v) {
        return (str(v, "snippet", "title") + " " + str(v, "snippet", "description") + " " + title(channelId(v))).toLowerCase();
    }

    private String[] item(String video, String at) {
        return new String[]{"UE" + uid(), video, at};
    }

    private static String stamp() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private String ago(long hours) {
        return Instant.ofEpochMilli(now - hours * 3600000).toString();
    }

    private static Acc need(Acc me) {
        if (me == null) throw new Err(401, "required", "Login Required");
        return me;
    }

    private static void own(Acc me, String ch) {
        if (!need(me).ch.equals(ch)) throw new Err(403, "forbidden", "The request is not properly authorized.");
    }

    private static Err missing() {
        return new Err(400, "missingRequiredParameter", "No filter selected.");
    }

    private static boolean eq(Map<String, String> q, String k, String v) {
        return q.get(k) == null || q.get(k).equals(v);
    }

    private static boolean allowed(JsonObject v, String region) {
        JsonElement a = v.getAsJsonObject("contentDetails").get("regionRestriction");
        return region == null || a == null || a.toString().contains('"' + region.toUpperCase() + '"');
    }

    private static boolean dated(JsonObject v, Map<String, String> q) {
        Instant at = Instant.parse(str(v, "snippet", "publishedAt"));
        String a = q.get("publishedAfter"), b = q.get("publishedBefore");
        return (a == null || !at.isBefore(OffsetDateTime.parse(a).toInstant())) && (b == null || at.isBefore(OffsetDateTime.parse(b).toInstant()));
    }

    private static String[] words(String s) {
        s = s.trim();
        return s.isEmpty() ? new String[0] : s.split("\\s+");
    }

    private static String uid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static long num(JsonObject v, String k) {
        JsonObject s = v.getAsJsonObject("statistics");
        return s == null || !s.has(k) ? 0 : s.get(k).getAsLong();
    }

    private static void inc(JsonObject v, String k, long d) {
        v.getAsJsonObject("statistics").addProperty(k, String.valueOf(num(v, k) + d));
    }

    static String str(JsonObject o, String... path) {
        JsonElement e = o;
        for (String k : path) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(k) : null;
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }
}
