/*
 * Connects a PerguruanTinggiListActivity to its inflated layout. bind looks up the back button,
 * the search field and the university list by id, stores them in the activity's fields, and routes
 * back-button clicks to the activity's back method. unbind clears those fields again.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

public class PerguruanTinggiListActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.PerguruanTinggiListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a renamed id surfaces as soon as bind runs.
    view = finder.findRequiredView(source, R.id.back_button, "field 'btnBack' and method 'back'");
    target.btnBack = finder.castView(view, R.id.back_button, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_search, "field 'search'");
    target.search = finder.castView(view, R.id.edit_search, "field 'search'");
    view = finder.findRequiredView(source, R.id.rvUniversity, "field 'rv_university'");
    target.rv_university = finder.castView(view, R.id.rvUniversity, "field 'rv_university'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.search = null;
    target.rv_university = null;
  }
}
