/*
 * Pairs a supervising Employee with the type of supervision, kept as unchecked text.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;

import java.io.Serializable;

/**
 * A lecturer who supervises a final project, with the kind of supervision.
 */
public class ProjectPreceptor implements Serializable {
    private String type;
    private Employee employee;

    public String getType() {
        return type;
    }

    public Employee getEmployee() {
        return employee;
    }
}
