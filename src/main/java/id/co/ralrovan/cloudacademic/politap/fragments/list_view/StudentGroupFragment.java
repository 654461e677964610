/*
 * Lists the user's student groups through StudentGroupRepository, with a header above the list
 * that shows the current period. A tap serialises the chosen group to JSON and opens
 * DetailForumActivity along with the selected period id. For the student role, onDataPass parses a
 * "periodId-year-name" string, switches the header to those values and reloads through
 * getDataPeriode, and every finished load redraws the header via setHeader. The host must be a
 * MainActivity, which is told this fragment is active on each resume.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailForumActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.StudentGroupAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.interfaces.IFragmentActiveListener;
import id.co.ralrovan.cloudacademic.politap.models.academics.MenuPeriode;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.StudentGroupRepository;

import java.util.List;

public class StudentGroupFragment extends RecyclerViewFragment<StudentGroup> {
    /**
     * This name is reported to the host in onResume.
     */
    private String FRAGMENT_NAME = StudentGroupFragment.class.getSimpleName();

    /**
     * periodId stays null until onDataPass sets it, while periodeName and indexPeriode feed the
     * header text.
     */
    private String periodId, periodeName = "", indexPeriode = "";
    /**
     * In mode 1 the header takes the first MenuPeriode entry, and mode 2, set by onDataPass or
     * onRefresh, keeps the values already stored.
     */
    private int headerPeriode = 1;

    IFragmentActiveListener mFragmentActiveListener;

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
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_student_group));
        adapter = new StudentGroupAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<StudentGroup> setRequestTimeline(int page, String keyword) {
        return ((StudentGroupRepository) repository).getAllStudentGroup(keyword);
    }

    @Override
    protected void onClickRVMain(View view, int position) {
        StudentGroup studentGroup = (StudentGroup) adapter.getItem(position);

        Intent forumIntent = new Intent(activity, DetailForumActivity.class);
        // The extra is null when no period has been chosen through onDataPass.
        forumIntent.putExtra("periodId", periodId);
        forumIntent.putExtra("stdGroup", GsonFormatter.basic().toJson(studentGroup));
        startActivity(forumIntent);
    }

    @Override
    protected void customFilter(StudentGroup studentGroup, String keyword) {
        // Only the group and subject names are lowercased, not the keyword, so "fisika" matches a
        // group named "Fisika Dasar" while "Fisika" does not; a missing subject counts as an empty
        // name.
        String name = studentGroup.getName().toLowerCase();
        String subjectName = studentGroup.getSubject() != null ? studentGroup.getSubject().getName().toLowerCase() : "";

        // addFirst puts each match at the front, so matches end up in the reverse of the order
        // they were visited.
        if (name.contains(keyword) || subjectName.contains(keyword))
            getFilteredList().addFirst(studentGroup);
    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }

    @Override
    protected void setRequestDelete(StudentGroup studentGroup) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than MainActivity throws a ClassCastException here.
        mFragmentActiveListener = (MainActivity) activity;
    }

    @Override
    protected void setResultAfterLoad(List<StudentGroup> data, int totalPage) {
        super.setResultAfterLoad(data, totalPage);

        // The header follows every load: the first period, or the one chosen through onDataPass.
        setHeader();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragmentActiveListener.onFragmentActive(FRAGMENT_NAME);
    }

    @Override
    protected boolean overrideMenuSearchPeriod() {
        return true;
    }

    @Override
    protected void trackPeriode(String keyword) {

    }

    @Override
    protected void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(StudentGroupFragment.this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(StudentGroupFragment.this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void setHeader() {
        // Swaps in RelativeLayout params that place the swipe layout below flHeader, which assumes
        // its parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.flHeader);
        swipeMain.setLayoutParams(params);

        // The count comes from the id list, but the name and year lists are read at index 0, so
        // they must be at least as long.
        int size = MenuPeriode.getInstance().getArraylistID().size();
        String periode = "";
        String index = "";

        // With no periods loaded, both header texts stay empty.
        if (size > 0) {
            if (headerPeriode == 1) {
                periodeName = MenuPeriode.getInstance().getArraylistName().get(0);
                indexPeriode = MenuPeriode.getInstance().getArraylistYear().get(0);
            }

            // tvTahun receives the value from the year list and tvIndex the name, so
            // onDataPass("7-A-B") shows "A" and "B" respectively.
            periode = indexPeriode;
            index = periodeName;
        }

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root layout params from the XML.
        View viewHeader = layoutInflater.inflate(R.layout.header_title, null);

        TextView tvTahun = viewHeader.findViewById(R.id.tvTahun);
        tvTahun.setText(periode);

        TextView tvIndex = viewHeader.findViewById(R.id.tvIndex);
        tvIndex.setText(index);

        // Clearing first keeps repeated loads from stacking headers.
        flHeader.removeAllViews();
        flHeader.addView(viewHeader);
    }

    @Override
    public void onDataPass(String data) {
        // Other roles ignore the passed period.
        if (sessionManager.getDefaultRoleId()
                .equalsIgnoreCase(Role.ROLE_STUDENT)) {
            // The string must split into at least three parts or an ArrayIndexOutOfBoundsException
            // follows, and a part that itself contains "-" shifts the later fields.
            String[] split = data.split("-");
            this.periodId = split[0];
            this.indexPeriode = split[1];
            this.periodeName = split[2];
            headerPeriode = 2;
            // Once this load finishes, setResultAfterLoad draws the header from the values stored
            // above.
            getDataPeriode(periodId);
        }
    }

    @Override
    public void onRefresh() {
        // The base refresh is not called, so for other roles a pull-to-refresh reloads nothing,
        // and for students periodId may still be null.
        if (sessionManager.getDefaultRoleId()
                .equalsIgnoreCase(Role.ROLE_STUDENT)) {
            headerPeriode = 2;
            getDataPeriode(periodId);
        }
    }
}
