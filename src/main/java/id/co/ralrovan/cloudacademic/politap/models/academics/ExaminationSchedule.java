/*
 * Read-only holder of one exam's time and place; Serializable so it can be passed between screens.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.bases.Room;

import java.io.Serializable;

/**
 * One examination (UTS/UAS) of a student group, with its date, time and room.
 */
public class ExaminationSchedule implements Serializable {
    private long date;
    private String startTime;
    private String endTime;
    /**
     * Kept as free text; no values are checked here.
     */
    private String type;
    /**
     * Both the room's id and the Room object are kept; room is null whenever it was not filled in.
     */
    private String roomId;
    private Room room;
    private StudentGroup studentGroup;

    public long getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getType() {
        return type;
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
}
