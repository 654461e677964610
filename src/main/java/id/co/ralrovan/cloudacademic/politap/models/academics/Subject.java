/*
 * Read-only subject record carrying its syllabus texts and its RPS list; nothing here can change
 * it once it is filled.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;
import java.util.List;

/**
 * A subject of the curriculum, with its syllabus texts and lesson plan (RPS).
 */
public class Subject implements Serializable {
    private String subjectId;
    private String name;
    private int credit;
    private int semester;
    private String description;
    private String purpose;
    private String approach;
    private String evaluation;
    /**
     * Java serialization of a Subject also writes every RPS in this list, so each must be
     * serializable or writing throws NotSerializableException; getRpsList returns this list
     * itself, not a copy.
     */
    private List<RPS> rpsList;

    public String getSubjectId() {
        return subjectId;
    }

    public String getName() {
        return name;
    }

    public int getCredit() {
        return credit;
    }

    public int getSemester() {
        return semester;
    }

    public String getDescription() {
        return description;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getApproach() {
        return approach;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public List<RPS> getRpsList() {
        return rpsList;
    }
}
