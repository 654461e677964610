/*
 * Lists a subject's RPS entries, one row per entry, inflated from item_rps. The adapter keeps the
 * Subject and re-reads its RPS list on every bind, so each row shows whatever entry the list holds
 * at that index when it is bound.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.HtmlTagHandler;
import id.co.ralrovan.cloudacademic.politap.models.academics.RPS;
import id.co.ralrovan.cloudacademic.politap.models.academics.Subject;

/**
 * Shows the RPS entries of one subject as weekly meeting rows, read from the subject's RPS list
 * when bound.
 */
public class DetailKRSAdapter extends BaseRecyclerViewAdapter {

    private Subject subject;

    /**
     * The subject must be non-null, because its RPS list is fetched before the field is set.
     */
    public DetailKRSAdapter(Subject subject) {
        super(subject.getRpsList());
        this.subject = subject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rps, parent, false);
        // Stores the inherited context that the error toast in onBindViewHolder uses.
        this.context = parent.getContext();
        return new DetailKRSHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            DetailKRSHolder detailHolder = (DetailKRSHolder) holder;
            final RPS item = subject.getRpsList().get(position);
            // A meeting number of 3 gives "Minggu ke-3".
            detailHolder.tvMeetingTo.setText("Minggu ke-" + item.getMeetingTo());
            // The main topic is parsed as HTML with no image getter. HtmlTagHandler receives any
            // tags the platform parser does not handle itself.
            detailHolder.tvMainTopic.setText(Html.fromHtml(item.getMainTopic(), null, new HtmlTagHandler()));

        } catch (NullPointerException e) {
            // A null hit here stops filling the row at that step, so later views keep whatever an
            // earlier binding left.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class DetailKRSHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvMainTopic) TextView tvMainTopic;
        @Bind(R.id.tvMeetingTo) TextView tvMeetingTo;

        public DetailKRSHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
