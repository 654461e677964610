/*
 * Shared string constants: a yes/no flag pair, a set of keys grouped under the GCM_ prefix, the
 * name of the download subfolder, and a key named NIM.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

public class ConstantUtil {

    /**
     * The flag values are single letters, "Y" for YA and "T" for TIDAK, so any check against them
     * must use these exact strings.
     */
    public static final String YA = "Y";
    public static final String TIDAK = "T";

    public static final String GCM_POST_DETAIL = "post_detail";

    public static final String GCM_NEWS = "news";
    public static final String GCM_EVENT = "event";
    public static final String GCM_CONSULTATION = "consultation";
    public static final String GCM_CONSULTATION_COMMENT = "consultationComment";
    public static final String GCM_FORUM = "forum";
    public static final String GCM_FORUM_COMMENT = "forumComment";

    public static final String GCM_VALIDATION_KRS = "validasikrs";
    public static final String GCM_ABSENSI = "absensi";
    public static final String GCM_KELAS_GANTI = "kelasganti";
    public static final String GCM_TRACKING = "tracking";
    public static final String GCM_KRS = "krs";
    public static final String GCM_KHS = "khs";
    public static final String GCM_BILL = "bill";
    public static final String GCM_PAYMENT = "payment";

    public static final String GCM_SCHEDULE_PERSONAL = "schedule_personal";
    public static final String GCM_SCHEDULE_REGULAR = "schedule_regular";
    public static final String GCM_SCHEDULE_ACADEMIC = "schedule_academic";
    public static final String GCM_SCHEDULE_EXAM = "schedule_exam";

    public static final String GCM_FINAL_PROJECT = "final_project";

    /**
     * DownloadTask uses this as the subfolder name inside the public Downloads directory, both
     * when creating the folder and when naming the download destination. Its spaces therefore
     * become part of the file path.
     */
    public static final String downloadDirectory = "siAkadCloud Files";


    public static final String NIM = "nim";
}
