/*
 * Wires the four views of a comment row into a CommentHolder. bind looks up each id in the source,
 * casts it to the field's type and stores it on the target. unbind sets the same four fields back
 * to null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ConsultationCommentAdapter$CommentHolder$$ViewBinder<T extends ConsultationCommentAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here during binding
   * rather than later as a null field. The quoted field name is only used in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'");
    target.imgThumb = finder.castView(view, R.id.imgThumb, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tvDatetime, "field 'tvDatetime'");
    target.tvDatetime = finder.castView(view, R.id.tvDatetime, "field 'tvDatetime'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views without changing the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.imgThumb = null;
    target.tvName = null;
    target.tvComment = null;
    target.tvDatetime = null;
  }
}
