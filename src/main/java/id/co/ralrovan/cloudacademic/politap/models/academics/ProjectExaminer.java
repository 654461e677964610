/*
 * Wraps the examining Employee, so ProjectExamination's list holds examiners as objects of their
 * own.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;

import java.io.Serializable;

/**
 * A lecturer who examines a final project.
 */
public class ProjectExaminer implements Serializable {
    private Employee employee;

    public Employee getEmployee() {
        return employee;
    }
}
