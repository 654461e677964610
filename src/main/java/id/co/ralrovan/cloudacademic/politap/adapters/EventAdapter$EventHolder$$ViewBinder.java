/*
 * Assigns the eight views of an event row to EventHolder's fields, looking each one up by resource
 * id in the row view and casting it to the field's type. findRequiredView fails with the quoted
 * description if any view is missing, so item_event must define every id.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class EventAdapter$EventHolder$$ViewBinder<T extends EventAdapter.EventHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The imgThumb field is bound from the imgCaller id, so the description names the field rather
    // than the id.
    view = finder.findRequiredView(source, R.id.imgCaller, "field 'imgThumb'");
    target.imgThumb = finder.castView(view, R.id.imgCaller, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tvPostHeader, "field 'tvPostHeader'");
    target.tvPostHeader = finder.castView(view, R.id.tvPostHeader, "field 'tvPostHeader'");
    view = finder.findRequiredView(source, R.id.tvDatetime, "field 'tvDatetime'");
    target.tvDatetime = finder.castView(view, R.id.tvDatetime, "field 'tvDatetime'");
    view = finder.findRequiredView(source, R.id.tvDateEvent, "field 'tvDateEvent'");
    target.tvDateEvent = finder.castView(view, R.id.tvDateEvent, "field 'tvDateEvent'");
    view = finder.findRequiredView(source, R.id.tvPlace, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tvPlace, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // imgPost is still required here even though the adapter may hide it, because hiding does not
    // remove it from the layout.
    view = finder.findRequiredView(source, R.id.imgPost, "field 'imgPost'");
    target.imgPost = finder.castView(view, R.id.imgPost, "field 'imgPost'");
    view = finder.findRequiredView(source, R.id.tvPost, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tvPost, "field 'tvPost'");
  }

  /**
   * Nulls every field so the holder releases its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.imgThumb = null;
    target.tvPostHeader = null;
    target.tvDatetime = null;
    target.tvDateEvent = null;
    target.tvPlace = null;
    target.tvTitle = null;
    target.imgPost = null;
    target.tvPost = null;
  }
}
