/*
 * Connects the syllabus dialog's views to its fields. bind finds each of seven required ids in
 * source and casts it to the field's type, and unbind nulls the same seven fields. A missing id
 * makes bind fail instead of leaving a field empty, so the layout must contain all seven.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class DetailSSPDialog$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailSSPDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tvPurpose, "field 'tvPurpose'");
    target.tvPurpose = finder.castView(view, R.id.tvPurpose, "field 'tvPurpose'");
    view = finder.findRequiredView(source, R.id.tvApproach, "field 'tvApproach'");
    target.tvApproach = finder.castView(view, R.id.tvApproach, "field 'tvApproach'");
    view = finder.findRequiredView(source, R.id.tvEvaluation, "field 'tvEvaluation'");
    target.tvEvaluation = finder.castView(view, R.id.tvEvaluation, "field 'tvEvaluation'");
    view = finder.findRequiredView(source, R.id.rvItem, "field 'rvItem'");
    target.rvItem = finder.castView(view, R.id.rvItem, "field 'rvItem'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvHaveNoPost, "field 'tvHaveNoPost'");
    target.tvHaveNoPost = finder.castView(view, R.id.tvHaveNoPost, "field 'tvHaveNoPost'");
  }

  @Override
  public void unbind(T target) {
    target.tvDescription = null;
    target.tvPurpose = null;
    target.tvApproach = null;
    target.tvEvaluation = null;
    target.rvItem = null;
    target.progressBar = null;
    target.tvHaveNoPost = null;
  }
}
