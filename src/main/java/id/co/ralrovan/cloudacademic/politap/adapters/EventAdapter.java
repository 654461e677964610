/*
 * Shows posted events as cards. onCreateViewHolder inflates item_event and derives the image URL
 * prefix from a new SessionManager. onBindViewHolder fills the poster's avatar and name, the post
 * date, an optional event date range, the place, the title, a picture and the body. Optional parts
 * are hidden when their data is missing, and the Glide loads use an updatedAt value as the cache
 * signature, so edited images are fetched again.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.posts.Event;

import java.util.List;

public class EventAdapter extends BaseRecyclerViewAdapter<Event> {

    /**
     * Image prefix set in onCreateViewHolder; it is null before the first holder exists.
     */
    String urlImg;
    SessionManager sessionManager;

    public EventAdapter(List<Event> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        this.context = parent.getContext();
        sessionManager = new SessionManager(context);
        // Drops the last 11 characters of the base URL to form the image prefix. A shorter base
        // URL makes substring throw.
        urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11);
        return new EventHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            Event event = items.get(position);
            EventHolder eventHolder = (EventHolder) holder;

            // An event without a user is shown as posted by Administrator with the unknown-user
            // icon. In that case the pending avatar load is cleared, so a recycled card cannot
            // later show the previous poster's photo.
            if (event.getUser() != null) {
                Glide.with(context).
                        load(urlImg + event.getUser().getPhoto()).
                        placeholder(R.drawable.ic_user_unknown).
                        signature(new StringSignature(String.valueOf(event.getUser().getUpdatedAt()))).
                        error(R.drawable.ic_user_unknown).
                        dontAnimate().
                        into(eventHolder.imgThumb);

                eventHolder.tvPostHeader.setText(event.getUser().getName());
            } else {
                Glide.clear(eventHolder.imgThumb);
                eventHolder.imgThumb.setImageResource(R.drawable.ic_user_unknown);
                eventHolder.tvPostHeader.setText("Administrator");
            }

            eventHolder.tvDatetime.setText(IndoCalendarFormat.getFullDate(event.getDate()));
            // -1 marks a missing date. With no start the date line is hidden, a start without an
            // end shows one date, and both give "start - end".
            if (event.getStartDate() != -1) {
                eventHolder.tvDateEvent.setVisibility(View.VISIBLE);

                if (event.getEndDate() != -1) {
                    eventHolder.tvDateEvent.setText(IndoCalendarFormat.getFullDate(event.getStartDate()) + " - " + IndoCalendarFormat.getFullDate(event.getEndDate()));
                } else {
                    eventHolder.tvDateEvent.setText(IndoCalendarFormat.getFullDate(event.getStartDate()));
                }
            } else {
                eventHolder.tvDateEvent.setVisibility(View.GONE);
            }

            if (!Strings.isNullOrEmpty(event.getLocation())) {
                eventHolder.tvPlace.setText(event.getLocation());
                eventHolder.tvPlace.setVisibility(View.VISIBLE);
            } else {
                eventHolder.tvPlace.setVisibility(View.GONE);
            }

            eventHolder.tvTitle.setText(Html.fromHtml(event.getTitle()));

            if (!Strings.isNullOrEmpty(event.getImage())) {
                // A failed picture load shows the error drawable in place of the image.
                Glide.with(context).load(urlImg + event.getImage()).signature(new StringSignature(String.valueOf(event.getUpdatedAt()))).error(R.drawable.ic_action_emo_cry).into(eventHolder.imgPost);
                eventHolder.imgPost.setVisibility(View.VISIBLE);
            } else {
                eventHolder.imgPost.setVisibility(View.GONE);
            }

            // Missing content becomes an empty string before HTML parsing, so the body is simply
            // blank.
            eventHolder.tvPost.setText(Html.fromHtml(Strings.nullToEmpty(event.getContent())));

        } catch (NullPointerException e) {
            // A null hit during binding stops filling the card at that step and shows this toast,
            // and views not yet reached keep their earlier content.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The fields are bound in the constructor through ButterKnife.bind, and the avatar field reads
     * the imgCaller view.
     */
    public static class EventHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgCaller)
        ImageView imgThumb;
        @Bind(R.id.tvPostHeader)
        TextView tvPostHeader;
        @Bind(R.id.tvDatetime)
        TextView tvDatetime;
        @Bind(R.id.tvDateEvent)
        TextView tvDateEvent;
        @Bind(R.id.tvPlace)
        TextView tvPlace;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.imgPost)
        ImageView imgPost;
        @Bind(R.id.tvPost)
        TextView tvPost;

        public EventHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
