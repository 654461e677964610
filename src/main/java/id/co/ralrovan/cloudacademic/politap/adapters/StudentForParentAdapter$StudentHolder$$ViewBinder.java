/*
 * Looks up each view of a selectable student row by resource id, including its checkbox, and
 * stores it in the matching StudentHolder field. unbind clears those fields again. Every lookup is
 * required, so a layout that lacks one of these ids makes bind fail, naming the field.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class StudentForParentAdapter$StudentHolder$$ViewBinder<T extends StudentForParentAdapter.StudentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found in source, the item view, and then cast to its field's type. A missing view
   * or a wrong type stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llBg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.llBg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'");
    target.imgThumb = finder.castView(view, R.id.imgThumb, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvNIM, "field 'tvNIM'");
    target.tvNIM = finder.castView(view, R.id.tvNIM, "field 'tvNIM'");
    view = finder.findRequiredView(source, R.id.tvDepartment, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tvDepartment, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.cbUser, "field 'cbUser'");
    target.cbUser = finder.castView(view, R.id.cbUser, "field 'cbUser'");
  }

  /**
   * Nulls the same six fields that bind set, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.llBg = null;
    target.imgThumb = null;
    target.tvName = null;
    target.tvNIM = null;
    target.tvDepartment = null;
    target.cbUser = null;
  }
}
