/*
 * Serializable holder for two private string fields, exposing no accessors.
 */
package id.co.ralrovan.cloudacademic.politap.models.reference;

import java.io.Serializable;

public class ReferenceData implements Serializable {
    private String jsonJenisPertemuan;
    private String jsonRuang;
}
