/*
 * Looks up each view of a guardianship student row by resource id and stores it in the matching
 * StudentHolder field, and clears those same fields on unbind. bind must run before any field is
 * read. Every lookup is required, so a row layout that lacks one of these ids makes bind fail,
 * with the quoted field name in the error message.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class StudentForGuardianshipAdapter$StudentHolder$$ViewBinder<T extends StudentForGuardianshipAdapter.StudentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against source, the row's item view. findRequiredView fails when
   * the id is absent, and castView fails when the view does not fit the field's declared type,
   * such as LinearLayout for llBg.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llBg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.llBg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'");
    target.imgThumb = finder.castView(view, R.id.imgThumb, "field 'imgThumb'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tvEmail, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvNIM, "field 'tvNIM'");
    target.tvNIM = finder.castView(view, R.id.tvNIM, "field 'tvNIM'");
    view = finder.findRequiredView(source, R.id.llGrade, "field 'llGrade'");
    target.llGrade = finder.castView(view, R.id.llGrade, "field 'llGrade'");
  }

  /**
   * Nulls exactly the eight fields that bind fills, so the holder drops its references to the
   * row's views.
   */
  @Override public void unbind(T target) {
    target.llBg = null;
    target.imgThumb = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvType = null;
    target.tvNIM = null;
    target.llGrade = null;
  }
}
