/*
 * Implements ButterKnife's ViewBinder for DrawerFragment. bind finds the cover and photo images,
 * the name, NI and department texts and the menu RecyclerView by id and stores them in the
 * target's fields, and unbind sets the same six fields to null. Each lookup is required, so
 * fragment_drawer must contain every id.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import id.co.ralrovan.cloudacademic.politap.R;

public class DrawerFragment$$ViewBinder<T extends DrawerFragment> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgCover, "field 'imgCover'");
    // castView converts to the field's declared type, so a view of another type under this id
    // fails with the quoted field name in the error.
    target.imgCover = finder.castView(view, R.id.imgCover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvNI, "field 'tvNI'");
    target.tvNI = finder.castView(view, R.id.tvNI, "field 'tvNI'");
    view = finder.findRequiredView(source, R.id.tvDepartment, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tvDepartment, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.rvNavMenu, "field 'rvNavMenu'");
    target.rvNavMenu = finder.castView(view, R.id.rvNavMenu, "field 'rvNavMenu'");
  }

  @Override public void unbind(T target) {
    target.imgCover = null;
    target.imgPhoto = null;
    target.tvName = null;
    target.tvNI = null;
    target.tvDepartment = null;
    target.rvNavMenu = null;
  }
}
