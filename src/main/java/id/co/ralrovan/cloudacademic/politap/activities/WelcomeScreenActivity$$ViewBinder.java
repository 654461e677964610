/*
 * Attaches a WelcomeScreenActivity to its layout. bind finds the two menu tiles and the image
 * slider by id and stores them in the activity. A tap on the first tile calls showSia and a tap on
 * the second calls showPmb, and unbind clears the three fields.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

public class WelcomeScreenActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.WelcomeScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llSiaMenu, "field 'llSiaMenu' and method 'showSia'");
    target.llSiaMenu = finder.castView(view, R.id.llSiaMenu, "field 'llSiaMenu'");
    // The debouncing listener drops further clicks until a re-enable task it posts to the main
    // thread has run, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSia();
      }
    });
    view = finder.findRequiredView(source, R.id.llPmbMenu, "field 'llPmbMenu' and method 'showPmb'");
    target.llPmbMenu = finder.castView(view, R.id.llPmbMenu, "field 'llPmbMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPmb();
      }
    });
    view = finder.findRequiredView(source, R.id.slImageSlider, "field 'slImageSlider'");
    target.slImageSlider = finder.castView(view, R.id.slImageSlider, "field 'slImageSlider'");
  }

  @Override
  public void unbind(T target) {
    target.llSiaMenu = null;
    target.llPmbMenu = null;
    target.slImageSlider = null;
  }
}
