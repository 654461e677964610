/*
 * Shows StudentStudyPlan entries as rows of subject name, subject code, semester and grade letter.
 * onCreateViewHolder inflates item_repeat_subject and stores the parent's context.
 * onBindViewHolder fills a row and puts in placeholders where the student group, its subject or
 * the guardianship is null.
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
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;

import java.util.List;

public class RepeatSubjectAdapter extends BaseRecyclerViewAdapter<StudentStudyPlan> {

    public RepeatSubjectAdapter(List<StudentStudyPlan> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repeat_subject, parent, false);
        this.context = parent.getContext();
        return new RepeatSubjectHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

        try{
            StudentStudyPlan item = items.get(position);
            RepeatSubjectHolder repeatSubjectHolder = (RepeatSubjectHolder) holder;

            // Set Background Color
            if(position % 2 == 1){
                // Odd positions get blue_25 and even ones get pure_white, so position 1 gets
                // blue_25 and the first row is white.
                repeatSubjectHolder.ll.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            }else{
                repeatSubjectHolder.ll.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            // Both the student group and its subject must be present. If either is null, the row
            // shows "[null]" and "-" instead.
            if(item.getStudentGroup()!=null && item.getStudentGroup().getSubject() != null){
                repeatSubjectHolder.tvSubjectName.setText(item.getStudentGroup().getSubject().getName());
                repeatSubjectHolder.tvSubjectCode.setText(item.getStudentGroup().getSubject().getSubjectId());
            }else{
                repeatSubjectHolder.tvSubjectName.setText("[null]");
                repeatSubjectHolder.tvSubjectCode.setText("-");
            }

            if(item.getGuardianship() != null){
                // The semester comes from the guardianship, not from the student group. With no
                // guardianship the cell shows "-".
                repeatSubjectHolder.tvSemester.setText(String.valueOf(item.getGuardianship().getSemester()));
            }else{
                repeatSubjectHolder.tvSemester.setText("-");
            }
            // The grade letter is shown as returned, and a null grade leaves the cell empty.
            repeatSubjectHolder.tvGrade.setText(item.getGradeAlphabet());

        }catch (NullPointerException e){
            // Any other NullPointerException above stops the row midway and shows a short toast.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class RepeatSubjectHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvSubjectName)
        TextView tvSubjectName;

        @Bind(R.id.tvSubjectCode)
        TextView tvSubjectCode;

        @Bind(R.id.tvSemester)
        TextView tvSemester;

        @Bind(R.id.tvGrade)
        TextView tvGrade;

        @Bind(R.id.ll)
        LinearLayout ll;

        public RepeatSubjectHolder(View v) {
            super(v);
            // ButterKnife.bind locates this holder's $$ViewBinder and fills the @Bind fields from
            // v.
            ButterKnife.bind(this, v);
        }
    }
}
