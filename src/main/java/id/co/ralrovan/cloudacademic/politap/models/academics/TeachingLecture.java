/*
 * Read-only link from a meeting to one Employee; Teaching keeps a list of these, one per lecturer.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;

import java.io.Serializable;

/**
 * A lecturer who teaches one class meeting.
 */
public class TeachingLecture implements Serializable {
    private Employee employee;

    public Employee getEmployee() {
        return employee;
    }
}
