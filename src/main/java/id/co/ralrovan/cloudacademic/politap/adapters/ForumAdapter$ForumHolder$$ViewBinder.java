/*
 * Fills the fourteen view fields of a ForumAdapter.ForumHolder from its item layout and clears
 * them again. bind looks each view up by resource id through the ButterKnife Finder and casts it
 * to the field's type, and unbind sets the same fields back to null. ForumHolder's constructor
 * calls ButterKnife.bind, which reaches this binder, so the fields are set before ForumAdapter
 * binds any data.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

/**
 * The type bound T lets the same binder serve ForumHolder and any subclass of it, since every
 * field it writes is declared on ForumHolder.
 */
public class ForumAdapter$ForumHolder$$ViewBinder<T extends ForumAdapter.ForumHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here rather than
   * leaving a null field, and the quoted field name is only used in that failure message. castView
   * converts the found View to the field's declared type, such as ImageView or LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Drops every reference that bind stored, so the holder no longer keeps the views; it changes
   * nothing else.
   */
  @Override public void unbind(T target) {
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
