/*
 * Connects a TeachingLectureHolder's eleven view fields to the views of a row layout, and clears
 * them again. bind runs when the holder calls ButterKnife.bind: each field is looked up in source
 * by resource id and cast to its declared type. unbind then sets every one of those fields to
 * null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class TeachingAdapter$TeachingLectureHolder$$ViewBinder<T extends TeachingAdapter.TeachingLectureHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Here the field name differs from its id: llTeachingLecture is bound to R.id.llTeaching,
        // and the quoted text names the field, which is what a failed lookup reports.
        view = (View) finder.findRequiredView(source, R.id.llTeaching, "field 'llTeachingLecture'");
        target.llTeachingLecture = (LinearLayout) finder.castView(view, R.id.llTeaching, "field 'llTeachingLecture'");
        view = (View) finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
        target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
        view = (View) finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
        target.tvStatus = (TextView) finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        // In the same way, tvContent is bound to the R.id.tvMaterialPlan view; the adapter puts
        // the material plan into it as a hint.
        view = (View) finder.findRequiredView(source, R.id.tvMaterialPlan, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tvMaterialPlan, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.llFile, "field 'llFile'");
        target.llFile = (LinearLayout) finder.castView(view, R.id.llFile, "field 'llFile'");
        view = (View) finder.findRequiredView(source, R.id.tvFileName, "field 'tvFileName'");
        target.tvFileName = (TextView) finder.castView(view, R.id.tvFileName, "field 'tvFileName'");
        view = (View) finder.findRequiredView(source, R.id.tvLecture, "field 'tvLecture'");
        target.tvLecture = (TextView) finder.castView(view, R.id.tvLecture, "field 'tvLecture'");
        view = (View) finder.findRequiredView(source, R.id.tvPresenceCount, "field 'tvPresenceCount'");
        target.tvPresenceCount = (TextView) finder.castView(view, R.id.tvPresenceCount, "field 'tvPresenceCount'");
        view = (View) finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
        target.tvType = (TextView) finder.castView(view, R.id.tvType, "field 'tvType'");
        // The field is a Button, so castView requires the view with id btAddStudentImpression to
        // be one.
        view = (View) finder.findRequiredView(source, R.id.btAddStudentImpression, "field 'btAddStudentImpression'");
        target.btAddStudentImpression = (Button) finder.castView(view, R.id.btAddStudentImpression, "field 'btAddStudentImpression'");
    }

    @Override
    public void unbind(T target) {
        // Each field that bind assigns is set back to null here; a field added to one method has
        // to be added to the other as well.
        target.llTeachingLecture = null;
        target.tvDate = null;
        target.tvStatus = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.llFile = null;
        target.tvFileName = null;
        target.tvLecture = null;
        target.tvPresenceCount = null;
        target.tvType = null;
        target.btAddStudentImpression = null;
    }
}
