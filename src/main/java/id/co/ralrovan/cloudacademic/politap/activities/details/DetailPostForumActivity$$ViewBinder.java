/*
 * Copies the activity's view references out of a view hierarchy and later clears them again. bind
 * looks up each of the twenty fields by its resource id, one after another, and unbind sets the
 * same twenty fields back to null. The activity runs bind through ButterKnife.bind(this), so the
 * layout must already be set at that point, because every lookup searches the views that source
 * holds.
 */
package id.co.ralrovan.cloudacademic.politap.activities.details;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

/**
 * Generic over T, so the same binder works for the activity or any subclass of it, since it
 * reaches the fields only through target.
 */
public class DetailPostForumActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.details.DetailPostForumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value only lives between the find and the
    // cast for a single field.
    View view;
    // findRequiredView fails with an error instead of returning null when the id is not in the
    // hierarchy. The quoted field name goes into that error's message, so a layout missing any of
    // these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    // castView converts the view to the field's declared type. A view of a different type fails
    // here, again with the field name in the message.
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.imgBtnSend, "field 'imgBtnSend'");
    target.imgBtnSend = finder.castView(view, R.id.imgBtnSend, "field 'imgBtnSend'");
    view = finder.findRequiredView(source, R.id.rvComment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rvComment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.swipeMain, "field 'swipeMain'");
    target.swipeMain = finder.castView(view, R.id.swipeMain, "field 'swipeMain'");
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
    view = finder.findRequiredView(source, R.id.tvAttachment, "field 'tvAttachment'");
    target.tvAttachment = finder.castView(view, R.id.tvAttachment, "field 'tvAttachment'");
    view = finder.findRequiredView(source, R.id.llAttachment, "field 'llAttachment'");
    target.llAttachment = finder.castView(view, R.id.llAttachment, "field 'llAttachment'");
    view = finder.findRequiredView(source, R.id.imgSeen, "field 'imgSeen'");
    target.imgSeen = finder.castView(view, R.id.imgSeen, "field 'imgSeen'");
    view = finder.findRequiredView(source, R.id.tvSeen, "field 'tvSeen'");
    target.tvSeen = finder.castView(view, R.id.tvSeen, "field 'tvSeen'");
    view = finder.findRequiredView(source, R.id.llLikes, "field 'llLikes'");
    target.llLikes = finder.castView(view, R.id.llLikes, "field 'llLikes'");
    view = finder.findRequiredView(source, R.id.imgLike, "field 'imgLike'");
    target.imgLike = finder.castView(view, R.id.imgLike, "field 'imgLike'");
    view = finder.findRequiredView(source, R.id.tvLike, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tvLike, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
  }

  /**
   * Clears every reference that bind set, so the views can no longer be reached through target
   * after unbinding. It does not change the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.etComment = null;
    target.imgBtnSend = null;
    target.rvComment = null;
    target.progressBar = null;
    target.swipeMain = null;
    target.flForum = null;
    target.imgThumb = null;
    target.tvPostHeader = null;
    target.tvDatetime = null;
    target.tvTypePost = null;
    target.tvTitle = null;
    target.tvPost = null;
    target.tvAttachment = null;
    target.llAttachment = null;
    target.imgSeen = null;
    target.tvSeen = null;
    target.llLikes = null;
    target.imgLike = null;
    target.tvLike = null;
    target.tvComment = null;
  }
}
