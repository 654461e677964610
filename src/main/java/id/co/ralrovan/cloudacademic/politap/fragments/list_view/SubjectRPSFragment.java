/*
 * Shows a subject's semester learning plan (RPS) rows for one subject and curriculum. Each load
 * fetches a Subject from StudyRepository, hands it to RPSAdapter and returns its RPS list as the
 * rows. The adapter is built around the subject rather than the base list, so every load must push
 * the fresh subject into it. Filtering matches learning objectives, main topic or sub-topic.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.adapters.RPSAdapter;
import id.co.ralrovan.cloudacademic.politap.models.academics.RPS;
import id.co.ralrovan.cloudacademic.politap.models.academics.Subject;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.ArrayList;
import java.util.List;

public class SubjectRPSFragment extends RecyclerViewFragment<RPS> {

    /**
     * Copied from the arguments in onCreate. Both stay null if no arguments were set.
     */
    private String subjectId;
    private String curriculumId;
    /**
     * Starts as an empty Subject so the adapter has a non-null subject before the first load. Each
     * load then replaces it.
     */
    private Subject subject = new Subject();

    public static SubjectRPSFragment newInstance(String subjectId, String curriculumId) {
        SubjectRPSFragment subjectRPSFragment = new SubjectRPSFragment();

        Bundle args = new Bundle();
        args.putString("subjectId", subjectId);
        args.putString("curriculumId", curriculumId);
        subjectRPSFragment.setArguments(args);

        return subjectRPSFragment;
    }

    @Override
    protected boolean usePagination() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Caching the ids here lets setRequestTimeline use the fields directly instead of
            // reading the Bundle on every load.
            subjectId = getArguments().getString("subjectId");
            curriculumId = getArguments().getString("curriculumId");
        }
    }

    @Override
    protected void setRepository() {
        this.repository = new StudyRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada informasi Rencana Pembelajaran Semester");
        // Passes the subject rather than getList(), so what the adapter shows comes from the
        // subject held in setRequestTimeline.
        adapter = new RPSAdapter(subject);
        rvMain.setAdapter(adapter);
    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected List<RPS> setRequestTimeline(int page, String query) {
        // Replaces the held subject with the fetched one. If the fetch returns null, the field
        // becomes null but the adapter keeps its previous subject.
        subject = ((StudyRepository) repository).getSubjectRPS(subjectId, curriculumId);
        if (subject != null) {
            ((RPSAdapter) adapter).setSubject(subject);
            return subject.getRpsList();
        } else {
            // A null subject produces an empty row list instead of null.
            return new ArrayList<>();
        }
    }

    @Override
    protected boolean overrideMenuPeriod() {
        // The period menu override is on only for students, and the role comparison ignores case.
        if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }

    @Override
    protected void customFilter(RPS item, String query) {
        // The three text fields are lowercased, and a row matches if any one of them contains the
        // query.
        String filterOne = item.getLearningObjectives().toLowerCase();
        String filterTwo = item.getMainTopic().toLowerCase();
        String filterThree = item.getSubMainTopic().toLowerCase();

        if (filterOne.contains(query) || filterTwo.contains(query) || filterThree.contains(query)) {
            // addFirst puts each match at the front, so matches end up in the reverse of the order
            // they were visited.
            getFilteredList().addFirst(item);
        }
    }

    @Override
    protected void setRequestDelete(RPS item) {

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
