/*
 * Binds the four views of a dashboard news row, two text views, an image and the clickable layout,
 * by resource ID to the fields of a DashboardBeritaHolder, casting each to its field type; unbind
 * sets those fields back to null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class DashboardBeritaAdapter$DashboardBeritaHolder$$ViewBinder<T extends DashboardBeritaAdapter.DashboardBeritaHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without one of these IDs fails the bind with the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.tvJudulBerita, "field 'tvJudulBerita'");
    target.tvJudulBerita = finder.castView(view, R.id.tvJudulBerita, "field 'tvJudulBerita'");
    view = finder.findRequiredView(source, R.id.tvDetailBerita, "field 'tvDetailBerita'");
    target.tvDetailBerita = finder.castView(view, R.id.tvDetailBerita, "field 'tvDetailBerita'");
    view = finder.findRequiredView(source, R.id.imgBerita, "field 'imgBerita'");
    target.imgBerita = finder.castView(view, R.id.imgBerita, "field 'imgBerita'");
    view = finder.findRequiredView(source, R.id.llBeritaDashboard, "field 'llBeritaDashboard'");
    target.llBeritaDashboard = finder.castView(view, R.id.llBeritaDashboard, "field 'llBeritaDashboard'");
  }

  @Override public void unbind(T target) {
    target.tvJudulBerita = null;
    target.tvDetailBerita = null;
    target.imgBerita = null;
    target.llBeritaDashboard = null;
  }
}
