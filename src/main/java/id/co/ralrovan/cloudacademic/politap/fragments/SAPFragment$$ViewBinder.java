/*
 * Assigns the fragment layout's three TextViews to the fragment's annotated fields and releases
 * them again. bind finds each id with findRequiredView, which reports the quoted field name if the
 * view is missing, then casts it to the field's type.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class SAPFragment$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.fragments.SAPFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvSubjectAndType, "field 'tvSubjectAndType'");
    target.tvSubjectAndType = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvSubjectAndType, "field 'tvSubjectAndType'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvCreditAndCurriculum, "field 'tvCreditAndCurriculum'");
    target.tvCreditAndCurriculum = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvCreditAndCurriculum, "field 'tvCreditAndCurriculum'");
  }

  /**
   * Only the fragment's references are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvSubjectAndType = null;
    target.tvCreditAndCurriculum = null;
  }
}
