/*
 * Keeps one-letter status codes as String constants on a String-keyed lookup type. Compare them
 * with equals, because == only matches the very same String instance.
 */
package id.co.ralrovan.cloudacademic.politap.models.bases;

import java.io.Serializable;

public class StudyStatus extends BaseStringBehaviour implements Serializable {
    public final static String AKTIF = "A";
    public final static String NONAKTIF = "N";
    public final static String DO = "D"; // Drop Out
    public final static String PINDAH = "P";
    public final static String CUTI = "C";
    public final static String MUNDUR = "M";
    public final static String LULUS = "L";
    public final static String WAFAT = "W";
}
