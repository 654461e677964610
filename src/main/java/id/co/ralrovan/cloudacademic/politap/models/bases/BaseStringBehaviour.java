/*
 * Read-only string id and name pair; subclasses such as Period add nothing and use these getters,
 * which return null when unset.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

/**
 * Base of the lookup types with a string id and a name.
 */
public class BaseStringBehaviour implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
