/*
 * Lists the students taking part in one meeting of a teaching, loaded in a single request through
 * StudyRepository. RecyclerViewFragment drives the loading and display and calls the hooks
 * overridden here. The teaching id, meeting number and period come from the arguments that
 * newInstance sets, and the item, delete and filter hooks are left empty.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.fragments.list_view.RecyclerViewFragment;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.List;

public class StudentAttendanceDialog extends RecyclerViewFragment<Student> {

    public StudentAttendanceDialog() {

    }

    /**
     * Use this factory rather than the empty constructor, since setRequestTimeline reads these
     * three argument keys.
     */
    public static StudentAttendanceDialog newInstance(String teachingId,int meetingTo,String periodId) {
        StudentAttendanceDialog fragment = new StudentAttendanceDialog();
        Bundle args = new Bundle();
        args.putString("teachingId", teachingId);
        args.putInt("meetingTo", meetingTo);
        args.putString("periodId",periodId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean usePagination() {
        return false;
    }

    @Override
    protected void trackAnalytic() {
        // Sends an event whose category is the user's default role name and whose action is this
        // class's simple name, then records a screen view under the same name.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void setRepository() {
        // The repository carries the session token taken from the host's session manager.
        repository = new StudyRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected List<Student> setRequestTimeline(int page, String keyword) {
        return ((StudyRepository)repository).getTeachingLectureParticipant(getArguments().getString("teachingId"),
                getArguments().getInt("meetingTo", 0),getArguments().getString("periodId"));
    }

    @Override
    protected void customFilter(Student data, String keyword) {

    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada rencana mengajar.");
        rvMain.setAdapter(adapter);
    }

    @Override
    protected void setRequestDelete(Student entity) { }

    @Override
    protected void onClickRVMain(View view, int position) { }

    @Override
    protected void onLongClickRVMain(View view, int position) { }

    @Override
    protected void trackPeriode(String periode) { }

    @Override
    public void onDataPass(String data) { }

}
