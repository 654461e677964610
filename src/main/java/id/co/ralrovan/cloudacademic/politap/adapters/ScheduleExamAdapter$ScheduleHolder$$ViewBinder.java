/*
 * Fills the ten view fields of ScheduleExamAdapter.ScheduleHolder from its row layout and empties
 * them again later; the holder's constructor triggers bind through ButterKnife.bind, and unbind
 * releases the views.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ScheduleExamAdapter$ScheduleHolder$$ViewBinder<T extends ScheduleExamAdapter.ScheduleHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every field goes through findRequiredView, so an id missing from the layout fails the bind.
     * castView then checks each view against its field's type, which is TextView, RelativeLayout
     * or ImageView depending on the field.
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
        target.imgPlace = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgPlace, "field 'imgPlace'"), R.id.imgPlace, "field 'imgPlace'");
        // vLine is declared as a plain View, so it is assigned without a cast check.
        target.vLine = (View) finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
    }

    /**
     * Sets all ten fields back to null so the holder stops holding on to the row's views.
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
        target.imgPlace = null;
        target.vLine = null;
    }
}
