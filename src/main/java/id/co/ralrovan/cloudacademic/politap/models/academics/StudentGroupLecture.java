/*
 * Serializable link between a student group id and an Employee, with a teaching-type string; the
 * accessors only store and return fields.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;

import java.io.Serializable;

public class StudentGroupLecture implements Serializable {
    /**
     * An int, so an unset group id reads as 0.
     */
    private int studentGroupId;
    /**
     * Serialization also needs Employee to be serializable, unless this field is null.
     */
    private Employee employee;
    private String teachingType;

    public int getStudentGroupId() {
        return studentGroupId;
    }

    public void setStudentGroupId(int studentGroupId) {
        this.studentGroupId = studentGroupId;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public String getTeachingType() {
        return teachingType;
    }

    public void setTeachingType(String teachingType) {
        this.teachingType = teachingType;
    }
}
