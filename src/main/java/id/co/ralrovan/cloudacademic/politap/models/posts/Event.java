/*
 * Read-only event post with an author, texts, a location, an image, time fields and a valid flag.
 */
package id.co.ralrovan.cloudacademic.politap.models.posts;

import id.co.ralrovan.cloudacademic.politap.models.publics.User;

import java.io.Serializable;

/**
 * An event post with its optional start and end dates (-1 when unset) and location.
 */
public class Event implements Serializable {
    private int id;
    private User user;
    /**
     * date is kept apart from startDate and endDate and is not derived from them.
     */
    private long date;
    private String title;
    private String content;
    private String location;
    private String image;
    /**
     * startDate and endDate are separate longs; nothing here checks that both are set or that
     * endDate comes after startDate.
     */
    private long startDate;
    private long endDate;
    private long updatedAt;
    private boolean valid;

    public int getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public long getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public String getImage() {
        return image;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isValid() {
        return valid;
    }
}
