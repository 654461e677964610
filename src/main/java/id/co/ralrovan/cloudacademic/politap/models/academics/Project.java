/*
 * Read-only holder of a final project that links its student and preceptors, so a screen can show
 * them from one object.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.io.Serializable;
import java.util.List;

/**
 * A student's final project (thesis) with its preceptors.
 */
public class Project implements Serializable {
    private int id;
    private String title;
    /**
     * Kept beside title as a separate field; either one may be null if it was not filled in.
     */
    private String titleEn;
    private String status;
    private String topic;
    private String abstraction;
    private Student student;
    /**
     * Null when not filled in; each entry pairs a lecturer with a kind of supervision.
     */
    private List<ProjectPreceptor> projectPreceptors;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getStatus() {
        return status;
    }

    public String getTopic() {
        return topic;
    }

    public String getAbstraction() {
        return abstraction;
    }

    public Student getStudent() {
        return student;
    }

    public List<ProjectPreceptor> getProjectPreceptors() {
        return projectPreceptors;
    }
}
