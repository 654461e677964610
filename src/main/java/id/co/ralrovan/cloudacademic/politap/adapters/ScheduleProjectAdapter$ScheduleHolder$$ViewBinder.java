/*
 * Wires the nine view fields of ScheduleProjectAdapter.ScheduleHolder to their views in the row
 * layout and clears them later; the holder's constructor calls ButterKnife.bind, which leads to
 * bind here.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ScheduleProjectAdapter$ScheduleHolder$$ViewBinder<T extends ScheduleProjectAdapter.ScheduleHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails the bind when an id is absent from the layout, and castView fails
     * when the view found is not of the field's type; in both cases the message names the field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
        target.rlSchedule = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlSchedule, "field 'rlSchedule'"), R.id.rlSchedule, "field 'rlSchedule'");
        target.tvSchedule = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSchedule, "field 'tvSchedule'"), R.id.tvSchedule, "field 'tvSchedule'");
        target.tvType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvType, "field 'tvType'"), R.id.tvType, "field 'tvType'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'");
        target.tvPlace = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPlace, "field 'tvPlace'"), R.id.tvPlace, "field 'tvPlace'");
        target.tvCredit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCredit, "field 'tvCredit'"), R.id.tvCredit, "field 'tvCredit'");
        target.tvLecture = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvLecture, "field 'tvLecture'"), R.id.tvLecture, "field 'tvLecture'");
        // vLine needs no cast check because its field is a plain View.
        target.vLine = (View) finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
    }

    /**
     * Sets all nine fields back to null so the holder releases the row's views.
     */
    @Override
    public void unbind(T target) {
        target.tvDate = null;
        target.rlSchedule = null;
        target.tvSchedule = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvPlace = null;
        target.tvCredit = null;
        target.tvLecture = null;
        target.vLine = null;
    }
}
