/*
 * Mutable holder of a name and an address string; unlike the neighbouring models, both fields have
 * setters.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;

/**
 * A university as listed on the university picker: its name and service address.
 */
public class PerguruanTinggi implements Serializable {
    private String name;
    /**
     * Stored as given; nothing here checks its format.
     */
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
