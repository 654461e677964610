/*
 * Adds a chosen ProjectPreceptor callback to the schedule callbacks, so implementers must also
 * handle date-time changes.
 */
package id.co.ralrovan.cloudacademic.politap.interfaces;

import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectPreceptor;

public interface IPropertiesGuidanceCreatorListener extends IPropertiesScheduleCreatorListener{
    void onLectureChoose(ProjectPreceptor projectPreceptor);
}
