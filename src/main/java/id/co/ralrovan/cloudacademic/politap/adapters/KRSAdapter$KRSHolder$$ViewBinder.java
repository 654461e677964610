/*
 * Binds the six views of a study-plan row by id into KRSAdapter's holder and casts each to its
 * field type; unbind nulls them again. If the layout lacks any of these ids, the finder fails
 * during bind instead of leaving a field null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class KRSAdapter$KRSHolder$$ViewBinder<T extends KRSAdapter.KRSHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.llGuardianship = finder.castView(finder.findRequiredView(source, R.id.llGuardianship, "field 'llGuardianship'"), R.id.llGuardianship, "field 'llGuardianship'");
    target.tvSubject = finder.castView(finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'"), R.id.tvSubject, "field 'tvSubject'");
    target.tvLecture = finder.castView(finder.findRequiredView(source, R.id.tvLecture, "field 'tvLecture'"), R.id.tvLecture, "field 'tvLecture'");
    target.tvCodeClass = finder.castView(finder.findRequiredView(source, R.id.tvCodeClass, "field 'tvCodeClass'"), R.id.tvCodeClass, "field 'tvCodeClass'");
    target.tvCredit = finder.castView(finder.findRequiredView(source, R.id.tvCredit, "field 'tvCredit'"), R.id.tvCredit, "field 'tvCredit'");
    target.tvTimeDate = finder.castView(finder.findRequiredView(source, R.id.tvTimeDate, "field 'tvTimeDate'"), R.id.tvTimeDate, "field 'tvTimeDate'");
  }

  /**
   * Releases all six references, so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.llGuardianship = null;
    target.tvSubject = null;
    target.tvLecture = null;
    target.tvCodeClass = null;
    target.tvCredit = null;
    target.tvTimeDate = null;
  }
}
