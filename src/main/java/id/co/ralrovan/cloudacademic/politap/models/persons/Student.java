/*
 * Adds nim, a department Workgroup, generation, coordinates and a TeachingAttendance to the Person
 * fields it extends; all of them are read-only here.
 */
package id.co.ralrovan.cloudacademic.politap.models.persons;

import id.co.ralrovan.cloudacademic.politap.models.academics.TeachingAttendance;
import id.co.ralrovan.cloudacademic.politap.models.publics.Workgroup;

/**
 * A student, with the department, generation, location and meeting attendance.
 */
public class Student extends Person {
    private String nim;
    private Workgroup department;
    private String generation;
    /**
     * latitude and longitude are doubles that default to 0.0 when unset, which is also a valid
     * position, so 0/0 can't mark a missing location.
     */
    private double latitude;
    private double longitude;
    private TeachingAttendance teachingAttendance;

    public String getNim() {
        return nim;
    }

    public Workgroup getDepartment() {
        return department;
    }

    public String getGeneration() {
        return generation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public TeachingAttendance getTeachingAttendance() {
        return teachingAttendance;
    }
}
