/*
 * Copies four views out of the fragment's inflated layout into its annotated fields, and clears
 * them again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description if the id is absent from the layout, then casts the view to the field's declared
 * type.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class PropertiesToDoCreatorFragment$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.fragments.PropertiesToDoCreatorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.llDate, "field 'llDate'");
    target.llDate = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.llDate, "field 'llDate'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.llTime, "field 'llTime'");
    target.llTime = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.llTime, "field 'llTime'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvTime, "field 'tvTime'");
  }

  /**
   * Nulls exactly the fields assigned in bind, so the fragment stops referencing the views; a
   * field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.llDate = null;
    target.tvDate = null;
    target.llTime = null;
    target.tvTime = null;
  }
}
