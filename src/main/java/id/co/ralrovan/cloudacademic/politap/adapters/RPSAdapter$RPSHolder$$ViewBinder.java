/*
 * Connects the five @Bind fields of RPSAdapter.RPSHolder to views in an inflated item_rps row:
 * four TextViews and the llRPSDetail container. bind finds each id under the source, casts it to
 * the field type and assigns it. It fails with the quoted description when an id is missing or has
 * the wrong type. unbind nulls the five fields.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class RPSAdapter$RPSHolder$$ViewBinder<T extends RPSAdapter.RPSHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMeetingTo, "field 'tvMeetingTo'");
    target.tvMeetingTo = (TextView) finder.castView(view, R.id.tvMeetingTo, "field 'tvMeetingTo'");
    view = finder.findRequiredView(source, R.id.tvMainTopic, "field 'tvMainTopic'");
    target.tvMainTopic = (TextView) finder.castView(view, R.id.tvMainTopic, "field 'tvMainTopic'");
    // llRPSDetail is the container that RPSAdapter shows and hides when the row is tapped.
    view = finder.findRequiredView(source, R.id.llRPSDetail, "field 'llRPSDetail'");
    target.llRPSDetail = (LinearLayout) finder.castView(view, R.id.llRPSDetail, "field 'llRPSDetail'");
    view = finder.findRequiredView(source, R.id.tvLearningObjective, "field 'tvLearningObjective'");
    target.tvLearningObjective = (TextView) finder.castView(view, R.id.tvLearningObjective, "field 'tvLearningObjective'");
    view = finder.findRequiredView(source, R.id.tvSubMainTopic, "field 'tvSubMainTopic'");
    target.tvSubMainTopic = (TextView) finder.castView(view, R.id.tvSubMainTopic, "field 'tvSubMainTopic'");
  }

  /**
   * After unbind, the holder's fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvMeetingTo = null;
    target.tvMainTopic = null;
    target.llRPSDetail = null;
    target.tvLearningObjective = null;
    target.tvSubMainTopic = null;
  }
}
