/*
 * Part of the stand-in for the academic server (stubs/server): announcements, events, the class
 * forum with attachments, likes and comments, and the personal to-do list.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.Store.arr;
import static standin.Store.b;
import static standin.Store.contains;
import static standin.Store.i;
import static standin.Store.l;
import static standin.Store.obj;
import static standin.Store.put;
import static standin.Store.s;

/** Handlers of AnnouncementRepository, EventRepository, ForumRepository and TodoRepository. */
final class PostApi {

    private PostApi() {
    }

    static void register(StandInServer.Routes r) {
        r.auth("announcement", PostApi::announcements);
        r.auth("announcement/getForDashboard", c -> {
            JsonArray out = new JsonArray();
            List<JsonObject> rows = sorted(c.store.table("announcements"), "createdAt");
            for (int k = 0; k < Math.min(5, rows.size()); k++) out.add(announcement(c, rows.get(k)));
            c.ok(out);
        });
        r.auth("event/index", PostApi::events);
        r.auth("event/create", c -> saveEvent(c, null));
        r.auth("event/update", c -> saveEvent(c, ownEvent(c)));
        r.auth("event/delete", c -> {
            c.store.table("events").remove(ownEvent(c));
            c.ok(null, "Event berhasil dihapus.");
        });
        r.auth("forum", PostApi::forums);
        r.auth("forum/create", PostApi::createForum);
        r.auth("forum/update", PostApi::updateForum);
        r.auth("forum/delete", PostApi::deleteForum);
        r.auth("forum/like", PostApi::like);
        r.auth("forum/seen", c -> {
            markSeen(c, forum(c, c.seg(0)));
            c.ok(null);
        });
        r.auth("forum/detail", PostApi::forumDetail);
        r.auth("forum/create-comment", PostApi::comment);
        r.auth("forum/delete-comment", PostApi::deleteComment);
        r.auth("todo/latest", c -> todos(c, true));
        r.auth("todo/oldest", c -> todos(c, false));
        r.auth("todo/create", PostApi::createTodo);
        r.auth("todo/update", PostApi::updateTodo);
        r.auth("todo/delete", c -> {
            c.store.table("todos").remove(ownTodo(c));
            c.ok(null, "Catatan berhasil dihapus.");
        });
        r.auth("todo/set-finish", c -> {
            put(ownTodo(c), "finish", true);
            c.ok(null, "Catatan ditandai selesai.");
        });
    }

    /** Rows newest first by a date field. */
    private static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject o) -> l(o, field)).reversed());
        return out;
    }

    // ---------------------------------------------------------------- announcements

    private static JsonObject announcement(Call c, JsonObject a) {
        return obj("id", i(a, "id"), "user", Views.author(c, i(a, "userId")), "title", s(a, "title"), "content", s(a, "content"),
                "image", s(a, "image"), "createdAt", l(a, "createdAt"), "updatedAt", l(a, "updatedAt"),
                "fileberita", s(a, "fileberita"), "linkFileBerita", s(a, "linkFileBerita"));
    }

    private static void announcements(Call c) {
        List<JsonObject> rows = sorted(c.store.table("announcements"), "createdAt");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject a : rows) views.add(announcement(c, a));
        c.ok(Views.activeRecord(c, rows, views));
    }

    // ---------------------------------------------------------------- events

    private static JsonObject event(Call c, JsonObject e) {
        return obj("id", i(e, "id"), "user", Views.author(c, i(e, "userId")), "date", l(e, "date"), "title", s(e, "title"),
                "content", s(e, "content"), "location", s(e, "location"), "image", s(e, "image"),
                "startDate", e.has("startDate") && !e.get("startDate").isJsonNull() ? l(e, "startDate") : -1,
                "endDate", e.has("endDate") && !e.get("endDate").isJsonNull() ? l(e, "endDate") : -1,
                "updatedAt", l(e, "updatedAt"), "valid", b(e, "valid"));
    }

    /** Valid events, and the caller's own events still waiting for validation. */
    private static void events(Call c) {
        List<JsonObject> rows = sorted(c.store.table("events"), "date");
        rows.removeIf(e -> !b(e, "valid") && i(e, "userId") != c.userId());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject e : rows) views.add(event(c, e));
        c.ok(Views.activeRecord(c, rows, views));
    }

    private static JsonObject ownEvent(Call c) {
        JsonObject e = c.store.find("events", "id", c.seg(0));
        if (e == null) throw c.notFound("Event tidak ditemukan.");
        if (i(e, "userId") != c.userId()) throw c.fail("Anda hanya dapat mengubah event milik Anda.");
        if (b(e, "valid")) throw c.fail("Event yang sudah divalidasi tidak dapat diubah.");
        return e;
    }

    /** Multipart: title, content, startDate/endDate ("yyyy-MM-dd HH:mm:ss", each optional), location; file "image". */
    private static void saveEvent(Call c, JsonObject e) {
        c.require("title", "Judul event harus diisi.", "content", "Keterangan event harus diisi.");
        long start;
        long end;
        try {
            start = c.has("startDate") ? c.store.time(c.pe("startDate")) : -1;
            end = c.has("endDate") ? c.store.time(c.pe("endDate")) : -1;
        } catch (RuntimeException ex) {
            throw c.invalid("startDate", "Format tanggal tidak valid.");
        }
        if (start > 0 && end > 0 && end < start) throw c.invalid("endDate", "Tanggal selesai tidak boleh sebelum tanggal mulai.");
        boolean created = e == null;
        long now = System.currentTimeMillis();
        if (created) {
            // a new event waits for validation by the campus; until then only its author sees it
            e = obj("id", c.store.nextId("events", "id"), "userId", c.userId(), "date", now, "image", null, "valid", false);
            c.store.table("events").add(e);
        }
        put(e, "title", c.pe("title"));
        put(e, "content", c.pe("content"));
        put(e, "startDate", start > 0 ? start : null);
        put(e, "endDate", end > 0 ? end : null);
        put(e, "location", c.has("location") ? c.pe("location") : null);
        put(e, "updatedAt", now);
        Call.Upload image = c.files.get("image");
        if (image == null && !c.files.isEmpty()) image = c.files.values().iterator().next();
        if (image != null && image.bytes.length > 0) {
            String rel = "uploads/event/" + s(e, "id") + "/" + AccountApi.safe(image.filename);
            c.store.uploads().put(rel, image.bytes);
            put(e, "image", rel);
        }
        c.ok(null, created ? "Event berhasil dibuat." : "Event berhasil diubah.");
    }

    // ---------------------------------------------------------------- forum

    private static JsonObject forum(Call c, String id) {
        JsonObject f = c.store.find("forums", "id", id);
        if (f == null) throw c.notFound("Forum tidak ditemukan.");
        return f;
    }

    /** Member of the class: a student with it in the KRS, a lecturer teaching it, a parent of such a student. */
    private static void checkMember(Call c, JsonObject group) {
        if (group == null) throw c.notFound("Kelas tidak ditemukan.");
        if (!AcademicApi.myGroups(c, s(group, "periodId")).contains(group)) throw c.fail("Anda tidak terdaftar di kelas ini.");
    }

    private static JsonObject forumView(Call c, JsonObject f, boolean withComments) {
        List<JsonObject> comments = c.store.where("forumComments", "forumId", s(f, "id"));
        comments.sort(Comparator.comparingLong(x -> l(x, "time")));
        JsonArray attachments = new JsonArray();
        for (JsonElement a : arr(f, "attachments")) {
            JsonObject x = a.getAsJsonObject();
            attachments.add(obj("id", i(x, "id"), "name", s(x, "name"), "link", s(x, "link")));
        }
        JsonArray commentArr = new JsonArray();
        if (withComments) {
            for (JsonObject x : comments) {
                commentArr.add(obj("id", i(x, "id"), "user", Views.author(c, i(x, "userId")), "content", s(x, "content"), "time", l(x, "time")));
            }
        }
        String me = String.valueOf(c.userId());
        return obj("id", i(f, "id"), "user", Views.author(c, i(f, "userId")), "time", l(f, "time"),
                "forumType", Views.named(c.store, "forumTypes", s(f, "forumTypeId")), "title", s(f, "title"), "content", s(f, "content"),
                "forumAttachments", attachments, "seen", contains(arr(f, "seen"), me), "countSeen", arr(f, "seen").size(),
                "like", contains(arr(f, "likes"), me), "countLike", arr(f, "likes").size(), "countComment", comments.size(),
                "forumComments", withComments ? commentArr : null);
    }

    /** AR Forum of the class named by criterion studentGroupId. */
    private static void forums(Call c) {
        String groupId = null;
        try {
            JsonObject dp = com.google.gson.JsonParser.parseString(c.pe("dataProvider")).getAsJsonObject();
            for (JsonElement e : arr(dp, "criterion")) {
                if ("studentGroupId".equals(s(e.getAsJsonObject(), "criteria"))) groupId = s(e.getAsJsonObject(), "value");
            }
        } catch (RuntimeException ignored) {
            // no dataProvider: every forum the caller can see
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : sorted(c.store.table("forums"), "time")) {
            JsonObject g = c.store.find("studentGroups", "id", s(f, "studentGroupId"));
            if (g == null) continue;
            if (groupId != null && !groupId.equals(s(g, "id"))) continue;
            if (!AcademicApi.myGroups(c, s(g, "periodId")).contains(g)) continue;
            rows.add(f);
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject f : rows) views.add(forumView(c, f, false));
        c.ok(Views.activeRecord(c, rows, views));
    }

    private static void saveAttachments(Call c, JsonObject f) {
        JsonArray list = arr(f, "attachments");
        int next = 1;
        for (JsonObject other : c.store.table("forums")) {
            for (JsonElement a : arr(other, "attachments")) next = Math.max(next, i(a.getAsJsonObject(), "id") + 1);
        }
        for (Call.Upload up : c.files.values()) {
            if (up.bytes.length == 0) continue;
            String rel = "uploads/forum/" + s(f, "id") + "/" + next + "-" + AccountApi.safe(up.filename);
            c.store.uploads().put(rel, up.bytes);
            list.add(obj("id", next, "name", up.filename, "link", rel));
            next++;
        }
    }

    private static void fillForum(Call c, JsonObject f) {
        c.require("title", "Judul harus diisi.", "content", "Isi forum harus diisi.", "forumTypeId", "Jenis forum harus dipilih.");
        if (c.store.find("forumTypes", "id", c.pe("forumTypeId")) == null) throw c.invalid("forumTypeId", "Jenis forum tidak dikenal.");
        put(f, "title", c.pe("title"));
        put(f, "content", c.pe("content"));
        put(f, "forumTypeId", Integer.parseInt(c.pe("forumTypeId")));
    }

    private static void createForum(Call c) {
        JsonObject g = c.store.find("studentGroups", "id", c.seg(0));
        checkMember(c, g);
        JsonObject f = obj("id", c.store.nextId("forums", "id"), "studentGroupId", i(g, "id"), "userId", c.userId(),
                "time", System.currentTimeMillis(), "attachments", new JsonArray(), "likes", new JsonArray(), "seen", new JsonArray());
        fillForum(c, f);
        c.store.table("forums").add(f);
        saveAttachments(c, f);
        c.ok(null, "Forum berhasil dikirim.");
    }

    private static JsonObject ownForum(Call c) {
        JsonObject f = forum(c, c.seg(0));
        if (i(f, "userId") != c.userId()) throw c.fail("Anda hanya dapat mengubah forum milik Anda.");
        return f;
    }

    private static void updateForum(Call c) {
        JsonObject f = ownForum(c);
        if (!c.store.where("forumComments", "forumId", s(f, "id")).isEmpty()) throw c.fail("Forum yang sudah dikomentari tidak dapat diubah.");
        fillForum(c, f);
        List<String> deleted = Call.csv(c.p("deletedFile"));
        JsonArray list = arr(f, "attachments");
        for (int k = list.size() - 1; k >= 0; k--) {
            JsonObject a = list.get(k).getAsJsonObject();
            if (deleted.contains(s(a, "id"))) {
                c.store.uploads().remove(s(a, "link"));
                list.remove(k);
            }
        }
        saveAttachments(c, f);
        c.ok(null, "Forum berhasil diubah.");
    }

    private static void deleteForum(Call c) {
        JsonObject f = ownForum(c);
        c.store.table("forums").remove(f);
        c.store.table("forumComments").removeIf(x -> s(x, "forumId").equals(s(f, "id")));
        c.ok(null, "Forum berhasil dihapus.");
    }

    private static void like(Call c) {
        JsonObject f = forum(c, c.seg(0));
        checkMember(c, c.store.find("studentGroups", "id", s(f, "studentGroupId")));
        JsonArray likes = arr(f, "likes");
        String me = String.valueOf(c.userId());
        boolean liked = contains(likes, me);
        if (liked) {
            for (int k = likes.size() - 1; k >= 0; k--) if (likes.get(k).getAsString().equals(me)) likes.remove(k);
        } else {
            likes.add(Integer.parseInt(me));
        }
        c.ok(null, liked ? "Batal menyukai forum." : "Anda menyukai forum ini.");
    }

    private static void markSeen(Call c, JsonObject f) {
        JsonArray seen = arr(f, "seen");
        if (!contains(seen, String.valueOf(c.userId()))) seen.add(c.userId());
    }

    private static void forumDetail(Call c) {
        JsonObject f = forum(c, c.seg(0));
        checkMember(c, c.store.find("studentGroups", "id", s(f, "studentGroupId")));
        markSeen(c, f);
        c.ok(forumView(c, f, true));
    }

    /** RAW = the new comment's id. */
    private static void comment(Call c) {
        JsonObject f = forum(c, c.seg(0));
        checkMember(c, c.store.find("studentGroups", "id", s(f, "studentGroupId")));
        c.require("comment", "Komentar harus diisi.");
        int id = c.store.nextId("forumComments", "id");
        c.store.table("forumComments").add(obj("id", id, "forumId", i(f, "id"), "userId", c.userId(), "content", c.pe("comment"),
                "time", System.currentTimeMillis()));
        c.ok(new JsonPrimitive(id), "Komentar berhasil dikirim.");
    }

    private static void deleteComment(Call c) {
        JsonObject x = c.store.find("forumComments", "id", c.seg(0));
        if (x == null) throw c.notFound("Komentar tidak ditemukan.");
        if (i(x, "userId") != c.userId()) throw c.fail("Anda hanya dapat menghapus komentar milik Anda.");
        c.store.table("forumComments").remove(x);
        c.ok(null, "Komentar berhasil dihapus.");
    }

    // ---------------------------------------------------------------- to-do

    static JsonObject todo(JsonObject t) {
        return obj("id", i(t, "id"), "content", s(t, "content"), "date", l(t, "date"), "finish", b(t, "finish"));
    }

    private static void todos(Call c, boolean latest) {
        List<JsonObject> rows = c.store.where("todos", "userId", c.userId());
        rows.sort(Comparator.comparingLong((JsonObject t) -> l(t, "date")));
        if (latest) java.util.Collections.reverse(rows);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject t : rows) views.add(todo(t));
        c.ok(Views.activeRecord(c, rows, views));
    }

    private static void fillTodo(Call c, JsonObject t) {
        c.require("content", "Catatan harus diisi.", "date", "Tanggal harus diisi.");
        try {
            put(t, "date", c.store.time(c.pe("date")));
        } catch (RuntimeException e) {
            throw c.invalid("date", "Format tanggal tidak valid.");
        }
        put(t, "content", c.pe("content"));
    }

    private static void createTodo(Call c) {
        JsonObject t = obj("id", c.store.nextId("todos", "id"), "userId", c.userId(), "finish", false);
        fillTodo(c, t);
        c.store.table("todos").add(t);
        c.ok(todo(t), "Catatan berhasil disimpan.");
    }

    private static JsonObject ownTodo(Call c) {
        JsonObject t = c.store.find("todos", "id", c.seg(0));
        if (t == null || i(t, "userId") != c.userId()) throw c.notFound("Catatan tidak ditemukan.");
        return t;
    }

    private static void updateTodo(Call c) {
        JsonObject t = ownTodo(c);
        fillTodo(c, t);
        c.ok(null, "Catatan berhasil diubah.");
    }
}
