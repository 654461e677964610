/*
 * Shows consultation forum posts in a RecyclerView and reports taps on parts of each row to a
 * caller-supplied OnSpecificPartClickListener. onCreateViewHolder inflates
 * item_consultation_forum, keeps the context and computes the photo URL prefix from the session's
 * base URL. onBindViewHolder uses these to fill a ConsultationForumHolder with the poster's name
 * and photo, the date, topic, description and comment count. Click and long-click listeners are
 * attached on each bind and capture that item and position. If binding hits a
 * NullPointerException, the row's listeners are removed and a toast is shown.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;
import id.co.ralrovan.cloudacademic.politap.models.posts.Consultation;

import java.util.List;

public class ConsultationForumAdapter extends BaseRecyclerViewAdapter<Consultation> {


    /**
     * Called without a null check from both row listeners, so it must be non-null by the time a
     * user taps a row.
     */
    protected OnSpecificPartClickListener mListener;
    SessionManager sessionManager;
    String urlImg;
    public ConsultationForumAdapter(List<Consultation> posts, OnSpecificPartClickListener mListener) {
        super(posts);
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_consultation_forum, parent, false);
        context=parent.getContext();
        // Blocking descendant focus on the RecyclerView keeps row children from taking focus; this
        // is reapplied on every holder creation.
        parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // A new SessionManager is made for each holder. Its base URL must have at least 11
        // characters, or the substring below throws outside any catch.
        sessionManager=new SessionManager(context);
        // image root is the base URL without its last 11 characters
        urlImg=sessionManager.getBaseUrl().substring(0,sessionManager.getBaseUrl().length()-11);
        return new ConsultationForumHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final Consultation item=items.get(position);
            ConsultationForumHolder consultationHolder = (ConsultationForumHolder) holder;
            // Neither branch checks for a missing person record; a null employee or student throws
            // here and ends in the catch.
            if(item.getSender().equalsIgnoreCase("E")) {
                int defaultIcon = Person.getDefaultIcon(item.getEmployee().getGender());
                // The gender default icon shows while loading and on failure. The updatedAt
                // signature forces a fresh load when that timestamp changes under the same URL.
                Glide.with(context)
                        .load(urlImg+item.getEmployee().getPhoto())
                        .dontAnimate()
                        .placeholder(defaultIcon)
                        .signature(new StringSignature(String.valueOf(item.getEmployee().getUpdatedAt())))
                        .error(defaultIcon)
                        .into(consultationHolder.imgThumb);

                consultationHolder.tvPostHeader.setText(item.getEmployee().getName());
            }
            else if(item.getSender().equalsIgnoreCase("S")){
                int defaultIcon = Person.getDefaultIcon(item.getStudent().getGender());
                Glide.with(context)
                        .load(urlImg+item.getStudent().getPhoto())
                        .placeholder(defaultIcon)
                        .error(defaultIcon)
                        .dontAnimate()
                        .signature(new StringSignature(String.valueOf(item.getStudent().getUpdatedAt())))
                        .into(consultationHolder.imgThumb);
                consultationHolder.tvPostHeader.setText(item.getStudent().getName());
            }
            else{
                // Cancels any pending photo load on this recycled view, so the old request cannot
                // replace the unknown-user icon.
                Glide.clear(consultationHolder.imgThumb);
                consultationHolder.imgThumb.setImageResource(R.drawable.ic_user_unknown);
                consultationHolder.tvPostHeader.setText("[Unknown]");
            }
            // 0 and -1 both mean no date and show "-"; other values go through
            // IndoCalendarFormat.getFullDate.
            if(item.getDate()==0||item.getDate()==-1)
                consultationHolder.tvDatetime.setText("-");
            else
                consultationHolder.tvDatetime.setText(IndoCalendarFormat.getFullDate(item.getDate()));

            consultationHolder.tvTitle.setText(item.getTopic());
            consultationHolder.tvPost.setText(item.getDescription());

            // Both attachment views are hidden on every bind, whatever the item holds.
            consultationHolder.tvAttachment.setVisibility(View.GONE);
            consultationHolder.llAttachment.setVisibility(View.GONE);
            // Shows the comment count: a list of 3 comments shows "3", while a null or empty list
            // shows "0".
            if(item.getConsultationComments()!=null&&item.getConsultationComments().size()>0){
                consultationHolder.tvComment.setText(String.valueOf(item.getConsultationComments().size()));
            }
            else{
                consultationHolder.tvComment.setText("0");
            }
            // Listeners are replaced on each bind so that a recycled row reports the item it now
            // shows, not the one it held before.
            consultationHolder.llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClickCommentIcon(item);
                }
            });
            // Returning false tells the view the long click was not handled.
            consultationHolder.flForum.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Log.d("onLongClick","jalan");
                    // position is the value captured when this row was bound.
                    mListener.onLongClickItem(item, position);
                    return false;
                }
            });

        } catch (NullPointerException e) {
            // Dropping both listeners keeps a row whose bind failed from reporting the item it
            // showed before.
            ConsultationForumHolder consultationHolder = (ConsultationForumHolder) holder;
            consultationHolder.llComments.setOnClickListener(null);
            consultationHolder.flForum.setOnLongClickListener(null);
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callbacks for parts of a row: onClickCommentIcon comes from llComments, and onLongClickItem
     * comes from flForum with the bound position.
     */
    public interface OnSpecificPartClickListener {
        void onClickCommentIcon(Consultation item);

        void onLongClickItem(Consultation item, int position);

        void onClickItem(Consultation item);
    }

    public static class ConsultationForumHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.flForum)FrameLayout flForum;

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

        @Bind(R.id.llComments)
        LinearLayout llComments;
        @Bind(R.id.tvComment)
        TextView tvComment;

        public ConsultationForumHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }


    }
}
