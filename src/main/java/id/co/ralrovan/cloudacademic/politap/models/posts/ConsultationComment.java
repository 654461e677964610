/*
 * Mutable comment record: unlike Consultation, it has a setter for every field, so a comment can
 * be built and filled one field at a time.
 */
package id.co.ralrovan.cloudacademic.politap.models.posts;

import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.io.Serializable;

/**
 * One comment of a consultation thread; sender "E" is the lecturer, "S" the student.
 */
public class ConsultationComment implements Serializable {
    /**
     * date is a long that stays 0 when setDate is never called.
     */
    private long date;
    private String description;
    /**
     * The setters don't tie sender to employee or student, so code that sets one of them must keep
     * the others consistent.
     */
    private String sender;
    private Employee employee;
    private Student student;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }
}
