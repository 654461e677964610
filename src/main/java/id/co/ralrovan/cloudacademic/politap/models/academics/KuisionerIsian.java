/*
 * Serializable bean linking a period id to a question number and an answer number, each with a
 * plain getter and setter.
 */
package id.co.ralrovan.cloudacademic.politap.models.academics;

import java.io.Serializable;

public class KuisionerIsian implements Serializable {
    /**
     * Defaults to 0 until set.
     */
    private int id;
    private String periodId;
    /**
     * Both numbers are ints that default to 0, and nothing checks their range.
     */
    private int nomorPertanyaan;
    private int nomorJawaban;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public int getNomorPertanyaan() {
        return nomorPertanyaan;
    }

    public void setNomorPertanyaan(int nomorPertanyaan) {
        this.nomorPertanyaan = nomorPertanyaan;
    }

    public int getNomorJawaban() {
        return nomorJawaban;
    }

    public void setNomorJawaban(int nomorJawaban) {
        this.nomorJawaban = nomorJawaban;
    }
}
