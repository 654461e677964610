/*
 * Lists students for lecturer consultation as a searchable, unpaged list, fetched from
 * ConsultationRepository with a request parameter and a period id. Both values are given to
 * newInstance, stored in the fragment arguments and read back in onCreate into url and periodId.
 * Every fetch then passes them to the repository. Returning from any started activity reloads the
 * list. Taps, long taps, deletes and period picks do nothing here.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.StudentForConsultationAdapter;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.Data;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.RecyclerViewFragment;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;
import id.co.ralrovan.cloudacademic.politap.repositories.ConsultationRepository;

import java.util.List;

public class StudentConsultationFragment extends RecyclerViewFragment<Student> implements SearchView.OnQueryTextListener, Data {
    private int headerPeriode = 1;
    /**
     * Request parameter from the "params" argument; it is passed to the repository as is and stays
     * null without arguments.
     */
    String url;
    /**
     * Period id from the "periodId" argument. Bundle.getString returns null for an absent key, so
     * this can become null.
     */
    String periodId = "";

    public StudentConsultationFragment() { }

    /**
     * Use this factory, because only the arguments it stores give url and periodId their values.
     * With the empty constructor alone, url is null and periodId is "".
     */
    public static StudentConsultationFragment newInstance(String params, String periodId) {
        StudentConsultationFragment fragment = new StudentConsultationFragment();
        Bundle args = new Bundle();
        args.putString("params", params);
        args.putString("periodId", periodId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            periodId = getArguments().getString("periodId");
            url = getArguments().getString("params");
        }
    }

    @Override
    protected void setRepository() {
        repository = new ConsultationRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_student));
        adapter = new StudentForConsultationAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Student> setRequestTimeline(int page, String nextURL) {
        // Both url and periodId go into each request; page and nextURL are ignored.
        return ((ConsultationRepository)repository).getStudentsFor(url, periodId);
    }

    @Override
    protected boolean usePagination() {
        return false;
    }

    @Override
    protected boolean overrideMenuPeriod() {
        // The period menu is overridden, yet onDataPass below ignores the chosen period, so
        // periodId keeps the value from the arguments.
        return true;
    }

    @Override
    protected boolean overrideMenuSearch() {
        return true;
    }

    @Override
    protected void onClickRVMain(View v, int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onLongClickRVMain(View v, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setRequestDelete(Student data) {

    }

    @Override
    protected void trackPeriode(String periode) {

    }

    @Override
    protected void customFilter(Student data, String filter) {
        // NIM, name and email are all lowercased without null checks, so each student must have
        // all three. The filter itself is used as given.
        String nim = data.getNim().toLowerCase();
        String name = data.getName().toLowerCase();
        String email = data.getEmail().toLowerCase();
        if (nim.contains(filter)
                || name.contains(filter)
                || email.contains(filter)) {
            // Each match goes to the front, so rows offered in list order come out reversed.
            getFilteredList().addFirst(data);
        }
    }

    @Override
    protected void setResultAfterLoad(List<Student> result, int currentPage) {
        super.setResultAfterLoad(result, currentPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with loadTimeline(true) on every return from a started activity, whatever the
        // request or result code.
        loadTimeline(true);
    }

    @Override
    protected void trackAnalytic() {
        // Sends an event hit tagged with the role name and class name, then sets the screen name
        // before the screen-view hit so that hit carries it.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onRefresh() {
        // Refresh goes through getDataPeriode with the period id from the arguments.
        getDataPeriode(periodId);
    }

    @Override
    public void onDataPass(String periode) {

    }
}
