/*
 * Switches the shared profile screen to student mode; every student-only branch in the parent
 * follows isStudentProfile.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

/**
 * Profile of the signed-in student: the lecturer's profile screen with the student's record and
 * the city, hobby and interest fields chosen from the "list-option/*" lists.
 */
public class UserProfileMahasiswaActivity extends UserProfileActivity {

    @Override
    protected boolean isStudentProfile() {
        return true;
    }
}
