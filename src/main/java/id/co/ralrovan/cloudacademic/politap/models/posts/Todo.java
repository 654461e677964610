/*
 * To-do record whose id is read-only, while content, date and finish can be changed through
 * setters.
 */
package id.co.ralrovan.cloudacademic.politap.models.posts;

import java.io.Serializable;

/**
 * A personal to-do item with its date and done flag.
 */
public class Todo implements Serializable {
    /**
     * id has no setter, so an object created in code keeps id 0 and can't be given an id here.
     */
    private int id;
    private String content;
    private long date;
    private boolean finish;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
