/*
 * Looks up each view of a grade-type row by its id, casts it to the matching field's type and
 * stores it in the GradeTypeHolder, then clears every field again in unbind. The finder's required
 * lookup fails at bind time if the layout lacks any of the eight ids, so item_grade_type must
 * contain all of them.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class GradeTypeAdapter$GradeTypeHolder$$ViewBinder<T extends GradeTypeAdapter.GradeTypeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.llGradeType = finder.castView(finder.findRequiredView(source, R.id.llGradeType, "field 'llGradeType'"), R.id.llGradeType, "field 'llGradeType'");
    target.llMainContent = finder.castView(finder.findRequiredView(source, R.id.llMainContent, "field 'llMainContent'"), R.id.llMainContent, "field 'llMainContent'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.tvProportion = finder.castView(finder.findRequiredView(source, R.id.tvProportion, "field 'tvProportion'"), R.id.tvProportion, "field 'tvProportion'");
    target.tvGrade = finder.castView(finder.findRequiredView(source, R.id.tvGrade, "field 'tvGrade'"), R.id.tvGrade, "field 'tvGrade'");
    target.llSubGradeType = finder.castView(finder.findRequiredView(source, R.id.llSubGradeType, "field 'llSubGradeType'"), R.id.llSubGradeType, "field 'llSubGradeType'");
    target.rvSubGradeType = finder.castView(finder.findRequiredView(source, R.id.rvSubGradeType, "field 'rvSubGradeType'"), R.id.rvSubGradeType, "field 'rvSubGradeType'");
    // vLine is declared as a plain View, so it is found but not cast.
    target.vLine = finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  /**
   * Nulls every reference set in bind, so an unbound holder keeps none of the row's views.
   */
  @Override public void unbind(T target) {
    target.llGradeType = null;
    target.llMainContent = null;
    target.tvName = null;
    target.tvProportion = null;
    target.tvGrade = null;
    target.llSubGradeType = null;
    target.rvSubGradeType = null;
    target.vLine = null;
  }
}
