/*
 * Links a local id to an eventID and to a type code taken from the TYPE_ constants. Unlike most
 * models here, it does not implement Serializable.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

public class CalendarEvent {
    private int id;
    private long eventID;
    /**
     * A new instance has type 0, which matches none of the TYPE_ values 1 to 4.
     */
    private int type;

    public static int TYPE_SCHEDULE_SCHEDULE = 1;
    public static int TYPE_PROJECT_SCHEDULE = 2;
    public static int TYPE_ACADEMIC_CALENDAR = 3;
    public static int TYPE_TODO = 4;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getEventID() {
        return eventID;
    }

    public void setEventID(long eventID) {
        this.eventID = eventID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
