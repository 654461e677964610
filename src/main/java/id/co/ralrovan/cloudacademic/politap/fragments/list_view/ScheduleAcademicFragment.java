/*
 * Shows the academic calendar for one student number as a list, fetched from ScheduleRepository
 * for a single period id. The period id starts as the first entry of the MenuPeriode singleton.
 * onDataPass replaces it and also fills the period name and year that setHeader prints above the
 * list. For the student role, each finished load redraws that header, and a refresh or a period
 * choice reloads through getDataPeriode. Search matches on the calendar type name and the
 * description.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.ScheduleAcademicAdapter;
import id.co.ralrovan.cloudacademic.politap.models.academics.AcademicCalendar;
import id.co.ralrovan.cloudacademic.politap.models.academics.MenuPeriode;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.ScheduleRepository;

import java.util.List;

public class ScheduleAcademicFragment extends RecyclerViewFragment<AcademicCalendar> {
    private static final String NIM = "nim";
    protected String periodId;
    protected String periodeName = "";
    protected String indexPeriode = "";
    /**
     * Chooses where the header text comes from. 1 takes the name and year from the first
     * MenuPeriode entries; 2, set once onDataPass runs, keeps the values parsed from the passed
     * string.
     */
    private int headerPeriode = 1;

    public static ScheduleAcademicFragment newInstance(String nim) {
        ScheduleAcademicFragment scheduleAcademicFragment = new ScheduleAcademicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NIM, nim);
        scheduleAcademicFragment.setArguments(bundle);
        return scheduleAcademicFragment;
    }

    @Override
    protected void setRepository() {
        repository = new ScheduleRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        // The size guard means an empty period list leaves periodId null instead of throwing, and
        // setRequestTimeline then sends whatever periodId holds.
        if (MenuPeriode.getInstance().getArraylistID().size() > 0) {
            periodId = MenuPeriode.getInstance().getArraylistID().get(0);
        }
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_schedule));
        adapter = new ScheduleAcademicAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<AcademicCalendar> setRequestTimeline(int page, String keyword) {
        // The page and keyword are not sent; pagination is off, and keyword matching is done per
        // item in customFilter.
        return ((ScheduleRepository) repository).getAcademicCalendar(getArguments().getString(NIM), periodId);
    }

    @Override
    protected void setResultAfterLoad(List<AcademicCalendar> timeline, int page) {
        super.setResultAfterLoad(timeline, page);
        // The header is rebuilt after every load, but only when the default role id equals the
        // student role exactly.
        if (activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_STUDENT)) {
            setHeader();
        }
    }

    @Override
    protected void onLongClickRVMain(View v, int position) {

    }

    @Override
    protected void onClickRVMain(View v, int position) {

    }

    @Override
    protected void setRequestDelete(AcademicCalendar model) {

    }

    @Override
    protected void customFilter(AcademicCalendar technology, String keyword) {
        // The type name and the description are both lowercased before the contains check, while
        // the keyword is used as given. Each match is pushed to the front of the filtered list, so
        // matches end up in reverse of the order they are visited.
        String desc = technology.getDescription().toLowerCase();
        if (technology.getAcademicCalendarType().getName().toLowerCase().toLowerCase().contains(keyword) ||
                desc.toLowerCase().contains(keyword)) {
            getFilteredList().addFirst(technology);
        }
    }

    @Override
    protected void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName()).build());
        // The screen name is set before the screen view hit, so that hit is recorded under this
        // class name.
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String label) {

    }

    @Override
    protected boolean overrideMenuSearchPeriod() {
        return true;
    }

    @Override
    protected boolean usePagination() {
        return false;
    }

    public void setHeader() {
        // The swipe container is laid out below flHeader so the inflated header does not cover the
        // list.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.flHeader);
        swipeMain.setLayoutParams(params);
        String bawah = "";
        String atas = "";
        try {
            if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
                // On the first pass the header reads index 0 of the name and year lists. If those
                // lists are empty, get throws and the catch leaves both texts empty.
                if (headerPeriode == 1) {
                    periodeName = MenuPeriode.getInstance().getArraylistName().get(0);
                    indexPeriode = MenuPeriode.getInstance().getArraylistYear().get(0);
                }
                bawah = indexPeriode;
                atas = periodeName;
            }
        } catch (IndexOutOfBoundsException ex) {
            // no period loaded yet, the header stays empty
        }
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout header = (LinearLayout) inflater.inflate(R.layout.header_title,
                null);
        TextView tvTahun = (TextView) header.findViewById(R.id.tvTahun);
        TextView tvIndex = (TextView) header.findViewById(R.id.tvIndex);
        // The year goes to tvTahun and the period name to tvIndex.
        tvTahun.setText(bawah);
        tvIndex.setText(atas);
        // Clearing first means repeated loads replace the header instead of stacking copies.
        flHeader.removeAllViews();
        flHeader.addView(header);

    }

    @Override
    public void onRefresh() {
        // There is no super call, so for roles other than student a refresh does nothing here.
        if (activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_STUDENT)) {
            getDataPeriode(periodId);
        }
    }

    @Override
    public void onDataPass(String data) {
        if (activity.getSessionManager().getDefaultRoleId().equals(Role.ROLE_STUDENT)) {
            // data is "periodId-year-name"
            String[] texts = data.split("-");

            // Example: "5-A-B" gives periodId "5", indexPeriode "A" and periodeName "B". Parts
            // after the third are dropped, and fewer than three parts throw
            // ArrayIndexOutOfBoundsException.
            periodId = texts[0];
            indexPeriode = texts[1];
            periodeName = texts[2];
            // Switches setHeader to the parsed values, so the next header does not fall back to
            // the first menu entry.
            headerPeriode = 2;

            getDataPeriode(periodId);

        }

    }
}
