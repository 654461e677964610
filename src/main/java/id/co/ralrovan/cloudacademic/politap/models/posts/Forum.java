/*
 * Forum post record in which only like and countLike have setters, so a like toggle can be applied
 * to the local copy while all other fields stay read-only.
 */
package id.co.ralrovan.cloudacademic.politap.models.posts;

import id.co.ralrovan.cloudacademic.politap.models.bases.ForumType;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;

import java.io.Serializable;
import java.util.List;

/**
 * A post in a student group's forum, with its attachments, comments and like/seen counts.
 */
public class Forum implements Serializable {
    private int id;
    private User user;
    private long time;
    private ForumType forumType;
    private String title;
    private String content;
    private List<ForumAttachment> forumAttachments;
    /**
     * seen and countSeen work the same way as the like pair: the flag and the count are separate
     * fields.
     */
    private boolean seen;
    private int countSeen;
    private boolean like;
    /**
     * setLike and setCountLike are independent, because changing like does not touch countLike, so
     * the caller must update both; for example, a change of like from false to true with countLike
     * 4 needs setCountLike(5).
     */
    private int countLike;
    /**
     * countComment is stored apart from forumComments, so it need not equal that list's size.
     */
    private int countComment;
    private List<ForumComment> forumComments;

    public int getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public long getTime() {
        return time;
    }

    public ForumType getForumType() {
        return forumType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<ForumAttachment> getForumAttachments() {
        return forumAttachments;
    }

    public boolean isSeen() {
        return seen;
    }

    public int getCountSeen() {
        return countSeen;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getCountLike() {
        return countLike;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }

    public int getCountComment() {
        return countComment;
    }

    public List<ForumComment> getForumComments() {
        return forumComments;
    }
}
