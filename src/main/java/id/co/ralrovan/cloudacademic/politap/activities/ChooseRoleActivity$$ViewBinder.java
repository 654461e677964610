/*
 * Connects the role screen's university-name label to its activity: bind looks up the required
 * view by id and casts it into the target's field, and unbind clears that field again.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class ChooseRoleActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.ChooseRoleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvUniversityNameRole, "field 'tvUniversityNameRole'");
    target.tvUniversityNameRole = finder.castView(view, R.id.tvUniversityNameRole, "field 'tvUniversityNameRole'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the view be collected once the activity is gone.
    target.tvUniversityNameRole = null;
  }
}
