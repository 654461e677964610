/*
 * Fills the seven view fields of a GradeAndPresenceAdapter.GradeAndPresenceHolder from its row
 * layout and clears them again. bind finds each view by resource id with findRequiredView and
 * casts it to the field's type, and unbind sets all seven back to null. The holder's constructor
 * triggers bind through ButterKnife.bind.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class GradeAndPresenceAdapter$GradeAndPresenceHolder$$ViewBinder<T extends GradeAndPresenceAdapter.GradeAndPresenceHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout missing any of these ids fails at its lookup, and the quoted field name only appears
   * in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llGradeAndPresence, "field 'llGradeAndPresence'");
    target.llGradeAndPresence = finder.castView(view, R.id.llGradeAndPresence, "field 'llGradeAndPresence'");
    view = finder.findRequiredView(source, R.id.tvSubjectName, "field 'tvSubjectName'");
    target.tvSubjectName = finder.castView(view, R.id.tvSubjectName, "field 'tvSubjectName'");
    view = finder.findRequiredView(source, R.id.tvSKS, "field 'tvSKS'");
    target.tvSKS = finder.castView(view, R.id.tvSKS, "field 'tvSKS'");
    view = finder.findRequiredView(source, R.id.tvPresence, "field 'tvPresence'");
    target.tvPresence = finder.castView(view, R.id.tvPresence, "field 'tvPresence'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.llGrade, "field 'llGrade'");
    target.llGrade = finder.castView(view, R.id.llGrade, "field 'llGrade'");
    view = finder.findRequiredView(source, R.id.tvGrade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tvGrade, "field 'tvGrade'");
  }

  /**
   * Releases each view reference that bind stored and nothing more.
   */
  @Override public void unbind(T target) {
    target.llGradeAndPresence = null;
    target.tvSubjectName = null;
    target.tvSKS = null;
    target.tvPresence = null;
    target.tvStatus = null;
    target.llGrade = null;
    target.tvGrade = null;
  }
}
