/*
 * Read-only consultation record that ties one Student and one Employee to a topic, with a
 * ConsultationComment list kept in the order it was given.
 */
package id.co.ralrovan.cloudacademic.politap.models.posts;

import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.io.Serializable;
import java.util.List;

/**
 * A consultation thread between a student and a lecturer, with its comments.
 */
public class Consultation implements Serializable {
    private int id;
    private String topic;
    private String description;
    private long date;
    /**
     * sender is a plain string, and nothing here limits it to the values ConsultationComment uses.
     */
    private String sender;
    private Employee employee;
    private Student student;
    /**
     * getConsultationComments returns the held list itself, so adding to it changes this
     * consultation.
     */
    private List<ConsultationComment> consultationComments;
    private boolean pakad;

    public int getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getDescription() {
        return description;
    }

    public long getDate() {
        return date;
    }

    public String getSender() {
        return sender;
    }

    public Employee getEmployee() {
        return employee;
    }

    public Student getStudent() {
        return student;
    }

    public List<ConsultationComment> getConsultationComments() {
        return consultationComments;
    }

    public boolean isPakad() {
        return pakad;
    }
}
