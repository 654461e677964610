package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.adapters.SemesterStatusAdapter;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.List;

/**
 * Lists a student's semester status history.
 */
public class SemesterStatusFragment extends RecyclerViewFragment<Guardianship> {
    protected String nim = null;

    /**
     * nim is stored in a field and in the arguments bundle, so it can be read back when the system
     * recreates this fragment through its no-argument constructor.
     */
    public static SemesterStatusFragment newInstance(String nim) {
        SemesterStatusFragment fragment = new SemesterStatusFragment();
        fragment.nim = nim;
        Bundle args = new Bundle();
        args.putString("nim", nim);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setRepository() {
        repository = new StudyRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada riwayat status perkuliahan.");
        adapter = new SemesterStatusAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Guardianship> setRequestTimeline(int page, String keyword) {
        // The request uses whatever nim holds at load time, read from the arguments if the field
        // is empty; it is null if newInstance was not used.
        if (nim == null && getArguments() != null) {
            nim = getArguments().getString("nim");
        }
        return ((StudyRepository) repository).getStudentStatus(nim);
    }

    @Override
    protected void onLongClickRVMain(View v, int position) {

    }

    @Override
    protected void onClickRVMain(View v, int position) {

    }

    @Override
    protected void setRequestDelete(Guardianship model) {

    }

    @Override
    protected void customFilter(Guardianship technology, String keyword) {

    }

    @Override
    protected void trackAnalytic() {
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
