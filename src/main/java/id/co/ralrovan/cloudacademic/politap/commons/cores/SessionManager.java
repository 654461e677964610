package id.co.ralrovan.cloudacademic.politap.commons.cores;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import id.co.ralrovan.cloudacademic.politap.commons.configs.ApplicationConfig;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.models.bases.Property;
import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;

import java.util.ArrayList;
import java.util.List;

/**
 * SessionManager class is the main class for manage session inside storage preference
 */
public class SessionManager {

    /**
     * Session values, parent-student values and server properties live in three separate
     * preference files.
     */
    private static final String PREFER_NAME = "CloudAcademicPreference";
    private static final String PREFER_NAME_PROPERTY = "PropertyPreferences";
    int PRIVATE_MODE = 0;

    private SharedPreferences sharedPreferences;
    SharedPreferences sharedPreferencesParent;
    SharedPreferences sharedPreferencesProperty;
    private SharedPreferences.Editor editor;
    SharedPreferences.Editor editorParent;
    SharedPreferences.Editor editorProperty;

    /**
     * Constructor class SessionManager
     * @param context context used to open the preferences
     */
    public SessionManager (Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        this.sharedPreferencesParent = context.getSharedPreferences("student_for_parent_preference",0);
        this.sharedPreferencesProperty = context.getSharedPreferences(PREFER_NAME_PROPERTY, PRIVATE_MODE);
        this.editor = sharedPreferences.edit();
        this.editorParent = sharedPreferencesParent.edit();
        this.editorProperty = sharedPreferencesProperty.edit();
        // A saved base URL overrides the global service URL each time a manager is built.
        if (this.getBaseUrl() != null)
            ApplicationConfig.SERVICE_URL = this.getBaseUrl();
    }

    /**
     * @param context context used to open the preferences
     * @return instance to session manager
     */
    public static SessionManager getInstance(Context context) { return new SessionManager(context); }

    /**
     * Each property is stored as JSON under its own key, so a repeated key keeps the last one.
     */
    public void setProperties(List<Property> properties) {
        for (int i=0; i < properties.size(); i++) {
            editorProperty.putString(properties.get(i).getKey(), GsonFormatter.basic().toJson(properties.get(i)));
            editorProperty.apply();
        }
    }

    public Property getProperty(String key) {
        // A missing key gives a null string, which makes the result null.
        return  GsonFormatter.basic().fromJson(sharedPreferencesProperty.getString(key, null), Property.class);
    }

    public void setBaseUrl(String url) {
        editorProperty.putString("base_url", url);
        editorProperty.apply();
    }

    public String getBaseUrl() {
        return sharedPreferencesProperty.getString("base_url", null);
    }

    /**
     * Initialize session manager
     * @param token user token for authentication
     * @param user object detail information user
     */
    public void init(String token, User user) {
        this.setToken(token);
        this.setUser(user);
        this.setRoles(user.getRoles());

        if (user.getUserToken() != null && !Strings.isNullOrEmpty(user.getUserToken().getWorkgroupId()) && !Strings.isNullOrEmpty(user.getUserToken().getRoleId())) {
            if (user.getStudent() != null) this.setStudent(user.getStudent());
            else if (user.getEmployee() != null) this.setEmployee(user.getEmployee());
            else {
                Log.d("cek_user_employee", "dua-duanya null");
            }

            editor.apply();
        }

        if (user.getUserToken() != null) {
            if  (!Strings.isNullOrEmpty(user.getUserToken().getWorkgroupId()) && !Strings.isNullOrEmpty(user.getUserToken().getRoleId()))
                this.setDefaultRole(user.getRoles().get(0));
        }

        Log.v("SessionManager", "Initialize");
    }

    /**
     * Retrieve user token
     * @return user token
     */
    public String getToken() {
        return  sharedPreferences.getString("token",null);
    }

    /**
     * Set token to preference
     * @param token user token for authentication
     */
    public void setToken(String token) {
        editor.putString("token", token);
        editor.apply();
    }

    /**
     * Retrieve user roles
     * @return role user
     */
    public List<Role> getRoles()
    {
        String roles = sharedPreferences.getString("roles", null);
        if (Strings.isNullOrEmpty(roles)) return null;
        // Roles are stored as a JSON array by setRoles and read back one element at a time.
        JsonArray jsonArray = new JsonParser().parse(sharedPreferences.getString("roles", null)).getAsJsonArray();
        List<Role> roleList = new ArrayList<>();
        for (JsonElement element : jsonArray) {
            roleList.add(GsonFormatter.basic().fromJson(element, Role.class));
        }
        return roleList;
    }

    /**
     * Set roles to preference
     * @param roles list data user or mahasiswa
     */
    public void setRoles(List<Role> roles)
    {
        editor.putString("roles", GsonFormatter.basic().toJson(roles));
        editor.apply();
    }

    /**
     * Retrieve default role
     * @return default role
     */
    public Role getDefaultRole()
    {
        return GsonFormatter.basic().fromJson(sharedPreferences.getString("defaultRole", null), Role.class);
    }

    /**
     * Set default role to preference
     * @param role roles user
     */
    public void setDefaultRole(Role role)
    {
        editor.putString("defaultRole", GsonFormatter.basic().toJson(role));
        editor.apply();
    }

    /**
     * Retrieve information from user
     * @return object user
     */
    public User getUser () {
        // Built field by field from separate keys; missing values default to id 0, updatedAt -1
        // and notifications on.
        User user = new User ();
        user.setId(sharedPreferences.getInt("userId", 0));
        user.setUsername(sharedPreferences.getString("userUsername", null));
        user.setName(sharedPreferences.getString("userName", null));
        user.setEmail(sharedPreferences.getString("userEmail", null));
        user.setPhoto(sharedPreferences.getString("userPhoto", null));
        user.setBackground(sharedPreferences.getString("userBackground", null));
        user.setUpdatedAt(sharedPreferences.getLong("updatedAt",-1));
        user.setNotifikasi(sharedPreferences.getBoolean("isNotifikasi", true));
        Log.d("getUser: ", user.toString());
        return user;
    }

    /**
     * Set user information detail to preference
     * @param user objects users or mahasiswa
     */
    public void setUser(User user)
    {
        editor.putInt("userId", user.getId());
        editor.putString("userUsername", user.getUsername());
        editor.putString("userName", user.getName());
        editor.putString("userEmail", user.getEmail());
        editor.putString("userPhoto", user.getPhoto());
        editor.putString("userBackground", user.getBackground());
        editor.putLong("updatedAt", user.getUpdatedAt());
        editor.putBoolean("isNotifikasi", user.isNotifikasi());
        editor.apply();
    }

    public void setPhoto(String newName)
    {
        editor.putString("userPhoto", newName);
        editor.apply();
    }

    public void setBackground(String newBackground)
    {
        editor.putString("userBackground", newBackground);
        editor.apply();
    }
    /**
     * Retrieve information from employee
     * @return employee object
     */
    public Employee getEmployee()
    {
        return GsonFormatter.basic().fromJson(sharedPreferences.getString("employee", null), Employee.class);
    }

    /**
     * Set information employee to preference
     * @param employee employee data
     */
    public void setEmployee(Employee employee)
    {
        editor.putString("employee", GsonFormatter.basic().toJson(employee));
        editor.apply();
    }

    /**
     * Retrieve information from student
     * @return objects student
     */
    public Student getStudent()
    {
        return GsonFormatter.basic().fromJson(sharedPreferences.getString("student", null), Student.class);
    }

    /**
     * Set information student to preference
     * @param student student data
     */
    public void setStudent(Student student)
    {
        editor.putString("student", GsonFormatter.basic().toJson(student));
        editor.apply();
    }

    /**
     * @return id of the default role, or null if none is set
     */
    public String getDefaultRoleId()
    {
        // getDefaultRole parses the JSON twice; a missing value gives null.
        return this.getDefaultRole()!=null?this.getDefaultRole().getId():null;
    }


    /**
     * Validate authenticate token
     * @return boolean
     */
    public boolean isAuthenticate()
    {
        return !Strings.isNullOrEmpty(this.getToken());
    }

    /**
     * Validate select roles
     * @return boolean
     */
    public boolean isSelectedRole()
    {
        // Needs both a non-empty token and a stored default role.
        return this.isAuthenticate()  && this.getDefaultRole() != null;
    }

    /**
     * Clear session and parent preferences
     */
    public void destroy()
    {
        editor.clear();
        editor.apply();

        editorParent.clear();
        editorParent.apply();
    }

    public void destroyProperties()
    {
        editorProperty.clear();
        editorProperty.apply();
    }
}
