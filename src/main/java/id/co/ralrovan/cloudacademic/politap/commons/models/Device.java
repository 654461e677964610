/*
 * Describes the login device as plain fields filled one by one through setters. Gson reads the
 * fields directly rather than through getters, and any field left unset stays null and is left out
 * of the JSON.
 */
package id.co.ralrovan.cloudacademic.politap.commons.models;

import java.io.Serializable;

/**
 * The phone a user logs in from, sent as JSON with the login request.
 */
public class Device implements Serializable {
    private String secureId;
    private String name;
    private String brand;
    private String manufacture;
    private String model;
    private String product;
    private String serial;
    private String hardware;
    private String version;

    /**
     * Like the other setters, this stores the value as given; nothing here checks or changes it.
     */
    public void setSecureId(String secureId) {
        this.secureId = secureId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
