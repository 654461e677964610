/*
 * Part of the stand-in for the academic server and the university list (stubs/server): the live
 * in-memory store, loaded from seed.json, with sessions, uploaded files and the class meetings it
 * generates from the seeded class schedules.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The records of the stand-in server: one list of JSON objects per seed table ("users",
 * "students", "bills", ...), plus the generated "teachings" table, the login sessions and the
 * files uploaded through multipart calls. Handlers read and change these records; tests may too.
 */
public final class Store {

    /** System property naming the seed file; default {@link #DEFAULT_SEED} (relative to the working directory). */
    public static final String SEED_PROPERTY = "standin.seed";
    public static final String DEFAULT_SEED = "stubs/server/standin/seed.json";

    private static final Set<String> DATE_KEYS = Set.of("date", "createdAt", "updatedAt", "time", "startDate",
            "endDate", "deadline", "birthDay", "expiredDate", "dateVa", "start");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final JsonObject settings;
    private final JsonObject roleNames;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Path filesDir;
    private final ZoneId zone;
    private final LocalDate today;

    /** One login: the token the server issued, its user and the role chosen for it (user/set-role). */
    public static final class Session {
        public final String token;
        public final int userId;
        public volatile String roleId;
        public volatile String workgroupId;
        public final long created = System.currentTimeMillis();

        Session(String token, int userId) {
            this.token = token;
            this.userId = userId;
        }
    }

    /** The seed path: the system property if set, else the default relative path. */
    public static Path seedPath() {
        String p = System.getProperty(SEED_PROPERTY);
        return Paths.get(p != null && !p.isEmpty() ? p : DEFAULT_SEED);
    }

    public Store(Path seed) throws IOException {
        JsonObject root;
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        }
        Path parent = seed.toAbsolutePath().getParent();
        filesDir = parent.resolve("files");
        settings = root.has("settings") ? root.getAsJsonObject("settings") : new JsonObject();
        roleNames = root.has("roleNames") ? root.getAsJsonObject("roleNames") : new JsonObject();
        // the university's zone (settings.timezone), wherever the server runs
        zone = settings.has("timezone") ? ZoneId.of(settings.get("timezone").getAsString()) : ZoneId.systemDefault();
        today = LocalDate.now(zone);
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getKey().startsWith("_")) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                if (el.isJsonObject()) {
                    JsonObject o = el.getAsJsonObject();
                    normaliseDates(o);
                    rows.add(o);
                }
            }
            tables.put(e.getKey(), rows);
        }
        generateTeachings();
    }

    // ---------------------------------------------------------------- tables

    /** The live rows of a table (created empty when the seed has none). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First row whose field, as text, equals value (null when none). */
    public JsonObject find(String table, String field, Object value) {
        if (value == null) return null;
        String v = String.valueOf(value);
        for (JsonObject o : table(table)) {
            if (v.equals(s(o, field))) return o;
        }
        return null;
    }

    /** Every row whose field, as text, equals value. */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        String v = String.valueOf(value);
        for (JsonObject o : table(table)) {
            if (v.equals(s(o, field))) out.add(o);
        }
        return out;
    }

    /** Next free integer id in a table (largest id + 1). */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonObject o : table(table)) max = Math.max(max, i(o, field));
        return max + 1;
    }

    public JsonObject settings() {
        return settings;
    }

    public String roleName(String roleId) {
        String n = s(roleNames, roleId);
        return n != null ? n : roleId;
    }

    public Map<String, byte[]> uploads() {
        return uploads;
    }

    public Path filesDir() {
        return filesDir;
    }

    public ZoneId zone() {
        return zone;
    }

    public LocalDate today() {
        return today;
    }

    // ---------------------------------------------------------------- sessions

    public Session openSession(int userId) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        Session s = new Session(sb.toString(), userId);
        sessions.put(s.token, s);
        return s;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void closeSession(String token) {
        if (token != null) sessions.remove(token);
    }

    public Map<String, Session> sessions() {
        return sessions;
    }

    // ---------------------------------------------------------------- periods and dates

    public JsonObject activePeriod() {
        JsonObject last = null;
        for (JsonObject p : table("periods")) {
            if (b(p, "active")) return p;
            last = p;
        }
        return last;
    }

    /** Monday of the week the period starts in. */
    public LocalDate periodMonday(JsonObject period) {
        LocalDate d = localDate(l(period, "start"));
        return d.minusDays(d.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue());
    }

    public LocalDate localDate(long epochMs) {
        return java.time.Instant.ofEpochMilli(epochMs).atZone(zone).toLocalDate();
    }

    public long epoch(LocalDate d) {
        return d.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    public long epoch(LocalDateTime d) {
        return d.atZone(zone).toInstant().toEpochMilli();
    }

    public String format(long epochMs, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(java.time.Instant.ofEpochMilli(epochMs).atZone(zone));
    }

    /**
     * Parses a seed or request date: "today", "today+N", "today-N" (days), "yyyy-MM-dd", each with an
     * optional " HH:mm" or " HH:mm:ss"; a plain number is taken as epoch ms. Returns -1 when empty.
     */
    public long time(String s) {
        if (s == null || s.trim().isEmpty()) return -1;
        s = s.trim();
        if (s.matches("-?\\d{9,}")) return Long.parseLong(s);
        LocalDate d;
        String rest;
        if (s.startsWith("today")) {
            String r = s.substring(5);
            int sp = r.indexOf(' ');
            String off = sp < 0 ? r : r.substring(0, sp);
            rest = sp < 0 ? "" : r.substring(sp + 1).trim();
            d = today.plusDays(off.isEmpty() ? 0 : Long.parseLong(off));
        } else {
            d = LocalDate.parse(s.substring(0, 10));
            rest = s.length() > 10 ? s.substring(10).trim() : "";
        }
        LocalTime t = rest.isEmpty() ? LocalTime.MIDNIGHT : LocalTime.parse(rest.length() == 5 ? rest + ":00" : rest);
        return epoch(d.atTime(t));
    }

    private void normaliseDates(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : new ArrayList<>(o.entrySet())) {
            JsonElement v = e.getValue();
            if (DATE_KEYS.contains(e.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                o.addProperty(e.getKey(), time(v.getAsString()));
            } else if (v.isJsonObject()) {
                normaliseDates(v.getAsJsonObject());
            } else if (v.isJsonArray()) {
                for (JsonElement x : v.getAsJsonArray()) if (x.isJsonObject()) normaliseDates(x.getAsJsonObject());
            }
        }
    }

    // ---------------------------------------------------------------- class meetings

    /**
     * Builds table "teachings": for every class (studentGroup) one meeting per schedule slot and
     * week of its period; week 8 is the UTS, week 16 the UAS. Meetings before today are finished
     * ("Selesai", with material and attendance); the others are scheduled ("Terjadwal").
     */
    private void generateTeachings() {
        List<JsonObject> out = table("teachings");
        for (JsonObject g : table("studentGroups")) {
            JsonObject period = find("periods", "id", s(g, "periodId"));
            if (period == null) continue;
            LocalDate monday = periodMonday(period);
            int weeks = i(period, "weeks") > 0 ? i(period, "weeks") : 16;
            List<Object[]> slots = new ArrayList<>();
            for (int w = 0; w < weeks; w++) {
                for (JsonElement se : arr(g, "schedules")) {
                    JsonObject sc = se.getAsJsonObject();
                    int day = i(sc, "day");
                    slots.add(new Object[]{monday.plusDays(7L * w + (day + 6) % 7), sc, w});
                }
            }
            slots.sort(Comparator.comparing((Object[] x) -> (LocalDate) x[0]).thenComparing(x -> s((JsonObject) x[1], "startTime")));
            JsonObject subject = find("subjects", "subjectId", s(g, "subjectId"));
            JsonArray topics = subject != null ? arr(subject, "topics") : new JsonArray();
            List<JsonObject> plans = where("studyPlans", "studentGroupId", s(g, "id"));
            int n = 0;
            for (Object[] slot : slots) {
                n++;
                LocalDate date = (LocalDate) slot[0];
                JsonObject sc = (JsonObject) slot[1];
                int week = (Integer) slot[2];
                JsonObject t = new JsonObject();
                t.addProperty("id", i(g, "id") * 100 + n);
                t.addProperty("studentGroupId", i(g, "id"));
                t.addProperty("date", epoch(date));
                t.addProperty("startTime", s(sc, "startTime"));
                t.addProperty("endTime", s(sc, "endTime"));
                t.addProperty("meetingTo", n);
                String type = week == 7 ? "UTS" : week == weeks - 1 ? "UAS" : (s(g, "type") != null ? s(g, "type") : "Kuliah");
                t.addProperty("type", type);
                String plan = type.equals("Kuliah") || type.equals("Praktikum")
                        ? (topics.size() > 0 ? topics.get((n - 1) % topics.size()).getAsString() : "Materi pertemuan " + n)
                        : (type.equals("UTS") ? "Ujian Tengah Semester" : "Ujian Akhir Semester");
                t.addProperty("materialPlan", plan);
                boolean past = date.isBefore(today);
                t.addProperty("status", past ? "Selesai" : "Terjadwal");
                if (past) t.addProperty("material", "Telah dibahas: " + plan);
                else t.add("material", JsonNull.INSTANCE);
                t.addProperty("roomId", s(sc, "roomId"));
                JsonObject room = find("rooms", "id", s(sc, "roomId"));
                t.addProperty("location", room != null ? s(room, "name") : null);
                t.add("file", JsonNull.INSTANCE);
                t.add("lecturerIds", g.has("lecturerIds") ? g.get("lecturerIds").deepCopy() : new JsonArray());
                JsonObject att = new JsonObject();
                if (past) {
                    for (JsonObject p : plans) {
                        String nim = s(p, "studentId");
                        att.addProperty(nim, seededAttendance(nim, n));
                    }
                }
                t.add("attendance", att);
                t.add("testimonials", new JsonArray());
                out.add(t);
            }
        }
    }

    /** Attendance of a finished seeded meeting: mostly present, now and then absent, excused or sick. */
    private static String seededAttendance(String nim, int meetingTo) {
        int digits = 0;
        for (char c : nim.toCharArray()) if (Character.isDigit(c)) digits = (digits * 10 + (c - '0')) % 1000;
        int h = (digits * 7 + meetingTo * 3) % 19;
        return h == 0 ? "A" : h == 1 ? "I" : h == 2 ? "S" : "H";
    }

    // ---------------------------------------------------------------- JSON field helpers

    public static String s(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
            }
            return p.getAsString();
        }
        return e.toString();
    }

    public static int i(JsonObject o, String k) {
        String v = s(o, k);
        if (v == null || v.isEmpty()) return 0;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long l(JsonObject o, String k) {
        String v = s(o, k);
        if (v == null || v.isEmpty()) return 0;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double d(JsonObject o, String k) {
        String v = s(o, k);
        if (v == null || v.isEmpty()) return 0;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    public static JsonArray arr(JsonObject o, String k) {
        if (o == null) return new JsonArray();
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            if (e == null || e.isJsonNull()) o.add(k, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    public static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    public static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (!e.isJsonNull() && e.getAsString().equals(v)) return true;
        return false;
    }

    /** Builds an object from key/value pairs (values: String, Number, Boolean, JsonElement or null). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int x = 0; x + 1 < kv.length; x += 2) put(o, (String) kv[x], kv[x + 1]);
        return o;
    }

    public static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, String.valueOf(v));
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static Map<String, String> map(Object... kv) {
        Map<String, String> m = new HashMap<>();
        for (int x = 0; x + 1 < kv.length; x += 2) m.put(String.valueOf(kv[x]), String.valueOf(kv[x + 1]));
        return m;
    }
}
