/*
 * Lists a student's presence for each study group: subject and group name, the group's lecturers,
 * and meetings attended out of the total, with a percentage. onCreateViewHolder inflates the study
 * group row and stores its context, which onBindViewHolder needs for the colours and the error
 * Toast. Row backgrounds alternate by position.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroupLecture;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentPresence;

import java.util.ArrayList;
import java.util.List;

public class PresenceAdapter extends BaseRecyclerViewAdapter<StudentPresence> {
    public PresenceAdapter(List<StudentPresence> dataSource) {
        super(dataSource);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_group, parent, false);
        context = parent.getContext();
        return new StudentPresenceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            StudentPresence item = this.items.get(position);
            StudentPresenceHolder o = (StudentPresenceHolder) holder;

            // Odd positions get blue_25 and even ones pure_white, so position 3 is blue_25; both
            // branches set a colour, so a reused row never keeps its previous one.
            if (position % 2 == 1) {
                o.flStudyGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                o.flStudyGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            if (item.getStudentGroup().getSubject() != null) {
                // A null group name adds nothing, so the label reads "Math (A)" when a name is
                // present and "Math" when it is not; a missing subject shows "-".
                String subjectName = item.getStudentGroup().getName() == null ? "" : " (" + item.getStudentGroup().getName() + ")";
                o.tvNameClass.setText(item.getStudentGroup().getSubject().getName() + subjectName);
            } else {
                o.tvNameClass.setText("-");
            }
            o.llPresence.setVisibility(View.VISIBLE);

            // Lecturer names are joined one per line. A missing or empty lecture list hides the
            // view, and the view is shown again when a later item bound to the same row has
            // lecturers.
            if (item.getStudentGroup().getStudentGroupLectures() != null && item.getStudentGroup().getStudentGroupLectures().size() > 0) {
                List<String> temp = new ArrayList<>();
                for (StudentGroupLecture gd : item.getStudentGroup().getStudentGroupLectures()) {
                    // A lecture with no employee throws NullPointerException, which ends the bind
                    // at the catch below and shows the toast.
                    temp.add(gd.getEmployee().getName());
                }

                o.tvLecture2.setVisibility(View.VISIBLE);
                o.tvLecture2.setText(Strings.join(temp, "\n"));
            } else {
                o.tvLecture2.setVisibility(View.GONE);
            }
            o.tvPresence.setText("Kehadiran: " + item.getAttend() + " / " + item.getTotal());
            // The division is done in doubles with no rounding, so 3 of 4 shows "Persentase:
            // 75.0%" and 1 of 3 shows "33.333333333333336%"; a total of 0 gives "NaN%" or
            // "Infinity%".
            o.tvPercentage.setText("Persentase: " + String.valueOf((((double) item.getAttend() * 100.0) / (double) item.getTotal())) + "%");
        } catch (NullPointerException e) {
            // A missing group or nested value stops the bind here, shows "Data tidak ditemukan"
            // and leaves the row partly updated.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class StudentPresenceHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.flStudyGroup)
        FrameLayout flStudyGroup;

        @Bind(R.id.tvClassName)
        TextView tvNameClass;

        @Bind(R.id.llPresence)
        LinearLayout llPresence;

        @Bind(R.id.tvLecture2)
        TextView tvLecture2;

        @Bind(R.id.tvPresence)
        TextView tvPresence;

        @Bind(R.id.tvPercentage)
        TextView tvPercentage;

        public StudentPresenceHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
