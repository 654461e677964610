/*
 * Read-only record of a student's attendance numbers in one StudentGroup: every field has only a
 * getter, and percentage is stored as given rather than worked out from attend, finish or total
 * here.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;

/**
 * Attendance count of a student in a student group.
 */
public class StudentPresence implements Serializable {
    private int attend;
    private int finish;
    private int totalFinish;
    private int total;
    private double percentage;
    private StudentGroup studentGroup;

    public int getAttend() {
        return attend;
    }

    public int getFinish() {
        return finish;
    }

    public int getTotalFinish() {
        return totalFinish;
    }

    public int getTotal() {
        return total;
    }

    public double getPercentage() {
        return percentage;
    }

    public StudentGroup getStudentGroup() {
        return studentGroup;
    }
}
