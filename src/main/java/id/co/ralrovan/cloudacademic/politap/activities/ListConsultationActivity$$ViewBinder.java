/*
 * Connects ListConsultationActivity's toolbar, lecturer photo, name and id fields to views in its
 * layout. bind finds each view by id, fails with the quoted description if the view is missing,
 * casts it to the field's type and assigns it. unbind sets the same four fields back to null. No
 * click handlers are attached.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ListConsultationActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.ListConsultationActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.imgLecturerPhoto, "field 'imgLecturerPhoto'");
    target.imgLecturerPhoto = finder.castView(view, R.id.imgLecturerPhoto, "field 'imgLecturerPhoto'");
    view = finder.findRequiredView(source, R.id.tvLecturerName, "field 'tvLecturerName'");
    target.tvLecturerName = finder.castView(view, R.id.tvLecturerName, "field 'tvLecturerName'");
    view = finder.findRequiredView(source, R.id.tvLecturerId, "field 'tvLecturerId'");
    target.tvLecturerId = finder.castView(view, R.id.tvLecturerId, "field 'tvLecturerId'");
  }

  @Override
  public void unbind(T target) {
    // Drops the references to the activity's views.
    target.toolbar = null;
    target.imgLecturerPhoto = null;
    target.tvLecturerName = null;
    target.tvLecturerId = null;
  }
}
