/*
 * Shows study-plan entries as striped rows with the subject name, credits, lecturers, weekly
 * schedule and upper-cased class code. onCreateViewHolder stores the parent's context in the
 * inherited field, which onBindViewHolder uses for colors and the toast. Every value is read
 * through the entry's student group. When that group is null, only the background is set, so a
 * recycled row keeps its earlier text.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.academics.Schedule;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroupLecture;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;

import java.util.ArrayList;
import java.util.List;

public class KRSAdapter extends BaseRecyclerViewAdapter<StudentStudyPlan> {

    public KRSAdapter(List<StudentStudyPlan> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false);
        context = parent.getContext();
        return new KRSHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final StudentStudyPlan item = items.get(position);
            KRSHolder viewHolder = (KRSHolder) holder;

            // Position 0 is white and position 1 is light blue, alternating down the list.
            if(position % 2 == 1){
                viewHolder.llGuardianship.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                viewHolder.llGuardianship.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            if (item.getStudentGroup() != null) {
                if (item.getStudentGroup().getSubject() != null) {
                    viewHolder.tvSubject.setText(item.getStudentGroup().getSubject().getName());
                    // A credit of 3 shows as 3 SKS.
                    viewHolder.tvCredit.setText(String.valueOf(item.getStudentGroup().getSubject().getCredit()) + " SKS");
                }

                /* -- Lecture */
                if (item.getStudentGroup().getStudentGroupLectures() != null && item.getStudentGroup().getStudentGroupLectures().size() > 0) {
                    // Lecture links without an employee are skipped; if all are skipped, the view
                    // is still shown with the join of an empty list.
                    List<String> lecture = new ArrayList<>();
                    for (StudentGroupLecture studentGroupLecture : item.getStudentGroup().getStudentGroupLectures()) {
                        if (studentGroupLecture.getEmployee() != null) {
                            lecture.add(studentGroupLecture.getEmployee().getName());
                        }
                    }
                    viewHolder.tvLecture.setVisibility(View.VISIBLE);
                    viewHolder.tvLecture.setText(Strings.join(lecture, "\n"));
                } else {
                    viewHolder.tvLecture.setVisibility(View.GONE);
                }
                /* --- Time */
                if (item.getStudentGroup().getSchedules() != null && item.getStudentGroup().getSchedules().size() > 0) {
                    List<String> dateTime = new ArrayList<>();
                    for (Schedule schedule : item.getStudentGroup().getSchedules()) {

                        String start = "-";
                        // A blank time and the literal string null are both treated as missing,
                        // and a missing time is shown as a dash.
                        if (Strings.isNullOrEmpty(schedule.getStartTime()) == false && schedule.getStartTime().equals("null") == false)
                            start = schedule.getStartTime();

                        String end = "-";
                        if (Strings.isNullOrEmpty(schedule.getEndTime()) == false && schedule.getEndTime().equals("null") == false)
                            end = schedule.getEndTime();

                        // Start 08:00 and end 10:00 give ", 08:00 - 10:00" after the day name. A
                        // start of 08:00 alone is appended with no separator. With neither time
                        // the day name stands alone, and an end without a start gives ", - -
                        // 10:00".
                        String timee = ", " + start + " - " + end;
                        if (end.equals("-")) {
                            // Without an end time only the start time is appended
                            if (start.equals("-"))
                                timee = "";
                            else
                                timee = start;
                        }

                        // getDay() is used directly as an index into IndoCalendarFormat.days, so
                        // it must fall within that array; an out-of-range index throws an
                        // exception the NullPointerException catch does not handle.
                        dateTime.add(IndoCalendarFormat.days[schedule.getDay()] + timee);
                    }
                    viewHolder.tvTimeDate.setVisibility(View.VISIBLE);
                    // Each schedule is shown on its own line.
                    viewHolder.tvTimeDate.setText(Strings.join(dateTime, "\n"));
                } else {
                    viewHolder.tvTimeDate.setVisibility(View.GONE);
                }

                /* --- Code Class */
                if (Strings.isNullOrEmpty(item.getStudentGroup().getName()))
                    viewHolder.tvCodeClass.setText("");
                else
                    viewHolder.tvCodeClass.setText(item.getStudentGroup().getName().toUpperCase());
            }
        } catch (NullPointerException ex) {
            // A null found while binding stops the bind with a short toast, and the fields set
            // earlier in the bind remain.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holder whose six views ButterKnife binds in the constructor.
     */
    public static class KRSHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llGuardianship)      LinearLayout llGuardianship;
        @Bind(R.id.tvSubject)        TextView tvSubject;
        @Bind(R.id.tvLecture)        TextView tvLecture;
        @Bind(R.id.tvCodeClass)      TextView tvCodeClass;
        @Bind(R.id.tvCredit)         TextView tvCredit;
        @Bind(R.id.tvTimeDate)       TextView tvTimeDate;

        public KRSHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
