/*
 * Read-only string id and name, the same shape as BaseStringBehaviour but not derived from it.
 */
package id.co.ralrovan.cloudacademic.politap.models.publics;

import java.io.Serializable;

/**
 * A workgroup (department or unit): id and name.
 */
public class Workgroup implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
