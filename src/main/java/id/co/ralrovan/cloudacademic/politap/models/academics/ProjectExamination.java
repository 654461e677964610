/*
 * Read-only holder of one examination of a project; it embeds the Project itself, so the student
 * and preceptors are reachable from here.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;
import java.util.List;

/**
 * One examination step of a final project, with its date, time and examiners.
 */
public class ProjectExamination implements Serializable {
    private int id;
    private long date;
    private String startTime;
    private String endTime;
    /**
     * Only the step's id is kept, not a step object.
     */
    private String projectStepId;
    private Project project;
    /**
     * Null when not filled in; one entry per examiner.
     */
    private List<ProjectExaminer> projectExaminers;

    public int getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProjectStepId() {
        return projectStepId;
    }

    public Project getProject() {
        return project;
    }

    public List<ProjectExaminer> getProjectExaminers() {
        return projectExaminers;
    }
}
