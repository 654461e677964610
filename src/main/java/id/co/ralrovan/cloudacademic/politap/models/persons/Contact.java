/*
 * Extends the shared person record with a status text and a workgroup, both stored as given with
 * no checks; unset ones stay null.
 */
package id.co.ralrovan.cloudacademic.politap.models.persons;

import id.co.ralrovan.cloudacademic.politap.models.publics.Workgroup;

public class Contact extends Person {
    private String status;
    private Workgroup workgroup;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Workgroup getWorkgroup() {
        return workgroup;
    }

    public void setWorkgroup(Workgroup workgroup) {
        this.workgroup = workgroup;
    }
}
