/*
 * Connects the five views of a student attendance row to the fields of a StudentAttendanceHolder,
 * and later releases them. bind looks up each view by its resource id in source and casts it to
 * the type of the holder's field. unbind sets the same five fields to null so the holder no longer
 * keeps the views.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class StudentAttendanceAdapter$StudentAttendanceHolder$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.adapters.StudentAttendanceAdapter.StudentAttendanceHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error that names the field when the id is missing from the
        // layout. A renamed id therefore fails at bind time instead of leaving a null field to
        // fail later.
        view = finder.findRequiredView(source, R.id.llOuterContainer, "field 'llOuterContainer'");
        target.llOuterContainer = finder.castView(view, R.id.llOuterContainer, "field 'llOuterContainer'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.spAttendance, "field 'spAttendance'");
        target.spAttendance = finder.castView(view, R.id.spAttendance, "field 'spAttendance'");
        view = finder.findRequiredView(source, R.id.tvId, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tvId, "field 'tvId'");
        view = finder.findRequiredView(source, R.id.imgRange, "field 'imgRange'");
        target.imgRange = finder.castView(view, R.id.imgRange, "field 'imgRange'");

    }

    @Override
    public void unbind(T target) {
        target.llOuterContainer = null;
        target.tvName = null;
        target.spAttendance = null;
        target.tvId = null;
        target.imgRange = null;
    }
}
