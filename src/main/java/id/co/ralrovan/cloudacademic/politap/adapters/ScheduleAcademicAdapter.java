/*
 * Shows academic calendar entries in a RecyclerView, one item_academic_calendar2 row per
 * AcademicCalendar. onCreateViewHolder inflates the row, records the parent's context in the
 * inherited context field, and wraps the row in a ScheduleHolder whose views ButterKnife fills.
 * onBindViewHolder then writes the item at that position from the inherited items list into those
 * views, formatting its dates through IndoCalendarFormat.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.academics.AcademicCalendar;

import java.util.List;

public class ScheduleAcademicAdapter extends BaseRecyclerViewAdapter<AcademicCalendar> {

    public ScheduleAcademicAdapter(List<AcademicCalendar> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_academic_calendar2, parent, false);
        // The context kept here is the one the toast in onBindViewHolder uses; a holder is created
        // before it is bound, so the field is set by then.
        context = parent.getContext();
        return new ScheduleHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null anywhere along these getter chains, such as a missing calendar type, ends the
        // bind at that point and shows a short toast; views written before the failure keep their
        // new text.
        try {
            AcademicCalendar item = items.get(position);
            ScheduleHolder mHolder = (ScheduleHolder) holder;

            // Day number and short month name both come from the start date only.
            mHolder.tvDate.setText(String.valueOf(IndoCalendarFormat.getDayOfMonth(item.getStartDate())));
            mHolder.tvShortMonth.setText(IndoCalendarFormat.getMonthShortName(item.getStartDate()));

            mHolder.tvDescription.setText(item.getDescription());

            // A non-empty status is shown in brackets, so "Done" becomes "[Done]"; a null or empty
            // status hides the view and frees its layout space.
            if (!Strings.isNullOrEmpty(item.getStatus())) {
                mHolder.tvStatus.setText("[" + item.getStatus() + "]");
                mHolder.tvStatus.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvStatus.setVisibility(View.GONE);
            }

            mHolder.tvType.setText(item.getAcademicCalendarType().getName());

            // Shows the date range as the formatted start date and the formatted end date joined
            // by " - ".
            mHolder.tvFulldate.setText(IndoCalendarFormat.getFullDateShortDayMonthNumber(item.getStartDate()) + " - " + IndoCalendarFormat.getFullDateShortDayMonthNumber(item.getEndDate()));
        }
        catch (NullPointerException e)
        {
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class ScheduleHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvShortMonth)
        TextView tvShortMonth;
        @Bind(R.id.tvDescription)
        TextView tvDescription;
        @Bind(R.id.tvStatus)
        TextView tvStatus;
        @Bind(R.id.tvType)
        TextView tvType;
        @Bind(R.id.tvFulldate)
        TextView tvFulldate;


        public ScheduleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
