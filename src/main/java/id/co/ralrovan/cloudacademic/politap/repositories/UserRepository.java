/*
 * Covers account actions against the web service: the app version check, time zone, login, role
 * choice, device registration id, logout, password changes, profile reads and edits, and the
 * notification switch. Each method builds a RequestQueryFactory, stores it in the inherited
 * requestQuery field and runs it, so calls on one instance replace each other's query. Most
 * methods attach the token given to the constructor. checkAppVersion and login do not, so they
 * work on an instance made with the no-argument constructor.
 */
package id.co.ralrovan.cloudacademic.politap.repositories;

import com.google.firebase.iid.FirebaseInstanceId;

import id.co.ralrovan.cloudacademic.politap.commons.cores.DataFactory;
import id.co.ralrovan.cloudacademic.politap.commons.cores.queries.RequestQueryFactory;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.models.Device;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UserRepository extends Repository {
    /**
     * Leaves the token unset and relies on Repository's no-argument constructor, which suits the
     * calls that send no token.
     */
    public UserRepository() {

    }

    public UserRepository(String token) {
        super(token);
    }

    /**
     * The package name is sent as packageName without a token, and nothing is returned to the
     * caller.
     */
    public void checkAppVersion (String package_name){
        requestQuery = new RequestQueryFactory<User>("site/check-app-version")
                .data(new DataFactory().add("packageName", package_name).get())
                .build();
        requestQuery.execute();
    }
    public String getTimeZone(){
        requestQuery = new RequestQueryFactory<Device>("site/get-timezone")
                .token(token)
                .build();
        return requestQuery.getRawData();
    }

    /**
     * The local token holds the Firebase registration id and hides the inherited session token. It
     * is sent as the reg_id field, not attached with .token(), and getToken() may return null when
     * the id is not yet ready. The Device is turned into a JSON string with GsonFormatter.basic()
     * and sent as the single device field.
     */
    public User login (String username, String password, Device device) {
        String token = FirebaseInstanceId.getInstance().getToken();

        requestQuery = new RequestQueryFactory<User>("login", User.class)
                .data(new DataFactory()
                        .add("username", username)
                        .add("password", password)
                        .add("device", GsonFormatter.basic().toJson(device, Device.class))
                        .add("reg_id", token)
                        .get()
                )
                .build();
        System.out.println("LOGIN : " + requestQuery.getUrl());
        return (User) requestQuery.getOne();
    }

    /**
     * roleType is sent under the name roleId and loginAt under workgroupId; the reply is read as a
     * Role.
     */
    public Role setLoginRole(String roleType, String loginAt) {
        requestQuery = new RequestQueryFactory<Role>("user/set-role", Role.class)
                .token(token)
                .data(new DataFactory()
                        .add("roleId", roleType)
                        .add("workgroupId", loginAt)
                        .get()
                )
                .build();
        return (Role) requestQuery.getOne();
    }

    /**
     * The int device id becomes the last path step, so 3 gives device/register-id/3.
     */
    public void setRegId(int id, String regId) {
        requestQuery = new RequestQueryFactory<>("device/register-id/" + String.valueOf(id))
                .token(token)
                .data(new DataFactory().add("regId", regId).get())
                .build();
        requestQuery.execute();
    }

    /**
     * Unlike setRegId, the device is named by a secure id sent as a field, so no id appears in the
     * path.
     */
    public void setRegIdBySecureId(String secureId, String regId) {
        requestQuery = new RequestQueryFactory<>("device/update-by-secure-id")
                .token(token)
                .data(new DataFactory().add("secureId", secureId).add("regId", regId).get())
                .build();
        requestQuery.execute();
    }

    public void logout () {
        requestQuery = new RequestQueryFactory<>("logout")
                .token(token)
                .build();
        requestQuery.execute();
    }
    /**
     * All three password values go to the server as given; this method does not compare the new
     * password with its confirmation.
     */
    public void changePassword (String old_password, String new_password, String confirm_password) {
        requestQuery = new RequestQueryFactory<>("user/change_password")
                .token(token)
                .data(new DataFactory().add("oldPassword", old_password).add("newPassword", new_password).add("newPasswordConfirmation", confirm_password).get())
                .build();
        requestQuery.execute();
    }
    /**
     * Attaches whatever token this instance holds, and the email is the only field.
     */
    public void forgotPassword (String email) {
        requestQuery = new RequestQueryFactory<>("forgot-password")
                .token(token)
                .data(new DataFactory().add("email", email).get())
                .build();
        requestQuery.execute();
    }

    /**
     * The int id is appended directly, so 42 gives user/detail/42.
     */
    public User getById(int id) {
        // Built with User as the type and model class, matching the method's declared return type.
        requestQuery = new RequestQueryFactory<User>("user/detail/" + id, User.class)
                .token(token)
                .build();
        return (User) requestQuery.getOne();
    }

    /**
     * Sends no id, only the token; the URL is printed once the query is built.
     */
    public User getProfile() {
        requestQuery = new RequestQueryFactory<User>("user/profile", User.class)
                .token(token)
                .build();
        System.out.println("URL PROFILE : " + requestQuery.getUrl());
        return (User) requestQuery.getOne();
    }

    public List<Role> getUserRoles() {
        requestQuery = new RequestQueryFactory<Role>("user/role", Role.class)
                .token(token)
                .build();
        return requestQuery.getMany();
    }

    /**
     * Sends the field and file maps unchanged and reads the updated User back from the reply.
     */
    public User updateProfile(Map<String, String> data, Map<String, File> files) {
        requestQuery = new RequestQueryFactory<User>("user/update-profile", User.class)
                .token(token)
                .data(data)
                .file(files)
                .build();
        return (User) requestQuery.getOne();
    }

    /**
     * The single string is sent as isnotifikasi, and the reply is read as a User.
     */
    public User changeNotifikasi(String data) {
        requestQuery = new RequestQueryFactory<User>("user/change_notification", User.class)
                .token(token)
                .data(new DataFactory()
                        .add("isnotifikasi", data)
                        .get())
                .build();
        return (User) requestQuery.getOne();
    }
}
