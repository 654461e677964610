/*
 * Shows consultation comments in a RecyclerView, one item_comment row per entry.
 * onCreateViewHolder inflates the row, keeps the parent's context and derives the photo URL prefix
 * from the session's base URL. onBindViewHolder then uses that state to fill a CommentHolder for
 * the given position. The sender code picks whether the name and photo come from the employee or
 * the student record, with a fixed unknown-user fallback for any other code. A
 * NullPointerException during binding is caught and answered with a toast instead of propagating.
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
import id.co.ralrovan.cloudacademic.politap.models.persons.Person;
import id.co.ralrovan.cloudacademic.politap.models.posts.ConsultationComment;

import java.util.List;

public class ConsultationCommentAdapter extends BaseRecyclerViewAdapter<ConsultationComment> {
    SessionManager sessionManager;
    /**
     * Prefix for photo URLs, recomputed on each onCreateViewHolder call; a person's photo path is
     * appended to it as is.
     */
    String urlImg;
    public ConsultationCommentAdapter(List<ConsultationComment> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);
        // context, held by the base adapter, is stored here so that later binds can pass it to
        // Glide and Toast.
        context=parent.getContext();
        // The base URL must be at least 11 characters long, or the substring below throws, and
        // this method has no catch for it.
        sessionManager=new SessionManager(context);
        // image root is the base URL without its last 11 characters
        urlImg=sessionManager.getBaseUrl().substring(0,sessionManager.getBaseUrl().length()-11);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ConsultationComment item=items.get(position);
            CommentHolder commentHolder = (CommentHolder) holder;
            // Sender codes are compared ignoring case, so "e" and "E" both pick the employee; a
            // null sender throws and lands in the catch.
            if(item.getSender().equalsIgnoreCase("E")) {
                if(item.getEmployee() != null) {

                    int defaultIcon = Person.getDefaultIcon(item.getEmployee().getGender());
                    commentHolder.tvName.setText(item.getEmployee().getName());
                    // Placeholder and error both show the gender-based default icon. The updatedAt
                    // signature makes Glide treat a changed updatedAt as a new image rather than
                    // reuse the cached one for the same URL.
                    Glide.with(context)
                            .load(urlImg+item.getEmployee().getPhoto())
                            .placeholder(defaultIcon)
                            .error(defaultIcon)
                            .dontAnimate()
                            .signature(new StringSignature(String.valueOf(item.getEmployee().getUpdatedAt())))
                            .into(commentHolder.imgThumb);
                }

            }
            else if(item.getSender().equalsIgnoreCase("S")){
                if(item.getStudent() != null) {
                    int defaultIcon = Person.getDefaultIcon(item.getStudent().getGender());
                    commentHolder.tvName.setText(item.getStudent().getName());
                    Glide.with(context)
                            .load(urlImg+item.getStudent().getPhoto())
                            .placeholder(defaultIcon)
                            .error(defaultIcon)
                            .dontAnimate()
                            .signature(new StringSignature(String.valueOf(item.getStudent().getUpdatedAt())))
                            .into(commentHolder.imgThumb);
                }
            }
            else{
                // Cancelling any pending load on this recycled view keeps an earlier request from
                // later overwriting the unknown-user icon set next.
                Glide.clear(commentHolder.imgThumb);
                commentHolder.imgThumb.setImageResource(R.drawable.ic_user_unknown);
                commentHolder.tvName.setText("[Unknown]");
            }
            commentHolder.tvComment.setText(item.getDescription());
            // Both 0 and -1 mean no date and show "-"; any other value is formatted by
            // IndoCalendarFormat.getFullDate.
            if(item.getDate()==0||item.getDate()==-1)
                commentHolder.tvDatetime.setText("-");
            else
                commentHolder.tvDatetime.setText(IndoCalendarFormat.getFullDate(item.getDate()));

        } catch (NullPointerException e) {
            // A null hit above stops binding at that point, so views not yet set in this row keep
            // their earlier content.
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

        public CommentHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
