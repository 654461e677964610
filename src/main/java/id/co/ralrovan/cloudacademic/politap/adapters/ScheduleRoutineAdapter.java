/*
 * Shows a list of Teaching entries as schedule cards in a RecyclerView. onCreateViewHolder
 * inflates item_schedule2, stores the parent's context in the inherited context field and wraps
 * the row in a ScheduleHolder. onBindViewHolder later reads that context for colours, so it relies
 * on a holder having been created before any bind. Binding fills the subject, day badge, time,
 * room, meeting type and lecturer list for the item at the given position.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.academics.StudentGroupLecture;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;
import id.co.ralrovan.cloudacademic.politap.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ScheduleRoutineAdapter extends BaseRecyclerViewAdapter<Teaching> {

    /**
     * Holds the nine labels of one row; ButterKnife.bind in the constructor fills the fields
     * through the matching ViewBinder class.
     */
    public static class ScheduleHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvDateOrDay) TextView tvDateOrDay;
        @Bind(R.id.tvType) TextView tvType;
        @Bind(R.id.tvCredit) TextView tvCredit;
        @Bind(R.id.tvTime) TextView tvTime;
        @Bind(R.id.tvSchedule) TextView tvSchedule;
        @Bind(R.id.tvCodeSchedule) TextView tvCodeSchedule;
        @Bind(R.id.tvLecture) TextView tvLecture;
        @Bind(R.id.tvPlace) TextView tvPlace;
        @Bind(R.id.tvJenisPertemuan) TextView tvJenisPertemuan;

        public ScheduleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ScheduleRoutineAdapter(List<Teaching> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule2, parent, false);
        // onBindViewHolder needs this context for ContextCompat.getColor.
        context = parent.getContext();
        return new ScheduleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A NullPointerException anywhere below stops the bind partway. The recycled holder then
        // keeps whatever this item set before the failure, plus values left over from the item it
        // showed earlier.
        try{
            final Teaching item = items.get(position);
            System.out.println("ITEMS = " + items.get(position).getType());
            ScheduleHolder itemHolder = (ScheduleHolder) holder;
            // Position 0 is tested first, so position - 1 never reads index -1.
            if (position != 0 && DateUtils.isSameWeekday(item.getDate(), items.get(position - 1).getDate())) {
                // date banner same day
                itemHolder.tvDateOrDay.setVisibility(View.GONE);
            } else {
                itemHolder.tvDateOrDay.setText(IndoCalendarFormat.getDayName(item.getDate()));
                itemHolder.tvDateOrDay.setVisibility(View.GONE);
            }

            // A group without a subject shows "-", clears the code label and hides the group name.
            if (item.getStudentGroup().getSubject() != null) {
                String subject = item.getStudentGroup().getSubject().getName();
                // Example: credit 3 and subject id "TI101" give "3 sks - TI101", which is
                // displayed as "[3 sks - TI101]".
                String subject_code = item.getStudentGroup().getSubject().getCredit() + " sks" + " - " +item.getStudentGroup().getSubject().getSubjectId();
                itemHolder.tvSchedule.setText(Html.fromHtml("<b>" + subject + "</b>"));
                itemHolder.tvCodeSchedule.setText("[" + subject_code + "]");
                itemHolder.tvCredit.setText(item.getStudentGroup().getName());
                // Set explicitly because a recycled holder may still have tvCredit hidden from an
                // item without a subject.
                itemHolder.tvCredit.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tvSchedule.setText("-");
                itemHolder.tvCodeSchedule.setText("");
                itemHolder.tvCredit.setVisibility(View.GONE);
            }

            // Matching ignores case, and any type not listed falls back to colorPrimary. A null
            // type throws here and skips the rest of the bind.
            if(item.getType().equalsIgnoreCase("kuliah")){
                itemHolder.tvType.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_500));
            } else if(item.getType().equalsIgnoreCase("praktikum")){
                itemHolder.tvType.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_500));
            } else if(item.getType().equalsIgnoreCase("uts")) {
                itemHolder.tvType.setBackgroundColor(ContextCompat.getColor(context, R.color.amber_500));
            } else if(item.getType().equalsIgnoreCase("uas")) {
                itemHolder.tvType.setBackgroundColor(ContextCompat.getColor(context, R.color.red_500));
            }else{
                itemHolder.tvType.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }

            // This step runs after the type colour. For the five listed day names it replaces that
            // colour; for any other day the type colour stays. The day name is lower-cased before
            // comparing, so "Senin" also matches.
            if (IndoCalendarFormat.getDayName(item.getDate()).toLowerCase().equals("senin")) {
                itemHolder.tvType.setBackgroundResource(R.color.cyan_500);
            }
            else if (IndoCalendarFormat.getDayName(item.getDate()).toLowerCase().equals("selasa")) {
                itemHolder.tvType.setBackgroundResource(R.color.amber_500);
            } else if (IndoCalendarFormat.getDayName(item.getDate()).toLowerCase().equals("rabu")) {
                itemHolder.tvType.setBackgroundResource(R.color.brown_500);
            } else if(IndoCalendarFormat.getDayName(item.getDate()).toLowerCase().equals("kamis")) {
                itemHolder.tvType.setBackgroundResource(R.color.red_500);
            } else if(IndoCalendarFormat.getDayName(item.getDate()).toLowerCase().equals("jumat")) {
                itemHolder.tvType.setBackgroundResource(R.color.blue_800);
            }

            // The coloured tvType badge shows the upper-cased day name. The meeting type itself is
            // written to tvJenisPertemuan below.
            itemHolder.tvType.setText(IndoCalendarFormat.getDayName(item.getDate()).toUpperCase());
            itemHolder.tvTime.setText(item.getStartTime()+" - " +item.getEndTime());
            itemHolder.tvPlace.setText(item.getRoomId());
            itemHolder.tvPlace.setVisibility(View.VISIBLE);
            itemHolder.tvJenisPertemuan.setText(item.getType());
            // Example: lecturers "A" and "B" produce "Dosen:\n- A\n- B", with each name on its own
            // line. If the lecture list is null, the label is hidden. A lecturer with no employee
            // throws and ends the bind.
            List<String> listDosen = new ArrayList<>();
            if (item.getStudentGroup().getStudentGroupLectures() != null) {
                for(StudentGroupLecture dosen : item.getStudentGroup().getStudentGroupLectures()){
                    listDosen.add(dosen.getEmployee().getName());
                }
                itemHolder.tvLecture.setText("Dosen:\n- " + Strings.join(listDosen, "\n- "));
                // Made visible again because a recycled holder may have hidden this label for an
                // earlier item.
                itemHolder.tvLecture.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tvLecture.setVisibility(View.GONE);
            }
        }catch (NullPointerException e){
            // items with incomplete data are left as they are
        }
    }
}
