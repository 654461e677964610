/*
 * Mutable comment record with a setter for each field, so a comment can be built locally and
 * filled one field at a time.
 */
package id.co.ralrovan.cloudacademic.politap.models.posts;

import id.co.ralrovan.cloudacademic.politap.models.publics.User;

import java.io.Serializable;

/**
 * One comment on a forum post.
 */
public class ForumComment implements Serializable {
    /**
     * id stays 0 until setId is called, so a comment built locally has id 0 until one is assigned.
     */
    private int id;
    private User user;
    private String content;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
