/*
 * Read-only id and name pair; subclasses inherit both fields and their getters, and id stays 0
 * when unset.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

/**
 * Base of the lookup types with an integer id and a name.
 */
public class BaseIntegerBehaviour implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
