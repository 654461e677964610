/*
 * Lists the employees a user can consult, loaded in one unpaginated request from a
 * ConsultationRepository using only the search text. For student sessions it also keeps a selected
 * period. settingAdapterAndViews defaults to the first MenuPeriode entry while headerPeriode is
 * still 1. onDataPass replaces that entry with a period passed in, sets headerPeriode to 2 and
 * reloads. setHeader draws the period year and name above the list, and onRefresh reloads through
 * getDataPeriode with the stored periodId. onResume reports this fragment's class name to the
 * MainActivity listener taken in onAttach.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.EmployeeAdapter;
import id.co.ralrovan.cloudacademic.politap.interfaces.IFragmentActiveListener;
import id.co.ralrovan.cloudacademic.politap.models.academics.MenuPeriode;
import id.co.ralrovan.cloudacademic.politap.models.persons.Employee;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.ConsultationRepository;

import java.util.List;

public class ConsultationEmployeeFragment extends RecyclerViewFragment<Employee> {

    /**
     * Assigned in onAttach and called in onResume, so it is expected to be set before the first
     * resume.
     */
    IFragmentActiveListener mFragmentActiveListener;
    private String FRAGMENT_NAME = ConsultationEmployeeFragment.class.getSimpleName();
    /**
     * periodId is the period the list is loaded for; it stays null for non-student roles and until
     * a period is known.
     */
    private String periodId, periodeName = "";
    /**
     * 1 means no period has been passed in yet, so the first MenuPeriode entry is used; onDataPass
     * sets it to 2.
     */
    private int headerPeriode = 1;

    @Override
    protected void setRepository() {
        repository = new ConsultationRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        try {
            if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
                // With no periods loaded, no header is drawn and periodId keeps its previous
                // value.
                if (MenuPeriode.getInstance().getArraylistID().size() > 0) {
                    // Once onDataPass has set headerPeriode to 2, rebuilding the views keeps the
                    // chosen period instead of resetting to the first one.
                    if (headerPeriode == 1) {
                        periodId = MenuPeriode.getInstance().getArraylistID().get(0);
                        // Year and name are read at index 0 like the id, so the three MenuPeriode
                        // lists are expected to line up by index.
                        setHeader(MenuPeriode.getInstance().getArraylistYear().get(0), MenuPeriode.getInstance().getArraylistName().get(0));
                    }
                }
            }
            tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_lecturer));
            adapter = new EmployeeAdapter(getList(), activity);
            rvMain.setAdapter(adapter);
        } catch (NullPointerException e) {

        }
    }

    @Override
    protected List<Employee> setRequestTimeline(int page, String search) {
        // The page argument is ignored because usePagination returns false; only the search text
        // reaches the repository.
        return ((ConsultationRepository) repository).getEmployee(search);
    }

    @Override
    protected void onClickRVMain(View view, int position) {

    }

    @Override
    protected void onLongClickRVMain(View view, int position) {

    }

    @Override
    protected void setResultAfterLoad(List<Employee> data, int page) {
        super.setResultAfterLoad(data, page);
    }

    @Override
    protected void setRequestDelete(Employee entity) {

    }

    @Override
    protected void customFilter(final Employee entity, String filter) {
        // Fields are lowercased but filter is used as given; e.g. filter "1980" matches NIP
        // "19800101", and lowercase filter text matches names regardless of their case.
        final String name = entity.getName().toLowerCase();
        final String nip = entity.getNip().toLowerCase();
        final String email = entity.getEmail().toLowerCase();

        if (nip.contains(filter) || name.contains(filter)|| email.contains(filter)) {
            // addFirst puts each match at the front, so matches end up in the reverse of the order
            // customFilter was called in.
            getFilteredList().addFirst(entity);
        }
    }

    @Override
    protected boolean usePagination() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragmentActiveListener = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragmentActiveListener.onFragmentActive(FRAGMENT_NAME);
    }

    @Override
    protected void trackAnalytic() {
        String screenName = this.getClass().getSimpleName();
        // Sends an event with the role name as category and the screen name as action, then a
        // screen view under that same name.
        String role = sessionManager.getDefaultRole().getName();
        mTracker.send(new HitBuilders.EventBuilder().setCategory(role).setAction(screenName).build());
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String periode) {

    }

    public void setHeader(String tahun, String periode){
        //merapihkan layout rvMain di bawah header
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The swipe container is laid out below flHeader and fills the rest, so the list does not
        // sit underneath the header.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.flHeader);
        swipeMain.setLayoutParams(layoutParams);
        //set data di header
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so addView below gives it the frame's default layout params.
        LinearLayout header = (LinearLayout) layoutInflater.inflate(R.layout.header_title,null);
        TextView tvTahun = (TextView) header.findViewById(R.id.tvTahun);
        TextView tvIndex = (TextView) header.findViewById(R.id.tvIndex);
        tvTahun.setText(tahun);
        tvIndex.setText(periode);
        // Clearing first leaves exactly one header when the period changes.
        flHeader.removeAllViews();
        flHeader.addView(header);
    }

    @Override
    public void onRefresh() {
        // Only student sessions reload here; for other roles a refresh request does nothing.
        if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
            getDataPeriode(periodId);
        }
    }

    @Override
    protected boolean overrideMenuSearchPeriod() {
        return true;
    }

    @Override
    public void onDataPass(String data) {
        if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
            // data is split on '-' as id, year, label; e.g. "12-A-B" sets periodId "12" and the
            // header to year "A", label "B". Fewer than three parts makes words[2] throw
            // ArrayIndexOutOfBoundsException.
            String words[] = data.split("-");
            periodId = words[0];        //id
            periodeName = words[1];
            headerPeriode = 2;
            setHeader(words[1],words[2]);
            getDataPeriode(periodId);
        }
    }
}
