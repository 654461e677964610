/*
 * Holder of one guidance session; approved is the only field that can change after it is built,
 * through setApproved.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;

import java.io.Serializable;

/**
 * One supervision session of a final project, approved by the preceptor.
 */
public class ProjectGuidance implements Serializable {
    private int id;
    private long date;
    private String topic;
    private String discussion;
    private Employee employee;
    /**
     * Separate from valid: setApproved changes only this flag, and valid can be read but not set
     * here.
     */
    private boolean approved;
    private boolean valid;

    public int getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public String getTopic() {
        return topic;
    }

    public String getDiscussion() {
        return discussion;
    }

    public Employee getEmployee() {
        return employee;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public boolean isValid() {
        return valid;
    }
}
