/*
 * Records one subject result on a student's transcript, tied to a Period and to department and
 * curriculum ids. It is a serializable bean with only getters and setters, and nothing here
 * derives one field from another or checks that the fields agree.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.bases.Period;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.io.Serializable;

public class Transcript implements Serializable {
    private Student student;
    private Subject subject;
    /**
     * Department and curriculum are kept as id strings rather than objects, so no lookup happens
     * here.
     */
    private String departmentId;
    private String curriculumId;
    /**
     * This is a primitive double, unlike the boxed grade in StudentStudyPlan, so an unset
     * transcript reads 0.0 rather than null and a zero grade looks the same as a missing one.
     */
    private double gradeNumber;
    private String gradeAlphabet;
    private Period period;
    private boolean repeat;
    /**
     * The boolean flags read false on a new instance until their setters are called.
     */
    private boolean crossDepartment;
    private boolean graduate;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public double getGradeNumber() {
        return gradeNumber;
    }

    public void setGradeNumber(double gradeNumber) {
        this.gradeNumber = gradeNumber;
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

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public boolean isCrossDepartment() {
        return crossDepartment;
    }

    public void setCrossDepartment(boolean crossDepartment) {
        this.crossDepartment = crossDepartment;
    }
}
