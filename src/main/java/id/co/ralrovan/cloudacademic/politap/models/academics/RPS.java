/*
 * Serializable bean for one RPS entry: ids for the entry, its curriculum and its subject, a
 * meeting number kept as a String, and three text fields. The three text getters never return
 * null.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;

public class RPS implements Serializable {
    private int id;
    private String curriculumId;
    private String subjectId;
    /**
     * Kept as a String, so no numeric check or ordering applies.
     */
    private String meetingTo;
    private String learningObjectives; //tujuan pembelajaran
    private String mainTopic; //iduk bahasan
    private String subMainTopic; //anak pokok bahasan

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getMeetingTo() {
        return meetingTo;
    }

    public void setMeetingTo(String meetingTo) {
        this.meetingTo = meetingTo;
    }

    /**
     * A null field is replaced by an empty string and stored, so after the first read it holds an
     * empty string until a setter puts null back.
     */
    public String getLearningObjectives() {
        if(learningObjectives == null){
            this.learningObjectives = "";
        }
        return learningObjectives;
    }

    /**
     * Null is accepted here; the getter turns it into an empty string on the next read.
     */
    public void setLearningObjectives(String learningObjectives) {
        this.learningObjectives = learningObjectives;
    }

    public String getMainTopic() {
        if(mainTopic == null){
            this.mainTopic = "";
        }
        return mainTopic;
    }

    public void setMainTopic(String mainTopic) {
        this.mainTopic = mainTopic;
    }

    public String getSubMainTopic() {
        if(subMainTopic == null){
            this.subMainTopic = "";
        }
        return subMainTopic;
    }

    public void setSubMainTopic(String subMainTopic) {
        this.subMainTopic = subMainTopic;
    }
}
