/*
 * Read-only attachment record: an int id, a display name and a link string kept as given.
 */
package id.co.ralrovan.cloudacademic.politap.models.posts;

import java.io.Serializable;

/**
 * A file attached to a forum post.
 */
public class ForumAttachment implements Serializable {
    private int id;
    private String name;
    private String link;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
