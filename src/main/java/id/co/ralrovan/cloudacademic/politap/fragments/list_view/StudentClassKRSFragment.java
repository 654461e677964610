/*
 * Lists the course groups that the student identified by nim may pick, for a screen hosted by
 * KRSActivity, using the RecyclerViewFragment list machinery without pagination. newInstance packs
 * nim and a guardianship JSON string into the arguments, and both are later handed to every
 * StudentKRSAdapter it builds. Each load goes through StudentGroupRepository, and
 * setResultAfterLoad keeps the rows for filterData. filterData narrows those rows locally by
 * subject name and swaps in a new adapter. A refresh also asks the host activity to rebuild its
 * KRS header.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.KRSActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.StudentKRSAdapter;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;
import id.co.ralrovan.cloudacademic.politap.repositories.StudentGroupRepository;

import java.util.ArrayList;
import java.util.List;

public class StudentClassKRSFragment extends RecyclerViewFragment<StudentGroup> {

    /**
     * This is the last loaded result kept for filterData. It stays empty until setResultAfterLoad
     * runs, so a filter applied before the first load shows nothing until the load applies it
     * again.
     */
    List<StudentGroup> studentGroups = new ArrayList<>();
    private String lastKeyword;
    String nim, currentGuardianshipJSON;

    /**
     * Both values travel in the arguments Bundle: "nim" is read in settingAdapterAndViews and
     * "current_guardianship" in onCreate, so an instance made without this factory has null
     * arguments and fails there.
     */
    public static StudentClassKRSFragment newInstance(String nim,
                                                      String currentGuardianship) {
        StudentClassKRSFragment studentClassKRSFragment = new StudentClassKRSFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nim", nim);
        bundle.putString("current_guardianship", currentGuardianship);
        studentClassKRSFragment.setArguments(bundle);
        return studentClassKRSFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guardianship JSON is only passed through to each StudentKRSAdapter this fragment
        // creates.
        currentGuardianshipJSON = getArguments().getString("current_guardianship");
    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected boolean usePagination() {
        // Without pagination, the page argument of setRequestTimeline is ignored.
        return false;
    }

    @Override
    protected void setRepository() {
        repository = new StudentGroupRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        nim = getArguments().getString("nim");
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_class));
        // The first adapter wraps the base class list, and the cast means the host must be a
        // KRSActivity or a ClassCastException is thrown.
        adapter = new StudentKRSAdapter(getList(), (KRSActivity) activity, currentGuardianshipJSON);
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<StudentGroup> setRequestTimeline(int page, String keyword) {
        // The keyword is handed to the repository call, separately from the local filtering that
        // filterData does on loaded rows.
        return ((StudentGroupRepository) repository).getAvailableKRSStudentNew(nim, keyword);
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
     * Keeps rows whose subject name contains the keyword, ignoring case, and shows them through a
     * fresh adapter, while a null keyword shows all cached rows; for example "kal" matches a
     * subject "Kalkulus", and an empty keyword matches every row because contains("") is true.
     */
    public void filterData(String keyword){
        lastKeyword = keyword;
        // A NullPointerException, such as from a group without a subject, ends the filter early
        // and leaves the previous adapter on screen.
        try{
            if(keyword != null){
                List<StudentGroup> filteredStudentGroups = new ArrayList<>();
                for(StudentGroup studentGroup : studentGroups){
                    if(studentGroup.getSubject().getName().toLowerCase().contains(keyword.toLowerCase())){
                        filteredStudentGroups.add(studentGroup);
                    }
                }
                // The adapter field is replaced, so any later use of adapter refers to this
                // filtered one.
                adapter = new StudentKRSAdapter(filteredStudentGroups, (KRSActivity) activity, currentGuardianshipJSON);
                rvMain.setAdapter(adapter);
            } else {
                adapter = new StudentKRSAdapter(studentGroups, (KRSActivity) activity, currentGuardianshipJSON);
                rvMain.setAdapter(adapter);
            }
        } catch (NullPointerException ignored) {

        }
    }

    @Override
    protected void setResultAfterLoad(List<StudentGroup> data, int totalPage) {
        super.setResultAfterLoad(data, totalPage);
        // The cache holds the same list reference that the load delivered.
        studentGroups = data;
        // A filter set before this load (a restored search field) is applied to the new rows.
        if (lastKeyword != null) filterData(lastKeyword);
    }

    @Override
    public void onRefresh() {
        // After the base refresh, the host activity redraws its KRS header.
        super.onRefresh();
        ((KRSActivity) activity).initHeaderKRS();
    }

    @Override
    protected void trackPeriode(String keyword) {

    }

    @Override
    protected void trackAnalytic() {
        // Sends an event whose category is the default role's name and whose action is this
        // class's simple name, then sets the screen name before sending the screen view so that
        // hit carries it.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(StudentClassKRSFragment.this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(StudentClassKRSFragment.this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
