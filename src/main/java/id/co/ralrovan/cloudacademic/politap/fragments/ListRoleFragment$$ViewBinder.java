/*
 * Connects the six view fields of a ListRoleFragment to views in its inflated layout, and releases
 * them again. bind looks up each view by id in the source and casts it to the field's type. unbind
 * sets the same six fields back to null so the fragment stops holding the views.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class ListRoleFragment$$ViewBinder<T extends ListRoleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: when an id is missing from the layout, ButterKnife raises an error
   * naming the field from the description string, so the fragment never receives a null view here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llRole, "field 'llRole'");
    target.llRole = finder.castView(view, R.id.llRole, "field 'llRole'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.imgBanner, "field 'imgBanner'");
    target.imgBanner = finder.castView(view, R.id.imgBanner, "field 'imgBanner'");
    view = finder.findRequiredView(source, R.id.tvRoleMessage, "field 'tvRoleMessage'");
    target.tvRoleMessage = finder.castView(view, R.id.tvRoleMessage, "field 'tvRoleMessage'");
    view = finder.findRequiredView(source, R.id.btLogout, "field 'btLogout'");
    target.btLogout = finder.castView(view, R.id.btLogout, "field 'btLogout'");
  }

  /**
   * Clears exactly the fields that bind set, so any use of them after unbind meets a null
   * reference.
   */
  @Override public void unbind(T target) {
    target.llRole = null;
    target.tvName = null;
    target.progressBar = null;
    target.imgBanner = null;
    target.tvRoleMessage = null;
    target.btLogout = null;
  }
}
