/*
 * Read-only key and value strings; both stay null when unset, and nothing here checks the key.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

/**
 * One university property (key and value) from the server, such as university_name.
 */
public class Property implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
