/*
 * Read-only holder of one attendance status string, reached through Student.getTeachingAttendance
 * for a single meeting.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;

/**
 * A student's attendance status in one class meeting (H, A, I, S or empty).
 */
public class TeachingAttendance implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
