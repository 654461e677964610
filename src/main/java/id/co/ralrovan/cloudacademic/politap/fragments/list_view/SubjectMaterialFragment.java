/*
 * Shows the material breakdown of one subject within one curriculum, fetched whole from
 * StudyRepository each time the list loads. Both ids come from the arguments Bundle. Clicks,
 * long-presses, deletes and filtering do nothing here, so the screen is read-only.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.adapters.SubjectMaterialAdapter;
import id.co.ralrovan.cloudacademic.politap.models.academics.SubjectMaterial;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.List;

public class SubjectMaterialFragment
        extends RecyclerViewFragment<SubjectMaterial> {

    /**
     * Stores both ids in the arguments Bundle, which setRequestTimeline reads back on every load.
     */
    public static SubjectMaterialFragment newInstance(String subjectId, String curriculumId) {
        SubjectMaterialFragment subjectMaterialFragment = new SubjectMaterialFragment();

        Bundle args = new Bundle();
        args.putString("subjectId", subjectId);
        args.putString("curriculumId", curriculumId);
        subjectMaterialFragment.setArguments(args);

        return subjectMaterialFragment;
    }

    @Override
    protected boolean usePagination() {
        // Turns off pagination, so each load makes one request for the whole list.
        return false;
    }

    @Override
    protected void setRepository() {
        // The list load casts repository to StudyRepository, so it depends on this assignment.
        this.repository = new StudyRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada rincian materi.");
        adapter = new SubjectMaterialAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected List<SubjectMaterial> setRequestTimeline(int page, String query) {
        String subjectId = getArguments().getString("subjectId");
        String curriculumId = getArguments().getString("curriculumId");
        // Fetches the list by subject and curriculum; page and query are not used.
        return ((StudyRepository) repository).getSubjectMaterial(subjectId, curriculumId);
    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }

    @Override
    protected void customFilter(SubjectMaterial item, String query) {

    }

    @Override
    protected void setRequestDelete(SubjectMaterial item) {

    }

    @Override
    protected void trackAnalytic() {
        // Sends an event with the default role's name as category and the class name as action,
        // then records a screen view under the class name.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(getClass().getSimpleName())
                .build());

        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String customTitle) {

    }

    @Override
    public void onDataPass(String data) {

    }
}
