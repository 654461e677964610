/*
 * Holder of one class section that links its subject, department, weekly schedules and lecturers.
 * Every field is read-only except chosen, which setChosen can change after the object is built.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.publics.Workgroup;

import java.io.Serializable;
import java.util.List;

/**
 * A class section of a subject, with its department, weekly schedules and lecturers.
 */
public class StudentGroup implements Serializable {
    private int id;
    private String name;
    /**
     * The id and the Subject object are separate fields and are not kept in sync here.
     */
    private String subjectId;
    private String curriculumId;
    private String info;
    private Subject subject;
    private Workgroup department;
    private List<Schedule> schedules;
    private List<StudentGroupLecture> studentGroupLectures;
    /**
     * Starts false and changes only through setChosen; no other field depends on it.
     */
    private boolean chosen;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public String getInfo() {
        return info;
    }

    public Subject getSubject() {
        return subject;
    }

    public Workgroup getDepartment() {
        return department;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public List<StudentGroupLecture> getStudentGroupLectures() {
        return studentGroupLectures;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }
}
