/*
 * Declares the preference file name and keys that ScheduleUtils reads for its four sync switches
 * and reminder lead time, plus a reset to the defaults.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingUtils {
    public static final String SETTING_PREFERENCE="setting_preference";

    public static final String PREF_PERSONAL_SCHEDULE="pref_personal_schedule";
    public static final String PREF_STUDY_SCHEDULE="pref_study_schedule";
    public static final String PREF_PROJECT_SCHEDULE="pref_project_schedule";
    public static final String PREF_ACADEMIC_SCHEDULE="pref_academic_schedule";
    public static final String PREF_NOTIFICATION_TIME="pref_notification_time";

    /**
     * Writes the same defaults ScheduleUtils falls back to when a key is missing: all four
     * switches true and 15 minutes. Existing ScheduleUtils objects keep the values they already
     * loaded.
     */
    public static void resetPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SettingUtils.SETTING_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =sharedPreferences.edit();

        editor.putBoolean(SettingUtils.PREF_PERSONAL_SCHEDULE, true);
        editor.apply();
        editor.putBoolean(SettingUtils.PREF_STUDY_SCHEDULE, true);
        editor.apply();
        editor.putBoolean(SettingUtils.PREF_PROJECT_SCHEDULE, true);
        editor.apply();
        editor.putBoolean(SettingUtils.PREF_ACADEMIC_SCHEDULE, true);
        editor.apply();
        editor.putInt(SettingUtils.PREF_NOTIFICATION_TIME, 15);
        editor.apply();
    }
}
