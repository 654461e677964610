/*
 * Shows one meeting's participants in a full-screen dialog, lets the lecturer set each student's
 * status and posts the statuses back. onCreate reads the meeting from the arguments.
 * onCreateDialog builds the views, reads the device's last position and starts the participant
 * request. Its result fills students, and showStudents seeds the attendance map and rebuilds
 * StudentAttendanceAdapter, which gets this dialog and edits the map through putAttendance and
 * removeAttendance. Save sends a copy of that map and closes the dialog on success; both requests
 * pass their status to the host AuthController.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.StudentAttendanceAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;
import id.co.ralrovan.cloudacademic.politap.models.persons.Student;
import id.co.ralrovan.cloudacademic.politap.repositories.StudyRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen attendance sheet of one meeting for the lecturer: lists the participants from
 * "study/teaching-participant", lets each student's status be picked in StudentAttendanceAdapter
 * (kept here by NIM) and saves the whole sheet to "study/teaching-attendance".
 */
public class StudentAttendanceFragmentDialog extends DialogFragment {
    /**
     * Set in onAttach, before onCreate and onCreateDialog use it as context, token source and
     * status handler.
     */
    protected AuthController activity;

    private StudyRepository repository;

    /**
     * The same list instance is handed to every adapter; it is cleared and refilled in place when
     * participants load.
     */
    private List<Student> students = new ArrayList<>();
    /**
     * Status code per NIM ("H", "A", "I", "S", or "" for none), sent whole on save.
     */
    private Map<String, String> attendance = new HashMap<>();
    /**
     * Mirrors cbAllAttend; showStudents reads it to seed every status as "H", and it is passed on
     * to the adapter.
     */
    private boolean allAttend = false;

    protected String fromJadwal, teachingId, startTime, endTime, subject, periodId;
    protected long date;
    protected int meetingTo;

    /**
     * Lecturer's last known position; the adapter marks each student's scan within 10 m of it.
     * Without a position the markers are hidden.
     */
    private String location = "";
    private double latitude = 0;
    private double longitude = 0;
    private boolean showRange = false;

    private ProgressBar progressBar;
    private RecyclerView rvItem;
    private TextView tvHaveNoItem;
    private CheckBox cbAllAttend;
    private Button btnSave;

    public StudentAttendanceFragmentDialog() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; a missing String key gives null, and a missing date or
        // meetingTo gives 0.
        fromJadwal = getArguments().getString("fromJadwal");
        teachingId = getArguments().getString("teachingId");
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        date = getArguments().getLong("date");
        meetingTo = getArguments().getInt("meetingTo");
        subject = getArguments().getString("subject");
        periodId = getArguments().getString("periodId");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.FullscreenAppCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_student_attendance_fragment);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvDate = (TextView) dialog.findViewById(R.id.tvDate);
        Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        rvItem = (RecyclerView) dialog.findViewById(R.id.rvItem);
        tvHaveNoItem = (TextView) dialog.findViewById(R.id.tvHaveNoItem);
        cbAllAttend = (CheckBox) dialog.findViewById(R.id.cbAllAttend);
        btnSave = (Button) dialog.findViewById(R.id.btnSave);

        // Same title and time text as the QR dialog of the same meeting.
        tvTitle.setText(subject + " (Pertemuan ke-" + meetingTo + ")");
        // A date of 0, which is what a missing argument gives, leaves only the times, e.g. "
        // (08:00 - 09:40)".
        if (date > 0)
            tvDate.setText(IndoCalendarFormat.getFullDate(date) + " (" + startTime + " - " + endTime + ")");
        else
            tvDate.setText(" (" + startTime + " - " + endTime + ")");

        rvItem.setLayoutManager(new LinearLayoutManager(activity));

        // Nothing to mark or save until the participants have loaded.
        cbAllAttend.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);

        cbAllAttend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling rebuilds the sheet from scratch, so statuses picked by hand are lost:
                // checked sets everyone to "H", unchecked returns each student to the saved status
                // or "".
                allAttend = isChecked;
                showStudents();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAttendance();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The position is read once, before the adapter is first built; showStudents passes it on
        // and it is never refreshed.
        readLocation();
        loadParticipants();

        return dialog;
    }

    public Map<String, String> getAttendance() {
        return attendance;
    }

    /**
     * Called by the adapter; a later call for the same NIM replaces the earlier status.
     */
    public void putAttendance(String nim, String status) {
        attendance.put(nim, status);
    }

    /**
     * A removed NIM is left out of the sheet entirely rather than sent as "".
     */
    public void removeAttendance(String nim) {
        attendance.remove(nim);
    }

    private void readLocation() {
        // Without the fine-location permission the fields keep their defaults: empty location, 0
        // and 0, and showRange false.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null)
            return;

        // The newest fix of the enabled providers.
        Location last = null;
        // Only enabled providers are asked, and each answers from its cache, so no new fix is
        // requested and a provider with none gives null.
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            // Keeps the fix with the largest time: a GPS fix at time 1000 loses to a network fix
            // at 2000.
            if (fix != null && (last == null || fix.getTime() > last.getTime()))
                last = fix;
        }
        if (last != null) {
            latitude = last.getLatitude();
            longitude = last.getLongitude();
            // Joined as "latitude,longitude", e.g. 1.5 and 2.5 give "1.5,2.5".
            location = latitude + "," + longitude;
            showRange = true;
        }
    }

    protected void loadParticipants() {
        // Kept in the field because callbackStatus reads its status after the request; saving uses
        // its own repository.
        repository = new StudyRepository(activity.getSessionManager().getToken());
        // Runs on the thread pool instead of AsyncTask's default serial executor, so it does not
        // wait behind other tasks.
        new RequestQueryAsyncTask(progressBar, activity.getSessionManager().getToken()) {
            List<Student> result;

            @Override
            public void onCreateRequest() {
                result = repository.getTeachingLectureParticipant(teachingId, meetingTo, periodId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                students.clear();
                // A null result counts as no participants, which shows tvHaveNoItem and keeps Save
                // hidden.
                if (result != null)
                    students.addAll(result);
                showStudents();
            }

            @Override
            public void afterCallbackRequest() {
                // A non-zero code counts as failure: the empty-list text and a toast of the status
                // are shown.
                if (getSystem().getCode() != 0) {
                    tvHaveNoItem.setVisibility(View.VISIBLE);
                    ApplicationUtils.toastMessage(activity, getSystem());
                }
                // Every outcome, success or not, is passed to the host's token and login checks.
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The adapter reports a row's status only once the row is bound, so every student starts here
     * with "H" (all present) or the status already saved on the server; rows shown later replace
     * their entry with what their spinner holds.
     */
    private void showStudents() {
        // Cleared first so entries from an earlier list or an earlier checkbox state are not
        // carried over.
        attendance.clear();
        for (Student student : students) {
            // A student without a NIM has no key, so that student is never sent.
            if (student.getNim() == null)
                continue;
            String status = "";
            // For example, with the box unchecked, a student saved as "I" starts with "I", and one
            // with no saved attendance starts with "".
            if (allAttend)
                status = "H";
            else if (student.getTeachingAttendance() != null && student.getTeachingAttendance().getStatus() != null)
                status = student.getTeachingAttendance().getStatus();
            attendance.put(student.getNim(), status);
        }

        // Visibility follows the student list, not the map, so a list of only NIM-less students
        // still shows Save, which then sends an empty sheet.
        boolean empty = students.isEmpty();
        tvHaveNoItem.setVisibility(empty ? View.VISIBLE : View.GONE);
        cbAllAttend.setVisibility(empty ? View.GONE : View.VISIBLE);
        btnSave.setVisibility(empty ? View.GONE : View.VISIBLE);

        // A new adapter is built on each call so it picks up allAttend and the position; it gets
        // this dialog so it can write statuses back.
        rvItem.setAdapter(new StudentAttendanceAdapter(students, activity, this, allAttend, location, latitude, longitude, showRange));
    }

    protected void saveAttendance() {
        // A copy, so spinner changes made while the request runs do not touch the map being sent;
        // not named "data", which inside the task below would be the task's own (empty) field.
        final Map<String, String> sheet = new HashMap<>(attendance);
        // Its own repository, so the status read after saving cannot mix with the participant
        // load's.
        final StudyRepository saveRepository = new StudyRepository(activity.getSessionManager().getToken());
        new RequestQueryAsyncTask(progressBar, activity.getSessionManager().getToken()) {

            @Override
            public void onCreateRequest() {
                // teachingId must be a decimal integer string; anything else makes
                // Integer.parseInt throw NumberFormatException.
                saveRepository.setStudentAttendance(Integer.parseInt(teachingId), sheet, periodId);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return saveRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // The dialog closes only on success; after a failure it stays open with the
                // lecturer's choices intact.
                dismiss();
            }

            @Override
            public void afterCallbackRequest() {
                // The status is toasted for success and failure alike, then checked by the host as
                // after loading.
                ApplicationUtils.toastMessage(activity, getSystem());
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Opened from TeachingFragment (LectureAcademicActivity) and DetailTeachingDialog
        // (MainActivity), both AuthControllers.
        this.activity = (AuthController) activity;
    }
}
