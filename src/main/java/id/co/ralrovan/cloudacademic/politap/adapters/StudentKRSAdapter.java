/*
 * Shows the class groups a student can pick for the study plan and marks the ones that may not be
 * picked. The constructor parses the current guardianship JSON once and keeps the subject ids and
 * the parsed day and times of each planned schedule. onBindViewHolder checks every row against
 * that state and may show a taken note, a schedule conflict note, the group's own info or a
 * foreign department name. Ticking or unticking a row reports the credit change and the group id
 * to the activity through onSubjectAdapterCommunicationListener. Tapping a row opens the group's
 * detail dialog.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.KRSActivity;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailSSPDialog;
import id.co.ralrovan.cloudacademic.politap.models.academics.Guardianship;
import id.co.ralrovan.cloudacademic.politap.models.academics.Schedule;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroup;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroupLecture;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StudentKRSAdapter extends BaseRecyclerViewAdapter<StudentGroup> {


    /**
     * The host screen: it is stored in mCallback as the listener, supplies the session for the
     * department check and provides the fragment manager for the detail dialog.
     */
    KRSActivity activity;
    String currentGuardianshipJSON;
    onSubjectAdapterCommunicationListener mCallback;
    Guardianship guardianship;
    /**
     * Subject ids of the plans already in the guardianship; a row whose subject id is in this list
     * is marked as taken.
     */
    List<String> takenSubject = new ArrayList<>();
    /**
     * takenDay, takenScheduleStartTime and takenScheduleEndTime are filled side by side in the
     * constructor and read together by index k in onBindViewHolder, where each index stands for
     * one planned schedule.
     */
    List<Integer> takenDay = new ArrayList<>();
    List<Long> takenScheduleStartTime = new ArrayList<>();
    List<Long> takenScheduleEndTime = new ArrayList<>();
    int selected = -1;

    /**
     * Parses only hours and minutes, so every time falls on the same calendar day and the parsed
     * millisecond values can be compared directly.
     */
    protected static final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");

    /**
     * KRSActivity must implement onSubjectAdapterCommunicationListener for the assignment to
     * mCallback to compile. The JSON must describe a Guardianship with its study plans, groups and
     * schedules, because the loop below reads all of them.
     */
    public StudentKRSAdapter(List<StudentGroup> items, KRSActivity activity, String currentGuardianshipJSON) {
        super(items);
        this.activity = activity;
        this.currentGuardianshipJSON = currentGuardianshipJSON;
        mCallback = activity;

        guardianship = new Gson().fromJson(currentGuardianshipJSON, Guardianship.class);

        // A schedule with a null start or end time is left out of the taken times, so it can never
        // cause a conflict. A ParseException is printed and the loop moves on to the next
        // schedule.
        for (int i = 0; i < guardianship.getStudentStudyPlans().size(); i++) {
            takenSubject.add(guardianship.getStudentStudyPlans().get(i).getStudentGroup().getSubject().getSubjectId());
            for (int j = 0; j < guardianship.getStudentStudyPlans().get(i).getStudentGroup().getSchedules().size(); j++) {
                try {
                    if (guardianship.getStudentStudyPlans().get(i).getStudentGroup().getSchedules().get(j).getStartTime() != null &&
                            guardianship.getStudentStudyPlans().get(i).getStudentGroup().getSchedules().get(j).getEndTime() != null) {
                        long startTime = timeFormatter.parse(guardianship.getStudentStudyPlans().get(i).getStudentGroup().getSchedules().get(j).getStartTime()).getTime();
                        takenScheduleStartTime.add(startTime);
                        long endTime = timeFormatter.parse(guardianship.getStudentStudyPlans().get(i).getStudentGroup().getSchedules().get(j).getEndTime()).getTime();
                        takenScheduleEndTime.add(endTime);
                        takenDay.add(guardianship.getStudentStudyPlans().get(i).getStudentGroup().getSchedules().get(j).getDay());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // Builds a debug line of the taken subject ids, each followed by ", "; for ids A and B it
        // logs "A, B, ".
        String joined = "";
        for (String s : takenSubject) {
            joined += s + ", ";
        }
        Log.d("cek taken subj", joined);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false);
        // Stores the parent's context in the context field, which onBindViewHolder later reads for
        // colours and toasts.
        context = parent.getContext();
        return new KRSHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            boolean isTaken = false;
            final StudentGroup item = items.get(position);
            final KRSHolder krsHolder = (KRSHolder) holder;
            // Alternates row colours: position 0 is white, 1 is blue_25 and 2 is white again. Both
            // branches set a colour because a recycled holder keeps the previous row's background.
            if (position % 2 == 1) {
                krsHolder.llGuardianship.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                krsHolder.llGuardianship.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }
            if (item != null) {
                krsHolder.cbChoosen.setVisibility(View.VISIBLE);
                // setChecked does not fire the OnClickListener, so restoring the model's state
                // here reports nothing to the activity.
                krsHolder.cbChoosen.setChecked(item.isChosen());
                if (item.getSubject() != null) {
                    krsHolder.tvSubject.setText(item.getSubject().getName());
                    krsHolder.tvCredit.setText(String.valueOf(item.getSubject().getCredit()) + " SKS");
                }
                if (item.getStudentGroupLectures() != null && item.getStudentGroupLectures().size() > 0) {
                    List<String> listEmployeesName = new ArrayList<>();
                    for (StudentGroupLecture studentGroupLecture : item.getStudentGroupLectures()) {
                        if (studentGroupLecture.getEmployee() != null) {
                            listEmployeesName.add(studentGroupLecture.getEmployee().getName());
                        }
                    }
                    krsHolder.tvLecture.setText(Strings.join(listEmployeesName, "\n"));
                    krsHolder.tvLecture.setVisibility(View.VISIBLE);
                } else {
                    // tvLecture is hidden here and shown again above for a row that has lecturers.
                    krsHolder.tvLecture.setVisibility(View.GONE);
                }
                if (item.getSchedules() != null && item.getSchedules().size() > 0) {
                    List<String> schedules = new ArrayList<>();
                    for (Schedule schedule : item.getSchedules()) {
                        if (schedule.getEndTime() == null && schedule.getStartTime() == null) {
                            krsHolder.tvTimeDate.setVisibility(View.GONE);
                        } else {
                            schedules.add(IndoCalendarFormat.days[schedule.getDay()] + ", " + schedule.getStartTime() + " - " + schedule.getEndTime());
                        }
                    }
                    krsHolder.tvTimeDate.setText(Strings.join(schedules, "\n"));
                    krsHolder.tvTimeDate.setVisibility(View.VISIBLE);
                } else {
                    krsHolder.tvTimeDate.setVisibility(View.GONE);
                }
                if (!Strings.isNullOrEmpty(item.getName())) {
                    krsHolder.tvCodeClass.setText(item.getName().toUpperCase());
                } else {
                    krsHolder.tvCodeClass.setText("");
                }

                // A new listener is set on every bind so that a click acts on this row's item. By
                // the time onClick runs the checkbox has already toggled, so isChecked gives the
                // new state.
                krsHolder.cbChoosen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CheckBox cb = (CheckBox) view;
                        boolean result;
                        if (cb.isChecked()) {
                            // onCreditChange returns false when the change is refused; the class
                            // is then not added, and the checkbox and the model are reset below.
                            result = mCallback.onCreditChange(item.getSubject().getCredit());
                            if (result)
                                mCallback.onAddSubjectChoosen(String.valueOf(item.getId()));
                        } else {
                            // Unticking sends the negative credit, e.g. -3 for a 3 SKS subject,
                            // and removes the group whatever onCreditChange returns.
                            result = mCallback.onCreditChange(-item.getSubject().getCredit());
                            mCallback.onRemoveSubjectChoosen(String.valueOf(item.getId()));
                        }
                        // The model first follows the checkbox and is then reset to unchosen if
                        // the change was refused; a refused untick also leaves the box unchecked.
                        item.setChosen(cb.isChecked());
                        if (!result) {
                            Log.d("not result", item.getSubject().getName());
                            krsHolder.cbChoosen.setChecked(false);
                            item.setChosen(false);
                        }
                    }
                });
                // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout does
                // not shift. The else branch restores both views because holders are recycled.
                if (takenSubject.contains(item.getSubject().getSubjectId())) {
                    krsHolder.tvStatus.setText("Ket : Sudah Diambil");
                    krsHolder.tvStatus.setVisibility(View.VISIBLE);
                    krsHolder.cbChoosen.setVisibility(View.INVISIBLE);
                    isTaken = true;
                } else {
                    krsHolder.tvStatus.setVisibility(View.INVISIBLE);
                    krsHolder.cbChoosen.setVisibility(View.VISIBLE);
                }

                // mark the group when one of its schedules overlaps an already taken schedule
                if (krsHolder.tvStatus.getVisibility() != View.VISIBLE && item.getSchedules() != null) {
                    // Each schedule of the group is compared with every taken schedule. break
                    // leaves only the inner loop, so the remaining schedules are still checked and
                    // may set the same note again.
                    for (int j = 0; j < item.getSchedules().size(); j++) {
                        try {
                            if (item.getSchedules().get(j).getStartTime() != null &&
                                    item.getSchedules().get(j).getEndTime() != null) {
                                // Parsed with the shared formatter, "08:00" and "10:00" come out
                                // 7,200,000 ms apart, on the same scale as the taken times built
                                // in the constructor.
                                long startTimeSubject = timeFormatter.parse(item.getSchedules().get(j).getStartTime()).getTime();
                                long endTimeSubject = timeFormatter.parse(item.getSchedules().get(j).getEndTime()).getTime();
                                for (int k = 0; k < takenDay.size(); k++) {
                                    // Two ranges overlap here when each starts before the other
                                    // ends. Ranges that only touch, such as 08:00–10:00 against a
                                    // taken 10:00–12:00, do not conflict. A group that fully
                                    // encloses a taken range, such as 07:00–13:00, is detected.
                                    if (takenDay.get(k) == item.getSchedules().get(j).getDay() &&
                                            startTimeSubject < takenScheduleEndTime.get(k) &&
                                            endTimeSubject > takenScheduleStartTime.get(k)) {
                                        isTaken = true;
                                        krsHolder.tvStatus.setText("Ket : Sudah Ada Jadwal");
                                        krsHolder.tvStatus.setVisibility(View.VISIBLE);
                                        krsHolder.cbChoosen.setVisibility(View.INVISIBLE);
                                        break;
                                    }
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The group's own info is shown only when no taken or conflict note was set, and it
            // also hides the checkbox. If item is null this line throws, and the outer catch shows
            // the toast.
            if (!isTaken && item.getInfo() != null && !Strings.isNullOrEmpty(item.getInfo())) {
                krsHolder.tvStatus.setText("Ket : " + item.getInfo());
                krsHolder.tvStatus.setVisibility(View.VISIBLE);
                krsHolder.cbChoosen.setVisibility(View.INVISIBLE);
            }

            try {
                // Compares department ids with the logged-in student's department, ignoring case.
                // On a mismatch the department name replaces any earlier status text in blue_500,
                // and the checkbox keeps its visibility. A null anywhere in this chain is caught
                // and ignored, so the row stays as set above.
                if (!item.getDepartment().getId().equalsIgnoreCase(activity.getSessionManager().getStudent().getDepartment().getId())) {
                    krsHolder.tvStatus.setText(item.getDepartment().getName());
                    krsHolder.tvStatus.setTextColor(activity.getResources().getColor(R.color.blue_500));
                    krsHolder.tvStatus.setVisibility(View.VISIBLE);
                }
            } catch (NullPointerException e) {

            }

            krsHolder.llGuardianship.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail dialog with the group's subjectId and curriculumId as
                    // arguments, under the tag DetailSSPDialog in the activity's fragment manager.
                    DetailSSPDialog dialog = new DetailSSPDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("subjectId", item.getSubjectId());
                    bundle.putString("curriculumId", item.getCurriculumId());
                    dialog.setArguments(bundle);
                    dialog.show(activity.getSupportFragmentManager(), "DetailSSPDialog");
                }
            });
        } catch (NullPointerException e) {
            // A NullPointerException anywhere above ends binding for this row at that point and
            // shows a short toast. Views set before it keep their values.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by the hosting KRSActivity. onCreditChange gets the subject's credit, positive
     * when ticking and negative when unticking, and returns false to refuse the change. The add
     * and remove calls receive the group's id as a string.
     */
    public interface onSubjectAdapterCommunicationListener {
        boolean onCreditChange(int credit);

        void onAddSubjectChoosen(String studentStudyPlanId);

        void onRemoveSubjectChoosen(String studentStudyPlanId);

    }

    /**
     * Row views of item_subject. The fields are package-private so the binder in this package can
     * assign them when the constructor calls ButterKnife.bind.
     */
    public static class KRSHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.llGuardianship)
        LinearLayout llGuardianship;
        @Bind(R.id.tvSubject)
        TextView tvSubject;
        @Bind(R.id.tvLecture)
        TextView tvLecture;
        @Bind(R.id.tvCodeClass)
        TextView tvCodeClass;
        @Bind(R.id.tvCredit)
        TextView tvCredit;
        @Bind(R.id.tvTimeDate)
        TextView tvTimeDate;
        @Bind(R.id.cbChoosen)
        CheckBox cbChoosen;
        @Bind(R.id.tvStatus)
        TextView tvStatus;

        public KRSHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
