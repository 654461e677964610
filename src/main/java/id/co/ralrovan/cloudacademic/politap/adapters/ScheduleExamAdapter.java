/*
 * Lists examination schedules in a RecyclerView, one item_schedule row per ExaminationSchedule.
 * onCreateViewHolder inflates the row, stores the parent's context and returns a ScheduleHolder
 * filled by ButterKnife. onBindViewHolder reads the item at that position from the inherited items
 * list and fills in the date, subject, credit, exam type, time, room and lecturer names. Row
 * backgrounds alternate by position, and the colours are looked up through the context saved at
 * creation.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.academics.ExaminationSchedule;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroupLecture;

import java.util.ArrayList;
import java.util.List;

public class ScheduleExamAdapter extends BaseRecyclerViewAdapter<ExaminationSchedule> {

    public ScheduleExamAdapter(List<ExaminationSchedule> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false);
        // onBindViewHolder uses the context stored here both for colour lookups and for the toast.
        context = parent.getContext();
        return new ScheduleHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null along any getter chain, such as a null student group or exam type, stops the bind
        // there and shows a short toast; fields already written keep their values.
        try {
            ExaminationSchedule item = items.get(position);
            ScheduleHolder mHolder = (ScheduleHolder) holder;

            mHolder.tvDate.setText(IndoCalendarFormat.getFullDate(item.getDate()));
            mHolder.tvDate.setVisibility(View.VISIBLE);

            // Odd positions get blue_25 and even ones get pure_white, so positions 0, 1 and 2 come
            // out white, blue, white.
            if (position % 2 == 1) {
                mHolder.rlSchedule.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                mHolder.rlSchedule.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            // Subject name and credit are written only when a subject exists; a credit of 3 shows
            // as "3 SKS". Without a subject, both views keep whatever text they already had.
            if (item.getStudentGroup().getSubject() != null) {
                mHolder.tvSchedule.setText(item.getStudentGroup().getSubject().getName());
                mHolder.tvCredit.setText(item.getStudentGroup().getSubject().getCredit() + " SKS");
            }

            mHolder.tvType.setVisibility(View.VISIBLE);
            mHolder.tvType.setText(item.getType());
            // The type is matched in lower case, so "UTS" and "uts" both get grey_500 and "UAS"
            // gets orange_500; any other type leaves the background as it was.
            switch (item.getType().toLowerCase()) {
                case "uts":
                    mHolder.tvType.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_500));
                    break;
                case "uas":
                    mHolder.tvType.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_500));
                    break;
            }

            mHolder.tvTime.setText(item.getStartTime() + " - " + item.getEndTime());

            if (item.getRoom() != null) {
                mHolder.tvPlace.setVisibility(View.VISIBLE);
                mHolder.imgPlace.setVisibility(View.VISIBLE);
                // The place text is the room id, " - ", then the room name; when there is no room,
                // both the place text and its icon are hidden.
                mHolder.tvPlace.setText(item.getRoomId() + " - " + item.getRoom().getName());
            } else {
                mHolder.tvPlace.setVisibility(View.GONE);
                mHolder.imgPlace.setVisibility(View.GONE);
            }

            mHolder.tvCredit.setVisibility(View.VISIBLE);

            // Lecturer names are collected from every StudentGroupLecture and passed to
            // Strings.join with a newline separator; a null or empty list leaves tvLecture
            // unchanged.
            if (item.getStudentGroup().getStudentGroupLectures() != null && item.getStudentGroup().getStudentGroupLectures().size() > 0) {
                List<String> fasil = new ArrayList<>();
                for (StudentGroupLecture sgl : item.getStudentGroup().getStudentGroupLectures()) {
                    fasil.add(sgl.getEmployee().getName());
                }
                mHolder.tvLecture.setText(Strings.join(fasil, "\n"));
            }
        }
        catch (NullPointerException e)
        {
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
        @Bind(R.id.imgPlace)
        ImageView imgPlace;
        @Bind(R.id.vLine)
        View vLine;

        public ScheduleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
