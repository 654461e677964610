/*
 * Shows a full-screen, read-only grade breakdown built entirely from the StudentStudyPlan passed
 * in the arguments. onCreate parses it once. onCreateDialog fills the subject, an optional student
 * line and the final grade, then lists the grade types with GradeTypeAdapter. The close button
 * only dismisses the dialog.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.GradeTypeAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.GsonFormatter;
import id.co.ralrovan.cloudacademic.politap.models.academics.GradeType;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentStudyPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dialog with the grade breakdown of one course: the "ssp" argument (a
 * StudentStudyPlan as JSON) already carries its grade types, so nothing is requested.
 */
public class DetailGradeDialog extends DialogFragment {
    /**
     * Set in onAttach, which runs before onCreateDialog builds the dialog with it.
     */
    protected Activity activity;

    private StudentStudyPlan ssp;

    public DetailGradeDialog() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments survive recreation, so a restored dialog parses the JSON again. The caller
        // must set "ssp", and onCreateDialog relies on this having run first.
        ssp = GsonFormatter.basic().fromJson(getArguments().getString("ssp"), StudentStudyPlan.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.FullscreenAppCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_detail_grade);

        TextView tvSubject = (TextView) dialog.findViewById(R.id.tvSubject);
        TextView tvStudent = (TextView) dialog.findViewById(R.id.tvStudent);
        TextView tvGrade = (TextView) dialog.findViewById(R.id.tvGrade);
        TextView tvHaveNoItem = (TextView) dialog.findViewById(R.id.tvHaveNoItem);
        RecyclerView rvGradeType = (RecyclerView) dialog.findViewById(R.id.rvGradeType);
        Button btnClose = (Button) dialog.findViewById(R.id.btnClose);

        // Either level can be missing in the JSON; in that case a dash is shown.
        if (ssp.getStudentGroup() != null && ssp.getStudentGroup().getSubject() != null) {
            tvSubject.setText(ssp.getStudentGroup().getSubject().getName());
        } else {
            tvSubject.setText("-");
        }

        // The lecturer's roster (StudentPresenceFragment) passes rows that name the student; the
        // student's own grade list does not.
        if (ssp.getStudent() != null) {
            tvStudent.setVisibility(View.VISIBLE);
            tvStudent.setText(Strings.nullToEmpty(ssp.getStudent().getNim()) + " - " + Strings.nullToEmpty(ssp.getStudent().getName()));
        } else {
            tvStudent.setVisibility(View.GONE);
        }

        // Final grade as the lists show it: one decimal, followed by the letter when there is one.
        String grade = (ssp.getGrade() == null) ? "-" : String.format("%.1f", ssp.getGrade());
        if (!Strings.isNullOrEmpty(ssp.getGradeAlphabet()))
            grade = grade + " (" + ssp.getGradeAlphabet() + ")";
        tvGrade.setText(getString(R.string.panel_grade_final) + " " + grade);

        // A null list is replaced by an empty one, so the adapter always gets a list and the empty
        // text shows.
        List<GradeType> gradeTypes = ssp.getGradeTypes() == null ? new ArrayList<GradeType>() : ssp.getGradeTypes();
        tvHaveNoItem.setVisibility(gradeTypes.isEmpty() ? View.VISIBLE : View.GONE);
        rvGradeType.setLayoutManager(new LinearLayoutManager(activity));
        rvGradeType.setAdapter(new GradeTypeAdapter(gradeTypes));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
}
