/*
 * Builds requests to the academic web service for study plans (KRS), grade results (KHS),
 * transcripts, teaching sessions, attendance and subject material, with one method per endpoint.
 * Every method follows the same order: create a RequestQueryFactory with the endpoint path, plus a
 * model class when a typed result is read back; attach the token held by Repository; optionally
 * add form fields; call build; then run the query. Methods read a result with getOne (cast to the
 * model), getMany (a list), getRawData (text) or execute (nothing returned). The built query is
 * stored in the inherited requestQuery field, so each call replaces the previous one, and two
 * calls running at once on one instance would overwrite each other's query.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import id.co.ralrovan.cloudacademic.politap.commons.cores.DataFactory;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.models.academics.Subject;
import id.co.ralrovan.cloudacademic.politap.models.academics.SubjectMaterial;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own; token and requestQuery both come from Repository.
 */
public class StudyRepository extends Repository {
    /**
     * The token is passed up to Repository and later attached to each request through
     * .token(token).
     */
    public StudyRepository(String token) {
        super(token);
    }

    /**
     * Reads one study plan record for a student in a period. The student id goes in the path and
     * the period goes as the periodId field, so studentId "S1" with periodId "P7" gives
     * guardianship/krs/S1 with periodId=P7.
     */
    public Guardianship getKRS(String studentId, String periodId) {
        requestQuery = new RequestQueryFactory<Guardianship>("guardianship/krs/" + Strings.nullToEmpty(studentId), Guardianship.class)
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();
        return (Guardianship) requestQuery.getOne();
    }
    /**
     * Sends the same path and the same field as getKHS and returns the same kind of list of
     * Guardianship rows.
     */
    public List<Guardianship> getKHSPeriod (String studentId, String periodId) {
        requestQuery = new RequestQueryFactory<Guardianship>("guardianship/khs/" + Strings.nullToEmpty(studentId), Guardianship.class)
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();
        return requestQuery.getMany();
    }
    /**
     * Built without a model class, so the reply comes back as raw text for the caller to read.
     */
    public String validation_khs (String studentId, String periodId) {
        requestQuery = new RequestQueryFactory<Guardianship>("guardianship/validasitionKHS/" + Strings.nullToEmpty(studentId))
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();
        return requestQuery.getRawData();
    }
    /**
     * Reads a student's grade results for one period as a list of Guardianship rows from
     * guardianship/khs.
     */
    public List<Guardianship> getKHS (String studentId, String periodId) {
        requestQuery = new RequestQueryFactory<Guardianship>("guardianship/khs/" + Strings.nullToEmpty(studentId), Guardianship.class)
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();
        return requestQuery.getMany();
    }

    /**
     * Sends no id and no fields, only the token, and returns the reply as unparsed text.
     */
    public String getPeriode(){
        requestQuery = new RequestQueryFactory<Guardianship>("guardianship/student-period/", Guardianship.class)
                .token(token)
                .build();
        return requestQuery.getRawData();
    }
    /**
     * Reads the transcript as a single Guardianship from study/transcript/<studentId>; no period
     * is sent.
     */
    public Guardianship getTranscript (String studentId) {
        requestQuery = new RequestQueryFactory<Guardianship>("study/transcript/" + Strings.nullToEmpty(studentId), Guardianship.class)
                .token(token)
                .build();
        return (Guardianship) requestQuery.getOne();
    }
    /**
     * Returns the student status as a list with one Guardianship per row, with no period field.
     */
    public List<Guardianship> getStudentStatus(String studentId) {
        requestQuery = new RequestQueryFactory<Guardianship>("study/student-status/" + Strings.nullToEmpty(studentId), Guardianship.class)
                .token(token)
                .build();
        return requestQuery.getMany();
    }

    /**
     * Reads subjects to repeat as StudentStudyPlan rows rather than Guardianship.
     */
    public List<StudentStudyPlan> getRepeatSubject(String studentId) {
        requestQuery = new RequestQueryFactory<StudentStudyPlan>("study/repeat-subject/" + Strings.nullToEmpty(studentId), StudentStudyPlan.class)
                .token(token)
                .build();
        return requestQuery.getMany();
    }

    /**
     * Lists the teaching sessions for one profile in one period; profileId goes in the path and
     * periodId as a field.
     */
    public List<Teaching> getTeachingLectures(String profileId, String periodId) {
        requestQuery = new RequestQueryFactory<Teaching>("study/teaching/" + Strings.nullToEmpty(profileId), Teaching.class)
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();
        return requestQuery.getMany();
    }
    /**
     * Both ids go into the path, subject first and then teaching, with the period as a field. For
     * example, subjectId "MK1" with teachingId "9" gives study/teaching-detail/MK1/9.
     */
    public Teaching getTeachingDetail(String subjectId, String teachingId, String periodId) {
        requestQuery = new RequestQueryFactory<Teaching>("study/teaching-detail/" + Strings.nullToEmpty(subjectId) + "/" + Strings.nullToEmpty(teachingId), Teaching.class)
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();
        // The URL is read from the built query, so this print must come after build().
        System.out.println("URL : " + requestQuery.getUrl());
        return (Teaching) requestQuery.getOne();
    }

    /**
     * Sends the caller's field map and file map unchanged. User.class is given to the factory, but
     * the reply is returned as raw text.
     */
    public String updateTeaching(Map<String, String> data, Map<String, File> files){
        requestQuery = new RequestQueryFactory<User>("study/teaching-update", User.class)
                .token(token)
                .data(data)
                .file(files)
                .build();
        return requestQuery.getRawData();
    }
    /**
     * teachingId is an int turned into text with String.valueOf, so profileId "P1" with teachingId
     * 7 gives study/teaching-participant/P1/7.
     */
    public List<Student> getTeachingLectureParticipant(String profileId, int teachingId, String periodId) {
        requestQuery = new RequestQueryFactory<Student>("study/teaching-participant/" + Strings.nullToEmpty(profileId) + "/" + Strings.nullToEmpty(String.valueOf(teachingId)), Student.class)
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();
        return requestQuery.getMany();
    }

    /**
     * Sends a whole attendance sheet for one session. The map is serialized into a single JSON
     * string so it fits in one form field next to periodId. For example, a map of S1 to H and S2
     * to A is sent as attendance={"S1":"H","S2":"A"}, with the key order following the map's own
     * iteration order.
     */
    public void setStudentAttendance(int teachingId, Map<String, String> data, String periodId) {
        // A Gson with default settings serializes the map, since it holds only strings.
        Gson gson = new GsonBuilder().create();
        String attendanceJson = gson.toJson(data);
        // No model class is given because nothing is read back; the method returns nothing.
        requestQuery = new RequestQueryFactory<>("study/teaching-attendance/" + Strings.nullToEmpty(String.valueOf(teachingId)))
                .token(token)
                .data(new DataFactory().add("attendance", attendanceJson).add("periodId", periodId).get())
                .build();
        // These three prints write the URL, the path and the JSON to standard output and do not
        // change the request.
        System.out.println("URL : " + requestQuery.getUrl());
        System.out.println("WS : " + "study/teaching-attendance/" + Strings.nullToEmpty(String.valueOf(teachingId)));
        System.out.println("PARAM : " + attendanceJson);
        requestQuery.execute();
    }

    /**
     * Reads grades and presence through the guardianship path. getStudentGradeAndPresence uses
     * study/student-grade instead, and both send the same periodId field.
     */
    public List<StudentStudyPlan> getGradeAndPresence(String studentId, String periodId) {
        requestQuery = new RequestQueryFactory<StudentStudyPlan>("guardianship/grade/" + Strings.nullToEmpty(studentId), StudentStudyPlan.class)
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();
        return requestQuery.getMany();
    }
    public List<StudentStudyPlan> getStudentGradeAndPresence(String studentId, String periodId) {
        requestQuery = new RequestQueryFactory<StudentStudyPlan>("study/student-grade/" + Strings.nullToEmpty(studentId), StudentStudyPlan.class)
                .token(token)
                .data(new DataFactory()
                        .add("periodId", periodId)
                        .get())
                .build();
        return requestQuery.getMany();
    }
    /**
     * Both ids go into the path, studentId first and then leaderId, and no form fields are sent.
     */
    public void setLeader(String studentId, String leaderId) {
        requestQuery = new RequestQueryFactory<StudentStudyPlan>("student-group/set-leader/" + Strings.nullToEmpty(studentId) + "/" + leaderId)
                .token(token)
                .build();
        requestQuery.execute();
    }
    /**
     * The subject and the period both go into the path, for example study/subject/MK1/P7.
     */
    public Subject getSubjectSylabus(String subjectId, String periodId) {
        requestQuery = new RequestQueryFactory<Subject>("study/subject/" + Strings.nullToEmpty(subjectId) + "/" + periodId, Subject.class)
                .token(token)
                .build();
        return (Subject) requestQuery.getOne();
    }
    /**
     * Unlike getSubjectSylabus, the subject/period pair is percent-encoded first. The allowed set
     * keeps '/' so the separator stays a real path step, and keeps '%' so text that is already
     * escaped is not escaped again. A space becomes %20, so "MK 1" with period "P7" gives
     * study/subject-rps/MK%201/P7.
     */
    public Subject getSubjectRPS(String subjectId, String periodId) {
        String encodedId = Uri.encode(Strings.nullToEmpty(subjectId) + "/" + periodId, "@#&=*+-_.,:!?()/~'%");
        requestQuery = new RequestQueryFactory<Subject>("study/subject-rps/" + encodedId, Subject.class)
                .token(token)
                .build();
        return (Subject) requestQuery.getOne();
    }

    /**
     * Lists course material using the same subject/period path shape as getSubjectSylabus.
     */
    public List<SubjectMaterial> getSubjectMaterial(String subjectId, String periodId) {
        requestQuery = new RequestQueryFactory<SubjectMaterial>("study/subject-material/" + Strings.nullToEmpty(subjectId) + "/" + periodId, SubjectMaterial.class)
                .token(token)
                .build();
        return requestQuery.getMany();
    }
    /**
     * Uses a raw RequestQueryFactory with no model class; the impression text is the only field
     * sent.
     */
    public void setTestimony(String studentId, String impression) {
        requestQuery = new RequestQueryFactory("student-group/testimonial/" + Strings.nullToEmpty(studentId))
                .token(token)
                .data(new DataFactory().add("impression", impression).get())
                .build();
        requestQuery.execute();
    }
    /**
     * The teaching id is a String here, while scanMhs and setStudentAttendance take an int.
     */
    public void setTeachingFinish(String teachingId) {
        requestQuery = new RequestQueryFactory("study/teaching-set-finish/" + Strings.nullToEmpty(teachingId))
                .token(token)
                .build();
        requestQuery.execute();
    }

    /**
     * Same shape as setTeachingFinish, using the path that marks a session as started.
     */
    public void setTeachingStart(String teachingId) {
        requestQuery = new RequestQueryFactory("study/teaching-set-mulai/" + Strings.nullToEmpty(teachingId))
                .token(token)
                .build();
        requestQuery.execute();
    }
    /**
     * Posts one attendance record with five fields to study/student-attendance/ and returns the
     * reply as raw text. Both date strings are sent exactly as the caller formats them.
     */
    public String attandenceStudy (String teachingId, String periodId, String date, String datescan, String attendance){
        requestQuery = new RequestQueryFactory<User>("study/student-attendance/")
                .token(token)
                .data(new DataFactory()
                        .add("periodId", periodId)
                        .add("teachingId", teachingId)
                        .add("date", date)
                        .add("datescan", datescan)
                        .add("attendance", attendance)
                        .get())
                .build();

        return requestQuery.getRawData();
    }
    /**
     * Posts to the same endpoint as attandenceStudy, but sends a key and the coordinates instead
     * of the teaching id, the dates and the status. Latitude and longitude are passed as strings.
     */
    public String attandenceStudyBase64 (String key, String periodId, String latitude, String longitude){
        requestQuery = new RequestQueryFactory<User>("study/student-attendance/")
                .token(token)
                .data(new DataFactory()
                        .add("key", key)
                        .add("periodId", periodId)
                        .add("latitude", latitude)
                        .add("longitude", longitude)
                        .get())
                .build();

        return requestQuery.getRawData();
    }

    /**
     * The int teaching id becomes the last path step, periodId is sent as a field, and nothing is
     * returned.
     */
    public void scanMhs(int teachingId, String periodId) {
        requestQuery = new RequestQueryFactory("study/scanmhs/" + Strings.nullToEmpty(String.valueOf(teachingId)))
                .token(token)
                .data(new DataFactory().add("periodId", periodId).get())
                .build();
        requestQuery.execute();
    }
    /**
     * Sends no id and no period, only the token, and reads the sessions as a list.
     */
    public List<Teaching> getTeachingToday () {
        requestQuery = new RequestQueryFactory<Teaching>("schedule/newtoday/", Teaching.class)
                .token(token)
                .build();
        return requestQuery.getMany();
    }
    /**
     * Removes one item from a student's study plan; the path holds the student id first and then
     * the item id.
     */
    public void deleteItemKRS(String studentId, String itemId) {
        requestQuery = new RequestQueryFactory("guardianship/delete-item-krs/" + Strings.nullToEmpty(studentId)+ "/" + Strings.nullToEmpty(itemId))
                .token(token)
                .build();
        requestQuery.execute();
    }

}
