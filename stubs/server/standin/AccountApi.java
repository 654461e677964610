/*
 * Part of the stand-in for the academic server (stubs/server): university properties, version
 * check, login and session, roles, profile, password, devices and the option lists.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.Store.arr;
import static standin.Store.obj;
import static standin.Store.put;
import static standin.Store.s;

/** Handlers of the account and reference endpoints (UserRepository, DeviceRepository, ListRepository, ReferenceDataRepository). */
final class AccountApi {

    private AccountApi() {
    }

    static void register(StandInServer.Routes r) {
        r.open("property", AccountApi::property);
        r.open("site/check-app-version", c -> c.ok(null));
        r.open("login", AccountApi::login);
        r.open("forgot-password", AccountApi::forgotPassword);
        r.auth("site/get-timezone", AccountApi::timezone);
        r.auth("user/role", c -> {
            JsonArray roles = new JsonArray();
            for (JsonElement e : arr(c.user, "roles")) roles.add(Views.role(c, e.getAsJsonObject()));
            c.ok(roles);
        });
        r.auth("user/set-role", AccountApi::setRole);
        r.auth("user/profile", c -> c.ok(Views.user(c, c.user, c.session)));
        r.auth("user/detail", c -> {
            JsonObject u = c.store.find("users", "id", c.lastSeg());
            if (u == null) throw c.notFound("Pengguna tidak ditemukan.");
            c.ok(Views.user(c, u, null));
        });
        r.auth("user/update-profile", AccountApi::updateProfile);
        r.auth("user/change_password", AccountApi::changePassword);
        r.auth("user/change_notification", AccountApi::changeNotification);
        r.auth("logout", c -> {
            c.store.closeSession(c.session.token);
            c.echoToken = false;
            c.ok(null, "Anda telah keluar dari aplikasi.");
        });
        r.auth("device/update-by-secure-id", AccountApi::registerDevice);
        r.auth("device/register-id", AccountApi::registerDevice);
        r.auth("list-option/province", c -> c.ok(cities(c, null, true)));
        r.auth("list-option/city", c -> c.ok(cities(c, c.seg(0), false)));
        r.auth("list-option/hobby", c -> c.ok(lookup(c, "hobbies")));
        r.auth("list-option/interest", c -> c.ok(lookup(c, "interests")));
        r.auth("list-option/department", AccountApi::departments);
        r.auth("ReferenceData/jenis_pert_n_ruang", c -> c.ok(obj("jenis_pertemuan", lookup(c, "meetingTypes"), "ruang", lookup(c, "rooms"))));
        r.auth("ReferenceData/periode_aktif", c -> {
            JsonObject p = c.store.activePeriod();
            c.ok(obj("id", s(p, "id"), "year", s(p, "year"), "name", s(p, "name")));
        });
    }

    /** MANY Property {key, value} of the university the address names. */
    private static void property(Call c) {
        JsonArray out = new JsonArray();
        JsonObject props = c.university != null && c.university.has("properties") ? c.university.getAsJsonObject("properties") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : props.entrySet()) {
            out.add(obj("key", e.getKey(), "value", Views.abs(c, e.getValue().isJsonNull() ? null : e.getValue().getAsString())));
        }
        c.ok(out);
    }

    private static void login(Call c) {
        c.require("username", "Username harus diisi.", "password", "Password harus diisi.");
        JsonObject user = null;
        for (JsonObject u : c.store.table("users")) {
            if (c.pe("username").equalsIgnoreCase(s(u, "username"))) user = u;
        }
        if (user == null || s(user, "password") == null || !s(user, "password").equals(c.p("password"))) {
            throw c.fail("Username atau password salah.");
        }
        JsonArray roles = arr(user, "roles");
        if (roles.size() == 0) throw c.fail("Akun ini tidak memiliki peran yang dapat digunakan di aplikasi.");
        Store.Session session = c.store.openSession(Store.i(user, "id"));
        // every session opens with the user's first role, which the app keeps as its default
        session.roleId = s(roles.get(0).getAsJsonObject(), "id");
        session.workgroupId = s(roles.get(0).getAsJsonObject(), "workgroupId");
        JsonObject device;
        try {
            device = c.has("device") ? JsonParser.parseString(c.p("device")).getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            device = new JsonObject();
        }
        saveDevice(c, s(device, "secureId"), c.pe("reg_id"), Store.i(user, "id"), device);
        c.session = session;
        c.user = user;
        c.ok(Views.user(c, user, session), "Selamat datang, " + s(user, "name") + ".");
    }

    private static void saveDevice(Call c, String secureId, String regId, int userId, JsonObject device) {
        JsonObject row = secureId == null ? null : c.store.find("devices", "secureId", secureId);
        if (row == null) {
            row = new JsonObject();
            c.store.table("devices").add(row);
        }
        put(row, "secureId", secureId);
        if (regId != null && !regId.isEmpty()) put(row, "regId", regId);
        put(row, "userId", userId);
        if (device != null) row.add("device", device);
        put(row, "time", System.currentTimeMillis());
    }

    /** device/update-by-secure-id (secureId, regId) and device/register-id/{id} (regId). */
    private static void registerDevice(Call c) {
        if (!c.has("regId")) throw c.invalid("regId", "Registration id kosong.");
        saveDevice(c, c.has("secureId") ? c.pe("secureId") : "user-" + c.userId(), c.pe("regId"), c.userId(), null);
        c.ok(null);
    }

    private static void timezone(Call c) {
        long now = System.currentTimeMillis();
        c.ok(obj("timezone", s(c.store.settings(), "timezone"), "serverTime", now,
                "serverDate", c.store.format(now, "yyyy-MM-dd HH:mm:ss")));
    }

    private static void setRole(Call c) {
        String roleId = c.pe("roleId");
        String wg = c.pe("workgroupId");
        for (JsonElement e : arr(c.user, "roles")) {
            JsonObject role = e.getAsJsonObject();
            if (roleId.equals(s(role, "id")) && (wg.isEmpty() || wg.equals(s(role, "workgroupId")))) {
                c.session.roleId = roleId;
                c.session.workgroupId = s(role, "workgroupId");
                c.ok(Views.role(c, role), "Masuk sebagai " + c.store.roleName(roleId) + ".");
                return;
            }
        }
        throw c.fail("Peran tidak ditemukan pada akun Anda.");
    }

    /** The person record behind the caller's active role. */
    private static JsonObject personOf(Call c) {
        if (c.isStudent()) return c.myStudent();
        if (c.isLecturer()) return c.myEmployee();
        if (c.isParent()) return c.myParent();
        JsonObject p = c.myStudent();
        return p != null ? p : c.myEmployee();
    }

    /** Multipart: any person field (name, email, handPhone, phone, birthPlace, birthDay, gender, cityId, hobbyId, interestId, show*), files photo/background. */
    private static void updateProfile(Call c) {
        JsonObject person = personOf(c);
        if (c.has("email") && !c.pe("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw c.invalid("email", "Format email tidak valid.");
        }
        if (c.form.containsKey("name") && !c.has("name")) throw c.invalid("name", "Nama tidak boleh kosong.");
        String[][] fields = {{"name"}, {"email"}, {"emailCampus"}, {"handPhone", "hp", "phoneNumber"}, {"phone"},
                {"birthPlace"}, {"gender"}, {"cityId", "city"}, {"hobbyId", "hobby"}, {"interestId", "interest"}};
        for (String[] names : fields) {
            for (String n : names) {
                if (c.form.containsKey(n)) {
                    if (person != null) put(person, names[0], c.pe(n));
                    if (names[0].equals("name") || names[0].equals("email")) put(c.user, names[0], c.pe(n));
                    break;
                }
            }
        }
        if (c.has("birthDay") && person != null) {
            String v = c.pe("birthDay");
            put(person, "birthDay", v.matches("-?\\d{9,}") ? Long.parseLong(v) : c.store.time(v));
        }
        for (String flag : new String[]{"showCity", "showHobby", "showInterest", "showEmail", "showHandPhone"}) {
            if (c.has(flag) && person != null) put(person, flag, c.pe(flag).equals("1") || c.pe(flag).equalsIgnoreCase("true"));
        }
        for (Call.Upload up : c.files.values()) {
            if (up.bytes.length == 0) continue;
            boolean background = up.field.toLowerCase().contains("background") || up.field.toLowerCase().contains("cover");
            String rel = "uploads/" + (background ? "background/" : "photo/") + c.userId() + "-" + System.currentTimeMillis() + "-" + safe(up.filename);
            c.store.uploads().put(rel, up.bytes);
            String key = background ? "background" : "photo";
            put(c.user, key, rel);
            if (person != null) put(person, key, rel);
        }
        long now = System.currentTimeMillis();
        put(c.user, "updatedAt", now);
        if (person != null) put(person, "updatedAt", now);
        c.ok(Views.user(c, c.user, c.session), "Profil berhasil diperbarui.");
    }

    static String safe(String name) {
        String n = name == null ? "berkas" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        return n.isEmpty() ? "berkas" : n;
    }

    private static void changePassword(Call c) {
        c.require("oldPassword", "Password lama harus diisi.", "newPassword", "Password baru harus diisi.",
                "newPasswordConfirmation", "Konfirmasi password harus diisi.");
        if (!c.p("oldPassword").equals(s(c.user, "password"))) throw c.invalid("oldPassword", "Password lama salah.");
        if (c.p("newPassword").length() < 6) throw c.invalid("newPassword", "Password baru minimal 6 karakter.");
        if (!c.p("newPassword").equals(c.p("newPasswordConfirmation"))) {
            throw c.invalid("newPasswordConfirmation", "Konfirmasi password tidak sama dengan password baru.");
        }
        put(c.user, "password", c.p("newPassword"));
        c.ok(null, "Password berhasil diubah.");
    }

    private static void changeNotification(Call c) {
        String v = c.pe("isnotifikasi");
        put(c.user, "notifikasi", v.equals("1") || v.equalsIgnoreCase("true"));
        c.ok(Views.user(c, c.user, c.session), Store.b(c.user, "notifikasi") ? "Notifikasi diaktifkan." : "Notifikasi dinonaktifkan.");
    }

    private static void forgotPassword(Call c) {
        c.require("email", "Email harus diisi.");
        String email = c.pe("email");
        JsonObject found = null;
        for (JsonObject u : c.store.table("users")) {
            if (email.equalsIgnoreCase(s(u, "email"))) found = u;
        }
        if (found == null) {
            for (String t : new String[]{"students", "employees", "parents"}) {
                for (JsonObject p : c.store.table(t)) {
                    if (email.equalsIgnoreCase(s(p, "email")) || email.equalsIgnoreCase(s(p, "emailCampus"))) {
                        String key = t.equals("students") ? "studentId" : t.equals("employees") ? "employeeId" : "parentId";
                        found = c.store.find("users", key, s(p, "id"));
                    }
                }
            }
        }
        if (found == null || s(found, "password") == null) throw c.fail("Email " + email + " tidak terdaftar.");
        // Only a row in passwordResets is stored here and no mail is sent, although the reply
        // tells the caller that a reset link went to the address.
        c.store.table("passwordResets").add(obj("userId", Store.i(found, "id"), "email", email, "time", System.currentTimeMillis()));
        c.ok(null, "Tautan untuk mengatur ulang password telah dikirim ke " + email + ".");
    }

    private static JsonArray lookup(Call c, String table) {
        JsonArray out = new JsonArray();
        for (JsonObject o : c.store.table(table)) out.add(obj("id", o.get("id"), "name", s(o, "name")));
        return out;
    }

    private static JsonArray cities(Call c, String provinceId, boolean provinces) {
        JsonArray out = new JsonArray();
        if (provinces) {
            for (JsonObject p : c.store.table("provinces")) {
                out.add(obj("id", Store.i(p, "id"), "name", s(p, "name"), "level", Store.i(p, "level"), "province", null));
            }
            return out;
        }
        for (JsonObject city : c.store.table("cities")) {
            if (provinceId.isEmpty() || provinceId.equals(s(city, "provinceId"))) out.add(Views.city(c.store, s(city, "id")));
        }
        return out;
    }

    /**
     * list-option/department/{id}: the departments a student of department id may take classes
     * from besides their own (KRSActivity's other-department spinner); without id every department.
     */
    private static void departments(Call c) {
        String id = c.seg(0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : c.store.table("departments")) if (id.isEmpty() || !id.equals(s(d, "id"))) rows.add(d);
        JsonArray out = new JsonArray();
        for (JsonObject d : rows) out.add(obj("id", s(d, "id"), "name", s(d, "name")));
        c.ok(out);
    }
}
