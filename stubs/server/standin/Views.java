/*
 * Part of the stand-in for the academic server (stubs/server): turns store records into the JSON
 * shapes of the app's model classes (keys = the models' field names), computes grades, presence and
 * grade-point averages, and pages and filters lists by the app's dataProvider.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.arr;
import static standin.Store.b;
import static standin.Store.d;
import static standin.Store.i;
import static standin.Store.l;
import static standin.Store.obj;
import static standin.Store.s;

/** Model-shaped views of store records and the shared academic computations. */
final class Views {

    private Views() {
    }

    // ---------------------------------------------------------------- small references

    /** {id, name} of a row of a lookup table (null when absent). */
    static JsonObject named(Store st, String table, Object id) {
        JsonObject r = id == null ? null : st.find(table, "id", id);
        return r == null ? null : obj("id", r.get("id"), "name", s(r, "name"));
    }

    static JsonObject workgroup(Store st, String id) {
        JsonObject w = named(st, "departments", id);
        return w != null ? w : named(st, "workgroups", id);
    }

    static JsonObject city(Store st, Object id) {
        JsonObject c = id == null ? null : st.find("cities", "id", id);
        if (c == null) return null;
        JsonObject p = st.find("provinces", "id", s(c, "provinceId"));
        JsonObject prov = p == null ? null : obj("id", i(p, "id"), "name", s(p, "name"), "level", i(p, "level"), "province", null);
        return obj("id", i(c, "id"), "name", s(c, "name"), "level", i(c, "level"), "province", prov);
    }

    static JsonObject room(Store st, String id) {
        return named(st, "rooms", id);
    }

    /** Period {id, name} with name "Ganjil 2025/2026". */
    static JsonObject period(Store st, String id) {
        JsonObject p = st.find("periods", "id", id);
        return p == null ? null : obj("id", s(p, "id"), "name", s(p, "name") + " " + s(p, "year"));
    }

    static String abs(Call c, String url) {
        return url == null ? null : url.replace("{base}", c.base);
    }

    // ---------------------------------------------------------------- people

    private static JsonObject person(Call c, JsonObject r) {
        Store st = c.store;
        return obj("id", s(r, "id"), "name", s(r, "name"), "gender", s(r, "gender"), "photo", s(r, "photo"),
                "background", s(r, "background"), "birthPlace", s(r, "birthPlace"), "birthDay", l(r, "birthDay"),
                "email", s(r, "email"), "emailCampus", s(r, "emailCampus"), "handPhone", s(r, "handPhone"), "phone", s(r, "phone"),
                "city", city(st, s(r, "cityId")), "hobby", named(st, "hobbies", s(r, "hobbyId")),
                "interest", named(st, "interests", s(r, "interestId")),
                "showCity", b(r, "showCity"), "showHobby", b(r, "showHobby"), "showInterest", b(r, "showInterest"),
                "showEmail", b(r, "showEmail"), "showHandPhone", b(r, "showHandPhone"), "updatedAt", l(r, "updatedAt"));
    }

    static JsonObject student(Call c, JsonObject r) {
        if (r == null) return null;
        JsonObject o = person(c, r);
        o.addProperty("nim", s(r, "nim"));
        o.add("department", workgroup(c.store, s(r, "departmentId")));
        o.addProperty("generation", s(r, "generation"));
        o.addProperty("latitude", d(r, "latitude"));
        o.addProperty("longitude", d(r, "longitude"));
        return o;
    }

    /** Employee with the type and adviser flag the context gives (null type = the seeded one). */
    static JsonObject employee(Call c, JsonObject r, String type, boolean pakad) {
        if (r == null) return null;
        JsonObject o = person(c, r);
        o.addProperty("nip", s(r, "nip"));
        o.addProperty("employeeType", type != null ? type : s(r, "employeeType"));
        o.addProperty("pakad", pakad);
        return o;
    }

    static JsonObject employee(Call c, String id) {
        return employee(c, c.store.find("employees", "id", id), null, false);
    }

    /** Contact = person + status ("Mahasiswa"/"Dosen") + workgroup. */
    static JsonObject contact(Call c, JsonObject r, boolean isStudent) {
        JsonObject o = person(c, r);
        o.addProperty("status", isStudent ? "Mahasiswa" : "Dosen");
        o.add("workgroup", workgroup(c.store, s(r, "departmentId")));
        if (isStudent) o.addProperty("nim", s(r, "nim"));
        else o.addProperty("nip", s(r, "nip"));
        return o;
    }

    static JsonObject role(Call c, JsonObject roleRec) {
        String id = s(roleRec, "id");
        return obj("id", id, "name", c.store.roleName(id), "workgroup", workgroup(c.store, s(roleRec, "workgroupId")));
    }

    /** User: roles, userToken (the session's chosen role) and the student/employee of that role. */
    static JsonObject user(Call c, JsonObject u, Store.Session session) {
        JsonArray roles = new JsonArray();
        for (JsonElement r : arr(u, "roles")) roles.add(role(c, r.getAsJsonObject()));
        String roleId = session != null ? session.roleId : null;
        JsonObject o = obj("id", i(u, "id"), "username", s(u, "username"), "name", s(u, "name"), "email", s(u, "email"),
                "photo", s(u, "photo"), "background", s(u, "background"), "updatedAt", l(u, "updatedAt"),
                "notifikasi", b(u, "notifikasi"), "roles", roles,
                "userToken", roleId == null ? null : obj("workgroupId", session.workgroupId, "roleId", roleId));
        JsonObject st = c.store.find("students", "id", s(u, "studentId"));
        JsonObject em = c.store.find("employees", "id", s(u, "employeeId"));
        boolean wantStudent = roleId == null ? st != null : roleId.equals("mhs");
        boolean wantEmployee = roleId == null ? em != null && st == null : roleId.equals("dosen") || roleId.equals("pakad");
        o.add("student", wantStudent ? student(c, st) : null);
        o.add("employee", wantEmployee ? employee(c, em, roleId != null && roleId.equals("pakad") ? "Penasehat Akademik" : null,
                roleId != null && roleId.equals("pakad")) : null);
        return o;
    }

    /** The short user of posts and comments. */
    static JsonObject author(Call c, int userId) {
        JsonObject u = c.store.find("users", "id", userId);
        if (u == null) return obj("id", userId, "username", null, "name", "Pengguna", "photo", null, "updatedAt", 0);
        return obj("id", i(u, "id"), "username", s(u, "username"), "name", s(u, "name"), "email", s(u, "email"),
                "photo", s(u, "photo"), "background", s(u, "background"), "updatedAt", l(u, "updatedAt"));
    }

    // ---------------------------------------------------------------- classes and meetings

    static JsonObject subject(Call c, String subjectId, boolean full) {
        JsonObject r = c.store.find("subjects", "subjectId", subjectId);
        if (r == null) return null;
        JsonObject o = obj("subjectId", s(r, "subjectId"), "name", s(r, "name"), "credit", i(r, "credit"), "semester", i(r, "semester"),
                "description", s(r, "description"), "purpose", s(r, "purpose"), "approach", s(r, "approach"),
                "evaluation", s(r, "evaluation"));
        if (full) {
            JsonArray rps = new JsonArray();
            int n = 0;
            for (JsonElement t : arr(r, "topics")) {
                n++;
                rps.add(obj("id", n, "curriculumId", s(r, "curriculumId"), "subjectId", s(r, "subjectId"), "meetingTo", String.valueOf(n),
                        "learningObjectives", "Mahasiswa memahami " + t.getAsString().toLowerCase() + ".",
                        "mainTopic", t.getAsString(), "subMainTopic", "Konsep, contoh dan latihan " + t.getAsString().toLowerCase()));
            }
            o.add("rpsList", rps);
        }
        return o;
    }

    static JsonObject group(Call c, JsonObject g) {
        if (g == null) return null;
        Store st = c.store;
        JsonArray schedules = new JsonArray();
        for (JsonElement e : arr(g, "schedules")) {
            JsonObject sc = e.getAsJsonObject();
            schedules.add(obj("day", i(sc, "day"), "startTime", s(sc, "startTime"), "endTime", s(sc, "endTime"),
                    "room", room(st, s(sc, "roomId"))));
        }
        JsonArray lectures = new JsonArray();
        for (String id : Store.strings(g, "lecturerIds")) {
            lectures.add(obj("studentGroupId", i(g, "id"), "employee", employee(c, id), "teachingType", "Pengampu"));
        }
        return obj("id", i(g, "id"), "name", s(g, "name"), "subjectId", s(g, "subjectId"), "curriculumId", s(g, "curriculumId"),
                "info", s(g, "info"), "subject", subject(c, s(g, "subjectId"), false),
                "department", workgroup(st, s(g, "departmentId")), "schedules", schedules, "studentGroupLectures", lectures,
                "chosen", false);
    }

    static JsonObject teaching(Call c, JsonObject t) {
        Store st = c.store;
        JsonObject g = st.find("studentGroups", "id", s(t, "studentGroupId"));
        JsonArray lectures = new JsonArray();
        for (String id : Store.strings(t, "lecturerIds")) lectures.add(obj("employee", employee(c, id)));
        JsonArray testimonials = new JsonArray();
        for (JsonElement e : arr(t, "testimonials")) {
            JsonObject x = e.getAsJsonObject();
            testimonials.add(obj("impression", s(x, "impression"), "student", student(c, st.find("students", "id", s(x, "studentId")))));
        }
        return obj("id", i(t, "id"), "date", l(t, "date"), "startTime", s(t, "startTime"), "endTime", s(t, "endTime"),
                "meetingTo", i(t, "meetingTo"), "status", s(t, "status"), "type", s(t, "type"),
                // the app reads the delivered material as a non-null text ("" before the meeting is held)
                "materialPlan", s(t, "materialPlan"), "material", s(t, "material") == null ? "" : s(t, "material"), "location", s(t, "location"),
                "file", s(t, "file"), "roomId", s(t, "roomId"), "room", room(st, s(t, "roomId")),
                "studentGroup", group(c, g), "teachingLectures", lectures, "testimonials", testimonials);
    }

    /** Meetings of a class in date order. */
    static List<JsonObject> meetings(Store st, int groupId) {
        List<JsonObject> out = st.where("teachings", "studentGroupId", groupId);
        out.sort(Comparator.comparingLong((JsonObject t) -> l(t, "date")).thenComparing(t -> s(t, "startTime")));
        return out;
    }

    static JsonObject presence(Call c, String nim, JsonObject g, boolean withGroup) {
        int attend = 0;
        int finish = 0;
        List<JsonObject> all = meetings(c.store, i(g, "id"));
        for (JsonObject t : all) {
            // a finished meeting counts for the students it recorded (absentees get "A" when it is finished)
            String status = s(t.getAsJsonObject("attendance"), nim);
            if (!"Selesai".equals(s(t, "status")) || status == null) continue;
            finish++;
            if ("H".equals(status)) attend++;
        }
        double pct = finish == 0 ? 0 : Math.round(attend * 1000.0 / finish) / 10.0;
        return obj("attend", attend, "finish", finish, "totalFinish", finish, "total", all.size(), "percentage", pct,
                "studentGroup", withGroup ? group(c, g) : null);
    }

    // ---------------------------------------------------------------- grades

    /** The computed grade of a study plan: {grade, gradeIndex, gradeAlphabet, gradeTypes} (grade null until complete). */
    static JsonObject grade(Store st, JsonObject plan) {
        JsonArray comps = arr(st.settings(), "gradeComponents");
        JsonArray scores = arr(plan, "scores");
        JsonArray types = new JsonArray();
        double total = 0;
        boolean complete = comps.size() > 0 && scores.size() >= comps.size();
        for (int k = 0; k < comps.size(); k++) {
            JsonObject comp = comps.get(k).getAsJsonObject();
            double prop = d(comp, "proportion");
            boolean has = k < scores.size() && !scores.get(k).isJsonNull();
            double score = has ? scores.get(k).getAsDouble() : 0;
            double part = Math.round(score * prop) / 100.0;
            total += part;
            types.add(obj("name", s(comp, "name"), "proportion", prop, "grade", score,
                    "calculation", has ? String.format(java.util.Locale.US, "%.0f%% x %.0f = %.2f", prop, score, part) : "belum dinilai",
                    "gradeTypes", new JsonArray()));
        }
        JsonObject o = obj("gradeTypes", types);
        if (complete) {
            double g = Math.round(total * 100) / 100.0;
            JsonObject scale = scale(st, g);
            o.addProperty("grade", g);
            o.addProperty("gradeIndex", d(scale, "index"));
            o.addProperty("gradeAlphabet", s(scale, "alphabet"));
        } else {
            o.add("grade", JsonNull.INSTANCE);
            o.add("gradeIndex", JsonNull.INSTANCE);
            o.add("gradeAlphabet", JsonNull.INSTANCE);
        }
        return o;
    }

    private static JsonObject scale(Store st, double g) {
        JsonObject last = null;
        for (JsonElement e : arr(st.settings(), "gradeScale")) {
            last = e.getAsJsonObject();
            if (g >= d(last, "min")) return last;
        }
        return last != null ? last : obj("alphabet", "E", "index", 0.0);
    }

    /** The plans of a student in a period, each with its class. */
    static List<JsonObject> plans(Store st, String nim, String periodId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.where("studyPlans", "studentId", nim)) {
            JsonObject g = st.find("studentGroups", "id", s(p, "studentGroupId"));
            if (g != null && (periodId == null || periodId.equals(s(g, "periodId")))) out.add(p);
        }
        return out;
    }

    static JsonObject groupOf(Store st, JsonObject plan) {
        return st.find("studentGroups", "id", s(plan, "studentGroupId"));
    }

    static int credit(Store st, JsonObject plan) {
        JsonObject subj = st.find("subjects", "subjectId", s(groupOf(st, plan), "subjectId"));
        return i(subj, "credit");
    }

    /** StudentStudyPlan JSON. */
    static JsonObject plan(Call c, JsonObject p, boolean withStudent, boolean withPresence) {
        Store st = c.store;
        JsonObject g = groupOf(st, p);
        String nim = s(p, "studentId");
        JsonObject gr = grade(st, p);
        JsonObject gs = st.find("guardianships", "studentId", nim) == null ? null : guardianshipRow(st, nim, s(g, "periodId"));
        boolean graduate = gr.get("gradeIndex").isJsonNull() ? false : gr.get("gradeIndex").getAsDouble() >= 2.0;
        JsonObject o = obj("studentGroup", group(c, g),
                "student", withStudent ? student(c, st.find("students", "id", nim)) : null,
                "guardianship", gs == null ? null : obj("periodId", s(gs, "periodId"), "semester", i(gs, "semester"),
                        "period", period(st, s(gs, "periodId"))),
                "studentPresence", withPresence ? presence(c, nim, g, false) : null,
                "grade", gr.get("grade"), "gradeIndex", gr.get("gradeIndex"), "gradeAlphabet", gr.get("gradeAlphabet"),
                "graduate", graduate, "used", true, "repeat", b(p, "repeat"),
                "leader", nim.equals(s(g, "leaderId")), "gradeTypes", gr.get("gradeTypes"));
        return o;
    }

    static JsonObject guardianshipRow(Store st, String nim, String periodId) {
        for (JsonObject g : st.where("guardianships", "studentId", nim)) {
            if (periodId.equals(s(g, "periodId"))) return g;
        }
        return null;
    }

    /** Periods in time order. */
    static List<JsonObject> periodsInOrder(Store st) {
        List<JsonObject> ps = new ArrayList<>(st.table("periods"));
        ps.sort(Comparator.comparingLong(p -> l(p, "start")));
        return ps;
    }

    /** Σ(index × credit) / Σcredit over the graded plans given, null when none is graded. */
    static Double gpa(Store st, List<JsonObject> plans) {
        double points = 0;
        int credits = 0;
        for (JsonObject p : plans) {
            JsonElement idx = grade(st, p).get("gradeIndex");
            if (idx.isJsonNull()) continue;
            int cr = credit(st, p);
            points += idx.getAsDouble() * cr;
            credits += cr;
        }
        return credits == 0 ? null : Math.round(points / credits * 100) / 100.0;
    }

    /** The best graded plan per subject over all periods (the transcript). */
    static List<JsonObject> bestPlans(Store st, String nim) {
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject p : plans(st, nim, null)) {
            JsonElement idx = grade(st, p).get("gradeIndex");
            if (idx.isJsonNull()) continue;
            String subj = s(groupOf(st, p), "subjectId");
            JsonObject prev = best.get(subj);
            if (prev == null || grade(st, prev).get("gradeIndex").getAsDouble() < idx.getAsDouble()) best.put(subj, p);
        }
        return new ArrayList<>(best.values());
    }

    /** Guardianship JSON of one student and period (with its study plans when asked). */
    static JsonObject guardianship(Call c, String nim, String periodId, boolean withPlans) {
        Store st = c.store;
        JsonObject row = guardianshipRow(st, nim, periodId);
        JsonObject student = st.find("students", "id", nim);
        List<JsonObject> plans = plans(st, nim, periodId);
        int sks = 0;
        for (JsonObject p : plans) sks += credit(st, p);
        // cumulative figures up to and including this period
        List<JsonObject> upTo = new ArrayList<>();
        long start = l(st.find("periods", "id", periodId), "start");
        for (JsonObject p : plans(st, nim, null)) {
            if (l(st.find("periods", "id", s(groupOf(st, p), "periodId")), "start") <= start) upTo.add(p);
        }
        int sksTotal = 0;
        for (JsonObject p : upTo) if (!grade(st, p).get("gradeIndex").isJsonNull()) sksTotal += credit(st, p);
        List<JsonObject> best = bestPlans(st, nim);
        int graduateSks = 0;
        for (JsonObject p : best) if (grade(st, p).get("gradeIndex").getAsDouble() >= 1.0) graduateSks += credit(st, p);
        Double ips = gpa(st, plans);
        JsonArray planArr = new JsonArray();
        if (withPlans) for (JsonObject p : plans) planArr.add(plan(c, p, false, false));
        JsonObject adviser = st.find("employees", "id", s(student, "adviserId"));
        return obj("periodId", periodId, "period", period(st, periodId),
                "studyStatus", named(st, "studyStatuses", row != null ? s(row, "studyStatusId") : "A"),
                "employee", employee(c, adviser, "Penasehat Akademik", true), "studentId", nim,
                "note", row != null ? s(row, "note") : null, "ips", ips, "currentIpk", gpa(st, upTo),
                "semester", row != null ? i(row, "semester") : 0, "sks", sks, "sksTotal", sksTotal,
                "sksLimit", row != null ? i(row, "sksLimit") : 24, "date", row != null ? l(row, "date") : 0,
                "approved", row != null && b(row, "approved"), "financeHold", row != null && b(row, "financeHold"),
                "academicHold", false, "gradeSks", null, "gradeCurrentSemester", ips, "vocationDescription", null,
                "graduateIpk", gpa(st, best), "graduateSks", graduateSks, "graduateGrade", gpa(st, best),
                "filled", !plans.isEmpty(), "libraryHold", false, "studentHold", false,
                "submitted", row != null && b(row, "submitted"), "paket", row != null && b(row, "paket"),
                "transcripts", null, "studentStudyPlans", withPlans ? planArr : null);
    }

    // ---------------------------------------------------------------- lists: dataProvider

    /**
     * Filters (criterion), sorts and pages items by the request's dataProvider and answers the
     * ActiveRecord shape {dataProvider: {criterion, sort, page: {current, next}}, data: [...]}.
     * Each criterion is checked on the raw record first, then on the view; "keyword" searches the
     * view's names, ids and e-mails.
     */
    static JsonObject activeRecord(Call c, List<JsonObject> raw, List<JsonObject> views) {
        JsonObject dp;
        try {
            dp = c.has("dataProvider") ? JsonParser.parseString(c.p("dataProvider")).getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            dp = new JsonObject();
        }
        List<JsonObject> kept = new ArrayList<>();
        for (int k = 0; k < views.size(); k++) {
            boolean all = true;
            for (JsonElement ce : arr(dp, "criterion")) {
                if (!ce.isJsonObject()) continue;
                JsonObject cr = ce.getAsJsonObject();
                if (!matches(raw.get(k), views.get(k), s(cr, "criteria"), s(cr, "operator"), s(cr, "value"))) {
                    all = false;
                    break;
                }
            }
            if (all) kept.add(views.get(k));
        }
        for (JsonElement se : arr(dp, "sort")) {
            if (!se.isJsonObject()) continue;
            String field = s(se.getAsJsonObject(), "field");
            boolean desc = "desc".equalsIgnoreCase(s(se.getAsJsonObject(), "direction"));
            if (field == null) continue;
            Comparator<JsonObject> cmp = Comparator.comparing(o -> String.valueOf(value(o, field)));
            kept.sort(desc ? cmp.reversed() : cmp);
        }
        JsonObject page = dp.has("page") && dp.get("page").isJsonObject() ? dp.getAsJsonObject("page") : new JsonObject();
        int current = Math.max(1, firstInt(page, "current", "page", "currentPage", "number"));
        int size = Math.max(1, i(c.store.settings(), "pageSize"));
        int from = (current - 1) * size;
        JsonArray data = new JsonArray();
        for (int k = from; k < Math.min(kept.size(), from + size); k++) data.add(kept.get(k));
        int next = from + size < kept.size() ? current + 1 : 0;
        JsonObject outPage = obj("current", current, "next", next, "size", size, "total", kept.size(),
                "pageCount", (kept.size() + size - 1) / size);
        JsonObject outDp = obj("criterion", arr(dp, "criterion"), "sort", arr(dp, "sort"), "page", outPage);
        return obj("dataProvider", outDp, "data", data);
    }

    private static int firstInt(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return i(o, k);
        return 1;
    }

    private static Object value(JsonObject o, String path) {
        JsonElement cur = o;
        for (String part : path.split("\\.")) {
            if (cur == null || !cur.isJsonObject()) return null;
            cur = cur.getAsJsonObject().get(part);
        }
        if (cur == null || cur.isJsonNull()) return null;
        return cur.isJsonPrimitive() ? cur.getAsJsonPrimitive().getAsString() : cur.toString();
    }

    private static boolean matches(JsonObject raw, JsonObject view, String field, String op, String value) {
        if (field == null) return true;
        if (value == null) value = "";
        if (field.equalsIgnoreCase("keyword") || field.equalsIgnoreCase("search")) {
            if (value.trim().isEmpty()) return true;
            String needle = value.trim().toLowerCase();
            for (String k : new String[]{"name", "title", "content", "nim", "nip", "id", "email", "emailCampus", "username"}) {
                Object v = value(view, k);
                if (v != null && v.toString().toLowerCase().contains(needle)) return true;
            }
            return false;
        }
        Object v = value(raw, field);
        if (v == null) v = value(view, field);
        String actual = v == null ? "" : v.toString();
        switch (op == null ? "EQ" : op.toUpperCase()) {
            case "LK":
                return actual.toLowerCase().contains(value.toLowerCase());
            case "IN":
                return Call.csv(value).contains(actual);
            case "NI":
                return !Call.csv(value).contains(actual);
            case "MT":
                return compare(actual, value) > 0;
            case "ME":
                return compare(actual, value) >= 0;
            case "LT":
                return compare(actual, value) < 0;
            case "LE":
                return compare(actual, value) <= 0;
            default:
                return compare(actual, value) == 0;
        }
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }
}
