/*
 * Shows one row for each study-plan entry, with its subject, credits, attendance and grade.
 * onCreateViewHolder inflates the row and stores the context. onBindViewHolder stripes the rows,
 * fills the text with placeholders where data is missing, and colors attendance by how many
 * meetings were missed.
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
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;

import java.util.List;

public class GradeAndPresenceAdapter extends BaseRecyclerViewAdapter<StudentStudyPlan> {

    public GradeAndPresenceAdapter(List<StudentStudyPlan> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_and_presence, parent, false);
        context = parent.getContext();
        return new GradeAndPresenceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            StudentStudyPlan studentStudyPlan = items.get(position);
            GradeAndPresenceHolder gradeAndPresenceHolder = ((GradeAndPresenceHolder) holder);
            // Odd positions get blue_25 and even ones pure_white, e.g. positions 0 and 2 are white
            // and 1 is blue, which gives alternating stripes.
            if (position % 2 == 1) {
                gradeAndPresenceHolder.llGradeAndPresence.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                gradeAndPresenceHolder.llGradeAndPresence.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }
            if (studentStudyPlan.getStudentGroup()!= null && studentStudyPlan.getStudentGroup().getSubject() != null) {
                gradeAndPresenceHolder.tvSubjectName.setText(studentStudyPlan.getStudentGroup().getSubject().getName());
                // Credits read as the number plus " SKS", e.g. 3 gives "3 SKS". The text "~ SKS"
                // marks a row that has no group or no subject.
                gradeAndPresenceHolder.tvSKS.setText(String.valueOf(studentStudyPlan.getStudentGroup().getSubject().getCredit()) + " SKS");
            } else {
                gradeAndPresenceHolder.tvSubjectName.setText("-");
                gradeAndPresenceHolder.tvSKS.setText("~ SKS");
            }
            if (studentStudyPlan.getStudentPresence() != null) {
                // The attendance text is "(attend/finish) percentage%", e.g. attend 12, finish 14
                // and percentage 85 give "(12/14) 85%".
                gradeAndPresenceHolder.tvPresence.setText("(" + studentStudyPlan.getStudentPresence().getAttend() + "/" + studentStudyPlan.getStudentPresence().getFinish() + ") " + String.valueOf(studentStudyPlan.getStudentPresence().getPercentage()) + "%");
            } else {
                gradeAndPresenceHolder.tvPresence.setText("-");
            }
            // Absences are getTotalFinish minus getAttend, which is a different getter from the
            // getFinish shown above. Exactly 3 is tested first and turns amber, so the >= 3 branch
            // only catches 4 or more, which turn red. For example, a total of 16 with attend 13
            // gives amber, attend 11 gives red, and attend 14 gives the default color with the
            // status hidden.
            if (studentStudyPlan.getStudentPresence() != null && studentStudyPlan.getStudentPresence().getTotalFinish() - studentStudyPlan.getStudentPresence().getAttend() == 3) {
                gradeAndPresenceHolder.tvPresence.setTextColor(ContextCompat.getColor(context, R.color.amber_700));
                gradeAndPresenceHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.amber_700));
                gradeAndPresenceHolder.tvStatus.setVisibility(View.VISIBLE);
            } else if (studentStudyPlan.getStudentPresence() != null && studentStudyPlan.getStudentPresence().getTotalFinish() - studentStudyPlan.getStudentPresence().getAttend() >= 3) {
                gradeAndPresenceHolder.tvPresence.setTextColor(ContextCompat.getColor(context, R.color.red_500));
                gradeAndPresenceHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red_500));
                gradeAndPresenceHolder.tvStatus.setVisibility(View.VISIBLE);
            } else {
                // Only the presence color is reset here. tvStatus keeps its last color but is
                // hidden, and each branch that shows it sets a color first.
                gradeAndPresenceHolder.tvPresence.setTextColor(ContextCompat.getColor(context, R.color.font_black_primary));
                gradeAndPresenceHolder.tvStatus.setVisibility(View.GONE);
            }

            // Visibility depends on the letter grade, but the number shown is getGrade with one
            // decimal in the default locale, so 3.5 may show as "3.5" or "3,5".
            if (!Strings.isNullOrEmpty(studentStudyPlan.getGradeAlphabet())) {
                gradeAndPresenceHolder.llGrade.setVisibility(View.VISIBLE);
                gradeAndPresenceHolder.tvGrade.setText(String.format("%.1f", studentStudyPlan.getGrade()));
            } else {
                gradeAndPresenceHolder.llGrade.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            // After the toast, the views set before the failure keep their new values and the rest
            // keep a recycled row's old ones.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class GradeAndPresenceHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llGradeAndPresence)
        LinearLayout llGradeAndPresence;
        @Bind(R.id.tvSubjectName)
        TextView tvSubjectName;
        @Bind(R.id.tvSKS)
        TextView tvSKS;
        @Bind(R.id.tvPresence)
        TextView tvPresence;
        @Bind(R.id.tvStatus)
        TextView tvStatus;
        @Bind(R.id.llGrade)
        LinearLayout llGrade;
        @Bind(R.id.tvGrade)
        TextView tvGrade;

        public GradeAndPresenceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
