/*
 * Shows one student's transcript, picked by nim, as a list of at most one row. newInstance keeps
 * nim both in a field and in the arguments. If the field is empty, as after the system re-creates
 * the fragment, setRequestTimeline reads nim from the arguments. The single Guardianship from the
 * repository becomes a list of zero or one item.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.adapters.TranscriptAdapter;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.ArrayList;
import java.util.List;

public class TranscriptFragment extends RecyclerViewFragment<Guardianship> {
    /**
     * Null until newInstance sets it or the first load reads it back from the arguments.
     */
    protected String nim = null;

    public static TranscriptFragment newInstance(String nim) {
        TranscriptFragment fragment = new TranscriptFragment();
        // nim is also stored in the arguments Bundle, so it is kept if the system
        // re-creates the fragment.
        fragment.nim = nim;
        Bundle args = new Bundle();
        args.putString("nim", nim);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean usePagination() {
        // One request fetches the whole transcript, so the page number is not used.
        return false;
    }

    @Override
    protected void setRepository() {
        repository = new StudyRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada transkrip.");
        adapter = new TranscriptAdapter(getList(), getContext());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Guardianship> setRequestTimeline(int page, String keyword) {
        // The field takes priority over the arguments; if the arguments Bundle is null, nim stays
        // null and is passed on as it is.
        if (nim == null && getArguments() != null)
            nim = getArguments().getString("nim");
        Guardianship transcript = ((StudyRepository) repository).getTranscript(nim);
        List<Guardianship> list = new ArrayList<>();
        // A null transcript yields an empty list, so the base class never receives null from this
        // method.
        if (transcript != null)
            list.add(transcript);
        return list;
    }

    @Override
    protected void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(getClass().getSimpleName())
                .build());
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void setRequestDelete(Guardianship item) {

    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected void customFilter(Guardianship item, String keyword) {

    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }

    @Override
    protected void trackPeriode(String selectedPeriod) {

    }
}
