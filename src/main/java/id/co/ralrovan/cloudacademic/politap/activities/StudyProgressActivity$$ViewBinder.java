/*
 * Attaches a StudyProgressActivity to its layout. bind looks up the fragment container and the
 * three chart containers by id and stores each in the activity field of the same name, and unbind
 * nulls all four. No click handlers are wired here.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class StudyProgressActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.StudyProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, and a view of
    // another type fails the cast to the field's LinearLayout type.
    view = finder.findRequiredView(source, R.id.llFragmentContainer, "field 'llFragmentContainer'");
    target.llFragmentContainer = finder.castView(view, R.id.llFragmentContainer, "field 'llFragmentContainer'");
    view = finder.findRequiredView(source, R.id.llAcievementIndexChartContainer, "field 'llAcievementIndexChartContainer'");
    target.llAcievementIndexChartContainer = finder.castView(view, R.id.llAcievementIndexChartContainer, "field 'llAcievementIndexChartContainer'");
    view = finder.findRequiredView(source, R.id.llSKSChartContainer, "field 'llSKSChartContainer'");
    target.llSKSChartContainer = finder.castView(view, R.id.llSKSChartContainer, "field 'llSKSChartContainer'");
    view = finder.findRequiredView(source, R.id.llMarkComparisonChartContainer, "field 'llMarkComparisonChartContainer'");
    target.llMarkComparisonChartContainer = finder.castView(view, R.id.llMarkComparisonChartContainer, "field 'llMarkComparisonChartContainer'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the activity no longer holds references to any of the four containers.
    target.llFragmentContainer = null;
    target.llAcievementIndexChartContainer = null;
    target.llSKSChartContainer = null;
    target.llMarkComparisonChartContainer = null;
  }
}
