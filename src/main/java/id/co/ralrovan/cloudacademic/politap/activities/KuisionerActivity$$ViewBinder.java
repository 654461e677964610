/*
 * Connects KuisionerActivity's fields to the views in its inflated layout and wires three click
 * handlers. bind looks up each view by id through the Finder, casts it to the field's type and
 * stores it on the target. The llnext, llprev and llNomor containers also get a
 * DebouncingOnClickListener that calls goNext, goPrev or goNomor. unbind clears the same nine
 * fields so the target no longer holds the views. bind must run after the layout is set, and
 * KuisionerActivity does this by calling ButterKnife.bind after setContentView.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

public class KuisionerActivity$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.activities.KuisionerActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.prev, "field 'prev'");
    target.prev = finder.castView(view, R.id.prev, "field 'prev'");
    view = finder.findRequiredView(source, R.id.llnext, "field 'llnext' and method 'goNext'");
    target.llnext = finder.castView(view, R.id.llnext, "field 'llnext'");
    // Rapid repeated taps are filtered by the debouncing listener before goNext is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goNext();
      }
    });
    view = finder.findRequiredView(source, R.id.llprev, "field 'llprev' and method 'goPrev'");
    target.llprev = finder.castView(view, R.id.llprev, "field 'llprev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goPrev();
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.llButtonAksi, "field 'llButtonAksi'");
    target.llButtonAksi = finder.castView(view, R.id.llButtonAksi, "field 'llButtonAksi'");
    view = finder.findRequiredView(source, R.id.llNomor, "field 'llNomor' and method 'goNomor'");
    target.llNomor = finder.castView(view, R.id.llNomor, "field 'llNomor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goNomor();
      }
    });
    view = finder.findRequiredView(source, R.id.tvNomor, "field 'tvNomor'");
    target.tvNomor = finder.castView(view, R.id.tvNomor, "field 'tvNomor'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here, and the listeners set in bind stay on the views.
    target.recyclerView = null;
    target.next = null;
    target.prev = null;
    target.llnext = null;
    target.llprev = null;
    target.progressBar = null;
    target.llButtonAksi = null;
    target.llNomor = null;
    target.tvNomor = null;
  }
}
