/*
 * Callbacks for an event editor's fields: start and end switches, start and end dates, and
 * location text.
 */
package id.co.ralrovan.cloudacademic.politap.interfaces;

import java.util.Date;

public interface IPropertiesEventCreatorListener {
    void onSwitchStartChange(boolean isChecked);
    void onSwitchEndChange(boolean isChecked);
    void onDateStartChange(Date date);
    void onDateEndChange(Date date);
    void onLocationChange(String message);
}
