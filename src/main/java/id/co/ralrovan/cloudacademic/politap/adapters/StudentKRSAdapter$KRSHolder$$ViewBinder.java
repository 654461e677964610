/*
 * Connects each of the eight view fields of a StudentKRSAdapter.KRSHolder to the view with the
 * matching id in a source, and later drops those references. bind looks up each id with
 * findRequiredView, casts the result to the field's declared type with castView and assigns it.
 * The quoted field name only describes a lookup or cast that fails. unbind sets the same eight
 * fields back to null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class StudentKRSAdapter$KRSHolder$$ViewBinder<T extends StudentKRSAdapter.KRSHolder> implements  ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A required lookup never yields null: a missing id makes ButterKnife throw, so every id
        // here must exist in the row layout the holder is built from.
        target.llGuardianship = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llGuardianship, "field 'llGuardianship'"), R.id.llGuardianship, "field 'llGuardianship'");
        target.tvSubject = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSubject, "field 'tvSubject'"), R.id.tvSubject, "field 'tvSubject'");
        target.tvLecture = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvLecture, "field 'tvLecture'"), R.id.tvLecture, "field 'tvLecture'");
        target.tvCodeClass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCodeClass, "field 'tvCodeClass'"), R.id.tvCodeClass, "field 'tvCodeClass'");
        target.tvCredit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCredit, "field 'tvCredit'"), R.id.tvCredit, "field 'tvCredit'");
        target.tvTimeDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTimeDate, "field 'tvTimeDate'"), R.id.tvTimeDate, "field 'tvTimeDate'");
        target.cbChoosen = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cbChoosen, "field 'cbChoosen'"), R.id.cbChoosen, "field 'cbChoosen'");
        target.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'"), R.id.tvStatus, "field 'tvStatus'");
    }

    @Override
    public void unbind(T target) {
        target.llGuardianship = null;
        target.tvSubject = null;
        target.tvLecture = null;
        target.tvCodeClass = null;
        target.tvCredit = null;
        target.tvTimeDate = null;
        target.cbChoosen = null;
        target.tvStatus = null;
    }
}
