/*
 * Wires the eleven views of a forum row into a ConsultationForumHolder. bind finds each id in the
 * source view, casts it to the type of the target field and assigns it. unbind nulls the same
 * eleven fields.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ConsultationForumAdapter$ConsultationForumHolder$$ViewBinder<T extends ConsultationForumAdapter.ConsultationForumHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id stops binding with an error naming the quoted field, so the layout and the holder
   * must keep these ids in step. castView returns the view typed for its field; for example,
   * flForum receives a FrameLayout and llComments a LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // flForum is the region that later takes the long-click listener, and llComments the region
    // that takes the comment click. Both are bound exactly like the text views.
    view = finder.findRequiredView(source, R.id.flForum, "field 'flForum'");
    target.flForum = finder.castView(view, R.id.flForum, "field 'flForum'");
    view = finder.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'");
    target.imgThumb = finder.castView(view, R.id.imgThumb, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tvPostHeader, "field 'tvPostHeader'");
    target.tvPostHeader = finder.castView(view, R.id.tvPostHeader, "field 'tvPostHeader'");
    view = finder.findRequiredView(source, R.id.tvDatetime, "field 'tvDatetime'");
    target.tvDatetime = finder.castView(view, R.id.tvDatetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.tvTypePost, "field 'tvTypePost'");
    target.tvTypePost = finder.castView(view, R.id.tvTypePost, "field 'tvTypePost'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvPost, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tvPost, "field 'tvPost'");
    // tvAttachment and llAttachment are bound here although the adapter sets both to GONE on every
    // bind.
    view = finder.findRequiredView(source, R.id.tvAttachment, "field 'tvAttachment'");
    target.tvAttachment = finder.castView(view, R.id.tvAttachment, "field 'tvAttachment'");
    view = finder.findRequiredView(source, R.id.llAttachment, "field 'llAttachment'");
    target.llAttachment = finder.castView(view, R.id.llAttachment, "field 'llAttachment'");
    view = finder.findRequiredView(source, R.id.llComments, "field 'llComments'");
    target.llComments = finder.castView(view, R.id.llComments, "field 'llComments'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
  }

  /**
   * After unbind the holder no longer refers to any row view. Reading these fields again before
   * another bind gives null.
   */
  @Override public void unbind(T target) {
    target.flForum = null;
    target.imgThumb = null;
    target.tvPostHeader = null;
    target.tvDatetime = null;
    target.tvTypePost = null;
    target.tvTitle = null;
    target.tvPost = null;
    target.tvAttachment = null;
    target.llAttachment = null;
    target.llComments = null;
    target.tvComment = null;
  }
}
