/*
 * Lists the examination schedule for one student number, fetched from ScheduleRepository in one
 * unpaged request and shown through ScheduleExamAdapter. Clicks, long clicks, deletion, search and
 * period passing are left empty.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.ScheduleExamAdapter;
import id.co.ralrovan.cloudacademic.politap.models.academics.ExaminationSchedule;
import id.co.ralrovan.cloudacademic.politap.repositories.ScheduleRepository;

import java.util.List;

public class ScheduleExaminationUTSUASFragment extends RecyclerViewFragment<ExaminationSchedule> {
    /**
     * The public key under which newInstance stores the student number.
     */
    public static final String NIM = "nim";
    /**
     * Copied from the arguments in onCreate. setRequestTimeline reads this field, so a request
     * made before onCreate would send null.
     */
    private String nim;

    public static ScheduleExaminationUTSUASFragment newInstance(String nim) {
        ScheduleExaminationUTSUASFragment fragment = new ScheduleExaminationUTSUASFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NIM, nim);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate. Without newInstance, getArguments() returns null and this
        // line throws.
        nim = getArguments().getString(NIM);
    }

    @Override
    protected void setRepository() {
        repository = new ScheduleRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_schedule));
        adapter = new ScheduleExamAdapter(getList());
        rvMain.setAdapter(adapter);

    }

    @Override
    protected List<ExaminationSchedule> setRequestTimeline(int page, String keyword) {
        // page and keyword are not used; every request returns the whole schedule for nim.
        return ((ScheduleRepository) repository).getNewScheduleExam(nim);
    }

    @Override
    protected void onLongClickRVMain(View v, int position) {

    }

    @Override
    protected void onClickRVMain(View v, int position) {

    }

    @Override
    protected void setRequestDelete(ExaminationSchedule model) {

    }

    @Override
    protected void customFilter(ExaminationSchedule technology, String keyword) {

    }

    @Override
    protected void trackAnalytic() {
        // Sends an event with the role name as category and the class name as action, then a
        // screen view named after this class.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName()).build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String label) {

    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected boolean usePagination() {
        return false;
    }
}
