/*
 * Shows a list of forum posts in a RecyclerView and reports taps back to the screen that owns it.
 * onCreateViewHolder inflates one row and stores the context, a SessionManager and the host prefix
 * urlImg. onBindViewHolder then reads those fields to load the author photo, fill the text, build
 * attachment links and tint the seen and like icons. Row taps and taps on the like area go to the
 * OnSpecificPartClickListener given to the constructor, while the items list and the context field
 * come from BaseRecyclerViewAdapter.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import id.co.ralrovan.cloudacademic.politap.models.posts.Forum;
import id.co.ralrovan.cloudacademic.politap.models.posts.ForumAttachment;

import java.util.List;

public class ForumAdapter extends BaseRecyclerViewAdapter<Forum> {

    /**
     * Receives both row taps and like taps; the click handlers call it without a null check.
     */
    OnSpecificPartClickListener mListener;
    SessionManager sessionManager;
    /**
     * Prefix placed before user photo paths and attachment links. It is set in onCreateViewHolder,
     * so it only holds a value after the first holder has been created.
     */
    String urlImg;

    public ForumAdapter(List<Forum> items, OnSpecificPartClickListener mListener) {
        super(items);
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum, parent, false);
        context = parent.getContext();
        // Keeps the views inside the list from taking focus.
        parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        sessionManager = new SessionManager(context);
        // Strip the trailing API path from the base URL to get the host used for images and attachments
        urlImg = sessionManager.getBaseUrl().substring(0, sessionManager.getBaseUrl().length() - 11);
        return new ForumHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            // Any NullPointerException in the steps below, including one from a getter chain such
            // as getForumType().getName(), jumps to the catch. The row's later views then keep
            // whatever a previous binding put there.
            final Forum forum = items.get(position);
            final ForumHolder forumHolder = ((ForumHolder) holder);
            if (forum.getUser() != null) {
                // The signature is the user's updatedAt value, so Glide reuses a cached photo
                // until that value changes and then loads it again. The same unknown-user icon is
                // shown while loading and on error.
                Glide.with(context).load(urlImg + forum.getUser().getPhoto())
                        .placeholder(R.drawable.ic_user_unknown)
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(forum.getUser().getUpdatedAt())))
                        .error(R.drawable.ic_user_unknown)
                        .into(forumHolder.imgThumb);
                forumHolder.tvPostHeader.setText(forum.getUser().getName());
            } else {
                // Holders are recycled, so clearing cancels any photo request still pending for
                // this ImageView; otherwise an earlier user's photo could land on top of the
                // unknown icon.
                Glide.clear(forumHolder.imgThumb);
                forumHolder.imgThumb.setImageResource(R.drawable.ic_user_unknown);
                forumHolder.tvPostHeader.setText("[Unknown]");
            }
            forumHolder.tvDatetime.setText(IndoCalendarFormat.getFullDate(forum.getTime()));
            if (forum.getForumType() != null) {
                // The type name is shown in lower case, e.g. a name of "Announcement" becomes
                // "announcement".
                forumHolder.tvTypePost.setText(forum.getForumType().getName().toLowerCase());
                forumHolder.tvTypePost.setVisibility(View.VISIBLE);
            } else {
                forumHolder.tvTypePost.setVisibility(View.GONE);
            }
            if (forum.getTitle() != null) {
                // Title and content are parsed as HTML, so markup from the server is rendered
                // rather than shown as tags. A null value clears the text so that a recycled row
                // keeps no old text.
                forumHolder.tvTitle.setText(Html.fromHtml(forum.getTitle()));
            } else {
                forumHolder.tvTitle.setText("");
            }
            if (forum.getContent() != null) {
                forumHolder.tvPost.setText(Html.fromHtml(forum.getContent()));
            } else {
                forumHolder.tvPost.setText("");
            }
            if (forum.getForumAttachments() != null && forum.getForumAttachments().size() > 0) {
                forumHolder.tvAttachment.setVisibility(View.VISIBLE);
                forumHolder.llAttachment.setVisibility(View.VISIBLE);
                // Old children are removed first because the holder may have shown another post's
                // attachments; without this they would pile up on each rebind.
                forumHolder.llAttachment.removeAllViews();
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (ForumAttachment forumAttachment : forum.getForumAttachments()) {
                    TextView tvAttachment = (TextView) vi.inflate(R.layout.item_text_view, null);
                    if (!Strings.isNullOrEmpty(forumAttachment.getLink())) {
                        // With a link, the name becomes an anchor whose target is urlImg followed
                        // directly by the link, with no separator added, and LinkMovementMethod
                        // makes it open on tap. With an empty or null link only the plain name is
                        // shown, and it cannot be clicked.
                        tvAttachment.setText(Html.fromHtml("<a href=\"" + urlImg + forumAttachment.getLink() + "\"> - " + forumAttachment.getName() + "</a> "));
                        tvAttachment.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        tvAttachment.setText(forumAttachment.getName());
                    }
                    forumHolder.llAttachment.addView(tvAttachment);
                }
            } else {
                forumHolder.tvAttachment.setVisibility(View.GONE);
                forumHolder.llAttachment.setVisibility(View.GONE);
            }
            // The seen and liked states differ only by tint: colorPrimary when true and grey_600
            // when false.
            if (forum.isSeen()) {
                forumHolder.imgSeen.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                forumHolder.imgSeen.setColorFilter(ContextCompat.getColor(context, R.color.grey_600));
            }
            forumHolder.tvSeen.setText(String.valueOf(forum.getCountSeen()));
            // The listener captures the forum and position of this bind and is replaced on every
            // bind, so a recycled row reports the post it currently shows.
            forumHolder.llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onLikeClick(forum, position);
                }
            });
            if (forum.isLike()) {
                forumHolder.imgLike.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                forumHolder.imgLike.setColorFilter(ContextCompat.getColor(context, R.color.grey_600));
            }
            forumHolder.tvLike.setText(String.valueOf(forum.getCountLike()));
            forumHolder.tvComment.setText(String.valueOf(forum.getCountComment()));
            ((ForumHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(forum);
                }
            });
        } catch (NullPointerException e) {
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnSpecificPartClickListener {
        void onItemClick(Forum model);
        void onLikeClick(Forum model, final int pos);
    }

    /**
     * Holds the views of one item_forum row. The constructor binds them at once, so every field is
     * set before onBindViewHolder uses it.
     */
    public static class ForumHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgThumb)
        ImageView imgThumb;
        @Bind(R.id.tvPostHeader)
        TextView tvPostHeader;
        @Bind(R.id.tvDatetime)
        TextView tvDatetime;
        @Bind(R.id.tvTypePost)
        TextView tvTypePost;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvPost)
        TextView tvPost;
        @Bind(R.id.tvAttachment)
        TextView tvAttachment;
        @Bind(R.id.llAttachment)
        LinearLayout llAttachment;
        @Bind(R.id.imgSeen)
        ImageView imgSeen;
        @Bind(R.id.tvSeen)
        TextView tvSeen;
        @Bind(R.id.llLikes)
        LinearLayout llLikes;
        @Bind(R.id.imgLike)
        ImageView imgLike;
        @Bind(R.id.tvLike)
        TextView tvLike;
        @Bind(R.id.tvComment)
        TextView tvComment;

        public ForumHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
