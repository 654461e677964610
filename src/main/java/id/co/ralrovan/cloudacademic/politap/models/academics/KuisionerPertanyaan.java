/*
 * Pairs a question's text with its number; both are read through getters only, and Serializable
 * lets it be passed between screens.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;

/**
 * One numbered question of the lecturer-evaluation questionnaire.
 */
public class KuisionerPertanyaan implements Serializable {
    private int nomor;
    private String pertanyaan;

    public int getNomor() {
        return nomor;
    }

    public String getPertanyaan() {
        return pertanyaan;
    }
}
