/*
 * Lists a student's study plan entries with grades and attendance for one period, all fetched in a
 * single unpaged request through StudyRepository by nim and period. nim comes from newInstance or,
 * after the fragment is recreated, from the "nim" argument. Tapping an entry opens
 * DetailGradeDialog with the entry as JSON when it has grade types. A long press offers either
 * that same detail or a TeachingFragment shown inside a FragmentDialog. For the student role, a
 * picked period arrives through onDataPass as "id-year-name". It updates the header fields and
 * reloads with that period, and each finished load redraws the header above the list.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.GradeAndPresenceAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.custom_views.Dialog_view;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailGradeDialog;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.FragmentDialog;
import id.co.ralrovan.cloudacademic.politap.models.academics.MenuPeriode;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.List;

public class GradeAndPresenceFragment extends RecyclerViewFragment<StudentStudyPlan> {
    /**
     * periodId is used on refresh for students, while indexPeriode and periodeName are the header
     * texts; all stay empty until a period is picked or the header fills them.
     */
    protected String nim = null, periodId = "", indexPeriode = "", periodeName = "";
    /**
     * A value of 1 makes the header take the first entry of MenuPeriode; onDataPass sets it to 2
     * so the picked period stays in the header.
     */
    private int headerPeriode = 1;

    public static GradeAndPresenceFragment newInstance(String nim) {
        GradeAndPresenceFragment gradeAndPresenceFragment = new GradeAndPresenceFragment();
        // The field serves the new instance, and the argument keeps nim when the framework
        // recreates the fragment with its no-argument constructor.
        gradeAndPresenceFragment.nim = nim;
        Bundle args = new Bundle();
        args.putString("nim", nim);
        gradeAndPresenceFragment.setArguments(args);
        return gradeAndPresenceFragment;
    }

    @Override
    protected boolean usePagination() {
        // The whole list comes in one request, and setRequestTimeline does not use the page
        // number.
        return false;
    }

    @Override
    protected void setRepository() {
        repository = new StudyRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada nilai perkuliahan.");
        adapter = new GradeAndPresenceAdapter(getList());
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<StudentStudyPlan> setRequestTimeline(int page, String periode) {
        // Restores nim from the arguments when the field was lost.
        if (nim == null && getArguments() != null)
            nim = getArguments().getString("nim");
        // The period is the periode parameter from the base class, not the periodId field.
        return ((StudyRepository) repository).getGradeAndPresence(nim, periode);
    }

    @Override
    protected void customFilter(StudentStudyPlan data, String charSequence) {
    }

    @Override
    protected void onClickRVMain(View view, int i) {
        StudentStudyPlan ssp = (StudentStudyPlan) adapter.getItem(i);
        // Only entries with at least one grade type open the detail dialog; the rest show a
        // message dialog.
        if (ssp.getGradeTypes() != null && ssp.getGradeTypes().size() > 0) {

            DetailGradeDialog dialog = new DetailGradeDialog();
            Bundle bundle = new Bundle();
            // The entry is passed as Gson JSON under "ssp" so the dialog can rebuild it from its
            // arguments.
            bundle.putString("ssp", GsonFormatter.basic().toJson(ssp));
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "DetailGradeDialog");

        } else {
            Dialog_view.showDialogMessage(activity, "Maaf, belum ada detail nilai di mata kuliah ini");
        }
    }

    @Override
    protected void onLongClickRVMain(View view, int i) {
        final StudentStudyPlan ssp = (StudentStudyPlan) adapter.getItem(i);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Option 0 opens the grade detail and option 1 the teaching view, so the order of the
        // array resource must match these cases.
        builder.setItems(R.array.get_grade_and_presence_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Same check as a tap, but an empty entry gets a toast instead of a
                        // dialog.
                        if (ssp.getGradeTypes() != null && ssp.getGradeTypes().size() > 0) {

                            DetailGradeDialog detailGradeDialog = new DetailGradeDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("ssp", GsonFormatter.basic().toJson(ssp));
                            detailGradeDialog.setArguments(bundle);
                            detailGradeDialog.show(getFragmentManager(), "DetailGradeDialog");

                        } else {
                            Toast.makeText(activity, "Maaf, belum ada detail nilai di mata kuliah ini", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // The teaching view is opened only when the entry has a student group; it
                        // receives the entry JSON, 0 and null.
                        if (ssp.getStudentGroup() != null) {
                            TeachingFragment fragmentToTeaching = TeachingFragment.newInstance(GsonFormatter.basic().toJson(ssp), 0, null);
                            FragmentDialog fragmentDialog = new FragmentDialog();
                            fragmentDialog.setFragment(fragmentToTeaching);
                            fragmentDialog.show(getFragmentManager(), "FragmentDialog");
                        } else {
                            Toast.makeText(activity, "Maaf, belum ada SAP di mata kuliah ini", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        builder.show();
    }

    @Override
    protected void setRequestDelete(StudentStudyPlan data) {

    }

    @Override
    protected boolean overrideMenuPeriod(){
        // Only the student role, compared ignoring case, gets the overridden period menu; other
        // roles keep the base behaviour.
        if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)){
            return true;
        }else {
            return false;
        }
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
    protected void trackPeriode(String data) {

    }

    @Override
    protected void setResultAfterLoad(List<StudentStudyPlan> listItem, int nextPage) {
        super.setResultAfterLoad(listItem, nextPage);
        // The header is rebuilt after every load, after the base class has handled the list, and
        // only for students.
        if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
            setHeader();
        }
    }

    private void setHeader() {
        // A NullPointerException anywhere while building the header is caught and ignored, so a
        // missing view leaves the header as it was while the list still shows.
        try {
            RelativeLayout.LayoutParams lp_24 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp_24.addRule(RelativeLayout.BELOW, R.id.flHeader);
            // Places swipeMain below flHeader so the header does not cover the list.
            swipeMain.setLayoutParams(lp_24);

            String dataIIndex = "";
            String dataIndexName = "";
            // Both header texts stay empty for other roles or when MenuPeriode holds no periods.
            if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT) && MenuPeriode.getInstance().getArraylistID().size() > 0) {
                // the first load shows the newest period
                if (headerPeriode == 1) {
                    // On the first load, index 0 of both lists fills the header; once onDataPass
                    // sets headerPeriode to 2, the values parsed from the picked period are kept
                    // instead.
                    periodeName = MenuPeriode.getInstance().getArraylistName().get(0);
                    indexPeriode = MenuPeriode.getInstance().getArraylistYear().get(0);
                }
                dataIIndex = indexPeriode;
                dataIndexName = periodeName;
            }

            final LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.header_title, null);

            TextView tvDataIIndex = (TextView) layout.findViewById(R.id.tvTahun);
            tvDataIIndex.setText(dataIIndex);
            TextView tvDataIndexName = (TextView) layout.findViewById(R.id.tvIndex);
            tvDataIndexName.setText(dataIndexName);

            // Old header views are removed first, so repeated loads do not stack headers.
            flHeader.removeAllViews();
            flHeader.addView(layout);
        } catch (NullPointerException npe) {

        }
    }

    @Override
    public void onRefresh() {
        // Students reload with the picked periodId, which stays "" until a pick; other roles
        // always reload with "".
        if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
            getDataPeriode(periodId);
        } else {
            getDataPeriode("");
        }
    }

    @Override
    public void onDataPass(String data) {
        if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
            // Example: "12-2020-Odd" gives periodId 12, indexPeriode 2020 and periodeName Odd. A
            // name that contains "-" is cut at it, and fewer than three parts throws
            // ArrayIndexOutOfBoundsException; other roles ignore the data.
            String[] listItem = data.split("-");
            periodId = listItem[0];
            indexPeriode = listItem[1];
            periodeName = listItem[2];
            headerPeriode = 2;
            getDataPeriode(periodId);
        }
    }
}
