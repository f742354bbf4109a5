// A plain stand-in for the league web API used by the app's tests and local runs, not the real server.
// JDK only (com.sun.net.httpserver). Listens on 127.0.0.1; every answer is computed from the data folder:
//   clubs.tsv    id, name, stadium, image
//   matches.tsv  id, round, home, away, time, status, homeScore, awayScore, stadium (time: seconds or now-3d2h / now+45m)
//   events.tsv   id, matchId, player, clubId, minute, type, scored (1/0, penalties only)
//   lineups.tsv  id, matchId, clubId, number, position, name
//   odds.tsv     matchId, name, url, home, draw, away
//   news.tsv     id, time, image, title, text
//   images/      PNG files named by clubs.tsv and news.tsv
package leagueserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import static java.nio.charset.StandardCharsets.UTF_8;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

public final class LeagueServer {
    private static final String API = "/league-bra/league/index.php/api/";
    private static final String NEWS = "/league-bra/news/";
    private static final String IMAGES = "/league-bra/images/";

    private final LeagueData data;
    private final File imageDir;
    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();

    private LeagueServer(int port, File dataDir) throws IOException {
        data = new LeagueData(dataDir, System.currentTimeMillis());
        imageDir = new File(dataDir, "images");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 16);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "league-server"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static LeagueServer start(int port, File dataDir) throws IOException {
        LeagueServer s = new LeagueServer(port, dataDir);
        s.server.start();
        return s;
    }

    public int getPort() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Requests received so far by an API endpoint (e.g. "showEvents"); the feed counts as "rss.xml". */
    public int hits(String endpoint) {
        AtomicInteger n = hits.get(endpoint);
        return n == null ? 0 : n.get();
    }

    /** The stored registration (gcm_id, ime, type, status, clubId) of a device, or null. */
    public Map<String, String> device(String ime) {
        Map<String, String> d = ime == null ? null : devices.get(ime);
        return d == null ? null : new LinkedHashMap<>(d);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LeagueServer s = start(port, new File(args.length > 1 ? args[1] : "stubs/data"));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            LeagueData.News n;
            File img;
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "only GET\n");
            } else if (path.startsWith(API) && path.length() > API.length()) {
                String ep = path.substring(API.length());
                hits.computeIfAbsent(ep, k -> new AtomicInteger()).incrementAndGet();
                send(ex, 200, "application/json; charset=utf-8", apiAnswer(ep, query(ex.getRequestURI().getRawQuery())));
            } else if (path.equals(NEWS + "rss.xml")) {
                hits.computeIfAbsent("rss.xml", k -> new AtomicInteger()).incrementAndGet();
                send(ex, 200, "application/rss+xml; charset=utf-8", rss());
            } else if ((n = article(path)) != null) {
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + xml(n.title)
                        + "</title></head><body><h1>" + xml(n.title) + "</h1><p>" + xml(n.text) + "</p></body></html>\n");
            } else if (path.startsWith(IMAGES) && (img = image(path.substring(IMAGES.length()))) != null) {
                send(ex, 200, "image/png", Files.readAllBytes(img.toPath()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found\n");
            }
        } catch (RuntimeException | IOException e) {
            send(ex, 500, "text/plain; charset=utf-8", "server error: " + e + "\n");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Decoded query parameters; a parameter without a value is present and empty. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            try { q.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8)); } catch (IllegalArgumentException e) { q.put(k, v); }
        }
        return q;
    }

    /** The image file for a plain PNG name inside dataDir/images, or null. */
    private File image(String name) {
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9_.-]*\\.png")) return null;
        File f = new File(imageDir, name);
        return f.isFile() ? f : null;
    }

    private LeagueData.News article(String path) {
        if (!path.startsWith(NEWS) || !path.endsWith(".html")) return null;
        String id = path.substring(NEWS.length(), path.length() - ".html".length());
        for (LeagueData.News n : data.news) if (n.id.equals(id)) return n;
        return null;
    }

    // ---------------------------------------------------------------- API

    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        ApiError(String why) { super(why, null, false, false); }
    }

    private String apiAnswer(String ep, Map<String, String> q) {
        StringBuilder sb = new StringBuilder();
        try {
            Object answer = api(ep, q);
            json(sb.append("{\"status\":\"success\",\"data\":"), answer);
        } catch (ApiError e) {
            json(sb.append("{\"status\":\"error\",\"data\":"), e.getMessage());
        }
        return sb.append('}').toString();
    }

    private Object api(String ep, Map<String, String> q) throws ApiError {
        switch (ep) {
            case "showClubList": {
                List<Object> out = new ArrayList<>();
                for (String id : data.table) {
                    LeagueData.Club c = data.clubs.get(id);
                    out.add(LeagueData.row("id", c.id, "image", baseUrl() + IMAGES.substring(1) + c.image, "name", c.name,
                            "played", s(c.played), "win", s(c.win), "draw", s(c.draw), "lose", s(c.lose),
                            "gDiff", s(c.diff()), "point", s(c.points())));
                }
                return out;
            }
            case "showTopScores":
                return data.topScores;
            case "showMatchListByRound":
                return matches(null, round(q));
            case "showMatchListByClub":
                return matches(club(q), -1);
            case "showMatchListByClubAndRound":
                return matches(club(q), round(q));
            case "showMatchDetail": {
                LeagueData.Match m = match(q);
                Map<String, String> r = LeagueData.row("minute", s(data.minute(m, System.currentTimeMillis())));
                r.putAll(matchRow(m));
                r.keySet().removeAll(List.of("id", "round"));
                return r;
            }
            case "showEvents":
                return data.events.getOrDefault(match(q).id, List.of());
            case "showLineup":
                return data.lineups.getOrDefault(match(q).id, List.of());
            case "getOdds":
                return data.odds.getOrDefault(match(q).id, List.of());
            case "deviceRegister": {
                String ime = need(q, "ime");
                Map<String, String> d = LeagueData.row("gcm_id", q.getOrDefault("gcm_id", ""), "ime", ime,
                        "type", q.getOrDefault("type", ""), "status", q.getOrDefault("status", ""), "clubId", q.getOrDefault("clubId", ""));
                devices.put(ime, Collections.unmodifiableMap(d));
                return null;
            }
            case "notificationStatus": {
                String ime = need(q, "ime");
                devices.compute(ime, (k, old) -> {
                    Map<String, String> d = old != null ? new LinkedHashMap<>(old)
                            : LeagueData.row("gcm_id", "", "ime", k, "type", "", "status", "", "clubId", "");
                    if (q.containsKey("status")) d.put("status", q.get("status"));
                    if (q.containsKey("clubId")) d.put("clubId", q.get("clubId"));
                    return Collections.unmodifiableMap(d);
                });
                return null;
            }
            default:
                throw new ApiError("unknown endpoint " + ep);
        }
    }

    /** Matches of a club (null = any) in a round (-1 = any), in time order. */
    private List<Object> matches(String club, int round) {
        List<Object> out = new ArrayList<>();
        for (LeagueData.Match m : data.matches.values())
            if ((club == null || club.equals(m.home) || club.equals(m.away)) && (round < 0 || round == m.round)) out.add(matchRow(m));
        return out;
    }

    private static Map<String, String> matchRow(LeagueData.Match m) {
        return LeagueData.row("id", m.id, "home", m.home, "away", m.away, "stadium", m.stadium, "time", String.valueOf(m.time),
                "status", s(m.status), "homeScore", s(m.homeScore), "awayScore", s(m.awayScore), "round", s(m.round));
    }

    private static String need(Map<String, String> q, String key) throws ApiError {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new ApiError("missing " + key);
        return v;
    }

    private LeagueData.Match match(Map<String, String> q) throws ApiError {
        LeagueData.Match m = data.matches.get(need(q, "id"));
        if (m == null) throw new ApiError("unknown match " + q.get("id"));
        return m;
    }

    private String club(Map<String, String> q) throws ApiError {
        String id = need(q, "clubId");
        if (!data.clubs.containsKey(id)) throw new ApiError("unknown club " + id);
        return id;
    }

    /** roundId as a round number; 0 = the current round. */
    private int round(Map<String, String> q) throws ApiError {
        String v = need(q, "roundId");
        if (!v.matches("\\d{1,9}")) throw new ApiError("bad roundId " + v);
        int r = Integer.parseInt(v);
        if (r == 0) return data.currentRound;
        for (LeagueData.Match m : data.matches.values()) if (m.round == r) return r;
        throw new ApiError("unknown round " + r);
    }

    private static String s(int n) { return String.valueOf(n); }

    /** Writes null, a String, a Map (object) or a List (array) as JSON. */
    private static void json(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                json(sb.append(sep), String.valueOf(e.getKey()));
                json(sb.append(':'), e.getValue());
                sep = ",";
            }
            sb.append(sep.equals("{") ? "{}" : "}");
        } else if (v instanceof List) {
            String sep = "[";
            for (Object o : (List<?>) v) {
                json(sb.append(sep), o);
                sep = ",";
            }
            sb.append(sep.equals("[") ? "[]" : "]");
        } else {
            String s = v.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    // ---------------------------------------------------------------- RSS

    private String rss() {
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        rfc822.setTimeZone(TimeZone.getTimeZone("UTC"));
        String base = baseUrl() + NEWS.substring(1);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>")
                .append("<title>League news</title><link>").append(xml(base)).append("</link>")
                .append("<description>News from the league (test stand-in)</description>\n");
        for (LeagueData.News n : data.news) {
            String link = base + n.id + ".html";
            sb.append("<item><title>").append(xml(n.title)).append("</title><link>").append(xml(link)).append("</link>")
                    .append("<guid>").append(xml(link)).append("</guid><description>").append(xml(n.text)).append("</description>")
                    .append("<pubDate>").append(rfc822.format(new Date(n.time * 1000))).append("</pubDate>");
            File img = image(n.image);
            if (img != null)
                sb.append("<enclosure url=\"").append(xml(baseUrl() + IMAGES.substring(1) + n.image))
                        .append("\" type=\"image/png\" length=\"").append(img.length()).append("\"/>");
            sb.append("</item>\n");
        }
        return sb.append("</channel></rss>\n").toString();
    }

    private static String xml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            int i = "&<>\"'".indexOf(c);
            if (i >= 0) sb.append(new String[] {"&amp;", "&lt;", "&gt;", "&quot;", "&#39;"}[i]);
            else if (c >= 0x20 || c == '\n' || c == '\t') sb.append(c);
        }
        return sb.toString();
    }
}
