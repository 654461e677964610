/*
 * Read-only record of one meeting, linking a StudentGroup, a Room, its lecturers and the students'
 * testimonials. Every field has only a getter, so nothing here can change a meeting once it is
 * filled.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.bases.Room;

import java.io.Serializable;
import java.util.List;

/**
 * One class meeting of a student group: date, times, status, type, room and journal.
 */
public class Teaching implements Serializable {
    private int id;
    /**
     * date is a long while startTime and endTime are separate strings, so a full start moment
     * needs the two combined by the caller.
     */
    private long date;
    private String startTime;
    private String endTime;
    private int meetingTo;
    private String status;
    private String type;
    private String materialPlan;
    private String material;
    private String location;
    private String file;
    /**
     * roomId and room are separate fields, and nothing here keeps the id equal to the room's own
     * id, so either may be set without the other.
     */
    private String roomId;
    private Room room;
    private StudentGroup studentGroup;
    /**
     * Fields that are never filled keep Java defaults: null for these lists and the strings, 0 for
     * id, date and meetingTo.
     */
    private List<TeachingLecture> teachingLectures;
    private List<Testimonial> testimonials;

    public int getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getMeetingTo() {
        return meetingTo;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getMaterialPlan() {
        return materialPlan;
    }

    public String getMaterial() {
        return material;
    }

    public String getLocation() {
        return location;
    }

    public String getFile() {
        return file;
    }

    public String getRoomId() {
        return roomId;
    }

    public Room getRoom() {
        return room;
    }

    public StudentGroup getStudentGroup() {
        return studentGroup;
    }

    public List<TeachingLecture> getTeachingLectures() {
        return teachingLectures;
    }

    public List<Testimonial> getTestimonials() {
        return testimonials;
    }
}
