/*
 * Lists the course groups offered by a department for a KRS screen hosted by KRSActivity. The
 * department comes from the newInstance arguments or from setDepartmentId, which fetches again at
 * once through a RequestQueryAsyncTask. That task replaces the shared studentGroups list and swaps
 * in a new adapter. filterData narrows that list by subject name, and onRefresh clears the chosen
 * flag on every cached group before asking the host to redraw its KRS header.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.KRSActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.StudentKRSAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;
import id.co.ralrovan.cloudacademic.politap.repositories.StudentGroupRepository;

import java.util.ArrayList;
import java.util.List;

public class StudentOtherClassKRSFragment extends RecyclerViewFragment<StudentGroup> {

    /**
     * studentGroups first aliases the base class list, then points to whatever reloadData fetched,
     * and both filterData and onRefresh read it.
     */
    String departmentId, currentGuardianshipJSON;
    List<StudentGroup> studentGroups = new ArrayList<>();

    public static StudentOtherClassKRSFragment newInstance(String departmentId, String currentGuardianship) {
        StudentOtherClassKRSFragment studentOtherClassKRSFragment = new StudentOtherClassKRSFragment();
        Bundle bundle = new Bundle();
        bundle.putString("department_id", departmentId);
        bundle.putString("current_guardianship", currentGuardianship);
        studentOtherClassKRSFragment.setArguments(bundle);
        return studentOtherClassKRSFragment;
    }

    /**
     * The department is stored and fetched again at once, so the repository, progress bar and host
     * activity must already be set up.
     */
    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
        reloadData(this.departmentId);
    }

    public void reloadData(String departmentId) {
        // The task queries in onCreateRequest, reports its status through callbackStatus and
        // updates the views in the success or error hooks, and THREAD_POOL_EXECUTOR lets it run in
        // parallel with other AsyncTasks.
        new RequestQueryAsyncTask(progressBar, activity.getSessionManager().getToken()) {
            @Override
            public void onCreateRequest() {
                // The field now points to the new list, and the base class list is left unchanged.
                StudentOtherClassKRSFragment.this.studentGroups = ((StudentGroupRepository) StudentOtherClassKRSFragment.this.repository)
                        .getAvailableKRSByDepartment(departmentId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                // The task is given the repository's ApplicationSystem status for this request.
                return StudentOtherClassKRSFragment.this.repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // On success a new adapter shows the fetched groups and the empty notice is
                // hidden.
                adapter = new StudentKRSAdapter(studentGroups, (KRSActivity) activity, currentGuardianshipJSON);
                rvMain.setVisibility(View.VISIBLE);
                rvMain.setAdapter(adapter);
                tvHaveNoPost.setVisibility(View.GONE);
            }

            @Override
            public void onErrorRequest() {
                // On error the list is hidden and the empty notice is shown instead.
                rvMain.setVisibility(View.GONE);
                tvHaveNoPost.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterCallbackRequest() {
                // The host activity checks the token against this task's status, then checks auth.
                StudentOtherClassKRSFragment.this.activity.validateToken(getSystem());
                StudentOtherClassKRSFragment.this.activity.validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected boolean usePagination() {
        return false;
    }

    @Override
    protected void setRepository() {
        repository = new StudentGroupRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        departmentId = getArguments().getString("department_id");
        currentGuardianshipJSON = getArguments().getString("current_guardianship");

        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_class));
        // Until reloadData runs, filtering and refresh act on the base class's own list.
        studentGroups = getList();

        adapter = new StudentKRSAdapter(studentGroups, (KRSActivity) activity, currentGuardianshipJSON);
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<StudentGroup> setRequestTimeline(int page, String keyword) {
        // The page and keyword are ignored, and only the department id chooses the rows.
        return ((StudentGroupRepository) repository).getAvailableKRSByDepartment(departmentId);
    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }

    @Override
    protected void setRequestDelete(StudentGroup studentGroup) {

    }

    @Override
    protected void customFilter(StudentGroup studentGroup, String keyword) {

    }

    /**
     * Keeps rows whose subject name contains the keyword, ignoring case, so "kal" matches
     * "Kalkulus", and a null keyword restores all rows; a NullPointerException from any row ends
     * the filter early and leaves the previous adapter. The keyword is not kept, so a later reload
     * shows unfiltered rows.
     */
    public void filterData(String keyword) {
        Logger.v("FullListSize", String.valueOf(studentGroups.size()));
        try {
            if(keyword != null){
                Logger.v("Keyword", keyword);
                List<StudentGroup> filteredStudentGroups = new ArrayList<>();
                for(StudentGroup studentGroup : studentGroups){
                    if(studentGroup.getSubject().getName().toLowerCase().contains(keyword.toLowerCase())){
                        filteredStudentGroups.add(studentGroup);
                    }
                }
                Logger.v("FilteredListSize", String.valueOf(filteredStudentGroups.size()));
                adapter = new StudentKRSAdapter(filteredStudentGroups, (KRSActivity) activity, currentGuardianshipJSON);
                rvMain.setAdapter(adapter);
            } else {
                Logger.v("Keyword", keyword);
                adapter = new StudentKRSAdapter(studentGroups, (KRSActivity) activity, currentGuardianshipJSON);
                rvMain.setAdapter(adapter);
            }
        } catch (NullPointerException ignored) {

        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Every cached group is unmarked as chosen after the base refresh, and the host's KRS
        // header is then rebuilt.
        if(studentGroups.size() > 0) {
            for (StudentGroup studentGroup : studentGroups) {
                studentGroup.setChosen(false);
            }
        }
        ((KRSActivity) activity).initHeaderKRS();
    }

    @Override
    protected void trackPeriode(String keyword) {

    }

    @Override
    protected void trackAnalytic() {
        // The event category is the default role's name and the action is this class's simple
        // name, and the screen name is set before the screen view is sent.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(StudentOtherClassKRSFragment.this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
