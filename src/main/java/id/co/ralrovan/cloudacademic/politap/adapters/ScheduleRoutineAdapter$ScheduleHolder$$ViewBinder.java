/*
 * Wires a ScheduleHolder's nine TextView fields to the views inside a schedule row and releases
 * them again. bind looks up each id under source with the finder's findRequiredView, then casts
 * the found view to the field's type with castView. The quoted field name is only text for
 * reporting a missing or mismatched view. unbind nulls the same nine fields, so both methods must
 * list the same fields as the @Bind annotations on ScheduleHolder.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ScheduleRoutineAdapter$ScheduleHolder$$ViewBinder<T extends ScheduleRoutineAdapter.ScheduleHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per holder, from the ButterKnife.bind call in the ScheduleHolder constructor. The
   * fields it assigns are package-private, which lets this class in the same package set them
   * directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails instead of leaving the field null, so every one of these ids must
    // exist in the row layout.
    view = finder.findRequiredView(source, R.id.tvDateOrDay, "field 'tvDateOrDay'");
    target.tvDateOrDay = finder.castView(view, R.id.tvDateOrDay, "field 'tvDateOrDay'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvCredit, "field 'tvCredit'");
    target.tvCredit = finder.castView(view, R.id.tvCredit, "field 'tvCredit'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvSchedule, "field 'tvSchedule'");
    target.tvSchedule = finder.castView(view, R.id.tvSchedule, "field 'tvSchedule'");
    view = finder.findRequiredView(source, R.id.tvCodeSchedule, "field 'tvCodeSchedule'");
    target.tvCodeSchedule = finder.castView(view, R.id.tvCodeSchedule, "field 'tvCodeSchedule'");
    view = finder.findRequiredView(source, R.id.tvLecture, "field 'tvLecture'");
    target.tvLecture = finder.castView(view, R.id.tvLecture, "field 'tvLecture'");
    view = finder.findRequiredView(source, R.id.tvPlace, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tvPlace, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.tvJenisPertemuan, "field 'tvJenisPertemuan'");
    target.tvJenisPertemuan = finder.castView(view, R.id.tvJenisPertemuan, "field 'tvJenisPertemuan'");
  }

  /**
   * Clearing the fields drops the holder's references to its views; the holder cannot be bound to
   * data again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.tvDateOrDay = null;
    target.tvType = null;
    target.tvCredit = null;
    target.tvTime = null;
    target.tvSchedule = null;
    target.tvCodeSchedule = null;
    target.tvLecture = null;
    target.tvPlace = null;
    target.tvJenisPertemuan = null;
  }
}
