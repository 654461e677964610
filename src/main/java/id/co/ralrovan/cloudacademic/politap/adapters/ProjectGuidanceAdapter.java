/*
 * Shows ProjectGuidance entries as rows with the topic, discussion, lecturer name and date, plus a
 * check icon on approved entries. onCreateViewHolder inflates item_project_guidance and stores the
 * parent's context. onBindViewHolder then uses that context for the row colors and the error
 * toast.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.academics.ProjectGuidance;

import java.util.List;

public class ProjectGuidanceAdapter extends BaseRecyclerViewAdapter<ProjectGuidance> {

    public ProjectGuidanceAdapter(List<ProjectGuidance> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_guidance, parent, false);
        this.context = parent.getContext();
        return new ProjectGuidanceHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try{
            ProjectGuidance item = items.get(position);
            ProjectGuidanceHolder projectGuidanceHolder = (ProjectGuidanceHolder) holder;

            // Set Status Approve
            if(item.isApproved()){
                // The icon is set as the view's background, not as its image source.
                projectGuidanceHolder.imgStatus.setBackgroundResource(R.drawable.ic_check_circle_green_24dp);
                projectGuidanceHolder.imgStatus.setVisibility(View.VISIBLE);
            }else{
                // GONE rather than INVISIBLE, so an unapproved row reserves no space for the icon.
                // This branch also hides an icon left over from a recycled approved row.
                projectGuidanceHolder.imgStatus.setVisibility(View.GONE);
            }

            // Set Background Color
            if (position % 2 == 0) {
                // Even positions are pure_white and odd ones are blue_50, so position 4 is
                // pure_white.
                projectGuidanceHolder.llItem.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            } else {
                projectGuidanceHolder.llItem.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_50));
            }

            // Html.fromHtml renders any HTML markup in the topic and discussion as styled text.
            projectGuidanceHolder.tvTopic.setText(Html.fromHtml(item.getTopic()));
            projectGuidanceHolder.tvDiscussion.setText(Html.fromHtml(item.getDiscussion()));
            // An entry without an employee hides the lecturer line. The VISIBLE branch restores
            // the line on a recycled row that had it hidden.
            if(item.getEmployee() != null){
                projectGuidanceHolder.tvLecture.setVisibility(View.VISIBLE);
                projectGuidanceHolder.tvLecture.setText(item.getEmployee().getName());
            }
            else{
                projectGuidanceHolder.tvLecture.setVisibility(View.GONE);
            }
            projectGuidanceHolder.tvDatetime.setText(IndoCalendarFormat.getFullDate(item.getDate()));

        }catch (NullPointerException e){
            // A NullPointerException anywhere above stops the row midway. What was already set
            // stays, and a short toast is shown.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class ProjectGuidanceHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvTopic)
        TextView tvTopic;

        @Bind(R.id.tvDiscussion)
        TextView tvDiscussion;

        @Bind(R.id.tvLecture)
        TextView tvLecture;

        @Bind(R.id.tvDatetime)
        TextView tvDatetime;

        @Bind(R.id.imgStatus)
        ImageView imgStatus;

        @Bind(R.id.llItem)
        LinearLayout llItem;

        public ProjectGuidanceHolder(View v) {
            super(v);
            // ButterKnife.bind locates this holder's $$ViewBinder and fills the @Bind fields from
            // v.
            ButterKnife.bind(this, v);
        }
    }
}
