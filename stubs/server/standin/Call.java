/*
 * Part of the stand-in for the academic server (stubs/server): one API call — its path, form
 * fields, uploaded files, the caller's session — and the envelope it answers with.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.Store.b;
import static standin.Store.contains;
import static standin.Store.arr;
import static standin.Store.s;

/**
 * A parsed POST to {@code /mobile/api/<path>}: the handler reads the form fields and path
 * segments, finds the caller through {@link #user} and sets {@link #data} (or throws {@link Fail})
 * to build the app's applicationSystem/data envelope.
 */
public final class Call {

    /** An uploaded multipart file part. */
    public static final class Upload {
        public final String field;
        public final String filename;
        public final byte[] bytes;

        Upload(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** Ends a handler with an error code (1 error, 2 unauthorised, 3 not found, 4 validation) and a message. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JsonObject validation;

        Fail(int code, String message, JsonObject validation) {
            super(message);
            this.code = code;
            this.validation = validation;
        }
    }

    public final Store store;
    /** Static base of the university, e.g. "http://127.0.0.1:8080/". */
    public final String base;
    public final String path;
    final List<String> seg;
    final Map<String, String> form;
    final Map<String, Upload> files;

    Store.Session session;
    JsonObject user;

    int code = 0;
    String message;
    JsonElement data = JsonNull.INSTANCE;
    JsonObject validation;
    boolean echoToken = true;
    JsonObject university;

    Call(Store store, String base, String path, List<String> seg, Map<String, String> form, Map<String, Upload> files) {
        this.store = store;
        this.base = base;
        this.path = path;
        this.seg = seg;
        this.form = form;
        this.files = files;
    }

    // ---------------------------------------------------------------- request

    /** A form field, null when absent. */
    String p(String k) {
        return form.get(k);
    }

    /** A form field trimmed, "" when absent; the text "null" counts as absent. */
    String pe(String k) {
        String v = form.get(k);
        if (v == null) return "";
        v = v.trim();
        return v.equals("null") ? "" : v;
    }

    boolean has(String k) {
        return !pe(k).isEmpty();
    }

    /** Path segment after the route, "" when absent; the text "null" counts as absent. */
    String seg(int i) {
        if (i >= seg.size()) return "";
        String v = seg.get(i).trim();
        return v.equals("null") ? "" : v;
    }

    /** Last non-empty path segment after the route, "" when none. */
    String lastSeg() {
        for (int i = seg.size() - 1; i >= 0; i--) if (!seg(i).isEmpty()) return seg(i);
        return "";
    }

    int segInt(int i) {
        try {
            return Integer.parseInt(seg(i));
        } catch (NumberFormatException e) {
            throw notFound("Data tidak ditemukan.");
        }
    }

    // ---------------------------------------------------------------- response

    void ok(JsonElement d) {
        data = d == null ? JsonNull.INSTANCE : d;
    }

    void ok(JsonElement d, String msg) {
        ok(d);
        message = msg;
    }

    Fail fail(String msg) {
        return new Fail(1, msg, null);
    }

    Fail notFound(String msg) {
        return new Fail(3, msg, null);
    }

    Fail invalid(String field, String msg) {
        JsonObject v = new JsonObject();
        v.addProperty(field, msg);
        return new Fail(4, msg, v);
    }

    /** Fails with code 4 naming every listed field that is empty. */
    void require(String... fieldAndMessage) {
        JsonObject v = new JsonObject();
        String first = null;
        for (int i = 0; i + 1 < fieldAndMessage.length; i += 2) {
            if (!has(fieldAndMessage[i])) {
                v.addProperty(fieldAndMessage[i], fieldAndMessage[i + 1]);
                if (first == null) first = fieldAndMessage[i + 1];
            }
        }
        if (first != null) throw new Fail(4, first, v);
    }

    JsonObject envelope() {
        JsonObject sys = new JsonObject();
        sys.addProperty("code", code);
        sys.addProperty("message", message);
        sys.addProperty("token", echoToken && session != null ? session.token : null);
        sys.add("validation", validation == null ? JsonNull.INSTANCE : validation);
        sys.addProperty("minimumVersionCode", Store.i(store.settings(), "minimumVersionCode"));
        sys.addProperty("lastVersionCode", Store.i(store.settings(), "lastVersionCode"));
        JsonObject env = new JsonObject();
        env.add("applicationSystem", sys);
        env.add("data", data == null ? JsonNull.INSTANCE : data);
        return env;
    }

    // ---------------------------------------------------------------- caller

    int userId() {
        return Store.i(user, "id");
    }

    /** The caller's active role: the one chosen with user/set-role, else the only one they have. */
    String role() {
        if (session != null && session.roleId != null) return session.roleId;
        JsonArray roles = arr(user, "roles");
        if (roles.size() == 1) return s(roles.get(0).getAsJsonObject(), "id");
        if (s(user, "studentId") != null) return "mhs";
        if (s(user, "employeeId") != null) return "dosen";
        if (s(user, "parentId") != null) return "ortu";
        return null;
    }

    boolean isStudent() {
        return "mhs".equals(role());
    }

    boolean isLecturer() {
        String r = role();
        return "dosen".equals(r) || "pakad".equals(r);
    }

    boolean isParent() {
        return "ortu".equals(role());
    }

    JsonObject myStudent() {
        return store.find("students", "id", s(user, "studentId"));
    }

    JsonObject myEmployee() {
        return store.find("employees", "id", s(user, "employeeId"));
    }

    JsonObject myParent() {
        return store.find("parents", "id", s(user, "parentId"));
    }

    /** The person id the caller acts as (student nim, employee id or parent id). */
    String myPersonId() {
        if (isStudent()) return s(user, "studentId");
        if (isLecturer()) return s(user, "employeeId");
        if (isParent()) return s(user, "parentId");
        String id = s(user, "studentId");
        if (id == null) id = s(user, "employeeId");
        return id;
    }

    JsonObject needEmployee() {
        JsonObject e = myEmployee();
        if (e == null || !isLecturer()) throw fail("Menu ini hanya untuk dosen.");
        return e;
    }

    /**
     * The student a call is about: the nim in the path when given (a student may only name
     * themself, a parent only their children), else the caller (student role) or a parent's first
     * child.
     */
    JsonObject student(String nim) {
        if (nim == null || nim.isEmpty()) {
            if (s(user, "studentId") != null && (isStudent() || !isParent())) {
                JsonObject st = myStudent();
                if (st != null) return st;
            }
            JsonObject parent = myParent();
            if (parent != null) {
                for (JsonElement c : arr(parent, "childIds")) {
                    JsonObject st = store.find("students", "id", c.getAsString());
                    if (st != null) return st;
                }
            }
            throw notFound("Data mahasiswa tidak ditemukan.");
        }
        JsonObject st = store.find("students", "id", nim);
        if (st == null) st = store.find("students", "nim", nim);
        if (st == null) throw notFound("Mahasiswa dengan NIM " + nim + " tidak ditemukan.");
        if (isStudent() && !s(st, "id").equals(s(user, "studentId"))) {
            throw fail("Anda tidak berhak melihat data mahasiswa lain.");
        }
        if (isParent()) {
            JsonObject parent = myParent();
            if (parent == null || !contains(arr(parent, "childIds"), s(st, "id"))) {
                throw fail("Mahasiswa ini bukan anak Anda.");
            }
        }
        return st;
    }

    /** The period named by a form field, the active one when empty. */
    JsonObject period(String field) {
        String id = pe(field);
        JsonObject p = id.isEmpty() ? null : store.find("periods", "id", id);
        if (p == null && id.contains("-")) p = store.find("periods", "id", id.substring(0, id.indexOf('-')));
        return p != null ? p : store.activePeriod();
    }

    String periodId(String field) {
        return s(period(field), "id");
    }

    boolean isActivePeriod(JsonObject period) {
        return b(period, "active") || period == store.activePeriod();
    }

    static List<String> csv(String v) {
        List<String> out = new ArrayList<>();
        if (v == null) return out;
        for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }
}
