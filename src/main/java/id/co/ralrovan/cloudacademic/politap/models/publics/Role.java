/*
 * Serializable role record with an id, a name and a workgroup, plus string codes for the four role
 * kinds and a static list of them.
 */
package id.co.ralrovan.cloudacademic.politap.models.publics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Role implements Serializable {
    public static String ROLE_STUDENT = "mhs";
    public static String ROLE_LECTURE = "dosen";
    public static String ROLE_PAKAD = "pakad";
    public static String ROLE_PARENT = "ortu";

    private String id;
    private String name;
    private Workgroup workgroup;

    /**
     * Builds a new raw list on each call holding the four codes in fixed order: lecture, student,
     * parent, pakad; callers may change it without affecting later calls.
     */
    public static List getAvailableRole() {
        List roles = new ArrayList();

        roles.add(Role.ROLE_LECTURE);
        roles.add(Role.ROLE_STUDENT);
        roles.add(Role.ROLE_PARENT);
        roles.add(Role.ROLE_PAKAD);

        return roles;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Workgroup getWorkgroup() {
        return workgroup;
    }

    public void setWorkgroup(Workgroup workgroup) {
        this.workgroup = workgroup;
    }
}
