/*
 * Wires the university screen's views to its activity: bind stores the progress bar and the
 * university label in the target's fields and routes clicks on the label and on the
 * flChooseUniversity container to the activity's methods of the same names.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class ChooseUniversityActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.ChooseUniversityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
    target.myProgressBar = finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
    view = finder.findRequiredView(source, R.id.tvUniversity, "field 'tvUniversity' and method 'tvUniversity'");
    target.tvUniversity = finder.castView(view, R.id.tvUniversity, "field 'tvUniversity'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not launch the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.tvUniversity();
      }
    });
    view = finder.findRequiredView(source, R.id.flChooseUniversity, "method 'flChooseUniversity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.flChooseUniversity();
      }
    });
  }

  // The container is never stored as a field, so only the two fields are cleared.
  @Override public void unbind(T target) {
    target.myProgressBar = null;
    target.tvUniversity = null;
  }
}
