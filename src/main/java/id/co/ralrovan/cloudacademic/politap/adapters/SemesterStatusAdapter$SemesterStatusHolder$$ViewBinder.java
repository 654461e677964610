/*
 * Wires a SemesterStatusHolder's six view fields to the views in a semester status row and clears
 * them again. bind finds each required id under source, then casts it to the field's type: a
 * RelativeLayout, an ImageView or a TextView. unbind nulls the same six fields. Both methods must
 * stay in step with the @Bind annotations on SemesterStatusHolder.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class SemesterStatusAdapter$SemesterStatusHolder$$ViewBinder<T extends SemesterStatusAdapter.SemesterStatusHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per holder, from ButterKnife.bind in the SemesterStatusHolder constructor. A missing
   * id fails the lookup instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlAcademicStatus, "field 'rlAcademicStatus'");
    target.rlAcademicStatus = finder.castView(view, R.id.rlAcademicStatus, "field 'rlAcademicStatus'");
    view = finder.findRequiredView(source, R.id.imgSemester, "field 'imgSemester'");
    target.imgSemester = finder.castView(view, R.id.imgSemester, "field 'imgSemester'");
    view = finder.findRequiredView(source, R.id.tvSemester, "field 'tvSemester'");
    target.tvSemester = finder.castView(view, R.id.tvSemester, "field 'tvSemester'");
    view = finder.findRequiredView(source, R.id.tvSKS, "field 'tvSKS'");
    target.tvSKS = finder.castView(view, R.id.tvSKS, "field 'tvSKS'");
    view = finder.findRequiredView(source, R.id.tvIPS, "field 'tvIPS'");
    target.tvIPS = finder.castView(view, R.id.tvIPS, "field 'tvIPS'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
  }

  /**
   * After this, the holder's fields no longer point at its views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rlAcademicStatus = null;
    target.imgSemester = null;
    target.tvSemester = null;
    target.tvSKS = null;
    target.tvIPS = null;
    target.tvStatus = null;
  }
}
