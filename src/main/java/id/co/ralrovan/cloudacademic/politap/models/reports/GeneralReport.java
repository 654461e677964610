/*
 * Read-only name and count pair; count is 0 when unset, so a zero count and a missing one look
 * alike.
 */
package id.co.ralrovan.cloudacademic.politap.models.reports;

import java.io.Serializable;

/**
 * One named count of a report, such as the number of grades per letter.
 */
public class GeneralReport implements Serializable {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
