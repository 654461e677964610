/*
 * Tree node for a grade: each component may hold sub-components of the same type in gradeTypes.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;
import java.util.List;

/**
 * One grade component of a subject (weight, grade, formula), possibly made of nested components.
 */
public class GradeType implements Serializable {
    private String name;
    private double proportion;
    private double grade;
    private String calculation;
    /**
     * Left null when not filled in, so code that walks the tree must treat null like an empty
     * list.
     */
    private List<GradeType> gradeTypes;

    public String getName() {
        return name;
    }

    public double getProportion() {
        return proportion;
    }

    public double getGrade() {
        return grade;
    }

    public String getCalculation() {
        return calculation;
    }

    public List<GradeType> getGradeTypes() {
        return gradeTypes;
    }
}
