/*
 * Links the three chart views of the fragment's layout to its package-visible fields. bind looks
 * up each id in the inflated source, fails with the quoted field name if the view is missing, and
 * casts it to the declared chart type. unbind sets the same three fields back to null.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import id.co.ralrovan.cloudacademic.politap.R;

public class StudentGraphicFragment$$ViewBinder<T extends StudentGraphicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id is chartGreatPoin while the field is chartGreatPoint; the quoted text names
    // the field in any lookup or cast error.
    view = finder.findRequiredView(source, R.id.chartGreatPoin, "field 'chartGreatPoint'");
    target.chartGreatPoint = (LineChart) finder.castView(view, R.id.chartGreatPoin, "field 'chartGreatPoint'");
    view = finder.findRequiredView(source, R.id.chartSKS, "field 'chartSKS'");
    target.chartSKS = (LineChart) finder.castView(view, R.id.chartSKS, "field 'chartSKS'");
    view = finder.findRequiredView(source, R.id.chartGrade, "field 'chartGrade'");
    target.chartGrade = (PieChart) finder.castView(view, R.id.chartGrade, "field 'chartGrade'");
  }

  @Override public void unbind(T target) {
    target.chartGreatPoint = null;
    target.chartSKS = null;
    target.chartGrade = null;
  }
}
