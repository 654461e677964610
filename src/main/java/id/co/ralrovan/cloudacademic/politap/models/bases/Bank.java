package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

/**
 * Lookup type whose fields all come from BaseStringBehaviour, plus the address of its logo.
 */
public class Bank extends BaseStringBehaviour implements Serializable {
    private String logo;

    public String getLogo() {
        return logo;
    }
}
