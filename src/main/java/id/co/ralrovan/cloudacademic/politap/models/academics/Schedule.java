/*
 * Read-only holder of one weekly slot; Serializable so it can go into a Bundle.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.bases.Room;

import java.io.Serializable;

/**
 * A weekly meeting slot of a student group: day index, times ("HH:mm") and room.
 */
public class Schedule implements Serializable {
    private int day;
    /**
     * Times are plain strings, so comparing slots needs parsing first; nothing here validates
     * them.
     */
    private String startTime;
    private String endTime;
    private Room room;

    public int getDay() {
        return day;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Room getRoom() {
        return room;
    }
}
