/*
 * Read-only announcement record holding its author User, its texts, an image and the attached-file
 * fields.
 */
package id.co.ralrovan.cloudacademic.politap.models.posts;

import id.co.ralrovan.cloudacademic.politap.models.publics.User;

import java.io.Serializable;

/**
 * An announcement (news item), possibly with an image and an attached file.
 */
public class Announcement implements Serializable {
    private User user;
    private String title;
    private String content;
    private String image;
    /**
     * createdAt and updatedAt are stored separately, and nothing here keeps updatedAt at or after
     * createdAt.
     */
    private long createdAt;
    private long updatedAt;
    /**
     * fileberita and linkFileBerita are separate strings, so one may be set without the other.
     */
    private String fileberita;
    private String linkFileBerita;

    public User getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getFileberita() {
        return fileberita;
    }

    public String getLinkFileBerita() {
        return linkFileBerita;
    }
}
