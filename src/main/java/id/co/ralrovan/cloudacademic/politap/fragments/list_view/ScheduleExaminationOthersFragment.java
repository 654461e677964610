/*
 * Lists project examinations for a student number, and when an item is tapped, opens a dialog with
 * its date, time, project status and the people involved. The adapter gets the session's default
 * role id and a click callback that builds the dialog from the tapped model, reusing the
 * item_schedule layout. Data comes from ScheduleRepository in one unpaged request. Search, long
 * clicks, deletion and period passing are left empty.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.ScheduleProjectAdapter;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectExamination;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectExaminer;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectPreceptor;
import id.co.ralrovan.cloudacademic.politap.repositories.ScheduleRepository;

import java.util.ArrayList;
import java.util.List;

public class ScheduleExaminationOthersFragment extends RecyclerViewFragment<ProjectExamination> {
    private static final String NIM = "nim";

    public static ScheduleExaminationOthersFragment newInstance(String nim) {
        ScheduleExaminationOthersFragment fragment = new ScheduleExaminationOthersFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NIM, nim);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setRepository() {
        repository = new ScheduleRepository(activity.getSessionManager().getToken());
    }

    @Override
    protected void settingAdapterAndViews() {
        tvHaveNoPost.setText(getResources().getString(R.string.notice_have_no_schedule));
        // Items are opened through this adapter callback; onClickRVMain is empty.
        adapter = new ScheduleProjectAdapter(getList(), activity.getSessionManager().getDefaultRoleId(), new ScheduleProjectAdapter.IAdapterItemClick() {
            @Override
            public void onItemClick(ProjectExamination model) {
                // The item_schedule row layout serves as the dialog body. It is inflated without a
                // parent and handed to the builder before its views are filled.
                View modelItem = activity.getLayoutInflater().inflate(R.layout.item_schedule, null);

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setView(modelItem);

                TextView tvDate = (TextView) modelItem.findViewById(R.id.tvDate);
                TextView tvType = (TextView) modelItem.findViewById(R.id.tvType);
                TextView tvTime = (TextView) modelItem.findViewById(R.id.tvTime);
                TextView tvSchedule = (TextView) modelItem.findViewById(R.id.tvSchedule);
                TextView tvLecture = (TextView) modelItem.findViewById(R.id.tvLecture);

                tvDate.setText(IndoCalendarFormat.getFullDate(model.getDate()));
                tvDate.setVisibility(View.VISIBLE);

                tvType.setVisibility(View.VISIBLE);
                tvType.setText(model.getProject().getStatus());

                // The status sets the badge colour: "Lulus" is green, "Aktif" is grey, and any
                // other value is red. The comparison is case-sensitive.
                if (model.getProject().getStatus().equals("Lulus")) {
                    tvType.setBackgroundColor(ContextCompat.getColor(activity, R.color.green_500));
                } else if (model.getProject().getStatus().equals("Aktif")) {
                    tvType.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_500));
                } else {
                    tvType.setBackgroundColor(ContextCompat.getColor(activity, R.color.red_500));
                }

                tvTime.setText(model.getStartTime() + " - " + model.getEndTime());

                // Builds the lecture text line by line: the project title with the preceptor
                // heading, then each preceptor name, then the examiner heading and names only when
                // examiners exist. Example: title T, preceptors A and B and examiner C give T, a
                // blank line, PEMBIMBING:, A, B, a blank line, PENGUJI:, C.
                List<String> judulss = new ArrayList<>();
                judulss.add(model.getProject().getTitle() + "\n\n PEMBIMBING:");
                // A null preceptor list leaves only the title and its heading. A null or empty
                // examiner list omits the examiner heading entirely.
                if (model.getProject().getProjectPreceptors() != null) {
                    for (ProjectPreceptor projectPreceptor : model.getProject().getProjectPreceptors()) {
                        judulss.add(projectPreceptor.getEmployee().getName());
                    }
                }
                if (model.getProjectExaminers() != null && model.getProjectExaminers().size() > 0) {
                    judulss.add("\n PENGUJI:");
                    for (ProjectExaminer projectPreceptor : model.getProjectExaminers()) {
                        judulss.add(projectPreceptor.getEmployee().getName());
                    }

                }
                tvLecture.setText(Strings.join(judulss, "\n"));

                // tvSchedule is hidden, so the dialog shows only the date, status, time and names.
                tvSchedule.setVisibility(View.GONE);

                // OK only dismisses; the dialog has no other action.
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        rvMain.setAdapter(adapter);
    }

    @Override
    protected List<ProjectExamination> setRequestTimeline(int page, String keyword) {
        // The student number is read from the arguments on each request, and page and keyword are
        // ignored.
        return ((ScheduleRepository) repository).getScheduleProject(getArguments().getString(NIM));
    }

    @Override
    protected void onLongClickRVMain(View v, int position) {

    }

    @Override
    protected void onClickRVMain(View v, int position) {

    }

    @Override
    protected void setRequestDelete(ProjectExamination model) {

    }

    /**
     * Adds nothing to the filtered list, whatever the keyword.
     */
    @Override
    protected void customFilter(ProjectExamination technology, String keyword) {

    }

    @Override
    protected void trackAnalytic() {
        // Sends an event whose category is the default role name and whose action is the class
        // name, then a screen view under the same class name.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName()).build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void trackPeriode(String label) {

    }

    @Override
    public void onDataPass(String data) {

    }

    @Override
    protected boolean usePagination() {
        // Pagination is off, and setRequestTimeline does not use its page argument.
        return false;
    }
}
