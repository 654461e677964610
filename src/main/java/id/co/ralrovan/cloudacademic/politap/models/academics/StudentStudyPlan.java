/*
 * Holds one student's enrolment in a StudentGroup together with the result recorded for it: a
 * numeric grade, its index and letter, and flags for graduate, used, repeat and leader. It is a
 * plain serializable bean with no logic, and each field is read and written only through its own
 * getter and setter. No field is derived from another, so callers must keep grade, gradeIndex and
 * gradeAlphabet consistent themselves.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.io.Serializable;
import java.util.List;

public class StudentStudyPlan implements Serializable {
    private StudentGroup studentGroup;
    private Student student;
    private Guardianship guardianship;
    private StudentPresence studentPresence;
    /**
     * The three grade fields are a boxed Double or a String, so null means not set; unboxing a
     * null grade into a double throws NullPointerException.
     */
    private Double grade;
    private Double gradeIndex;
    private String gradeAlphabet;
    private boolean graduate;
    private boolean used;
    private boolean repeat;
    private boolean leader;
    /**
     * The list is stored by reference: the setter keeps the caller's list and the getter hands
     * back that same list, so a change made through either side is seen by both.
     */
    private List<GradeType> gradeTypes;

    public StudentGroup getStudentGroup() {
        return studentGroup;
    }

    public void setStudentGroup(StudentGroup studentGroup) {
        this.studentGroup = studentGroup;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public Double getGrade() {
        return grade;
    }

    public void setGrade(Double grade) {
        this.grade = grade;
    }

    public Double getGradeIndex() {
        return gradeIndex;
    }

    public void setGradeIndex(Double gradeIndex) {
        this.gradeIndex = gradeIndex;
    }

    public String getGradeAlphabet() {
        return gradeAlphabet;
    }

    public void setGradeAlphabet(String gradeAlphabet) {
        this.gradeAlphabet = gradeAlphabet;
    }

    public boolean isGraduate() {
        return graduate;
    }

    public void setGraduate(boolean graduate) {
        this.graduate = graduate;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public Guardianship getGuardianship() {
        return guardianship;
    }

    public void setGuardianship(Guardianship guardianship) {
        this.guardianship = guardianship;
    }

    public List<GradeType> getGradeTypes() {
        return gradeTypes;
    }

    public void setGradeTypes(List<GradeType> gradeTypes) {
        this.gradeTypes = gradeTypes;
    }

    public StudentPresence getStudentPresence() {
        return studentPresence;
    }

    public void setStudentPresence(StudentPresence studentPresence) {
        this.studentPresence = studentPresence;
    }
}
