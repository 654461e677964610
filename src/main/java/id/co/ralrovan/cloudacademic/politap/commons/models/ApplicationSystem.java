/*
 * Holds the status part of a server response as Gson fills it. Fields absent from the JSON stay
 * null or 0, so a response without validation entries gives a null map.
 */
package id.co.ralrovan.cloudacademic.politap.commons.models;

import java.io.Serializable;
import java.util.Map;

/**
 * The status block ("applicationSystem") of every server response: code (see ResponseStatus),
 * message, session token, validation messages per field and the app version limits.
 */
public class ApplicationSystem implements Serializable {
    private int code;
    private String message;
    private String token;
    private Map<String, String> validation;
    private int minimumVersionCode;
    private int lastVersionCode;

    public int getCode() {
        return code;
    }

    /**
     * The only setter, which lets callers change the code after the response has been parsed.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> getValidation() {
        return validation;
    }

    public int getMinimumVersionCode() {
        return minimumVersionCode;
    }

    public int getLastVersionCode() {
        return lastVersionCode;
    }
}
