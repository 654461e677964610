/*
 * Looks up the nine views of an employee row by resource id and assigns each one, cast to its
 * field's type, to the matching EmployeeHolder field. findRequiredView fails with the quoted field
 * description if the row lacks any of these ids, so the item layout must define all nine. The
 * unbind step releases the same nine references.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class EmployeeAdapter$EmployeeHolder$$ViewBinder<T extends EmployeeAdapter.EmployeeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEmployeeType, "field 'tvEmployeeType'");
    target.tvEmployeeType = finder.castView(view, R.id.tvEmployeeType, "field 'tvEmployeeType'");
    // llBg is the row container whose background EmployeeAdapter alternates by position.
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
    // tvType is bound here, but EmployeeAdapter never writes to it.
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvPersonalEmail, "field 'tvPersonalEmail'");
    target.tvPersonalEmail = finder.castView(view, R.id.tvPersonalEmail, "field 'tvPersonalEmail'");
    // llGrade is bound even though EmployeeAdapter hides it on every bind.
    view = finder.findRequiredView(source, R.id.llGrade, "field 'llGrade'");
    target.llGrade = finder.castView(view, R.id.llGrade, "field 'llGrade'");
  }

  /**
   * Nulls every bound field so a detached holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvEmployeeType = null;
    target.llBg = null;
    target.imgThumb = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvType = null;
    target.tvPersonalEmail = null;
    target.llGrade = null;
  }
}
