/*
 * Connects the five @Bind fields of RepeatSubjectAdapter.RepeatSubjectHolder to views in an
 * inflated item_repeat_subject row: the ll container and four TextViews. bind finds each id under
 * the source, casts it to the field type and assigns it. It fails with the quoted description when
 * an id is missing or has the wrong type. unbind nulls those five fields.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class RepeatSubjectAdapter$RepeatSubjectHolder$$ViewBinder<T extends RepeatSubjectAdapter.RepeatSubjectHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ll is cast to LinearLayout, so the view with that id in the layout must be one.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.tvSubjectName, "field 'tvSubjectName'");
    target.tvSubjectName = (TextView) finder.castView(view, R.id.tvSubjectName, "field 'tvSubjectName'");
    view = finder.findRequiredView(source, R.id.tvSubjectCode, "field 'tvSubjectCode'");
    target.tvSubjectCode = (TextView) finder.castView(view, R.id.tvSubjectCode, "field 'tvSubjectCode'");
    view = finder.findRequiredView(source, R.id.tvSemester, "field 'tvSemester'");
    target.tvSemester = (TextView) finder.castView(view, R.id.tvSemester, "field 'tvSemester'");
    view = finder.findRequiredView(source, R.id.tvGrade, "field 'tvGrade'");
    target.tvGrade = (TextView) finder.castView(view, R.id.tvGrade, "field 'tvGrade'");
  }

  @Override public void unbind(T target) {
    target.ll = null;
    target.tvSubjectName = null;
    target.tvSubjectCode = null;
    target.tvSemester = null;
    target.tvGrade = null;
  }
}
