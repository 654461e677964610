/*
 * Binds the six view fields of a PresenceAdapter holder to the views of one study group row, and
 * clears them. bind finds each id in source through the Finder, which throws and names the quoted
 * field when an id is missing, then casts the view into the field. unbind sets the same fields to
 * null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class PresenceAdapter$StudentPresenceHolder$$ViewBinder<T extends PresenceAdapter.StudentPresenceHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flStudyGroup, "field 'flStudyGroup'");
    target.flStudyGroup = finder.castView(view, R.id.flStudyGroup, "field 'flStudyGroup'");
    // The field tvNameClass is filled from the view with id tvClassName, matching the @Bind
    // annotation in the holder; the quoted text names the field, not the id.
    view = finder.findRequiredView(source, R.id.tvClassName, "field 'tvNameClass'");
    target.tvNameClass = finder.castView(view, R.id.tvClassName, "field 'tvNameClass'");
    view = finder.findRequiredView(source, R.id.llPresence, "field 'llPresence'");
    target.llPresence = finder.castView(view, R.id.llPresence, "field 'llPresence'");
    view = finder.findRequiredView(source, R.id.tvLecture2, "field 'tvLecture2'");
    target.tvLecture2 = finder.castView(view, R.id.tvLecture2, "field 'tvLecture2'");
    view = finder.findRequiredView(source, R.id.tvPresence, "field 'tvPresence'");
    target.tvPresence = finder.castView(view, R.id.tvPresence, "field 'tvPresence'");
    view = finder.findRequiredView(source, R.id.tvPercentage, "field 'tvPercentage'");
    target.tvPercentage = finder.castView(view, R.id.tvPercentage, "field 'tvPercentage'");
  }

  @Override
  public void unbind(T target) {
    target.flStudyGroup = null;
    target.tvNameClass = null;
    target.llPresence = null;
    target.tvLecture2 = null;
    target.tvPresence = null;
    target.tvPercentage = null;
  }
}
