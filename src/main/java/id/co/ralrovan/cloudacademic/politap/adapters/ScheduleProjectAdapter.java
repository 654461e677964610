/*
 * Lists project examinations in a RecyclerView, using the same item_schedule row as exam
 * schedules. The role given to the constructor decides the row content. For Role.ROLE_STUDENT the
 * row shows the project title with preceptor and examiner names. For any other role it shows the
 * student's name and makes the row clickable, passing the item to the IAdapterItemClick listener.
 * onCreateViewHolder stores the parent's context, which onBindViewHolder needs for colours and the
 * toast.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectExamination;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectExaminer;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectPreceptor;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;

import java.util.ArrayList;
import java.util.List;

public class ScheduleProjectAdapter extends BaseRecyclerViewAdapter<ProjectExamination> {

    /**
     * Compared against Role.ROLE_STUDENT on every bind; a null role makes every bind fail into the
     * toast.
     */
    String role;
    /**
     * Called only from rows bound in the non-student branch.
     */
    IAdapterItemClick mListener;

    public ScheduleProjectAdapter(List<ProjectExamination> items, String role, IAdapterItemClick mListener) {
        super(items);
        this.role = role;
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false);
        context = parent.getContext();
        return new ScheduleHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null along any getter chain, for example a project without a status, stops the bind
        // there and shows a short toast; fields already written keep their values.
        try {
            final ProjectExamination item = items.get(position);
            ScheduleHolder mHolder = (ScheduleHolder) holder;

            mHolder.tvDate.setText(IndoCalendarFormat.getFullDate(item.getDate()));
            mHolder.tvDate.setVisibility(View.VISIBLE);

            // Odd positions get blue_50 and even ones get pure_white.
            if (position % 2 == 1) {
                mHolder.rlSchedule.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_50));
            } else {
                mHolder.rlSchedule.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            mHolder.tvType.setVisibility(View.VISIBLE);
            mHolder.tvType.setText(item.getProject().getStatus());
            // "Lulus" gives green_500, "Aktif" gives grey_500 and every other status gives
            // red_500; the comparison is case-sensitive, and a null status throws here and ends
            // the bind.
            if (item.getProject().getStatus().equals("Lulus")) {
                mHolder.tvType.setBackgroundColor(ContextCompat.getColor(context, R.color.green_500));
            } else if (item.getProject().getStatus().equals("Aktif")) {
                mHolder.tvType.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_500));
            } else {
                mHolder.tvType.setBackgroundColor(ContextCompat.getColor(context, R.color.red_500));
            }

            mHolder.tvTime.setText(item.getStartTime() + " - " + item.getEndTime());

            if (role.equals(Role.ROLE_STUDENT)) {

                mHolder.tvLecture.setVisibility(View.VISIBLE);
                mHolder.tvSchedule.setVisibility(View.GONE);

                // The list starts with the title followed by the " PEMBIMBING:" heading, then each
                // preceptor name. The " PENGUJI:" heading and the examiner names are added only
                // when at least one examiner exists. Strings.join places a newline between the
                // entries.
                List<String> fasil = new ArrayList<>();
                fasil.add(item.getProject().getTitle() + "\n\n PEMBIMBING:");
                if (item.getProject().getProjectPreceptors() != null) {
                    for (ProjectPreceptor sgl : item.getProject().getProjectPreceptors()) {
                        fasil.add(sgl.getEmployee().getName());
                    }
                }
                if (item.getProjectExaminers() != null && item.getProjectExaminers().size() > 0) {
                    fasil.add("\n PENGUJI:");
                    for (ProjectExaminer sgl : item.getProjectExaminers()) {
                        fasil.add(sgl.getEmployee().getName());
                    }
                }
                mHolder.tvLecture.setText(Strings.join(fasil, "\n"));
            }
            else {

                mHolder.tvLecture.setVisibility(View.GONE);
                // Without a student, the placeholder "-" is written but the view's visibility is
                // left as it was.
                if(item.getProject().getStudent()!=null){
                    mHolder.tvSchedule.setText(item.getProject().getStudent().getName());
                    mHolder.tvSchedule.setVisibility(View.VISIBLE);
                }
                else
                {
                    mHolder.tvSchedule.setText("-");
                }

                // The listener is set again on every bind in this branch. item is final so the
                // anonymous class can capture it, and a click passes that row's ProjectExamination
                // to mListener.
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(item);
                    }
                });
            }

        } catch (NullPointerException e) {
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class ScheduleHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.rlSchedule)
        RelativeLayout rlSchedule;
        @Bind(R.id.tvSchedule)
        TextView tvSchedule;
        @Bind(R.id.tvType)
        TextView tvType;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvPlace)
        TextView tvPlace;
        @Bind(R.id.tvCredit)
        TextView tvCredit;
        @Bind(R.id.tvLecture)
        TextView tvLecture;
        @Bind(R.id.vLine)
        View vLine;

        public ScheduleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for row clicks, which is attached only for non-student roles.
     */
    public interface IAdapterItemClick {
        public void onItemClick(ProjectExamination item);
    }

}
