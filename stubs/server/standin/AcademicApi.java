/*
 * Part of the stand-in for the academic server (stubs/server): periods, schedules, KRS/KHS,
 * transcript, grades and attendance, class meetings and QR attendance, classes, syllabus,
 * final projects, consultation, student lists, reports and the questionnaire.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Store.arr;
import static standin.Store.b;
import static standin.Store.contains;
import static standin.Store.i;
import static standin.Store.l;
import static standin.Store.obj;
import static standin.Store.put;
import static standin.Store.s;

/** Handlers of StudyRepository, GuardianshipRepository, StudentGroupRepository, ScheduleRepository, ReportRepository,
 * PresenceRepository, StudentRepository, ConsultationRepository, StudentProjectRepository and KuisionerRepository. */
final class AcademicApi {

    /**
     * Never instantiated: the class is only a holder for the static handlers and helpers that
     * register binds to routes.
     */
    private AcademicApi() {
    }

    /**
     * Binds each route key through r.auth to a handler that gets the request as a Call, reads its
     * path pieces with c.seg(k) and form values with c.pe or c.p, and answers through c.ok or by
     * throwing what c.fail, c.notFound or c.invalid return. Short answers are written as lambdas
     * here; the rest live in the methods below. Each handler reads and changes rows of c.store in
     * place.
     */
    static void register(StandInServer.Routes r) {
        // periods and dashboard
        r.auth("guardianship/student-period", AcademicApi::studentPeriods);
        // Today's meetings of the caller's classes in the active period, each shaped by
        // Views.teaching.
        r.auth("schedule/newtoday", c -> c.ok(teachings(c, todayMeetings(c))));
        r.auth("report/dashboard", AcademicApi::dashboard);
        // schedules
        r.auth("schedule/newroutine", AcademicApi::routine);
        // Uses the same exam list as schedule/newexamination, but shapes each meeting with
        // Views.teaching, while newExaminations builds a flatter object with the room and class
        // inline.
        r.auth("schedule/examination", c -> c.ok(teachings(c, exams(c))));
        r.auth("schedule/newexamination", AcademicApi::newExaminations);
        // The owner comes from the first path piece; when scheduleOwner gives null, projectExams
        // matches nothing and the answer is an empty array.
        r.auth("schedule/project", c -> c.ok(projectExams(c, scheduleOwner(c, c.seg(0)))));
        r.auth("schedule/academic", AcademicApi::academicCalendar);
        r.auth("schedule/all", AcademicApi::scheduleAll);
        // KRS / KHS / transcript
        r.auth("guardianship/krs", AcademicApi::krs);
        r.auth("guardianship/khs", AcademicApi::khs);
        r.auth("guardianship/validasitionKHS", AcademicApi::validateKhs);
        r.auth("guardianship/set-krs", AcademicApi::setKrs);
        r.auth("guardianship/set-aju-validasi", AcademicApi::submitKrs);
        r.auth("guardianship/add-item-krs", AcademicApi::addKrsItems);
        r.auth("guardianship/delete-item-krs", AcademicApi::deleteKrsItem);
        r.auth("guardianship/validasiCetakKRS", AcademicApi::canPrintKrs);
        r.auth("guardianship/grade", AcademicApi::gradeAndPresence);
        // This key and guardianship/student-pakad give the same list: the caller's advisees as
        // student views.
        r.auth("guardianship/student", c -> c.ok(students(c, advisees(c))));
        r.auth("guardianship/student-pakad", c -> c.ok(students(c, advisees(c))));
        r.auth("study/transcript", AcademicApi::transcript);
        r.auth("study/student-status", AcademicApi::studentStatus);
        r.auth("study/repeat-subject", AcademicApi::repeatSubjects);
        r.auth("report/student-grade-history", AcademicApi::gradeHistory);
        // classes and syllabus
        r.auth("student-group/current", c -> c.ok(groups(c, myGroups(c, c.periodId("periodId")))));
        r.auth("student-group/available-student-krs-new", AcademicApi::availableGroups);
        r.auth("student-group/available-student-krs", AcademicApi::availableGroups);
        r.auth("student-group/available-department-krs", AcademicApi::departmentGroups);
        r.auth("student-group/set-leader", AcademicApi::setLeader);
        r.auth("student-group/testimonial", AcademicApi::testimonial);
        // This key and study/subject-rps both answer with the full subject view; subject throws
        // not-found when the path id matches nothing.
        r.auth("study/subject", c -> c.ok(subject(c, true)));
        r.auth("study/subject-rps", c -> c.ok(subject(c, true)));
        r.auth("study/subject-material", AcademicApi::subjectMaterial);
        // meetings and attendance
        r.auth("study/teaching", AcademicApi::groupMeetings);
        // meeting throws not-found before Views.teaching is reached when the id matches no
        // teachings row.
        r.auth("study/teaching-detail", c -> c.ok(Views.teaching(c, meeting(c, c.seg(0)))));
        r.auth("study/teaching-update", AcademicApi::updateMeeting);
        r.auth("study/teaching-set-mulai", AcademicApi::startMeeting);
        r.auth("study/teaching-set-finish", AcademicApi::finishMeeting);
        r.auth("study/teaching-participant", AcademicApi::participants);
        r.auth("study/teaching-attendance", AcademicApi::setAttendance);
        r.auth("study/student-attendance", AcademicApi::studentAttendance);
        r.auth("study/scanmhs", AcademicApi::scanAttendance);
        r.auth("study/student-grade", AcademicApi::classRoster);
        r.auth("presence/student", AcademicApi::presences);
        // The class's students in nim order; an unknown class id is rejected by group before any
        // student is read.
        r.auth("presence/student-group", c -> c.ok(students(c, groupStudents(c, group(c, c.seg(0))))));
        // people
        r.auth("student/parents", AcademicApi::children);
        r.auth("student/contact", AcademicApi::contacts);
        // The next two keys answer like guardianship/student, with advisees; student/project and
        // student/study use the caller's project students and class students.
        r.auth("student/guardianship", c -> c.ok(students(c, advisees(c))));
        r.auth("student/pakad", c -> c.ok(students(c, advisees(c))));
        r.auth("student/project", c -> c.ok(students(c, projectStudents(c))));
        r.auth("student/study", c -> c.ok(students(c, classStudents(c, c.periodId("periodId")))));
        // consultation
        r.auth("consultation/student", AcademicApi::consultationLecturers);
        r.auth("consultation/forum", AcademicApi::consultationThreads);
        // ownConsultation is asked with mustBeAuthor false, so any participant of the thread may
        // read it, answered or not.
        r.auth("consultation/detail", c -> c.ok(consultation(c, ownConsultation(c, c.seg(0), false))));
        r.auth("consultation/send", AcademicApi::sendConsultation);
        r.auth("consultation/update", AcademicApi::updateConsultation);
        r.auth("consultation/delete", AcademicApi::deleteConsultation);
        r.auth("consultation/send-comment", AcademicApi::commentConsultation);
        // final project
        r.auth("project/active", AcademicApi::activeProjects);
        // A student with no projects row gives null here, and c.ok(null) is sent rather than a
        // not-found error.
        r.auth("project/detail", c -> {
            JsonObject p = projectOf(c, c.student(c.seg(0)));
            c.ok(p == null ? null : project(c, p));
        });
        r.auth("project/guidance", AcademicApi::guidances);
        r.auth("project/guidance-create", AcademicApi::createGuidance);
        r.auth("project/guidance-edit", AcademicApi::editGuidance);
        r.auth("project/guidance-delete", AcademicApi::deleteGuidance);
        r.auth("project/guidance-approve", AcademicApi::approveGuidance);
        // questionnaire
        r.auth("kuisioner/list-angket", AcademicApi::questionnaireList);
        r.auth("kuisioner/detail-angket", AcademicApi::questionnaireDetail);
        // The questions table is sent as it is stored, every field of every row.
        r.auth("kuisioner/pertanyaan", c -> c.ok(Store.array(c.store.table("kuisionerQuestions"))));
        // Only the "jawaban" field of each answer row is copied; other fields of the row, such as
        // the "nilai" that questionnaireDetail matches on, are left out.
        r.auth("kuisioner/jawaban", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : c.store.table("kuisionerAnswers")) out.add(obj("jawaban", s(a, "jawaban")));
            c.ok(out);
        });
    }

    // ================================================================ whose data

    /** Classes of the caller in a period: a student's plan, a lecturer's teaching, a parent's children's plans. */
    static List<JsonObject> myGroups(Call c, String periodId) {
        // A lecturer gets the classes whose lecturerIds hold the caller's employee id.
        if (c.isLecturer()) return taughtGroups(c, s(c.myEmployee(), "id"), periodId);
        // A parent gets the union over all children; the LinkedHashSet drops a class that two
        // children share and keeps the first-seen order.
        if (c.isParent()) {
            Set<JsonObject> all = new LinkedHashSet<>();
            JsonObject parent = c.myParent();
            for (String nim : Store.strings(parent, "childIds")) all.addAll(studentGroups(c.store, nim, periodId));
            return new ArrayList<>(all);
        }
        // Any other caller is treated as a student; when myStudent gives null the result is an
        // empty list rather than an error.
        JsonObject st = c.myStudent();
        return st == null ? new ArrayList<>() : studentGroups(c.store, s(st, "id"), periodId);
    }

    /**
     * One class per study plan of the student in the period, via Views.plans and Views.groupOf, in
     * the order the plans come.
     */
    static List<JsonObject> studentGroups(Store st, String nim, String periodId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Views.plans(st, nim, periodId)) out.add(Views.groupOf(st, p));
        return out;
    }

    /**
     * A null periodId lets classes of every period through; routine passes null when it is asked
     * for one date through "param".
     */
    static List<JsonObject> taughtGroups(Call c, String employeeId, String periodId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : c.store.table("studentGroups")) {
            if ((periodId == null || periodId.equals(s(g, "periodId"))) && contains(arr(g, "lecturerIds"), employeeId)) out.add(g);
        }
        return out;
    }

    /** Groups of a schedule owner: a student (nim), a lecturer (employee id) or the caller. */
    private static List<JsonObject> ownerGroups(Call c, String id, String periodId) {
        // The owner's shape picks the rule: a JsonObject with a "nim" field counts as a student
        // and its id is used for study plans, any other JsonObject as an employee, and null falls
        // back to the caller's own classes.
        Object owner = scheduleOwner(c, id);
        if (owner instanceof JsonObject && ((JsonObject) owner).has("nim")) return studentGroups(c.store, s((JsonObject) owner, "id"), periodId);
        if (owner instanceof JsonObject) return taughtGroups(c, s((JsonObject) owner, "id"), periodId);
        return myGroups(c, periodId);
    }

    /** The student or employee a path id names; null = the caller. */
    private static Object scheduleOwner(Call c, String id) {
        // An empty or missing id means the caller: a lecturer's employee row, a student's or
        // parent's student as c.student("") resolves it, and null for every other role.
        if (id == null || id.isEmpty()) {
            if (c.isLecturer()) return c.myEmployee();
            if (c.isStudent() || c.isParent()) return c.student("");
            return null;
        }
        // An employee id is honoured only when the caller is a lecturer; for any other caller the
        // id goes to c.student, so students and parents can only name students.
        JsonObject em = c.store.find("employees", "id", id);
        if (em != null && c.isLecturer()) return em;
        return c.student(id);
    }

    /**
     * Students whose adviserId equals the caller's employee id, in table order; c.needEmployee is
     * called first, so callers without an employee row go through whatever that check does.
     */
    private static List<JsonObject> advisees(Call c) {
        JsonObject me = c.needEmployee();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : c.store.table("students")) if (s(me, "id").equals(s(st, "adviserId"))) out.add(st);
        return out;
    }

    /**
     * One entry per project the caller is a preceptor of; find can give null for a missing
     * student, and students() skips such nulls.
     */
    private static List<JsonObject> projectStudents(Call c) {
        JsonObject me = c.needEmployee();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.store.table("projects")) {
            if (isPreceptor(p, s(me, "id"))) out.add(c.store.find("students", "id", s(p, "studentId")));
        }
        return out;
    }

    /**
     * Union over all classes the caller teaches in the period; a student in two of them appears
     * once, in first-seen order.
     */
    private static List<JsonObject> classStudents(Call c, String periodId) {
        JsonObject me = c.needEmployee();
        Set<JsonObject> out = new LinkedHashSet<>();
        for (JsonObject g : taughtGroups(c, s(me, "id"), periodId)) out.addAll(groupStudents(c, g));
        return new ArrayList<>(out);
    }

    /**
     * Study plans are matched on the class id as a string, plans whose student row is missing are
     * skipped, and the result is sorted by nim so every roster view lists students the same way.
     */
    private static List<JsonObject> groupStudents(Call c, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.store.where("studyPlans", "studentGroupId", s(g, "id"))) {
            JsonObject st = c.store.find("students", "id", s(p, "studentId"));
            if (st != null) out.add(st);
        }
        out.sort(Comparator.comparing(st -> s(st, "nim")));
        return out;
    }

    /**
     * Null rows are dropped here, which the lists built from plain find calls rely on.
     */
    private static JsonArray students(Call c, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject st : rows) if (st != null) out.add(Views.student(c, st));
        return out;
    }

    /**
     * Each class row becomes a Views.group view, in the order given.
     */
    private static JsonArray groups(Call c, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject g : rows) out.add(Views.group(c, g));
        return out;
    }

    private static JsonArray teachings(Call c, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject t : rows) out.add(Views.teaching(c, t));
        return out;
    }

    /**
     * Unknown class ids end the request with not-found; callers can use the result without a null
     * check.
     */
    private static JsonObject group(Call c, String id) {
        JsonObject g = c.store.find("studentGroups", "id", id);
        if (g == null) throw c.notFound("Kelas tidak ditemukan.");
        return g;
    }

    /**
     * Meetings of all the classes are joined and then sorted by date, then by startTime as text;
     * "HH:mm" values, which updateMeeting stores, sort in time order, for example "08:00" before
     * "10:30".
     */
    private static List<JsonObject> meetingsOf(Call c, List<JsonObject> groups) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : groups) out.addAll(Views.meetings(c.store, i(g, "id")));
        out.sort(Comparator.comparingLong((JsonObject t) -> l(t, "date")).thenComparing(t -> s(t, "startTime")));
        return out;
    }

    // ================================================================ periods and dashboard

    /** RAW [{id, year, name}]: the active period first, then the caller's other periods, newest first. */
    private static void studentPeriods(Call c) {
        // The active period always comes first, even when the student has no guardianship row for
        // it; for a student, the other periods are limited to those with a guardianship row, while
        // every other caller sees all periods.
        JsonObject active = c.store.activePeriod();
        Set<String> mine = null;
        if (c.isStudent() && c.myStudent() != null) {
            mine = new LinkedHashSet<>();
            for (JsonObject g : c.store.where("guardianships", "studentId", s(c.myStudent(), "id"))) mine.add(s(g, "periodId"));
        }
        List<JsonObject> ps = Views.periodsInOrder(c.store);
        JsonArray out = new JsonArray();
        out.add(obj("id", s(active, "id"), "year", s(active, "year"), "name", s(active, "name")));
        // Walks periodsInOrder from its end, so periods come in reverse of that order; the active
        // period is skipped by reference (p == active), not by id.
        for (int k = ps.size() - 1; k >= 0; k--) {
            JsonObject p = ps.get(k);
            if (p == active || (mine != null && !mine.contains(s(p, "id")))) continue;
            out.add(obj("id", s(p, "id"), "year", s(p, "year"), "name", s(p, "name")));
        }
        c.ok(out);
    }

    private static List<JsonObject> todayMeetings(Call c) {
        // A meeting counts as today's only when its stored date equals this epoch exactly, so
        // meeting dates must be kept as Store.epoch of a day, not a time within it.
        long today = c.store.epoch(c.store.today());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : meetingsOf(c, myGroups(c, s(c.store.activePeriod(), "id")))) if (l(t, "date") == today) out.add(t);
        return out;
    }

    /** MultipleDataSource of counters for the dashboard: generalReports [{name, count}] and the caller's current guardianships. */
    private static void dashboard(Call c) {
        // "Jadwal hari ini" is always the first counter and "Pengumuman" always the last; the ones
        // between depend on the role.
        String period = s(c.store.activePeriod(), "id");
        JsonArray reports = new JsonArray();
        JsonArray guardianships = new JsonArray();
        reports.add(obj("name", "Jadwal hari ini", "count", todayMeetings(c).size()));
        // Lecturers get classes taught in the active period, advisees, and advisees whose KRS row
        // is submitted but not yet approved.
        if (c.isLecturer()) {
            reports.add(obj("name", "Kelas diampu", "count", myGroups(c, period).size()));
            reports.add(obj("name", "Mahasiswa bimbingan akademik", "count", advisees(c).size()));
            int waiting = 0;
            // For example, three advisees, one submitted and approved, one submitted only, one
            // with no row for the period, give a waiting count of 1; a missing row is not created
            // here.
            for (JsonObject st : advisees(c)) {
                JsonObject row = Views.guardianshipRow(c.store, s(st, "id"), period);
                if (row != null && b(row, "submitted") && !b(row, "approved")) waiting++;
            }
            reports.add(obj("name", "KRS menunggu validasi", "count", waiting));
        } else {
            // Students and parents get the student's guardianship view of the active period, its
            // SKS and the count of bills FinanceApi.payable accepts; any other non-lecturer gets
            // only the two shared counters and an empty guardianships array.
            JsonObject st = c.isStudent() || c.isParent() ? c.student("") : null;
            if (st != null) {
                JsonObject g = Views.guardianship(c, s(st, "id"), period, false);
                guardianships.add(g);
                reports.add(obj("name", "SKS semester ini", "count", i(g, "sks")));
                int unpaid = 0;
                for (JsonObject bill : c.store.where("bills", "studentId", s(st, "id"))) if (FinanceApi.payable(bill)) unpaid++;
                reports.add(obj("name", "Tagihan belum lunas", "count", unpaid));
            }
        }
        reports.add(obj("name", "Pengumuman", "count", c.store.table("announcements").size()));
        c.ok(obj("generalReports", reports, "guardianships", guardianships));
    }

    // ================================================================ schedules

    /** schedule/newroutine/{nim}: the meetings of the week (this week in the active period, else the period's first week), or of the date in "param". */
    private static void routine(Call c) {
        // The period is resolved even when "param" is given, but then it is not used to filter
        // classes.
        JsonObject period = c.period("periodId");
        // With "param" the period filter is dropped (null), so a class of any period can match
        // that one date.
        List<JsonObject> groups = ownerGroups(c, c.seg(0), c.has("param") ? null : s(period, "id"));
        LocalDate from;
        LocalDate to;
        if (c.has("param")) {
            // A single day: the "param" text goes through Store.time and back to a LocalDate, and
            // from and to are the same day.
            from = c.store.localDate(c.store.time(c.pe("param")));
            to = from;
        } else {
            LocalDate today = c.store.today();
            // In the active period the week starts at this week's Monday: getDayOfWeek gives 1 for
            // Monday to 7 for Sunday, so a Thursday (4) goes back 3 days; any other period uses
            // Store.periodMonday, its first week.
            LocalDate monday = c.isActivePeriod(period) ? today.minusDays(today.getDayOfWeek().getValue() - 1) : c.store.periodMonday(period);
            from = monday;
            to = monday.plusDays(6);
        }
        // Both bounds are day epochs and are compared inclusively, so a meeting stored at Sunday's
        // epoch is still in the week.
        long a = c.store.epoch(from);
        long z = c.store.epoch(to);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : meetingsOf(c, groups)) if (l(t, "date") >= a && l(t, "date") <= z) out.add(t);
        c.ok(teachings(c, out));
    }

    /**
     * Exams are meetings of type "UTS" or "UAS" in the active period's classes of the owner the
     * first path piece names.
     */
    private static List<JsonObject> exams(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : meetingsOf(c, ownerGroups(c, c.seg(0), s(c.store.activePeriod(), "id")))) {
            if ("UTS".equals(s(t, "type")) || "UAS".equals(s(t, "type"))) out.add(t);
        }
        return out;
    }

    private static void newExaminations(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject t : exams(c)) {
            // Flat exam shape: date, times and type straight from the meeting, plus the room view
            // and the class view.
            out.add(obj("date", l(t, "date"), "startTime", s(t, "startTime"), "endTime", s(t, "endTime"), "type", s(t, "type"),
                    "roomId", s(t, "roomId"), "room", Views.room(c.store, s(t, "roomId")),
                    "studentGroup", Views.group(c, c.store.find("studentGroups", "id", s(t, "studentGroupId")))));
        }
        c.ok(out);
    }

    /**
     * Sorts a copy, so the projectExaminations table keeps its order; examinations whose project
     * is missing are skipped.
     */
    private static JsonArray projectExams(Call c, Object owner) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = new ArrayList<>(c.store.table("projectExaminations"));
        rows.sort(Comparator.comparingLong(x -> l(x, "date")));
        for (JsonObject x : rows) {
            JsonObject p = c.store.find("projects", "id", s(x, "projectId"));
            if (p == null) continue;
            boolean mine;
            // A student owner sees exams of their own project; an employee owner sees those they
            // supervise or examine; with a null owner nothing matches.
            if (owner instanceof JsonObject && ((JsonObject) owner).has("nim")) {
                mine = s(p, "studentId").equals(s((JsonObject) owner, "id"));
            } else if (owner instanceof JsonObject) {
                String eid = s((JsonObject) owner, "id");
                mine = isPreceptor(p, eid) || contains(arr(x, "examinerIds"), eid);
            } else {
                mine = false;
            }
            if (mine) out.add(projectExam(c, x, p));
        }
        return out;
    }

    /**
     * Examiners are wrapped one by one as {employee}, and the whole project view is embedded in
     * each exam.
     */
    private static JsonObject projectExam(Call c, JsonObject x, JsonObject p) {
        JsonArray examiners = new JsonArray();
        for (String id : Store.strings(x, "examinerIds")) examiners.add(obj("employee", Views.employee(c, id)));
        return obj("id", i(x, "id"), "date", l(x, "date"), "startTime", s(x, "startTime"), "endTime", s(x, "endTime"),
                "projectStepId", s(x, "projectStepId"), "project", project(c, p), "projectExaminers", examiners);
    }

    /**
     * Calendar rows store days from the period's first Monday: startDay 0 is that Monday and
     * endDay 6 its Sunday, each turned into an epoch here.
     */
    private static JsonArray calendar(Call c, String periodId) {
        JsonArray out = new JsonArray();
        for (JsonObject a : c.store.where("academicCalendars", "periodId", periodId)) {
            LocalDate monday = c.store.periodMonday(c.store.find("periods", "id", periodId));
            out.add(obj("id", i(a, "id"), "academicCalendarType", Views.named(c.store, "academicCalendarTypes", s(a, "typeId")),
                    "description", s(a, "description"), "startDate", c.store.epoch(monday.plusDays(i(a, "startDay"))),
                    "endDate", c.store.epoch(monday.plusDays(i(a, "endDay"))), "status", s(a, "status")));
        }
        return out;
    }

    /**
     * The owner found from a path id is not used; the calendar depends only on the period, and the
     * call is kept only for the lookups scheduleOwner makes.
     */
    private static void academicCalendar(Call c) {
        if (!c.seg(0).isEmpty()) scheduleOwner(c, c.seg(0));
        c.ok(calendar(c, c.periodId("periodId")));
    }

    /** MultipleDataSource scheduleStudies, projectExaminations, academicCalendars, todos — what the calendar sync mirrors. */
    private static void scheduleAll(Call c) {
        String period = s(c.store.activePeriod(), "id");
        // Same role split as scheduleOwner with an empty id: lecturer's employee, a student's or
        // parent's student, else null, which makes projectExams return nothing.
        Object owner = c.isLecturer() ? c.myEmployee() : (c.isStudent() || c.isParent()) ? c.student("") : null;
        JsonArray todos = new JsonArray();
        for (JsonObject t : c.store.where("todos", "userId", c.userId())) todos.add(PostApi.todo(t));
        c.ok(obj("scheduleStudies", teachings(c, meetingsOf(c, myGroups(c, period))),
                "projectExaminations", projectExams(c, owner), "academicCalendars", calendar(c, period), "todos", todos));
    }

    // ================================================================ KRS / KHS

    /** The guardianship row of a student and period, created for the active period when missing. */
    private static JsonObject krsRow(Call c, JsonObject st, JsonObject period) {
        // Reads the row for the student and period; only a missing row in the active period is
        // created here.
        JsonObject row = Views.guardianshipRow(c.store, s(st, "id"), s(period, "id"));
        if (row == null && c.isActivePeriod(period)) {
            int sem = 0;
            // The new semester is one past the highest semester of the student's rows: rows for
            // semesters 1, 2 and 3 give 4, and a student with no rows starts at 1.
            for (JsonObject g : c.store.where("guardianships", "studentId", s(st, "id"))) sem = Math.max(sem, i(g, "semester"));
            // A new row starts unsubmitted and unapproved, with a 24 SKS limit, no finance hold
            // and status "A", and is added to guardianships at once, so later reads see it.
            row = obj("studentId", s(st, "id"), "periodId", s(period, "id"), "semester", sem + 1, "sksLimit", 24,
                    "approved", false, "submitted", false, "paket", false, "studyStatusId", "A", "note", "", "financeHold", false,
                    "date", System.currentTimeMillis());
            c.store.table("guardianships").add(row);
        }
        // Past periods never get a row made up; asking for one that does not exist ends the
        // request with not-found.
        if (row == null) throw c.notFound("Tidak ada KRS pada periode ini.");
        return row;
    }

    private static void krs(Call c) {
        JsonObject st = c.student(c.seg(0));
        JsonObject period = c.period("periodId");
        // krsRow runs before Views.guardianship, so the active period's row exists before the view
        // reads it.
        JsonObject row = krsRow(c, st, period);
        c.ok(Views.guardianship(c, s(st, "id"), s(period, "id"), true));
        // The KRS is still returned under a finance hold; only the note in c.message tells the app
        // it cannot be filled.
        if (b(row, "financeHold")) c.message = "KRS belum dapat diisi karena masih ada tagihan yang belum dilunasi.";
    }

    private static void khs(Call c) {
        JsonObject st = c.student(c.seg(0));
        // An empty "periodId" means every period; otherwise only the matching one is kept.
        String only = c.pe("periodId");
        JsonArray out = new JsonArray();
        List<JsonObject> ps = Views.periodsInOrder(c.store);
        // Periods are walked from the end of periodsInOrder, as in studentPeriods.
        for (int k = ps.size() - 1; k >= 0; k--) {
            String pid = s(ps.get(k), "id");
            if (!only.isEmpty() && !only.equals(pid)) continue;
            boolean graded = false;
            // A period is listed only when at least one of its plans has a non-null gradeIndex, so
            // ungraded semesters do not show a KHS.
            for (JsonObject p : Views.plans(c.store, s(st, "id"), pid)) {
                if (!Views.grade(c.store, p).get("gradeIndex").isJsonNull()) graded = true;
            }
            if (graded) out.add(Views.guardianship(c, s(st, "id"), pid, true));
        }
        c.ok(out);
    }

    /** RAW {status, pesan}: "khs1" (blocked by unpaid bills) or "khs2" (open). */
    private static void validateKhs(Call c) {
        // The student is looked up for students, parents, or any caller naming one in the path; a
        // lecturer or other caller with no path id gets "khs2" without any check.
        JsonObject st = c.isStudent() || c.isParent() || !c.seg(0).isEmpty() ? c.student(c.seg(0)) : null;
        if (st != null) {
            boolean hold = false;
            // A finance hold on the row of any period, not only the active one, blocks the KHS.
            for (JsonObject g : c.store.where("guardianships", "studentId", s(st, "id"))) hold |= b(g, "financeHold");
            if (hold) {
                c.ok(obj("status", "khs1", "pesan", "KHS belum dapat dilihat karena masih ada tagihan yang belum dilunasi. Silakan hubungi bagian keuangan."));
                return;
            }
        }
        c.ok(obj("status", "khs2", "pesan", "KHS dapat dilihat."));
    }

    private static void setKrs(Call c) {
        // Only the student's adviser may toggle the approval; the row is that of the active
        // period, created by krsRow if missing.
        JsonObject me = c.needEmployee();
        JsonObject st = c.student(c.seg(0));
        if (!s(me, "id").equals(s(st, "adviserId"))) throw c.fail("Anda bukan dosen penasehat akademik mahasiswa ini.");
        JsonObject row = krsRow(c, st, c.store.activePeriod());
        // Each call flips the approval; approving an empty KRS is refused, and approving also
        // marks it submitted.
        boolean approved = !b(row, "approved");
        if (approved && Views.plans(c.store, s(st, "id"), s(row, "periodId")).isEmpty()) throw c.fail("KRS mahasiswa masih kosong.");
        put(row, "approved", approved);
        // Withdrawing an approval leaves submitted true, so the KRS goes back to waiting for
        // validation rather than to the student's editing.
        if (approved) put(row, "submitted", true);
        put(row, "date", System.currentTimeMillis());
        c.ok(null, approved ? "KRS " + s(st, "name") + " telah divalidasi." : "Validasi KRS " + s(st, "name") + " dibatalkan.");
    }

    private static void submitKrs(Call c) {
        JsonObject st = c.student(c.seg(0));
        if (!c.isStudent()) throw c.fail("Pengajuan validasi KRS dilakukan oleh mahasiswa.");
        JsonObject row = krsRow(c, st, c.store.activePeriod());
        if (b(row, "approved")) throw c.fail("KRS sudah divalidasi dan tidak dapat diubah.");
        // "batalaju" withdraws the submission; any other flag, or none, submits; an approved KRS
        // refuses both.
        boolean aju = !"batalaju".equals(c.pe("flag"));
        if (aju && Views.plans(c.store, s(st, "id"), s(row, "periodId")).isEmpty()) throw c.fail("KRS masih kosong. Pilih mata kuliah terlebih dahulu.");
        put(row, "submitted", aju);
        c.ok(null, aju ? "KRS berhasil diajukan untuk divalidasi dosen penasehat akademik." : "Pengajuan validasi KRS dibatalkan.");
    }

    private static void addKrsItems(Call c) {
        if (!c.isStudent()) throw c.fail("Pengisian KRS dilakukan oleh mahasiswa.");
        JsonObject st = c.student("");
        // The period comes from the first path piece or is the active one; krsRow makes a row only
        // for the active period, so a past period without one fails.
        JsonObject period = c.seg(0).isEmpty() ? c.store.activePeriod() : c.store.find("periods", "id", c.seg(0));
        if (period == null) throw c.notFound("Periode tidak ditemukan.");
        JsonObject row = krsRow(c, st, period);
        // Checks run in this order: finance hold, approved, submitted; the first that holds
        // decides the message.
        if (b(row, "financeHold")) throw c.fail("KRS belum dapat diisi karena masih ada tagihan yang belum dilunasi.");
        if (b(row, "approved")) throw c.fail("KRS sudah divalidasi dan tidak dapat diubah.");
        if (b(row, "submitted")) throw c.fail("KRS sedang diajukan untuk validasi. Batalkan pengajuan untuk mengubahnya.");
        List<String> ids = Call.csv(c.p("studentGroupIds"));
        if (ids.isEmpty()) throw c.invalid("studentGroupIds", "Pilih minimal satu kelas.");
        // The SKS count and the set of subjects start from the plans already in the KRS.
        List<JsonObject> current = Views.plans(c.store, s(st, "id"), s(period, "id"));
        int sks = 0;
        Set<String> subjects = new LinkedHashSet<>();
        for (JsonObject p : current) {
            sks += Views.credit(c.store, p);
            subjects.add(s(Views.groupOf(c.store, p), "subjectId"));
        }
        List<JsonObject> adding = new ArrayList<>();
        for (String id : ids) {
            JsonObject g = c.store.find("studentGroups", "id", id);
            if (g == null || !s(period, "id").equals(s(g, "periodId"))) throw c.fail("Kelas " + id + " tidak tersedia pada periode ini.");
            JsonObject subj = c.store.find("subjects", "subjectId", s(g, "subjectId"));
            // Set.add returns false for a subject already in the KRS or named twice in this
            // request, for example two classes of one subject in studentGroupIds.
            if (!subjects.add(s(g, "subjectId"))) throw c.fail("Mata kuliah " + s(subj, "name") + " sudah ada di KRS.");
            sks += i(subj, "credit");
            adding.add(g);
        }
        // The limit is checked on the total after all classes are counted: 18 SKS held plus
        // classes of 3 and 4 gives 25, over a limit of 24, and none is added, because every check
        // runs before the first insert.
        if (sks > i(row, "sksLimit")) {
            throw c.fail("Jumlah SKS (" + sks + ") melebihi batas maksimal " + i(row, "sksLimit") + " SKS.");
        }
        StringBuilder names = new StringBuilder();
        for (JsonObject g : adding) {
            // Each new plan stores the class id as a number, empty scores and repeat false.
            c.store.table("studyPlans").add(obj("studentId", s(st, "id"), "studentGroupId", i(g, "id"), "scores", new JsonArray(), "repeat", false));
            JsonObject subj = c.store.find("subjects", "subjectId", s(g, "subjectId"));
            // The message is HTML: a bold count and one "<br/>- subject (class)" line per class
            // added.
            names.append("<br/>- ").append(s(subj, "name")).append(" (").append(s(g, "name")).append(")");
        }
        c.ok(null, "<b>" + adding.size() + " kelas</b> berhasil ditambahkan ke KRS:" + names);
    }

    private static void deleteKrsItem(Call c) {
        // The first path piece is the class, the second the student; the KRS row is that of the
        // class's own period.
        String groupId = c.seg(0);
        JsonObject st = c.student(c.seg(1));
        JsonObject g = group(c, groupId);
        JsonObject row = krsRow(c, st, c.store.find("periods", "id", s(g, "periodId")));
        // An approval blocks everyone; a pending submission blocks only the student; a lecturer
        // must be the adviser; a parent is always refused.
        if (b(row, "approved")) throw c.fail("KRS sudah divalidasi. Batalkan validasi untuk menghapus mata kuliah.");
        if (c.isStudent() && b(row, "submitted")) throw c.fail("KRS sedang diajukan untuk validasi. Batalkan pengajuan untuk mengubahnya.");
        if (c.isLecturer() && !s(c.myEmployee(), "id").equals(s(st, "adviserId"))) throw c.fail("Anda bukan dosen penasehat akademik mahasiswa ini.");
        if (c.isParent()) throw c.fail("Orang tua tidak dapat mengubah KRS.");
        JsonObject plan = null;
        // Keeps the last plan of the period for that class when there are several; only that one
        // is removed.
        for (JsonObject p : Views.plans(c.store, s(st, "id"), s(g, "periodId"))) if (s(p, "studentGroupId").equals(s(g, "id"))) plan = p;
        if (plan == null) throw c.notFound("Mata kuliah tidak ada di KRS.");
        c.store.table("studyPlans").remove(plan);
        JsonObject subj = c.store.find("subjects", "subjectId", s(g, "subjectId"));
        c.ok(null, "Mata kuliah " + s(subj, "name") + " dihapus dari KRS.");
    }

    private static void canPrintKrs(Call c) {
        JsonObject st = c.student("");
        // Reads the active period's row directly, so no row is created here; a missing row counts
        // as not approved.
        JsonObject row = Views.guardianshipRow(c.store, s(st, "id"), s(c.store.activePeriod(), "id"));
        if (row == null || !b(row, "approved")) throw c.fail("KRS belum divalidasi oleh dosen penasehat akademik.");
        c.ok(null);
    }

    private static void gradeAndPresence(Call c) {
        JsonObject st = c.student(c.seg(0));
        JsonArray out = new JsonArray();
        // One plan view per plan of the student in the requested period.
        for (JsonObject p : Views.plans(c.store, s(st, "id"), c.periodId("periodId"))) out.add(Views.plan(c, p, false, true));
        c.ok(out);
    }

    private static void transcript(Call c) {
        JsonObject st = c.student(c.seg(0));
        // The active period's guardianship view is the response object, and the transcript list is
        // added to it as "transcripts".
        JsonObject g = Views.guardianship(c, s(st, "id"), s(c.store.activePeriod(), "id"), false);
        JsonArray tr = new JsonArray();
        // One row for each plan Views.bestPlans returns; the class gives the department,
        // curriculum and period.
        for (JsonObject p : Views.bestPlans(c.store, s(st, "id"))) {
            JsonObject grp = Views.groupOf(c.store, p);
            JsonObject gr = Views.grade(c.store, p);
            // crossDepartment is true when the class's department differs from the student's;
            // graduate is true from gradeIndex 2.0 upwards.
            tr.add(obj("student", null, "subject", Views.subject(c, s(grp, "subjectId"), false), "departmentId", s(grp, "departmentId"),
                    "curriculumId", s(grp, "curriculumId"), "gradeNumber", gr.get("grade"), "gradeAlphabet", gr.get("gradeAlphabet"),
                    "period", Views.period(c.store, s(grp, "periodId")), "repeat", b(p, "repeat"),
                    "crossDepartment", !s(grp, "departmentId").equals(s(st, "departmentId")),
                    "graduate", gr.get("gradeIndex").getAsDouble() >= 2.0));
        }
        g.add("transcripts", tr);
        c.ok(g);
    }

    private static void studentStatus(Call c) {
        JsonObject st = c.student(c.seg(0));
        JsonArray out = new JsonArray();
        // Only periods with a guardianship row are listed, in periodsInOrder order without
        // reversing.
        for (JsonObject p : Views.periodsInOrder(c.store)) {
            if (Views.guardianshipRow(c.store, s(st, "id"), s(p, "id")) != null) out.add(Views.guardianship(c, s(st, "id"), s(p, "id"), false));
        }
        c.ok(out);
    }

    /** Plans of subjects whose best grade is still below C. */
    private static void repeatSubjects(Call c) {
        JsonObject st = c.student(c.seg(0));
        JsonArray out = new JsonArray();
        for (JsonObject p : Views.bestPlans(c.store, s(st, "id"))) {
            // Uses the same 2.0 bound as the transcript: a subject whose transcript row shows
            // graduate false appears here.
            if (Views.grade(c.store, p).get("gradeIndex").getAsDouble() < 2.0) out.add(Views.plan(c, p, false, false));
        }
        c.ok(out);
    }

    private static void gradeHistory(Call c) {
        JsonObject st = c.student(c.seg(0));
        JsonArray studies = new JsonArray();
        for (JsonObject p : Views.periodsInOrder(c.store)) {
            JsonObject g = Views.guardianship(c, s(st, "id"), s(p, "id"), false);
            // Only periods whose guardianship view has a non-null "ips" go into gradeStudies.
            if (!g.get("ips").isJsonNull()) studies.add(g);
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        // Counts start at 0 for every letter of the settings' gradeScale, so each letter is
        // listed, in scale order, even when never earned.
        for (JsonElement e : arr(c.store.settings(), "gradeScale")) counts.put(s(e.getAsJsonObject(), "alphabet"), 0);
        // The null period is passed on to Views.plans for the student's plans; ungraded plans are
        // skipped and letters outside the scale are added after the scale's ones by merge.
        for (JsonObject p : Views.plans(c.store, s(st, "id"), null)) {
            JsonElement a = Views.grade(c.store, p).get("gradeAlphabet");
            if (!a.isJsonNull()) counts.merge(a.getAsString(), 1, Integer::sum);
        }
        JsonArray per = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) per.add(obj("name", e.getKey(), "count", e.getValue()));
        c.ok(obj("gradeStudies", studies, "perGrades", per));
    }

    // ================================================================ classes and syllabus

    /**
     * Classes of the student's own department in the period that the student may still add (no
     * class of a subject already in the KRS); other departments' come from available-department-krs.
     */
    private static void availableGroups(Call c) {
        JsonObject st = c.student(c.seg(0));
        String period = c.periodId("periodId");
        Set<String> taken = new LinkedHashSet<>();
        // Subjects already in the KRS for the period are collected first, so no second class of
        // the same subject is offered.
        for (JsonObject p : Views.plans(c.store, s(st, "id"), period)) taken.add(s(Views.groupOf(c.store, p), "subjectId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : c.store.table("studentGroups")) {
            if (period.equals(s(g, "periodId")) && !taken.contains(s(g, "subjectId"))
                    && s(g, "departmentId").equals(s(st, "departmentId"))) rows.add(g);
        }
        // Sorted by subjectId, so the classes of one subject sit together.
        rows.sort(Comparator.comparing((JsonObject g) -> s(g, "subjectId")));
        c.ok(groups(c, rows));
    }

    private static void departmentGroups(Call c) {
        // Always the active period; an empty first path piece lists every department's classes,
        // otherwise only that department's.
        String period = s(c.store.activePeriod(), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : c.store.table("studentGroups")) {
            if (period.equals(s(g, "periodId")) && (c.seg(0).isEmpty() || c.seg(0).equals(s(g, "departmentId")))) rows.add(g);
        }
        c.ok(groups(c, rows));
    }

    /**
     * False for any non-lecturer or a lecturer without an employee row, before lecturerIds is
     * read.
     */
    private static boolean teaches(Call c, JsonObject g) {
        return c.isLecturer() && c.myEmployee() != null && contains(arr(g, "lecturerIds"), s(c.myEmployee(), "id"));
    }

    private static void setLeader(Call c) {
        JsonObject g = group(c, c.seg(0));
        if (!teaches(c, g)) throw c.fail("Hanya dosen pengampu yang dapat menetapkan ketua kelas.");
        JsonObject st = c.store.find("students", "id", c.seg(1));
        // The student must be on the class roster; contains compares JsonObjects with equals
        // against the rows groupStudents returns.
        if (st == null || !groupStudents(c, g).contains(st)) throw c.fail("Mahasiswa tidak terdaftar di kelas ini.");
        // A class has one leaderId; setting it replaces the previous leader.
        put(g, "leaderId", s(st, "id"));
        c.ok(null, s(st, "name") + " ditetapkan sebagai ketua kelas " + s(g, "name") + ".");
    }

    private static void testimonial(Call c) {
        JsonObject t = meeting(c, c.seg(0));
        JsonObject g = c.store.find("studentGroups", "id", s(t, "studentGroupId"));
        JsonObject st = c.isStudent() ? c.myStudent() : null;
        // Only the class leader may write, only after the meeting is finished, and only with an
        // "impression" value.
        if (st == null || !s(st, "id").equals(s(g, "leaderId"))) throw c.fail("Kesan perkuliahan hanya dapat diisi oleh ketua kelas.");
        if (!"Selesai".equals(s(t, "status"))) throw c.fail("Perkuliahan belum selesai.");
        if (!c.has("impression")) throw c.fail("Kesan perkuliahan harus diisi."); // TeachingAdapter reports code 1, not 4
        JsonArray list = arr(t, "testimonials");
        // Walks backwards so that removing the student's earlier testimonial does not shift
        // entries still to be checked; each student keeps at most one.
        for (int k = list.size() - 1; k >= 0; k--) {
            if (s(st, "id").equals(s(list.get(k).getAsJsonObject(), "studentId"))) list.remove(k);
        }
        list.add(obj("studentId", s(st, "id"), "impression", c.pe("impression")));
        c.ok(null, "Kesan perkuliahan berhasil disimpan.");
    }

    private static JsonObject subject(Call c, boolean full) {
        JsonObject subj = Views.subject(c, c.seg(0), full);
        if (subj == null) throw c.notFound("Mata kuliah tidak ditemukan.");
        return subj;
    }

    private static void subjectMaterial(Call c) {
        JsonObject subj = c.store.find("subjects", "subjectId", c.seg(0));
        if (subj == null) throw c.notFound("Mata kuliah tidak ditemukan.");
        JsonArray out = new JsonArray();
        // Topics are numbered from 1 in stored order, so meetingTo 1 is the first topic; the
        // description is built from the topic name.
        int n = 0;
        for (JsonElement t : arr(subj, "topics")) {
            n++;
            out.add(obj("meetingTo", n, "name", t.getAsString(), "description", "Pembahasan " + t.getAsString().toLowerCase() + " beserta latihan."));
        }
        c.ok(out);
    }

    // ================================================================ meetings and attendance

    private static JsonObject meeting(Call c, String id) {
        JsonObject t = c.store.find("teachings", "id", id);
        if (t == null) throw c.notFound("Pertemuan tidak ditemukan.");
        return t;
    }

    private static JsonObject ownMeeting(Call c, String id) {
        // Finds the meeting, then accepts the caller only if teaches says they lecture its class.
        JsonObject t = meeting(c, id);
        JsonObject g = c.store.find("studentGroups", "id", s(t, "studentGroupId"));
        if (!teaches(c, g)) throw c.fail("Anda bukan dosen pengampu kelas ini.");
        return t;
    }

    private static void groupMeetings(Call c) {
        JsonObject g = group(c, c.seg(0));
        // Meetings are listed in the order Views.meetings gives, without the date sort meetingsOf
        // applies.
        c.ok(teachings(c, Views.meetings(c.store, i(g, "id"))));
    }

    /** Multipart journal: idjadwal, idruang, pertemuanke, tgljadwal, waktumulai, waktuselesai, bahasan, rencanamateri, statusperkuliahan, lokasi, jenisjadwal, file. */
    private static void updateMeeting(Call c) {
        // Only fields present in the form change; the rest of the meeting keeps its values.
        c.require("idjadwal", "Jadwal tidak dikenal.");
        JsonObject t = ownMeeting(c, c.pe("idjadwal"));
        if (c.has("idruang")) {
            // The room must exist; the location is then set to the room's name, and a "lokasi"
            // value later in this method overrides it.
            if (c.store.find("rooms", "id", c.pe("idruang")) == null) throw c.invalid("idruang", "Ruang tidak dikenal.");
            put(t, "roomId", c.pe("idruang"));
            put(t, "location", s(c.store.find("rooms", "id", c.pe("idruang")), "name"));
        }
        if (c.has("pertemuanke")) put(t, "meetingTo", Integer.parseInt(c.pe("pertemuanke")));
        // A date with a time part is cut to its first ten characters, the date part, before
        // Store.time parses it.
        if (c.has("tgljadwal")) put(t, "date", c.store.time(c.pe("tgljadwal").substring(0, Math.min(10, c.pe("tgljadwal").length()))));
        // Times are cut to five characters, so "08:00:00" is stored as "08:00", the form
        // meetingsOf sorts on.
        if (c.has("waktumulai")) put(t, "startTime", c.pe("waktumulai").substring(0, Math.min(5, c.pe("waktumulai").length())));
        if (c.has("waktuselesai")) put(t, "endTime", c.pe("waktuselesai").substring(0, Math.min(5, c.pe("waktuselesai").length())));
        // containsKey rather than has: a present but empty "bahasan" stores null, which
        // finishMeeting later fills from the material plan.
        if (c.form.containsKey("bahasan")) put(t, "material", c.pe("bahasan").isEmpty() ? null : c.pe("bahasan"));
        if (c.has("rencanamateri")) put(t, "materialPlan", c.pe("rencanamateri"));
        if (c.has("lokasi")) put(t, "location", c.pe("lokasi"));
        // 0, 1 and 2 map to the three status names; 1 finishes the meeting and marks every
        // unmarked student absent.
        if (c.has("statusperkuliahan")) {
            String[] names = {"Terjadwal", "Selesai", "Diganti"};
            int k = Integer.parseInt(c.pe("statusperkuliahan"));
            if (k < 0 || k > 2) throw c.invalid("statusperkuliahan", "Status perkuliahan tidak dikenal.");
            put(t, "status", names[k]);
            if (k == 1) closeAttendance(c, t);
        }
        if (c.has("jenisjadwal")) {
            // The meeting type may be given by id or by name; the name is what is stored.
            JsonObject type = c.store.find("meetingTypes", "id", c.pe("jenisjadwal"));
            if (type == null) type = c.store.find("meetingTypes", "name", c.pe("jenisjadwal"));
            if (type == null) throw c.invalid("jenisjadwal", "Jenis pertemuan tidak dikenal.");
            put(t, "type", s(type, "name"));
        }
        Call.Upload file = c.files.get("file");
        // An empty upload is ignored; the file goes under a folder per meeting id, with the name
        // passed through AccountApi.safe.
        if (file != null && file.bytes.length > 0) {
            String name = c.has("namafile") ? c.pe("namafile") : file.filename;
            String rel = "uploads/teaching/" + s(t, "id") + "/" + AccountApi.safe(name);
            c.store.uploads().put(rel, file.bytes);
            put(t, "file", rel);
        }
        String msg = "Jurnal perkuliahan pertemuan ke-" + s(t, "meetingTo") + " berhasil disimpan.";
        // The same message is sent both as the data and as the message.
        c.ok(new com.google.gson.JsonPrimitive(msg), msg);
    }

    private static void startMeeting(Call c) {
        JsonObject t = ownMeeting(c, c.seg(0));
        // Any status but finished may be started, including a meeting already started, which gets
        // a new startedAt.
        if ("Selesai".equals(s(t, "status"))) throw c.fail("Perkuliahan ini sudah selesai.");
        put(t, "status", "Dimulai");
        put(t, "startedAt", System.currentTimeMillis());
        c.ok(null, "Perkuliahan pertemuan ke-" + s(t, "meetingTo") + " dimulai.");
    }

    private static void finishMeeting(Call c) {
        JsonObject t = ownMeeting(c, c.seg(0));
        if ("Selesai".equals(s(t, "status"))) throw c.fail("Perkuliahan ini sudah selesai.");
        put(t, "status", "Selesai");
        // A meeting finished without its own material takes the planned material.
        if (s(t, "material") == null) put(t, "material", s(t, "materialPlan"));
        closeAttendance(c, t);
        c.ok(null, "Perkuliahan pertemuan ke-" + s(t, "meetingTo") + " telah selesai.");
    }

    /** A finished meeting records every class member it has no attendance for as absent ("A"). */
    private static void closeAttendance(Call c, JsonObject t) {
        // Existing marks are kept, so a student marked "H" stays "H"; only students with no mark
        // get "A".
        JsonObject att = t.getAsJsonObject("attendance");
        for (JsonObject st : groupStudents(c, c.store.find("studentGroups", "id", s(t, "studentGroupId")))) {
            if (!att.has(s(st, "id"))) att.addProperty(s(st, "id"), "A");
        }
    }

    /** study/teaching-participant/{teachingId}/{meetingTo}: the class's students with their attendance at that meeting. */
    private static void participants(Call c) {
        // The class comes from the meeting; a student with no mark gets status "" rather than
        // null.
        JsonObject t = meeting(c, c.seg(0));
        JsonObject g = c.store.find("studentGroups", "id", s(t, "studentGroupId"));
        JsonArray out = new JsonArray();
        for (JsonObject st : groupStudents(c, g)) {
            JsonObject o = Views.student(c, st);
            String status = s(t.getAsJsonObject("attendance"), s(st, "id"));
            o.add("teachingAttendance", obj("status", status == null ? "" : status));
            out.add(o);
        }
        c.ok(out);
    }

    /** study/teaching-attendance/{teachingId}: attendance = {"nim": "H"|"A"|"I"|"S"|""}. */
    private static void setAttendance(Call c) {
        JsonObject t = ownMeeting(c, c.seg(0));
        JsonObject map;
        try {
            // Any parse failure, or JSON that is not an object, becomes an invalid-field error.
            map = JsonParser.parseString(c.pe("attendance")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw c.invalid("attendance", "Data presensi tidak valid.");
        }
        JsonObject att = t.getAsJsonObject("attendance");
        List<JsonObject> members = groupStudents(c, c.store.find("studentGroups", "id", s(t, "studentGroupId")));
        int n = 0;
        for (Map.Entry<String, JsonElement> e : map.entrySet()) {
            // JSON null and "" both mean "clear the mark"; other codes are trimmed and
            // upper-cased, so " h" is stored as "H".
            String status = e.getValue().isJsonNull() ? "" : e.getValue().getAsString().trim().toUpperCase();
            // The pattern accepts exactly one of H, A, I, S, or nothing.
            if (!status.matches("[HAIS]?")) throw c.invalid("attendance", "Kode presensi tidak dikenal: " + status);
            JsonObject st = c.store.find("students", "id", e.getKey());
            if (st == null || !members.contains(st)) throw c.fail("Mahasiswa " + e.getKey() + " tidak terdaftar di kelas ini.");
            // Changes are made as the loop goes, so entries before a rejected one stay applied; n
            // counts every accepted entry, cleared ones included.
            if (status.isEmpty()) att.remove(e.getKey());
            else att.addProperty(e.getKey(), status);
            n++;
        }
        c.ok(null, "Presensi " + n + " mahasiswa berhasil disimpan.");
    }

    /**
     * study/student-attendance/: with "key" the scanned QR text of ShowQRCodeDialog,
     * "{" + Base64("teachingId:T|periodId:P|date:yyyyMMddHHmmss|meetingTo:N") + "}"; checks the
     * meeting has started, the code is fresh and the student is in the class, then marks "H".
     * Without key: teachingId, attendance (default "H").
     */
    private static void studentAttendance(Call c) {
        if (!c.isStudent()) throw c.fail("Presensi QR hanya untuk mahasiswa.");
        JsonObject st = c.myStudent();
        JsonObject t;
        String status = "H";
        // The QR path is taken whenever "key" is in the form; the status is then always "H".
        if (c.form.containsKey("key")) {
            String key = c.pe("key");
            // One leading "{" and one trailing "}" are stripped, and whitespace is removed before
            // the MIME Base64 decode.
            if (key.startsWith("{")) key = key.substring(1);
            if (key.endsWith("}")) key = key.substring(0, key.length() - 1);
            Map<String, String> fields = new HashMap<>();
            try {
                String text = new String(Base64.getMimeDecoder().decode(key.replaceAll("\\s", "")), StandardCharsets.UTF_8);
                for (String part : text.split("\\|")) {
                    int colon = part.indexOf(':');
                    // Each "|" part splits at its first colon, so "teachingId:12" gives teachingId
                    // = 12; parts with no colon or starting with one are ignored.
                    if (colon > 0) fields.put(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
                }
            } catch (IllegalArgumentException e) {
                throw c.fail("QR Code tidak valid.");
            }
            if (!fields.containsKey("teachingId") || !fields.containsKey("date")) throw c.fail("QR Code tidak valid.");
            t = c.store.find("teachings", "id", fields.get("teachingId"));
            if (t == null) throw c.fail("QR Code tidak valid: pertemuan tidak ditemukan.");
            // meetingTo is optional in the code, but when present it must equal the meeting's as
            // text.
            if (fields.containsKey("meetingTo") && !fields.get("meetingTo").equals(s(t, "meetingTo"))) throw c.fail("QR Code tidak valid.");
            LocalDateTime shown;
            try {
                shown = LocalDateTime.parse(fields.get("date"), DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            } catch (RuntimeException e) {
                throw c.fail("QR Code tidak valid.");
            }
            // Age in seconds from when the code was shown; with qrMaxAgeSeconds 30, a code shown
            // 45 seconds ago is refused, while a shown time up to 60 seconds in the future is let
            // through.
            long age = (System.currentTimeMillis() - c.store.epoch(shown)) / 1000;
            if (age > Store.i(c.store.settings(), "qrMaxAgeSeconds") || age < -60) {
                throw c.fail("QR Code sudah kedaluwarsa. Silakan pindai QR Code terbaru.");
            }
        } else {
            c.require("teachingId", "Pertemuan harus dipilih.");
            t = meeting(c, c.pe("teachingId"));
            if (c.has("attendance")) status = c.pe("attendance").toUpperCase();
            if (!status.matches("[HAIS]")) throw c.invalid("attendance", "Kode presensi tidak dikenal.");
        }
        JsonObject g = c.store.find("studentGroups", "id", s(t, "studentGroupId"));
        // Both paths then require class membership and a started meeting, and a finished meeting
        // gets its own message.
        if (!groupStudents(c, g).contains(st)) throw c.fail("Anda tidak terdaftar di kelas ini.");
        if (!"Dimulai".equals(s(t, "status"))) {
            throw c.fail("Selesai".equals(s(t, "status")) ? "Perkuliahan sudah selesai." : "Perkuliahan belum dimulai oleh dosen.");
        }
        t.getAsJsonObject("attendance").addProperty(s(st, "id"), status);
        // Coordinates, when sent, are stored on the student's row, not on the meeting.
        if (c.has("latitude")) put(st, "latitude", Double.parseDouble(c.pe("latitude")));
        if (c.has("longitude")) put(st, "longitude", Double.parseDouble(c.pe("longitude")));
        JsonObject subj = c.store.find("subjects", "subjectId", s(g, "subjectId"));
        String msg = "Presensi berhasil: " + s(subj, "name") + " pertemuan ke-" + s(t, "meetingTo") + ".";
        c.ok(new com.google.gson.JsonPrimitive(msg), msg);
    }

    private static void scanAttendance(Call c) {
        if (!c.isStudent()) throw c.fail("Presensi hanya untuk mahasiswa.");
        JsonObject t = meeting(c, c.seg(0));
        JsonObject st = c.myStudent();
        // Same checks as the QR path but no code and no age: membership, then a started meeting,
        // then "H".
        if (!groupStudents(c, c.store.find("studentGroups", "id", s(t, "studentGroupId"))).contains(st)) throw c.fail("Anda tidak terdaftar di kelas ini.");
        if (!"Dimulai".equals(s(t, "status"))) throw c.fail("Perkuliahan belum dimulai oleh dosen.");
        t.getAsJsonObject("attendance").addProperty(s(st, "id"), "H");
        c.ok(null, "Presensi berhasil dicatat.");
    }

    private static void classRoster(Call c) {
        JsonObject g = group(c, c.seg(0));
        JsonArray out = new JsonArray();
        List<JsonObject> plans = c.store.where("studyPlans", "studentGroupId", s(g, "id"));
        // Plans are sorted by studentId, not by nim as groupStudents sorts.
        plans.sort(Comparator.comparing(p -> s(p, "studentId")));
        for (JsonObject p : plans) out.add(Views.plan(c, p, true, true));
        c.ok(out);
    }

    private static void presences(Call c) {
        JsonObject st = c.student("");
        JsonArray out = new JsonArray();
        for (JsonObject p : Views.plans(c.store, s(st, "id"), s(c.store.activePeriod(), "id"))) {
            out.add(Views.presence(c, s(st, "id"), Views.groupOf(c.store, p), true));
        }
        c.ok(out);
    }

    // ================================================================ people

    private static void children(Call c) {
        JsonObject parent = c.myParent();
        if (parent == null) throw c.fail("Menu ini hanya untuk orang tua mahasiswa.");
        List<JsonObject> rows = new ArrayList<>();
        // Child ids with no student row give null here, which students() drops.
        for (String nim : Store.strings(parent, "childIds")) rows.add(c.store.find("students", "id", nim));
        c.ok(students(c, rows));
    }

    /** AR Contact over students and lecturers (not the caller), filtered by keyword. */
    private static void contacts(Call c) {
        // raw and views grow in step, so index k of one matches index k of the other for
        // Views.activeRecord.
        List<JsonObject> raw = new ArrayList<>();
        List<JsonObject> views = new ArrayList<>();
        String me = c.myPersonId();
        for (JsonObject e : c.store.table("employees")) {
            // The caller is skipped by comparing myPersonId with the row id, among employees first
            // and then students.
            if (s(e, "id").equals(me)) continue;
            raw.add(e);
            views.add(Views.contact(c, e, false));
        }
        for (JsonObject st : c.store.table("students")) {
            if (s(st, "id").equals(me)) continue;
            raw.add(st);
            views.add(Views.contact(c, st, true));
        }
        c.ok(Views.activeRecord(c, raw, views));
    }

    // ================================================================ consultation

    /** The caller's lecturers for the period: adviser, class lecturers, project preceptors. */
    private static void consultationLecturers(Call c) {
        JsonObject st = c.student("");
        // Keyed by employee id, so each lecturer appears once with the first role found: adviser,
        // then class lecturers, then project preceptors.
        Map<String, JsonObject> out = new LinkedHashMap<>();
        JsonObject adviser = c.store.find("employees", "id", s(st, "adviserId"));
        if (adviser != null) out.put(s(adviser, "id"), Views.employee(c, adviser, "Penasehat Akademik", true));
        for (JsonObject g : studentGroups(c.store, s(st, "id"), c.periodId("periodId"))) {
            for (String id : Store.strings(g, "lecturerIds")) {
                if (!out.containsKey(id)) out.put(id, Views.employee(c, c.store.find("employees", "id", id), "Dosen Pengampu", false));
            }
        }
        JsonObject project = projectOf(c, st);
        if (project != null) {
            for (JsonElement pe : arr(project, "preceptors")) {
                String id = s(pe.getAsJsonObject(), "employeeId");
                if (!out.containsKey(id)) out.put(id, Views.employee(c, c.store.find("employees", "id", id), "Dosen Pembimbing", false));
            }
        }
        JsonArray arr = new JsonArray();
        for (JsonObject e : out.values()) arr.add(e);
        c.ok(arr);
    }

    /** A thread is with the academic adviser when the app says so (ispakad), or a lecturer writes as or to an advisee's adviser. */
    private static boolean pakadThread(Call c, String studentId) {
        // An "ispakad" value of "true" decides at once; otherwise only a lecturer's thread can be
        // an adviser thread.
        if ("true".equalsIgnoreCase(c.pe("ispakad"))) return true;
        if (!c.isLecturer()) return false;
        JsonObject st = c.store.find("students", "id", studentId);
        return "pakad".equals(c.role()) || (st != null && s(c.user, "employeeId").equals(s(st, "adviserId")));
    }

    /** consultation/forum/{personId}: threads between the caller and the person (a lecturer for students, a student for lecturers). */
    private static void consultationThreads(Call c) {
        String other = c.seg(0);
        // Adviser threads are asked for by "ispakad" or by a caller whose role is "pakad".
        boolean onlyPakad = "true".equalsIgnoreCase(c.pe("ispakad")) || "pakad".equals(c.role());
        String studentId;
        String employeeId;
        if (c.isStudent()) {
            studentId = s(c.user, "studentId");
            employeeId = other;
        } else if (c.isLecturer()) {
            studentId = other;
            employeeId = s(c.user, "employeeId");
        } else {
            throw c.fail("Konsultasi hanya untuk mahasiswa dan dosen.");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : c.store.table("consultations")) {
            // students see the adviser threads or the other ones; lecturers see every thread unless adviser ones are asked for
            boolean kind = c.isStudent() ? b(x, "pakad") == onlyPakad : !onlyPakad || b(x, "pakad");
            if (studentId.equals(s(x, "studentId")) && employeeId.equals(s(x, "employeeId")) && kind) rows.add(x);
        }
        // Newest thread first.
        rows.sort(Comparator.comparingLong((JsonObject x) -> l(x, "date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject x : rows) out.add(consultation(c, x));
        c.ok(out);
    }

    private static JsonObject consultation(Call c, JsonObject x) {
        JsonObject st = c.store.find("students", "id", s(x, "studentId"));
        JsonObject em = c.store.find("employees", "id", s(x, "employeeId"));
        boolean pakad = b(x, "pakad");
        JsonArray comments = new JsonArray();
        // Every comment carries the thread's lecturer and student views, whichever side sent it;
        // "sender" tells which one wrote it.
        for (JsonElement e : arr(x, "comments")) {
            JsonObject cm = e.getAsJsonObject();
            comments.add(obj("date", l(cm, "date"), "description", s(cm, "description"), "sender", s(cm, "sender"),
                    "employee", Views.employee(c, em, pakad ? "Penasehat Akademik" : null, pakad), "student", Views.student(c, st)));
        }
        return obj("id", i(x, "id"), "topic", s(x, "topic"), "description", s(x, "description"), "date", l(x, "date"),
                "sender", s(x, "sender"), "employee", Views.employee(c, em, pakad ? "Penasehat Akademik" : null, pakad),
                "student", Views.student(c, st), "consultationComments", comments, "pakad", pakad);
    }

    /** A thread the caller takes part in; when mustBeAuthor, one the caller wrote and nobody answered. */
    private static JsonObject ownConsultation(Call c, String id, boolean mustBeAuthor) {
        JsonObject x = c.store.find("consultations", "id", id);
        if (x == null) throw c.notFound("Konsultasi tidak ditemukan.");
        // Membership is by the caller's own studentId or employeeId on the thread; parents and
        // other roles never match.
        boolean member = (c.isStudent() && s(x, "studentId").equals(s(c.user, "studentId")))
                || (c.isLecturer() && s(x, "employeeId").equals(s(c.user, "employeeId")));
        if (!member) throw c.fail("Anda tidak berhak membuka konsultasi ini.");
        if (mustBeAuthor) {
            // "S" is a student's thread and "E" a lecturer's; editing is locked once any comment
            // exists.
            if (!s(x, "sender").equals(c.isStudent() ? "S" : "E")) throw c.fail("Hanya pengirim yang dapat mengubah konsultasi ini.");
            if (arr(x, "comments").size() > 0) throw c.fail("Konsultasi yang sudah ditanggapi tidak dapat diubah.");
        }
        return x;
    }

    private static void sendConsultation(Call c) {
        c.require("topic", "Topik harus diisi.", "description", "Isi konsultasi harus diisi.");
        String other = c.seg(0);
        // The adviser flag is worked out before the role branch; for a student it is checked
        // against their own studentId.
        JsonObject x = obj("id", c.store.nextId("consultations", "id"), "pakad", pakadThread(c, c.isStudent() ? s(c.user, "studentId") : other), "topic", c.pe("topic"),
                "description", c.pe("description"), "date", System.currentTimeMillis(), "comments", new JsonArray());
        if (c.isStudent()) {
            if (c.store.find("employees", "id", other) == null) throw c.notFound("Dosen tidak ditemukan.");
            put(x, "studentId", s(c.user, "studentId"));
            put(x, "employeeId", other);
            put(x, "sender", "S");
        } else if (c.isLecturer()) {
            if (c.store.find("students", "id", other) == null) throw c.notFound("Mahasiswa tidak ditemukan.");
            put(x, "studentId", other);
            put(x, "employeeId", s(c.user, "employeeId"));
            put(x, "sender", "E");
        } else {
            throw c.fail("Konsultasi hanya untuk mahasiswa dan dosen.");
        }
        c.store.table("consultations").add(x);
        c.ok(null, "Konsultasi berhasil dikirim.");
    }

    private static void updateConsultation(Call c) {
        JsonObject x = ownConsultation(c, c.seg(0), true);
        // Ownership and the no-comment rule are checked before the required fields.
        c.require("topic", "Topik harus diisi.", "description", "Isi konsultasi harus diisi.");
        put(x, "topic", c.pe("topic"));
        put(x, "description", c.pe("description"));
        c.ok(null, "Konsultasi berhasil diubah.");
    }

    private static void deleteConsultation(Call c) {
        JsonObject x = ownConsultation(c, c.seg(0), true);
        c.store.table("consultations").remove(x);
        c.ok(null, "Konsultasi berhasil dihapus.");
    }

    private static void commentConsultation(Call c) {
        JsonObject x = ownConsultation(c, c.seg(0), false);
        c.require("comment", "Tanggapan harus diisi.");
        // Any participant may comment; the first comment also locks the thread against edit and
        // delete.
        arr(x, "comments").add(obj("date", System.currentTimeMillis(), "description", c.pe("comment"), "sender", c.isStudent() ? "S" : "E"));
        c.ok(null, "Tanggapan berhasil dikirim.");
    }

    // ================================================================ final project

    static boolean isPreceptor(JsonObject project, String employeeId) {
        // Compares employeeId of each preceptor entry; a project with no preceptors matches
        // nobody.
        for (JsonElement e : arr(project, "preceptors")) if (employeeId.equals(s(e.getAsJsonObject(), "employeeId"))) return true;
        return false;
    }

    private static JsonObject projectOf(Call c, JsonObject st) {
        // The first projects row whose studentId matches, as Store.find returns it.
        return c.store.find("projects", "studentId", s(st, "id"));
    }

    private static JsonObject project(Call c, JsonObject p) {
        JsonArray pre = new JsonArray();
        for (JsonElement e : arr(p, "preceptors")) {
            JsonObject x = e.getAsJsonObject();
            pre.add(obj("type", s(x, "type"), "employee", Views.employee(c, s(x, "employeeId"))));
        }
        return obj("id", i(p, "id"), "title", s(p, "title"), "titleEn", s(p, "titleEn"), "status", s(p, "status"),
                "topic", s(p, "topic"), "abstraction", s(p, "abstraction"),
                "student", Views.student(c, c.store.find("students", "id", s(p, "studentId"))), "projectPreceptors", pre);
    }

    private static void activeProjects(Call c) {
        JsonObject me = c.needEmployee();
        JsonArray out = new JsonArray();
        for (JsonObject p : c.store.table("projects")) {
            // Only projects with status "Aktif" where the caller is a preceptor.
            if ("Aktif".equals(s(p, "status")) && isPreceptor(p, s(me, "id"))) out.add(project(c, p));
        }
        c.ok(out);
    }

    private static JsonObject guidanceView(Call c, JsonObject g) {
        return obj("id", i(g, "id"), "date", l(g, "date"), "topic", s(g, "topic"), "discussion", s(g, "discussion"),
                "employee", Views.employee(c, s(g, "employeeId")), "approved", b(g, "approved"), "valid", b(g, "valid"));
    }

    private static void guidances(Call c) {
        JsonObject p = projectOf(c, c.student(c.seg(0)));
        JsonArray out = new JsonArray();
        if (p != null) {
            List<JsonObject> rows = c.store.where("projectGuidances", "projectId", s(p, "id"));
            // Newest guidance first; a student with no project gets an empty array.
            rows.sort(Comparator.comparingLong((JsonObject g) -> l(g, "date")).reversed());
            for (JsonObject g : rows) out.add(guidanceView(c, g));
        }
        c.ok(out);
    }

    /** The project a guidance call may change: the student's own, or one the lecturer supervises. */
    private static JsonObject projectForChange(Call c, JsonObject p) {
        if (p == null) throw c.notFound("Tugas akhir tidak ditemukan.");
        // A student may change only their own project, a lecturer only one they supervise; anyone
        // else is refused.
        boolean ok = (c.isStudent() && s(p, "studentId").equals(s(c.user, "studentId")))
                || (c.isLecturer() && isPreceptor(p, s(c.user, "employeeId")));
        if (!ok) throw c.fail("Anda tidak berhak mengubah bimbingan tugas akhir ini.");
        return p;
    }

    private static void fillGuidance(Call c, JsonObject g, JsonObject p) {
        c.require("topic", "Topik bimbingan harus diisi.", "discussion", "Pembahasan harus diisi.", "date", "Tanggal bimbingan harus diisi.");
        // The employee is chosen from: the "employeeId" value, else the lecturer caller, else the
        // one already on the guidance, else the project's first preceptor.
        String employee = c.has("employeeId") ? c.pe("employeeId") : c.isLecturer() ? s(c.user, "employeeId") : s(g, "employeeId");
        if (employee == null) {
            JsonArray pre = arr(p, "preceptors");
            employee = pre.size() > 0 ? s(pre.get(0).getAsJsonObject(), "employeeId") : null;
        }
        // Whoever is chosen must be a preceptor of this project.
        if (employee == null || !isPreceptor(p, employee)) throw c.invalid("employeeId", "Dosen pembimbing tidak dikenal.");
        long date;
        try {
            date = c.store.time(c.pe("date"));
        } catch (RuntimeException e) {
            throw c.invalid("date", "Format tanggal tidak valid.");
        }
        // Fields are written only after every check has passed, so a failed call leaves the
        // guidance as it was.
        put(g, "topic", c.pe("topic"));
        put(g, "discussion", c.pe("discussion"));
        put(g, "date", date);
        put(g, "employeeId", employee);
    }

    private static void createGuidance(Call c) {
        JsonObject p = projectForChange(c, c.store.find("projects", "id", c.seg(0)));
        // The new row is added to the table only after fillGuidance succeeds; it starts
        // unapproved.
        JsonObject g = obj("id", c.store.nextId("projectGuidances", "id"), "projectId", i(p, "id"), "approved", false);
        fillGuidance(c, g, p);
        c.store.table("projectGuidances").add(g);
        c.ok(null, "Bimbingan berhasil ditambahkan.");
    }

    private static JsonObject guidanceForChange(Call c) {
        JsonObject g = c.store.find("projectGuidances", "id", c.seg(0));
        if (g == null) throw c.notFound("Bimbingan tidak ditemukan.");
        JsonObject p = projectForChange(c, c.store.find("projects", "id", s(g, "projectId")));
        // Students cannot change approved guidance; lecturers may change only guidance recorded
        // for themselves.
        if (c.isStudent() && b(g, "approved")) throw c.fail("Bimbingan yang sudah disetujui tidak dapat diubah.");
        if (c.isLecturer() && !s(c.user, "employeeId").equals(s(g, "employeeId"))) throw c.fail("Bimbingan ini dicatat untuk dosen lain.");
        // The project is passed back inside the row under "_project"; callers must remove it,
        // since the row lives in the table.
        g.add("_project", p);
        return g;
    }

    private static void editGuidance(Call c) {
        JsonObject g = guidanceForChange(c);
        // Removing "_project" first keeps it out of the stored row.
        JsonObject p = g.remove("_project").getAsJsonObject();
        fillGuidance(c, g, p);
        c.ok(null, "Bimbingan berhasil diubah.");
    }

    private static void deleteGuidance(Call c) {
        JsonObject g = guidanceForChange(c);
        g.remove("_project");
        c.store.table("projectGuidances").remove(g);
        c.ok(null, "Bimbingan berhasil dihapus.");
    }

    private static void approveGuidance(Call c) {
        JsonObject g = c.store.find("projectGuidances", "id", c.seg(0));
        if (g == null) throw c.notFound("Bimbingan tidak ditemukan.");
        JsonObject p = c.store.find("projects", "id", s(g, "projectId"));
        // Any preceptor of the project may approve, not only the lecturer the guidance names; each
        // call flips the approval.
        if (!c.isLecturer() || p == null || !isPreceptor(p, s(c.user, "employeeId"))) throw c.fail("Hanya dosen pembimbing yang dapat menyetujui bimbingan.");
        boolean approved = !b(g, "approved");
        put(g, "approved", approved);
        c.ok(null, approved ? "Bimbingan disetujui." : "Persetujuan bimbingan dibatalkan.");
    }

    // ================================================================ questionnaire

    /** One questionnaire per class lecturer of the student's plan in the period. */
    private static void questionnaireList(Call c) {
        JsonObject st = c.student("");
        String period = c.periodId("periodId");
        JsonArray out = new JsonArray();
        for (JsonObject g : studentGroups(c.store, s(st, "id"), period)) {
            JsonObject subj = c.store.find("subjects", "subjectId", s(g, "subjectId"));
            for (String eid : Store.strings(g, "lecturerIds")) {
                JsonObject em = c.store.find("employees", "id", eid);
                JsonObject filled = null;
                for (JsonObject f : c.store.where("kuisionerFilled", "studentId", s(st, "id"))) {
                    if (s(f, "studentGroupId").equals(s(g, "id")) && eid.equals(s(f, "employeeId"))) filled = f;
                }
                // The questionnaire id packs class and employee: class 7 with the employee third
                // in the table gives 7 × 1000 + 2 + 1 = 7003.
                int id = i(g, "id") * 1000 + c.store.table("employees").indexOf(em) + 1;
                out.add(obj("idmk", s(g, "subjectId"), "namamk", s(subj, "name"), "namadosen", s(em, "name"), "idkelas", i(g, "id"),
                        "nip", s(em, "nip"), "idangket", id, "isvalid", true, "isisi", filled != null));
            }
        }
        c.ok(out);
    }

    private static void questionnaireDetail(Call c) {
        c.require("angketId", "Angket tidak dikenal.");
        int id = Integer.parseInt(c.pe("angketId"));
        JsonObject st = c.student("");
        // Unpacks that id: 7003 / 1000 = 7 for the class, 7003 % 1000 − 1 = 2 for the employee
        // index.
        int groupId = id / 1000;
        int empIndex = id % 1000 - 1;
        List<JsonObject> emps = c.store.table("employees");
        if (empIndex < 0 || empIndex >= emps.size()) throw c.notFound("Angket tidak ditemukan.");
        String eid = s(emps.get(empIndex), "id");
        for (JsonObject f : c.store.where("kuisionerFilled", "studentId", s(st, "id"))) {
            if (i(f, "studentGroupId") == groupId && eid.equals(s(f, "employeeId"))) {
                JsonArray answers = arr(f, "answers");
                StringBuilder nomor = new StringBuilder();
                StringBuilder nilai = new StringBuilder();
                StringBuilder jawaban = new StringBuilder();
                for (int k = 0; k < answers.size(); k++) {
                    int v = answers.get(k).getAsInt();
                    String sep = k == 0 ? "" : ",";
                    nomor.append(sep).append(k + 1);
                    nilai.append(sep).append(v);
                    // For each answer value, every answer row with that "nilai" is added to
                    // jawaban, comma-separated like nomor and nilai.
                    for (JsonObject a : c.store.table("kuisionerAnswers")) if (i(a, "nilai") == v) jawaban.append(sep).append(s(a, "jawaban"));
                }
                c.ok(obj("idperiode", s(f, "periodId"), "nomor", nomor.toString(), "nilai", nilai.toString(), "jawaban", jawaban.toString()));
                return;
            }
        }
        // An unfilled questionnaire gives JSON null rather than an error.
        c.ok(JsonNull.INSTANCE);
    }
}
