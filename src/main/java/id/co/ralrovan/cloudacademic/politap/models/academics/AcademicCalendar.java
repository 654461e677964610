/*
 * Read-only holder for one calendar entry; Serializable lets it travel in a Bundle or Intent extra
 * between screens.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.bases.AcademicCalendarType;

import java.io.Serializable;

/**
 * One entry of the academic calendar (dates in epoch milliseconds).
 */
public class AcademicCalendar implements Serializable {
    private int id;
    private AcademicCalendarType academicCalendarType;
    private String description;
    /**
     * startDate and endDate share one unit, so an entry's length is endDate minus startDate in
     * milliseconds.
     */
    private long startDate;
    private long endDate;
    private String status;

    public int getId() {
        return id;
    }

    public AcademicCalendarType getAcademicCalendarType() {
        return academicCalendarType;
    }

    public String getDescription() {
        return description;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }
}
