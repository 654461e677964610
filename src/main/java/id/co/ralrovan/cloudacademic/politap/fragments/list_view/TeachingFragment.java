/*
 * Lists the teaching sessions of one study plan and period, and lets a lecturer act on a session
 * from a long-press sheet. The arguments from newInstance drive every step. onCreate turns the
 * "ssp" string into a StudentStudyPlan only for students, setRequestTimeline takes the group id
 * from that object or uses the raw string, and the adapter receives the raw values. A lecturer can
 * open a QR code dialog, open the attendance dialog, or mark a session finished through
 * setClassDone, which reloads the list on success. The whole list comes from a single request with
 * no paging.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.TeachingAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.ShowQRCodeDialog;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.StudentAttendanceFragmentDialog;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;

import java.util.List;

public class TeachingFragment extends RecyclerViewFragment<Teaching> {
    /**
     * Parsed only when the default role is student and stays null for other roles;
     * setRequestTimeline reads it only in its student branch.
     */
    private StudentStudyPlan studentStudyPlan;

    /**
     * The "ssp" value means different things by role: for a student it must be a JSON
     * StudentStudyPlan, which onCreate parses, while for other roles it is used directly as the
     * study plan id. sks and periodId are handed to the adapter, and periodId is also the default
     * period for requests and for both dialogs.
     */
    public static TeachingFragment newInstance(String studyPlanId, int sks, String periodId) {
        TeachingFragment fragment = new TeachingFragment();
        Bundle args = new Bundle();
        args.putString("ssp", studyPlanId);
        args.putInt("sks", sks);
        args.putString("periodId", periodId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The role comparison ignores case, so any casing of the student role id takes the parsing
        // branch.
        if (SessionManager.getInstance(getContext()).getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT))
            studentStudyPlan = GsonFormatter.basic().fromJson(getArguments().getString("ssp"), StudentStudyPlan.class);
    }

    @Override
    protected boolean usePagination() {
        // Paging is off, so the page argument of setRequestTimeline is ignored and each load
        // returns the full list.
        return false;
    }

    @Override
    protected void setRepository() {
        repository = new StudyRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText("Belum ada rencana mengajar.");
        // The adapter gets the raw "ssp" string, so for a student it receives the JSON form rather
        // than an id.
        adapter = new TeachingAdapter(getList(), activity, getArguments().getString("ssp"), getArguments().getInt("sks"), getArguments().getString("periodId"));
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<Teaching> setRequestTimeline(int page, String keyword) {
        String studyPlanId;
        // Students query by the id of their plan's student group, while other roles use the "ssp"
        // argument as it is; a student whose group id is 42 sends "42".
        if (SessionManager.getInstance(getContext()).getDefaultRoleId().equalsIgnoreCase(Role.ROLE_STUDENT))
            studyPlanId = String.valueOf(studentStudyPlan.getStudentGroup().getId());
        else
            studyPlanId = getArguments().getString("ssp");
        // A non-empty keyword is used as the period id in place of the argument, and a null or
        // empty keyword falls back to periodId. Entering "20191" therefore reloads the sessions of
        // that period instead of matching text.
        String periodId = (keyword == null || keyword.isEmpty()) ? getArguments().getString("periodId") : keyword;

        return ((StudyRepository) repository).getTeachingLectures(studyPlanId, periodId);
    }

    @Override
    protected void trackAnalytic() {
        // Each view sends one event, with the default role's name as category and the class's
        // simple name as action, and then a screen view under that same name.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(getClass().getSimpleName())
                .build());
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void setRequestDelete(Teaching item) {
    }

    @Override
    protected void onClickRVMain(View view, int position) {
    }

    @Override
    protected void customFilter(Teaching item, String keyword) {
        // Material and material plan are lowercased, so the keyword matches only when it is
        // lowercase too. A null material or plan counts as empty.
        String material = Strings.nullToEmpty(item.getMaterial()).toLowerCase();
        String planning = Strings.nullToEmpty(item.getMaterialPlan()).toLowerCase();

        // Each match is inserted at the front, so the filtered list ends up in the reverse of the
        // order in which items are checked.
        if (material.contains(keyword) || planning.contains(keyword))
            getFilteredList().addFirst(item);
    }

    @Override
    protected boolean overrideMenuSearch() {
        return true;
    }

    @Override
    protected void onLongClickRVMain(View view, int position) {
        final List<Teaching> teachings = adapter.getItems();
        // Only the lecture role gets the options sheet; for any other role a long press does
        // nothing.
        if (new SessionManager(getContext()).getDefaultRoleId().equals(Role.ROLE_LECTURE)) {
            int optionSheet;
            // A status equal to "Selesai", ignoring case, selects the finished menu; any other
            // status, including null, selects the scheduled menu.
            if ("Selesai".equalsIgnoreCase(teachings.get(position).getStatus()))
                optionSheet = R.menu.menu_teaching_finished;
            else
                optionSheet = R.menu.menu_teaching_scheduled;
            new BottomSheet.Builder(activity)
                    .setSheet(optionSheet)
                    .setTitle("Opsi")
                    .setListener(new BottomSheetListener() {
                        @Override
                        public void onSheetShown() {
                        }

                        @Override
                        public void onSheetItemSelected(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_show_qrcode:
                                    String subtext;
                                    // The date is shown only when its value is positive; otherwise
                                    // the subtitle is just the time range, so a start of "08:00"
                                    // and an end of "09:40" give " (08:00 - 09:40)" with its
                                    // leading space.
                                    if (teachings.get(position).getDate() > 0)
                                        subtext = IndoCalendarFormat.getFullDate(teachings.get(position).getDate()) + " (" + teachings.get(position).getStartTime() + " - " + teachings.get(position).getEndTime() + ")";
                                    else
                                        subtext = " (" + teachings.get(position).getStartTime() + " - " + teachings.get(position).getEndTime() + ")";
                                    ShowQRCodeDialog showQRCodeDialog = new ShowQRCodeDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("teachingId", String.valueOf(teachings.get(position).getId()));
                                    // The period comes from the fragment arguments, not from a
                                    // keyword that may have driven the last load.
                                    bundle.putString("periodId", getArguments().getString("periodId"));
                                    bundle.putInt("meetingTo", teachings.get(position).getMeetingTo());
                                    bundle.putString("subject", String.valueOf(teachings.get(position).getStudentGroup().getSubject().getName()));
                                    bundle.putString("date", subtext);
                                    showQRCodeDialog.setArguments(bundle);
                                    showQRCodeDialog.show(activity.getSupportFragmentManager(), "ShowQRCodeDialog");
                                    break;
                                case R.id.action_set_attendance:
                                    // The item's fields go into the Bundle one by one rather than
                                    // as a Teaching object; this dialog gets the raw date as a
                                    // long, while the QR dialog gets the formatted subtitle.
                                    StudentAttendanceFragmentDialog studentAttendanceFragmentDialog = new StudentAttendanceFragmentDialog();
                                    Bundle args = new Bundle();
                                    args.putString("fromJadwal", "fj");
                                    args.putString("teachingId", String.valueOf(teachings.get(position).getId()));
                                    args.putString("startTime", teachings.get(position).getStartTime());
                                    args.putString("endTime", teachings.get(position).getEndTime());
                                    args.putLong("date", teachings.get(position).getDate());
                                    args.putInt("meetingTo", teachings.get(position).getMeetingTo());
                                    args.putString("subject", String.valueOf(teachings.get(position).getStudentGroup().getSubject().getName()));
                                    args.putString("periodId", getArguments().getString("periodId"));
                                    studentAttendanceFragmentDialog.setArguments(args);
                                    studentAttendanceFragmentDialog.show(activity.getSupportFragmentManager(), "DetailTeachingDialog");
                                    break;
                                case R.id.action_set_class_done:
                                    // Passing true makes the task show the fragment's progress bar
                                    // while the request runs.
                                    setClassDone(true, String.valueOf(teachings.get(position).getId()));
                                    break;
                            }
                        }

                        @Override
                        public void onSheetDismissed(int which) {

                        }
                    })
                    .show();
        }
    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected void trackPeriode(String selectedPeriod) {

    }

    private void showQRCode(String qrCodeToken) {

    }

    /**
     * Sends the finish request for one session on a background thread, using its own
     * StudyRepository built from the session token. When showProgressBar is false, the task gets
     * null instead of the progress bar.
     */
    private void setClassDone(boolean showProgressBar, final String teachingId) {
        final StudyRepository studyRepository = new StudyRepository(SessionManager.getInstance(activity).getToken());

        RequestQueryAsyncTask requestQueryAsyncTask = new RequestQueryAsyncTask(showProgressBar ? progressBar : null, activity.getSessionManager().getToken()) {
            @Override
            public void onCreateRequest() {
                studyRepository.setTeachingFinish(teachingId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                // Status is read from the same studyRepository the request goes through.
                return studyRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // After success the list is reloaded, so the new status and its matching menu show
                // up.
                loadTimeline(true);
            }

            @Override
            public void afterCallbackRequest() {
                // The status of the finished request goes to the activity's token check, and the
                // auth check runs after it.
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        };
        // The task runs on the shared thread pool, so it does not wait behind other AsyncTasks
        // queued on the default serial executor.
        requestQueryAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
