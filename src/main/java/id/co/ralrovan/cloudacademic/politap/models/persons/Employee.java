/*
 * Adds nip, an employee type string and the pakad flag to the Person fields it extends; all three
 * are read-only here.
 */
package id.co.ralrovan.cloudacademic.politap.models.persons;

/**
 * A lecturer or staff member.
 */
public class Employee extends Person {
    private String nip;
    private String employeeType;
    private boolean pakad;

    public String getNip() {
        return nip;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public boolean isPakad() {
        return pakad;
    }
}
