package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.posts.Todo;
import id.co.ralrovan.cloudacademic.politap.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class TodoAdapter extends BaseRecyclerViewAdapter<Todo> {

    public TodoAdapter(List<Todo> items) {
        super(items);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false);
        // context is taken from the parent because binding reads colors and shows toasts through
        // it.
        this.context = parent.getContext();
        return new TodoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // A NullPointerException anywhere in binding stops the remaining steps and shows a toast
        // instead.
        try {
            Todo todo = items.get(position);
            TodoHolder holder = (TodoHolder) holder1;
            // The info block is always hidden in this list.
            holder.llInfo.setVisibility(View.GONE);

            if (position % 2 == 1)
                holder.rlSchedule.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            else
                holder.rlSchedule.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));

            // Position 0 always gets a header; later rows get one only when isDateChange reports a
            // change from the entry before. E.g. three entries on day A followed by one on day B
            // show headers at positions 0 and 3.
            if (position == 0 || DateUtils.isDateChange(todo.getDate(), items.get(position - 1).getDate())) {
                holder.tvDate.setText(IndoCalendarFormat.getFullDate(todo.getDate()));
                holder.tvDate.setVisibility(View.VISIBLE);
            } else {
                holder.tvDate.setVisibility(View.GONE);
            }

            // The last row always shows the line; every other row hides it unless the next entry
            // reports a date change. In the example above, positions 2 and 3 show it.
            if (position < getItemCount() - 1 && !DateUtils.isDateChange(todo.getDate(), items.get(position + 1).getDate())) {
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }

            holder.tvSchedule.setText(todo.getContent());

            // timeFormatter comes from the base adapter; here getDate is read as epoch
            // milliseconds.
            holder.tvLecture.setText(timeFormatter.format(new Date(todo.getDate())));

            // The check icon is hidden for an unfinished entry, so a reused row does not keep it.
            if (todo.isFinish()) {
                holder.imgStatus.setBackgroundResource(R.drawable.ic_check_circle_green_24dp);
                holder.imgStatus.setVisibility(View.VISIBLE);
            } else {
                holder.imgStatus.setVisibility(View.GONE);
            }


        } catch (NullPointerException e) {
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class TodoHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rlSchedule)
        RelativeLayout rlSchedule;
        @Bind(R.id.llInfo)
        LinearLayout llInfo;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvSchedule)
        TextView tvSchedule;
        @Bind(R.id.tvLecture)
        TextView tvLecture;
        @Bind(R.id.imgStatus)
        ImageView imgStatus;
        @Bind(R.id.vLine)
        View vLine;

        public TodoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
