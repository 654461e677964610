/*
 * Assigns the two text views of a KRS meeting row to a DetailKRSHolder's fields. Each view is
 * looked up by resource id in the row view and cast to its field's type, and findRequiredView
 * fails with the quoted field description if the row lacks either id.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class DetailKRSAdapter$DetailKRSHolder$$ViewBinder<T extends DetailKRSAdapter.DetailKRSHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMeetingTo, "field 'tvMeetingTo'");
    target.tvMeetingTo = finder.castView(view, R.id.tvMeetingTo, "field 'tvMeetingTo'");
    view = finder.findRequiredView(source, R.id.tvMainTopic, "field 'tvMainTopic'");
    target.tvMainTopic = finder.castView(view, R.id.tvMainTopic, "field 'tvMainTopic'");
  }

  /**
   * Clears both fields so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tvMeetingTo = null;
    target.tvMainTopic = null;
  }
}
