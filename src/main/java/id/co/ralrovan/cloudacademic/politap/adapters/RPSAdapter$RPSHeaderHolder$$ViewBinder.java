/*
 * Connects the five header TextViews of RPSAdapter.RPSHeaderHolder to views in an inflated
 * header_rps row. bind looks up each id under the source and casts it to TextView. It fails with
 * the quoted field description if an id is missing or is not a TextView. unbind nulls the same
 * five fields.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class RPSAdapter$RPSHeaderHolder$$ViewBinder<T extends RPSAdapter.RPSHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvSubjectName and tvSemester share ids with the RepeatSubjectAdapter row. Lookups are scoped
    // to this source view, so the shared ids do not collide.
    view = finder.findRequiredView(source, R.id.tvSubjectName, "field 'tvSubjectName'");
    target.tvSubjectName = (TextView) finder.castView(view, R.id.tvSubjectName, "field 'tvSubjectName'");
    view = finder.findRequiredView(source, R.id.tvCodeAndCredit, "field 'tvCodeAndCredit'");
    target.tvCodeAndCredit = (TextView) finder.castView(view, R.id.tvCodeAndCredit, "field 'tvCodeAndCredit'");
    view = finder.findRequiredView(source, R.id.tvSemester, "field 'tvSemester'");
    target.tvSemester = (TextView) finder.castView(view, R.id.tvSemester, "field 'tvSemester'");
    view = finder.findRequiredView(source, R.id.tvTotalMeeting, "field 'tvTotalMeeting'");
    target.tvTotalMeeting = (TextView) finder.castView(view, R.id.tvTotalMeeting, "field 'tvTotalMeeting'");
    view = finder.findRequiredView(source, R.id.tvTIU, "field 'tvTIU'");
    target.tvTIU = (TextView) finder.castView(view, R.id.tvTIU, "field 'tvTIU'");
  }

  @Override public void unbind(T target) {
    target.tvSubjectName = null;
    target.tvCodeAndCredit = null;
    target.tvSemester = null;
    target.tvTotalMeeting = null;
    target.tvTIU = null;
  }
}
