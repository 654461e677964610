/*
 * Binds the views of the consultation detail layout to the fourteen annotated fields of a
 * DetailConsultationActivity target, and clears them again on unbind. For each view, bind looks it
 * up by id in the source and casts it to the field's type. ButterKnife.bind on the activity
 * reaches this binder, so the fields are only usable after that call.
 */
package id.co.ralrovan.cloudacademic.politap.activities.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class DetailConsultationActivity$$ViewBinder<T extends DetailConsultationActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is assigned to its field straight
    // after being found.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so a missing view shows up at bind time rather than as a later NullPointerException;
    // castView does the same when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = (EditText) finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.imgBtnSend, "field 'imgBtnSend'");
    target.imgBtnSend = (ImageButton) finder.castView(view, R.id.imgBtnSend, "field 'imgBtnSend'");
    view = finder.findRequiredView(source, R.id.rvComment, "field 'rvComment'");
    target.rvComment = (RecyclerView) finder.castView(view, R.id.rvComment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.swipeMain, "field 'swipeMain'");
    target.swipeMain = (SwipeRefreshLayout) finder.castView(view, R.id.swipeMain, "field 'swipeMain'");
    view = finder.findRequiredView(source, R.id.flForum, "field 'flForum'");
    target.flForum = (FrameLayout) finder.castView(view, R.id.flForum, "field 'flForum'");
    view = finder.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'");
    target.imgThumb = (ImageView) finder.castView(view, R.id.imgThumb, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tvPostHeader, "field 'tvPostHeader'");
    target.tvPostHeader = (TextView) finder.castView(view, R.id.tvPostHeader, "field 'tvPostHeader'");
    view = finder.findRequiredView(source, R.id.tvDatetime, "field 'tvDatetime'");
    target.tvDatetime = (TextView) finder.castView(view, R.id.tvDatetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvPost, "field 'tvPost'");
    target.tvPost = (TextView) finder.castView(view, R.id.tvPost, "field 'tvPost'");
    view = finder.findRequiredView(source, R.id.tvAttachment, "field 'tvAttachment'");
    target.tvAttachment = (TextView) finder.castView(view, R.id.tvAttachment, "field 'tvAttachment'");
    view = finder.findRequiredView(source, R.id.llAttachment, "field 'llAttachment'");
    target.llAttachment = (LinearLayout) finder.castView(view, R.id.llAttachment, "field 'llAttachment'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tvComment, "field 'tvComment'");
  }

  /**
   * Every field set in bind is nulled here, so the activity keeps no view references after
   * unbinding; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.etComment = null;
    target.imgBtnSend = null;
    target.rvComment = null;
    target.progressBar = null;
    target.swipeMain = null;
    target.flForum = null;
    target.imgThumb = null;
    target.tvPostHeader = null;
    target.tvDatetime = null;
    target.tvTitle = null;
    target.tvPost = null;
    target.tvAttachment = null;
    target.llAttachment = null;
    target.tvComment = null;
  }
}
