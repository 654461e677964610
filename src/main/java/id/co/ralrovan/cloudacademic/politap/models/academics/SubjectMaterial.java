/*
 * Read-only record of one meeting's material, where meetingTo holds the number of the meeting that
 * the name and description belong to.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;

/**
 * The material of one meeting of a subject.
 */
public class SubjectMaterial implements Serializable {
    private int meetingTo;
    private String name;
    private String description;

    public int getMeetingTo() {
        return meetingTo;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
