// A plain stand-in for the league web API used by the app's tests and local runs, not the real server.
// This part reads the data folder (tab-separated files, see LeagueServer) and computes the answers.
package leagueserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Immutable after loading; safe to read from many HTTP threads. */
final class LeagueData {
    static final int NOT_STARTED = 0, FINISHED = 2; // 1 = live
    static final int GOAL = 1, OWN_GOAL = 4, PENALTY = 5, SUB_OUT = 7; // 2 red, 3 yellow, 6 substituted in

    static final class Club {
        String id, name, stadium, image;
        int played, win, draw, lose, goalsFor, goalsAgainst;
        int points() { return 3 * win + draw; }
        int diff() { return goalsFor - goalsAgainst; }
    }
    static final class Match { String id, home, away, stadium; long time; int round, status, homeScore, awayScore; }
    static final class News { String id, image, title, text; long time; }

    final long startSec;
    final Map<String, Club> clubs = new LinkedHashMap<>();
    final Map<String, Match> matches = new LinkedHashMap<>();
    /** Club ids in table order. */
    final List<String> table = new ArrayList<>();
    /** {id, player, goal, club}. */
    final List<Map<String, String>> topScores = new ArrayList<>();
    /** Per match id: computed events, line-up rows and odds rows. */
    final Map<String, List<Map<String, String>>> events = new HashMap<>(), lineups = new HashMap<>(), odds = new HashMap<>();
    final List<News> news = new ArrayList<>();
    final int currentRound;

    LeagueData(File dir, long nowMillis) throws IOException {
        startSec = Math.floorDiv(nowMillis / 1000, 60) * 60;
        for (Map<String, String> r : read(new File(dir, "clubs.tsv"), true)) {
            Club c = new Club();
            c.id = need(r, "id"); c.name = need(r, "name");
            c.stadium = r.getOrDefault("stadium", ""); c.image = r.getOrDefault("image", "");
            if (clubs.put(c.id, c) != null) throw bad(r, "duplicate club " + c.id);
        }
        List<Match> ordered = new ArrayList<>();
        for (Map<String, String> r : read(new File(dir, "matches.tsv"), true)) {
            Match m = new Match();
            m.id = need(r, "id"); m.round = num(r, "round"); m.home = club(r, "home"); m.away = club(r, "away");
            m.time = time(r, "time"); m.status = num(r, "status");
            if (m.status < NOT_STARTED || m.status > FINISHED) throw bad(r, "status must be 0, 1 or 2");
            m.homeScore = r.getOrDefault("homeScore", "").isEmpty() ? 0 : num(r, "homeScore");
            m.awayScore = r.getOrDefault("awayScore", "").isEmpty() ? 0 : num(r, "awayScore");
            String st = r.getOrDefault("stadium", "");
            m.stadium = st.isEmpty() ? clubs.get(m.home).stadium : st;
            ordered.add(m);
        }
        ordered.sort(Comparator.<Match>comparingLong(m -> m.time).thenComparing((a, b) -> compareIds(a.id, b.id)));
        for (Match m : ordered) if (matches.put(m.id, m) != null) throw new IOException("duplicate match " + m.id);

        // Events: sort per match, compute the running score and the final score.
        Map<String, List<Map<String, String>>> raw = new LinkedHashMap<>();
        for (Map<String, String> r : read(new File(dir, "events.tsv"), false)) {
            Match m = match(r);
            String c = club(r, "clubId");
            if (!c.equals(m.home) && !c.equals(m.away)) throw bad(r, "club " + c + " does not play match " + m.id);
            if (num(r, "type") < GOAL || num(r, "type") > SUB_OUT || num(r, "minute") < 0) throw bad(r, "bad type or minute");
            raw.computeIfAbsent(m.id, k -> new ArrayList<>()).add(r);
        }
        Map<String, int[]> goals = new HashMap<>(); // "player\tclubId" -> {goals}
        for (Map.Entry<String, List<Map<String, String>>> e : raw.entrySet()) {
            Match m = matches.get(e.getKey());
            List<Map<String, String>> rows = e.getValue();
            rows.sort(Comparator.<Map<String, String>>comparingInt(r -> Integer.parseInt(r.get("minute")))
                    .thenComparing((a, b) -> compareIds(a.get("id"), b.get("id"))));
            int h = 0, a = 0;
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> r : rows) {
                int type = Integer.parseInt(r.get("type"));
                String c = r.get("clubId");
                boolean scores = type == GOAL || type == OWN_GOAL || (type == PENALTY && "1".equals(r.get("scored")));
                if (scores) {
                    boolean forHome = c.equals(m.home) != (type == OWN_GOAL);
                    if (forHome) h++; else a++;
                    if (type != OWN_GOAL) goals.computeIfAbsent(r.get("player") + "\t" + c, k -> new int[1])[0]++;
                }
                out.add(row("id", r.get("id"), "matchId", m.id, "player", r.getOrDefault("player", ""), "clubId", c,
                        "minute", r.get("minute"), "score", scores ? "1" : "2", "type", String.valueOf(type),
                        "currentScore", h + " - " + a));
            }
            m.homeScore = h; m.awayScore = a;
            events.put(m.id, out);
        }
        for (Match m : matches.values()) if (m.status == NOT_STARTED) m.homeScore = m.awayScore = 0;

        // Table from finished matches.
        for (Match m : matches.values()) {
            if (m.status != FINISHED) continue;
            tally(clubs.get(m.home), m.homeScore, m.awayScore);
            tally(clubs.get(m.away), m.awayScore, m.homeScore);
        }
        List<Club> sorted = new ArrayList<>(clubs.values());
        sorted.sort(Comparator.comparingInt(Club::points).reversed().thenComparing(Comparator.comparingInt(Club::diff).reversed())
                .thenComparing(Comparator.<Club>comparingInt(c -> c.goalsFor).reversed()).thenComparing(c -> c.name));
        for (Club c : sorted) table.add(c.id);

        // Top scorers: goals desc, then player name.
        List<Map.Entry<String, int[]>> scorers = new ArrayList<>(goals.entrySet());
        scorers.sort(Comparator.<Map.Entry<String, int[]>>comparingInt(e -> -e.getValue()[0]).thenComparing(Map.Entry::getKey));
        int pos = 1;
        for (Map.Entry<String, int[]> e : scorers) {
            String[] k = e.getKey().split("\t", 2);
            topScores.add(row("id", String.valueOf(pos++), "player", k[0], "goal", String.valueOf(e.getValue()[0]), "club", k[1]));
        }

        for (Map<String, String> r : read(new File(dir, "lineups.tsv"), false)) {
            Match m = match(r);
            lineups.computeIfAbsent(m.id, k -> new ArrayList<>()).add(row("id", need(r, "id"), "matchId", m.id,
                    "name", need(r, "name"), "number", r.getOrDefault("number", ""), "position", r.getOrDefault("position", ""),
                    "clubId", club(r, "clubId")));
        }
        for (Map<String, String> r : read(new File(dir, "odds.tsv"), false)) {
            Match m = match(r);
            odds.computeIfAbsent(m.id, k -> new ArrayList<>()).add(row("name", need(r, "name"), "url", r.getOrDefault("url", ""),
                    "home", need(r, "home"), "draw", need(r, "draw"), "away", need(r, "away")));
        }
        for (Map<String, String> r : read(new File(dir, "news.tsv"), false)) {
            News n = new News();
            if (!(n.id = need(r, "id")).matches("\\d+")) throw bad(r, "news id must be a number");
            n.time = time(r, "time"); n.title = need(r, "title");
            n.image = r.getOrDefault("image", ""); n.text = r.getOrDefault("text", "");
            news.add(n);
        }
        news.sort(Comparator.comparingLong((News n) -> -n.time));

        int current = 0, highest = 0;
        for (Match m : matches.values()) {
            highest = Math.max(highest, m.round);
            if (m.status != FINISHED && (current == 0 || m.round < current)) current = m.round;
        }
        currentRound = current != 0 ? current : highest;
    }

    /** Whole minutes of play: live = minutes since kick-off + 1 (at most 90), finished = 90, not started = 0. */
    int minute(Match m, long nowMillis) {
        if (m.status == NOT_STARTED || m.status == FINISHED) return m.status == FINISHED ? 90 : 0;
        return (int) Math.max(1, Math.min(90, Math.floorDiv(nowMillis / 1000 - m.time, 60) + 1));
    }

    private static void tally(Club c, int own, int other) {
        c.played++;
        c.goalsFor += own;
        c.goalsAgainst += other;
        if (own > other) c.win++; else if (own == other) c.draw++; else c.lose++;
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Numeric ids compare as numbers, anything else as text. */
    static int compareIds(String a, String b) {
        boolean na = a.matches("\\d{1,18}"), nb = b.matches("\\d{1,18}");
        return na && nb ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
    }

    /** A Unix timestamp in seconds, or now[+-][Nd][Nh][Nm] relative to the start minute. */
    private static final Pattern REL = Pattern.compile("now(?:([+-])(?=\\d)(?:(\\d+)d)?(?:(\\d+)h)?(?:(\\d+)m)?)?");

    private long time(Map<String, String> r, String key) throws IOException {
        String s = need(r, key);
        if (s.matches("\\d{1,18}")) return Long.parseLong(s);
        Matcher m = REL.matcher(s);
        if (!m.matches()) throw bad(r, "bad time '" + s + "' (use seconds or e.g. now-3d2h, now+45m)");
        long mins = 1440 * n(m.group(2)) + 60 * n(m.group(3)) + n(m.group(4));
        return startSec + ("-".equals(m.group(1)) ? -mins : mins) * 60;
    }

    private static long n(String digits) { return digits == null ? 0 : Long.parseLong(digits); }

    private Match match(Map<String, String> r) throws IOException {
        Match m = matches.get(need(r, "matchId"));
        if (m == null) throw bad(r, "unknown match " + r.get("matchId"));
        return m;
    }

    private String club(Map<String, String> r, String key) throws IOException {
        String id = need(r, key);
        if (!clubs.containsKey(id)) throw bad(r, "unknown club " + id);
        return id;
    }

    private static int num(Map<String, String> r, String key) throws IOException {
        String s = need(r, key);
        if (!s.matches("-?\\d{1,9}")) throw bad(r, key + " must be a whole number, not '" + s + "'");
        return Integer.parseInt(s);
    }

    private static String need(Map<String, String> r, String key) throws IOException {
        String v = r.get(key);
        if (v == null || v.isEmpty()) throw bad(r, "missing " + key);
        return v;
    }

    private static IOException bad(Map<String, String> r, String why) {
        return new IOException(r.get("#where") + ": " + why);
    }

    /** Tab-separated, UTF-8, first non-blank line = column names; blank lines and lines starting with # are skipped. */
    static List<Map<String, String>> read(File f, boolean required) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        if (!f.isFile()) {
            if (required) throw new IOException("missing data file " + f);
            return rows;
        }
        String[] head = null;
        int no = 0;
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            no++;
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.split("\t", -1);
            if (head == null) {
                head = cells;
                continue;
            }
            Map<String, String> r = new HashMap<>();
            for (int i = 0; i < head.length; i++) r.put(head[i].trim(), i < cells.length ? cells[i].trim() : "");
            r.put("#where", f.getName() + " line " + no);
            rows.add(r);
        }
        return rows;
    }
}
