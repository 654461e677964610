/*
 * Account record: the profile fields have setters so an edited profile can be written back onto
 * the same object, while roles, userToken, student and employee are read-only.
 */
package id.co.ralrovan.cloudacademic.politap.models.publics;

import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in account with its roles, role token and student or employee record.
 */
public class User implements Serializable {
    private int id;
    private String username;
    private String name;
    private String email;
    private String photo;
    private String background;
    /**
     * updatedAt changes only through setUpdatedAt; other setters don't refresh it, so, for
     * example, setName leaves it unchanged.
     */
    private long updatedAt;
    /**
     * notifikasi is a plain boolean that is false when unset.
     */
    private boolean notifikasi;
    /**
     * getRoles returns the held list, not a copy, so changing that list changes this user's roles.
     */
    private List<Role> roles;
    private UserToken userToken;
    /**
     * student and employee are separate fields, and nothing here makes exactly one of them set, so
     * callers must null-check the one they read.
     */
    private Student student;
    private Employee employee;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isNotifikasi() {
        return notifikasi;
    }

    public void setNotifikasi(boolean notifikasi) {
        this.notifikasi = notifikasi;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public UserToken getUserToken() {
        return userToken;
    }

    public Student getStudent() {
        return student;
    }

    public Employee getEmployee() {
        return employee;
    }
}
