/*
 * Connects a SubjectMaterialHolder's four view fields to the views of a row layout, found by
 * resource id, and clears them again. When the holder calls ButterKnife.bind, bind looks up each
 * id in source and casts the view to the field's declared type. unbind sets the same fields back
 * to null, so the holder no longer refers to the row views.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class SubjectMaterialAdapter$SubjectMaterialHolder$$ViewBinder<T extends SubjectMaterialAdapter.SubjectMaterialHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.llSubjectMaterial, "field 'llSubjectMaterial'");
        target.llSubjectMaterial = (LinearLayout) finder.castView(view, R.id.llSubjectMaterial, "field 'llSubjectMaterial'");
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvDescription, "field 'tvDescription'");
        target.tvDescription = (TextView) finder.castView(view, R.id.tvDescription, "field 'tvDescription'");
        view = (View) finder.findRequiredView(source, R.id.tvMeetingTo, "field 'tvMeetingTo'");
        target.tvMeetingTo = (TextView) finder.castView(view, R.id.tvMeetingTo, "field 'tvMeetingTo'");
    }

    @Override
    public void unbind(T target) {
        // unbind must clear exactly the fields that bind sets, in step with the @Bind list on the
        // holder.
        target.llSubjectMaterial = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.tvMeetingTo = null;
    }
}
