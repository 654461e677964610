/*
 * Read-only entry of a name and a url string; the url is kept as given, with no format check here.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

/**
 * A university of the university list: its name and service address.
 */
public class University implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
