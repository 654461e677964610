/*
 * Read-only pairing of an impression text with the Student who wrote it; Teaching holds a list of
 * these for one meeting.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.io.Serializable;

/**
 * A student's impression of one class meeting.
 */
public class Testimonial implements Serializable {
    private String impression;
    private Student student;

    public String getImpression() {
        return impression;
    }

    public Student getStudent() {
        return student;
    }
}
