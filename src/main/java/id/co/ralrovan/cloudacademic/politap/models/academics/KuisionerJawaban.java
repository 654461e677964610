/*
 * Read-only holder of one answer text; Serializable so it can be passed between screens.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;

/**
 * One answer option of the lecturer-evaluation questionnaire.
 */
public class KuisionerJawaban implements Serializable {
    private String jawaban;

    public String getJawaban() {
        return jawaban;
    }
}
