/*
 * Read-only pair of workgroupId and roleId strings; both are null when unset, and nothing here
 * checks them against the user's roles.
 */
package id.co.ralrovan.cloudacademic.politap.models.publics;

import java.io.Serializable;

/**
 * The role and workgroup the user's session is set to.
 */
public class UserToken implements Serializable {
    private String workgroupId;
    private String roleId;

    public String getWorkgroupId() {
        return workgroupId;
    }

    public String getRoleId() {
        return roleId;
    }
}
