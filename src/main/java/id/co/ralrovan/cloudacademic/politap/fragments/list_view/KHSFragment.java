/*
 * Shows a student's result card (KHS) for a period, but only once a server check allows it.
 * validationKHS runs in onCreate and again on each period change or refresh. An answer of "khs0"
 * or "khs1" shows the server's message and keeps showKHS false, and any other status sets it true.
 * setRequestTimeline returns the list only if showKHS is already true; otherwise it marks the load
 * as hidden. setResultAfterLoad and onSuccessRequest share the hidden and shownEmpty flags so that
 * a reload through loadTimeline starts once a load has ended and the check has allowed it,
 * whichever of the two finishes last.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.adapters.KHSAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.custom_views.Dialog_view;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.List;

import org.json.JSONObject;

public class KHSFragment  extends RecyclerViewFragment<Guardianship>{
    /**
     * periodId stays null until a period is picked and is sent to both getKHS and the validation.
     */
    protected String nim = null, periodId;

    /**
     * Holds the last fetched list, which is kept even when it is not returned.
     */
    protected List<Guardianship> guardianship;
    protected StudentStudyPlan studentStudyPlan;
    /**
     * The raw JSON of the validation reply is written in onCreateRequest and parsed in
     * onSuccessRequest.
     */
    private String res_alidasi_khs;
    /**
     * Reset to false on every period pick, so an approval for one period never shows the list of
     * another.
     */
    private boolean showKHS = false;
    // a load that came back while the list was not yet allowed, and whether it was shown empty
    private volatile boolean hidden;
    private boolean shownEmpty;
    private FragmentManager fragmentManager;


    public static KHSFragment newInstance(String nim) {
        KHSFragment KHSFragment = new KHSFragment();
        // Same pattern as the other lists: the field serves the new instance, and the argument
        // survives recreation.
        KHSFragment.nim = nim;
        Bundle args = new Bundle();
        args.putString("nim", nim);
        KHSFragment.setArguments(args);

        return KHSFragment;
    }

    private String onRefresh;

    @Override
    protected boolean usePagination() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Validation starts at creation, so its answer may arrive either before or after the first
        // list load ends.
        validationKHS();

    }

    @Override
    protected void setRepository() {

        repository = new StudyRepository(activity.getSessionManager().getToken());

    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada KHS.");
        adapter = new KHSAdapter(getList());
        rvMain.setAdapter(adapter);

    }

    @Override
    protected List<Guardianship> setRequestTimeline(int page, String periode) {

        if (nim == null && getArguments() != null)
            nim = getArguments().getString("nim");
        // The fetch uses the periodId field rather than the periode parameter.
        guardianship = ((StudyRepository) repository).getKHS(nim, periodId);
        if (guardianship != null) {
            System.out.println("show khs = "+ showKHS);
            // A load that finishes before the validation answer returns nothing; the list is
            // loaded again once the answer allows it and this load has ended.
            if (showKHS)
            return guardianship;
            hidden = true;
        }

        return null;
    }

    @Override
    protected void customFilter(Guardianship data, String charSequence) {

    }

    @Override
    protected void onClickRVMain(View view, int i) {

    }

    @Override
    protected void onLongClickRVMain(View view, int i) {

    }

    @Override
    protected void setRequestDelete(Guardianship data) {

    }

    @Override
    protected boolean overrideMenuPeriod() {
        // Only the student role, compared ignoring case, gets the overridden period menu.
        if (sessionManager.getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT)) {
            return true;
        } else {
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

        // The first dash-separated part is the period id. Validation and the load then start
        // together, and whichever finishes first decides which path starts the reload.
        String[] listItem = data.split("-");
        periodId = listItem[0];
        onRefresh = "N";
        showKHS = false;
        validationKHS();
        getDataPeriode(periodId);

    }

    @Override
    protected void setResultAfterLoad(List<Guardianship> listItem, int nextPage) {
        super.setResultAfterLoad(listItem, nextPage);
        // Example: if the load ends while showKHS is false, shownEmpty is set and onSuccessRequest
        // reloads later; if the approval arrived during the load, the reload starts here.
        if (hidden) {
            hidden = false;
            if (showKHS) loadTimeline(true);
            else shownEmpty = true;
        }

    }

    @Override
    public void onRefresh() {

        // A refresh keeps showKHS as it is, so an already approved period loads directly while the
        // new validation runs.
        validationKHS();
        getDataPeriode(periodId);

    }

    @Override
    public void onDataPass(String data) {

        // Same sequence as trackPeriode, except that onRefresh is left untouched.
        String[] listItem = data.split("-");
        periodId = listItem[0];
        showKHS = false;
        validationKHS();
        getDataPeriode(periodId);

    }
    public void validationKHS() {

        // Every caller starts a new load beside this validation, so a list shown empty before it
        // no longer asks for a second load, which could overlap the new one.
        shownEmpty = false;
        RequestQueryAsyncTask requestQueryAsyncTask = new RequestQueryAsyncTask(progressBar) {
            private StudyRepository studyRepository;
            @Override
            public void onCreateRequest() {
                // A separate repository gives callbackStatus the status of this request rather
                // than that of the shared list repository.
                studyRepository = new StudyRepository(activity.getSessionManager().getToken());
                res_alidasi_khs = studyRepository.validation_khs("",periodId);

            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return studyRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                try {
                    // The reply needs "status" and "pesan" keys; bad JSON or a missing key throws
                    // here and is swallowed, which leaves showKHS unchanged.
                    JSONObject jsonObjectKHS = new JSONObject(res_alidasi_khs);

                    String status = jsonObjectKHS.getString("status");
                    String message = jsonObjectKHS.getString("pesan");

                    // Both blocking statuses show the server message and keep the list hidden.
                    if (status.equals("khs0")) {
                        Dialog_view.showDialogMessage(activity,message);
                        showKHS = false;
                    } else if(status.equals("khs1")) {
                        Dialog_view.showDialogMessage(activity,message);
                        showKHS = false;
                    } else {
                        // A load that ended before this answer was shown empty: load again now that
                        // the list may show (one still running loads again when it ends, so no two
                        // loads share the repository at once).
                        showKHS = true;
                        if (shownEmpty) {
                            shownEmpty = false;
                            loadTimeline(true);
                        }
                    }

                } catch (Exception ex) {

                }
            }
        };

        // execute() runs the task on AsyncTask's default serial executor.
        requestQueryAsyncTask.execute();
    }
}
