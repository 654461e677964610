/*
 * Shows forum comments as rows with the author's photo and name, the comment text and its time.
 * onCreateViewHolder stores the context and derives an image root from the session's base URL.
 * onBindViewHolder uses both to load each author's photo with Glide, and falls back to a generic
 * icon and [Unknown] when a comment has no user.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v7.widget.RecyclerView;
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
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.posts.ForumComment;

import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter<ForumComment> {

    /**
     * Both are set again in every onCreateViewHolder call and read in onBindViewHolder.
     */
    SessionManager sessionManager;
    String urlImg;

    public CommentAdapter(List<ForumComment> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);

        context = parent.getContext();
        // The substring below sits outside any try block, so a base URL shorter than 11 characters
        // throws while the view holder is being created.
        sessionManager = new SessionManager(context);
        // Image root: the base URL without its last 11 characters
        urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11);

        return new CommentAdapter.CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ForumComment comment = items.get(position);

            CommentHolder viewHolder = (CommentHolder) holder;

            if (comment.getUser() != null) {
                // The photo URL is the image root plus the user's photo path. The updatedAt
                // signature is part of Glide's cache key, so a changed value loads the image again
                // instead of reusing the cached one.
                Glide.with(context).load(urlImg + comment.getUser().getPhoto())
                        .placeholder(R.drawable.ic_user_unknown)
                        .error(R.drawable.ic_user_unknown)
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(comment.getUser().getUpdatedAt())))
                        .into(viewHolder.imgThumb);
                viewHolder.tvName.setText(comment.getUser().getName());
            } else {
                // Cancels any load still pending on this recycled view, so a previous author's
                // photo cannot arrive on top of the unknown icon.
                Glide.clear(viewHolder.imgThumb);
                viewHolder.imgThumb.setImageResource(R.drawable.ic_user_unknown);
                viewHolder.tvName.setText("[Unknown]");
            }

            viewHolder.tvComment.setText(comment.getContent());
            viewHolder.tvDatetime.setText(IndoCalendarFormat.getFullDate(comment.getTime()));

        } catch (NullPointerException e) {
            // Any null met during binding shows this toast and leaves the row partly updated.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class CommentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgThumb)
        ImageView imgThumb;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvComment)
        TextView tvComment;
        @Bind(R.id.tvDatetime)
        TextView tvDatetime;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
