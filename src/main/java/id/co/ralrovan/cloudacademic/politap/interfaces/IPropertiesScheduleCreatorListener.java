/*
 * Callbacks for a schedule's date-time: one receives a changed Date, the other returns the current
 * one.
 */
package id.co.ralrovan.cloudacademic.politap.interfaces;

import java.util.Date;

public interface IPropertiesScheduleCreatorListener {
    void onDateTimeChange(Date date);

    Date getDateTimeSchedule();
}
