/*
 * Builds a full-screen detail of one enrolled course in two stages. The header comes straight from
 * the StudentStudyPlan parsed in onCreate: subject, class code, credits, lecturers and meeting
 * times. onCreateDialog then calls loadRPS, which requests the subject's weekly plan in the
 * background and writes it into the views bound earlier. For this reason progressBar, rvItem and
 * tvHaveNoItem must be bound before the call. The host activity, an AuthController taken in
 * onAttach, gives the session token and checks the status of the answer.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.DetailKRSAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.academics.Schedule;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroupLecture;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;
import id.co.ralrovan.cloudacademic.politap.models.academics.Subject;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dialog with one KRS course: its subject, class, credits, lecturers and schedule from
 * the "ssp" argument (a StudentStudyPlan as JSON), then the weekly plan of the subject, fetched
 * from "study/subject-rps" and listed by DetailKRSAdapter.
 */
public class DetailKRSDialog extends DialogFragment {
    /**
     * Set in onAttach before onCreateDialog runs; used as the dialog context, for the token and
     * for the response checks.
     */
    protected AuthController activity;

    private StudyRepository repository;

    private StudentStudyPlan ssp;
    /**
     * Filled on the background thread by onCreateRequest and read in onSuccessRequest.
     */
    private Subject subject;

    private ProgressBar progressBar;
    private RecyclerView rvItem;
    private TextView tvHaveNoItem;

    public DetailKRSDialog() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must set "ssp"; onCreateDialog reads ssp without a null check and relies on
        // this having run first.
        ssp = GsonFormatter.basic().fromJson(getArguments().getString("ssp"), StudentStudyPlan.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.FullscreenAppCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_detail_krs);

        TextView tvSubject = (TextView) dialog.findViewById(R.id.tvSubject);
        TextView tvCodeClass = (TextView) dialog.findViewById(R.id.tvCodeClass);
        TextView tvCredit = (TextView) dialog.findViewById(R.id.tvCredit);
        TextView tvLecture = (TextView) dialog.findViewById(R.id.tvLecture);
        TextView tvTimeDate = (TextView) dialog.findViewById(R.id.tvTimeDate);
        Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        rvItem = (RecyclerView) dialog.findViewById(R.id.rvItem);
        tvHaveNoItem = (TextView) dialog.findViewById(R.id.tvHaveNoItem);

        rvItem.setLayoutManager(new LinearLayoutManager(activity));
        // Turned off so the list does not scroll on its own inside its parent.
        rvItem.setNestedScrollingEnabled(false);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        StudentGroup studentGroup = ssp.getStudentGroup();
        // Without a class there is nothing to show or request: the no-item text is shown at once
        // and loadRPS is not called.
        if (studentGroup == null) {
            tvSubject.setText("-");
            tvHaveNoItem.setVisibility(View.VISIBLE);
            return dialog;
        }

        if (studentGroup.getSubject() != null) {
            tvSubject.setText(studentGroup.getSubject().getName());
            // Credits are shown as the number followed by SKS, so 3 gives "3 SKS". With no
            // subject, both fields keep their layout text.
            tvCredit.setText(studentGroup.getSubject().getCredit() + " SKS");
        }
        // The class name is upper-cased, so "a" gives "A"; a null or empty name leaves the field
        // empty.
        tvCodeClass.setText(Strings.isNullOrEmpty(studentGroup.getName()) ? "" : studentGroup.getName().toUpperCase());

        // Lecturers and schedule are written the way the KRS list writes them, one per line.
        List<String> lecture = new ArrayList<>();
        if (studentGroup.getStudentGroupLectures() != null) {
            for (StudentGroupLecture studentGroupLecture : studentGroup.getStudentGroupLectures()) {
                // Entries without an employee are skipped, so a class whose lecturers all lack one
                // shows a dash.
                if (studentGroupLecture.getEmployee() != null)
                    lecture.add(studentGroupLecture.getEmployee().getName());
            }
        }
        tvLecture.setText(lecture.isEmpty() ? "-" : Strings.join(lecture, "\n"));

        List<String> dateTime = new ArrayList<>();
        if (studentGroup.getSchedules() != null) {
            for (Schedule schedule : studentGroup.getSchedules()) {
                String time = "";
                // A literal "null" text counts as missing, like null or empty. Example: start
                // "08:00" and end "09:40" give the day name then ", 08:00 - 09:40"; with only an
                // end time the result is the day name then " - 09:40".
                if (!Strings.isNullOrEmpty(schedule.getStartTime()) && !schedule.getStartTime().equals("null"))
                    time = ", " + schedule.getStartTime();
                if (!Strings.isNullOrEmpty(schedule.getEndTime()) && !schedule.getEndTime().equals("null"))
                    time = time + " - " + schedule.getEndTime();
                // getDay is used directly as the index into IndoCalendarFormat.days, so it must
                // fall within that array.
                dateTime.add(IndoCalendarFormat.days[schedule.getDay()] + time);
            }
        }
        tvTimeDate.setText(dateTime.isEmpty() ? "-" : Strings.join(dateTime, "\n"));

        // The class carries the ids the subject screens use (as LectureAcademicActivity and the
        // KRS picker do); the subject's own code stands in when the class has none.
        String subjectId = studentGroup.getSubjectId();
        if (Strings.isNullOrEmpty(subjectId) && studentGroup.getSubject() != null)
            subjectId = studentGroup.getSubject().getSubjectId();
        loadRPS(subjectId, studentGroup.getCurriculumId());

        return dialog;
    }

    /**
     * A missing subject or an empty plan keeps the "no plan yet" text in place of the list.
     */
    protected void loadRPS(final String subjectId, final String curriculumId) {
        repository = new StudyRepository(activity.getSessionManager().getToken());
        // The thread-pool executor keeps this request from waiting behind other AsyncTasks.
        new RequestQueryAsyncTask(progressBar, activity.getSessionManager().getToken()) {

            @Override
            public void onCreateRequest() {
                subject = repository.getSubjectRPS(subjectId, curriculumId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // The adapter is set only when the plan has entries; otherwise the list gets no
                // adapter and the text stands in its place.
                if (subject != null && subject.getRpsList() != null && subject.getRpsList().size() > 0) {
                    tvHaveNoItem.setVisibility(View.GONE);
                    rvItem.setAdapter(new DetailKRSAdapter(subject));
                } else {
                    tvHaveNoItem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterCallbackRequest() {
                // A non-zero code shows the no-item text along with a toast; the list is not
                // cleared here.
                if (getSystem().getCode() != 0) {
                    tvHaveNoItem.setVisibility(View.VISIBLE);
                    ApplicationUtils.toastMessage(activity, getSystem());
                }
                // Both checks run for every answer.
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // KRSFragment is shown in MainActivity and GuardianshipActivity, both AuthControllers.
        this.activity = (AuthController) activity;
    }
}
