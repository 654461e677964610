/*
 * Shows a lecturer's guardianship students as a searchable, unpaged list, and opens a student's
 * guardianship screen on tap. The list is fetched with the "params" argument alone. The period
 * only feeds the header and getDataPeriode. The first period comes from
 * ScheduleUtils.getFirstPeriod() in settingAdapterAndViews, and a later one can arrive through
 * onDataPass. Both paths split a "-"-separated string into id, year and index, store the id in
 * periodId and redraw the header with setHeader.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.lecture.GuardianshipActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.StudentForGuardianshipAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.RecyclerViewFragment;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;
import id.co.ralrovan.cloudacademic.politap.repositories.GuardianshipRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;

import java.util.List;

public class StudentGuardianshipFragment extends RecyclerViewFragment<Student> {
    /**
     * 1 means no period has been picked yet. onDataPass sets it to 2, so settingAdapterAndViews
     * stops reloading the first period over the chosen one.
     */
    private int headerPeriode = 1;
    /**
     * Request parameter read from the "params" argument in onCreate; it is null without arguments.
     */
    String url;
    /**
     * Id part of the latest parsed period string; it is empty until one is parsed.
     */
    String periodId = "";

    public StudentGuardianshipFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only params. The period is not an argument here and comes from the period string
     * instead.
     */
    public static StudentGuardianshipFragment newInstance(String params) {
        StudentGuardianshipFragment fragment = new StudentGuardianshipFragment();
        Bundle args = new Bundle();
        args.putString("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("params");
        }
    }

    @Override
    protected void setRepository() {
        // The repository is built from the session token, so a session must exist on the activity.
        repository = new GuardianshipRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        try {
            // Example: "7-Y-2" gives periodId "7", year "Y" and index "2". Only
            // NullPointerException is absorbed here, so a string with fewer than three parts
            // throws out of this method.
            if (headerPeriode == 1) {
                String getPeriode = ScheduleUtils.getFirstPeriod();
                String[] dataPeriode = getPeriode.split("-");
                periodId = dataPeriode[0];
                //isi variable dibawah dengan tahun, dan index peride
                String tahun = dataPeriode[1];
                String index = dataPeriode[2];
                //set header
                setHeader(tahun, index);
            }

            // A null from getFirstPeriod, or a missing view, lands in the catch and skips the
            // adapter setup too.
            tvHaveNoPost.setText("Belum ada mahasiswa.");
            adapter = new StudentForGuardianshipAdapter(getList());
            rvMain.setAdapter(adapter);
        } catch (NullPointerException e) {
            //ignore error catch
        }
    }

    @Override
    protected List<Student> setRequestTimeline(int page, String nextURL) {
        // Only url reaches the repository; page, nextURL and periodId are not used in the request.
        return ((GuardianshipRepository)repository).getStudents(url);
    }

    @Override
    protected boolean usePagination() {
        return false;
    }
    @Override
    protected boolean overrideMenuPeriod() {
        // Returns false here, unlike the other period-driven lists.
        return false;
    }

    @Override
    protected boolean overrideMenuSearch() {
        return true;
    }

    /**
     * The swipe-refresh layout is pinned under flHeader at full size. header_title is inflated
     * without a parent, so its root layout attributes are dropped. Clearing flHeader before adding
     * means each call replaces the header rather than stacking another one.
     */
    public void setHeader(String tahun, String index) {
        //menambahkan layout param
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //rule view agar dibawah flHeader
        params.addRule(RelativeLayout.BELOW, R.id.flHeader);
        //set layout parameter pada swipre refresh layout
        swipeMain.setLayoutParams(params);
        //set layout header
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout headerTitle = (LinearLayout) inflater.inflate(R.layout.header_title, null);

        TextView tahunPeriode = headerTitle.findViewById(R.id.tvTahun);
        TextView indexPeriode = headerTitle.findViewById(R.id.tvIndex);

        tahunPeriode.setText(tahun);
        indexPeriode.setText(index);

        //remove content view flHeader
        flHeader.removeAllViews();
        //add header title to flHeader
        flHeader.addView((headerTitle));
    }

    @Override
    protected void onClickRVMain(View v, int position) {
        Intent intent = new Intent(activity, GuardianshipActivity.class);
        // The tapped adapter row is sent as GsonFormatter.basic() JSON under "student"; periodId
        // is not passed on.
        intent.putExtra("student", GsonFormatter.basic().toJson(adapter.getItem(position)));
        startActivity(intent);
    }

    @Override
    protected void onLongClickRVMain(View v, int position) {

    }

    @Override
    protected void setRequestDelete(Student data) {

    }

    @Override
    protected void trackPeriode(String periode) {

    }

    @Override
    protected void customFilter(Student data, String filter) {
        // Name, NIM and email are lowercased without null checks, so each student must have all
        // three. The filter is compared as given.
        String name = data.getName().toLowerCase();
        String nim = data.getNim().toLowerCase();
        String email = data.getEmail().toLowerCase();
        if (nim.contains(filter)
                || name.contains(filter)
                || email.contains(filter)) {
            // Matches are pushed to the front, reversing the order if rows arrive in list order.
            getFilteredList().addFirst(data);
        }
    }

    @Override
    protected void trackAnalytic() {
        // Event hit with the role name as category and the class name as action. The screen name
        // is set before the screen-view hit so that hit carries it.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDataPass(String periode) {
        try {
            // A too-short string throws out of here uncaught, after periodId may already have
            // changed. Only NullPointerException is absorbed.
            String[] dataPeriode = periode.split("-");
            periodId = dataPeriode[0];

            headerPeriode = 2;
            String tahun = dataPeriode[1];
            String index = dataPeriode[2];
            // Unlike the header, the toast shows the whole unsplit period string.
            Toast.makeText(activity, periode, Toast.LENGTH_SHORT).show();
            //set header
            setHeader(tahun, index);
            //set Period to getData
            getDataPeriode(periodId);
        } catch (NullPointerException e) {
            //ignore error catch
        }
    }
}
