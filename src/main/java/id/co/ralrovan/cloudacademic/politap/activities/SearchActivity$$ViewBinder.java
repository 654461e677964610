/*
 * Attaches a SearchActivity to its layout. bind finds the container, toolbar, result frame,
 * keyword field, search button and toolbar title by id and assigns each to the matching activity
 * field, and unbind sets all six back to null. No listeners are set here; SearchActivity attaches
 * its own in onCreate.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class SearchActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is absent, and castView fails if the
    // found view's type does not match the field's declared type.
    view = finder.findRequiredView(source, R.id.llContainer, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.llContainer, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.flContactResult, "field 'flContactResult'");
    target.flContactResult = finder.castView(view, R.id.flContactResult, "field 'flContactResult'");
    view = finder.findRequiredView(source, R.id.etSearchKeyword, "field 'etSearchKeyword'");
    target.etSearchKeyword = finder.castView(view, R.id.etSearchKeyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.btSearch, "field 'btSearch'");
    target.btSearch = finder.castView(view, R.id.btSearch, "field 'btSearch'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'");
  }

  @Override
  public void unbind(T target) {
    target.llContainer = null;
    target.toolbar = null;
    target.flContactResult = null;
    target.etSearchKeyword = null;
    target.btSearch = null;
    target.tvToolbarTitle = null;
  }
}
