/*
 * Copies the six TextView references of a ScheduleAcademicAdapter.ScheduleHolder out of its row
 * layout and clears them again later; ButterKnife.bind in the holder's constructor reaches bind
 * here, and unbind undoes that work.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ScheduleAcademicAdapter$ScheduleHolder$$ViewBinder<T extends ScheduleAcademicAdapter.ScheduleHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field goes through findRequiredView, so a layout lacking any of the six ids fails the
     * whole bind. castView then fails if the view it found is not a TextView, and the quoted field
     * name appears in either failure message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
        target.tvShortMonth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvShortMonth, "field 'tvShortMonth'"), R.id.tvShortMonth, "field 'tvShortMonth'");
        target.tvDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'"), R.id.tvDescription, "field 'tvDescription'");
        target.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'"), R.id.tvStatus, "field 'tvStatus'");
        target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvType, "field 'tvType'"), R.id.tvType, "field 'tvType'");
        target.tvFulldate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvFulldate, "field 'tvFulldate'"), R.id.tvFulldate, "field 'tvFulldate'");
    }

    /**
     * Sets every view reference back to null so the holder no longer keeps its row's views alive.
     */
    @Override
    public void unbind(T target) {
        target.tvDate = null;
        target.tvShortMonth = null;
        target.tvDescription = null;
        target.tvStatus = null;
        target.tvType = null;
        target.tvFulldate = null;
    }
}
