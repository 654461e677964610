/*
 * Shows SubjectMaterial records in a RecyclerView, one item_subject_material row each, with rows
 * striped by position. onCreateViewHolder inflates a row and wraps it in a SubjectMaterialHolder,
 * whose view fields ButterKnife fills. onBindViewHolder then writes the item's title, its optional
 * description and its meeting number into those views.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.HtmlTagHandler;
import id.co.ralrovan.cloudacademic.politap.models.academics.SubjectMaterial;

import java.util.List;

public class SubjectMaterialAdapter extends BaseRecyclerViewAdapter<SubjectMaterial> {

    public SubjectMaterialAdapter(List<SubjectMaterial> items) {
        super(items);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_material, parent, false);
        // The context is taken from the parent because onBindViewHolder reads colors and shows
        // toasts through it; it is set at each holder creation, which always comes before that
        // holder is bound.
        this.context = parent.getContext();
        // Keeps the RecyclerView's descendants, every row included, from taking focus.
        parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return new SubjectMaterialHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // A NullPointerException anywhere in binding ends the bind early and shows a short toast
        // instead; views already set keep their new values.
        try {
            SubjectMaterial subjectMaterial = items.get(position);
            SubjectMaterialHolder holder = (SubjectMaterialHolder) holder1;

            // Odd positions get blue_25 and even ones pure_white, e.g. position 3 is blue and
            // position 4 is white; both branches set a color because holders are reused.
            if (position % 2 == 1)
                holder.llSubjectMaterial.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            else
                holder.llSubjectMaterial.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));

            // The name is rendered from HTML markup; with a null name no text is set.
            if (subjectMaterial.getName() != null)
                holder.tvTitle.setText(Html.fromHtml(subjectMaterial.getName()));

            // The description is parsed with HtmlTagHandler, which gets the tags Html.fromHtml
            // does not handle itself; with no description the view is GONE, so it leaves no empty
            // gap.
            if (subjectMaterial.getDescription() != null) {
                holder.tvDescription.setVisibility(View.VISIBLE);
                holder.tvDescription.setText(Html.fromHtml(subjectMaterial.getDescription(), null, new HtmlTagHandler()));
            } else {
                holder.tvDescription.setVisibility(View.GONE);
            }

            holder.tvMeetingTo.setText(String.valueOf(subjectMaterial.getMeetingTo()));
        } catch (NullPointerException e) {
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class SubjectMaterialHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.llSubjectMaterial)
        LinearLayout llSubjectMaterial;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvDescription)
        TextView tvDescription;
        @Bind(R.id.tvMeetingTo)
        TextView tvMeetingTo;

        public SubjectMaterialHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
