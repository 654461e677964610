/*
 * Generated Butter Knife binder that finds the period list and the free area in a
 * MenuPeriodeDialog's content, casts each to its field's type and stores it there; unbind sets
 * both fields to null.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MenuPeriodeDialog$$ViewBinder<T extends MenuPeriodeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in the source, so the bound layout must
    // contain both ids.
    view = finder.findRequiredView(source, R.id.listPeriode, "field 'listPeriode'");
    target.listPeriode = finder.castView(view, R.id.listPeriode, "field 'listPeriode'");
    view = finder.findRequiredView(source, R.id.freeZone, "field 'freeZone'");
    target.freeZone = finder.castView(view, R.id.freeZone, "field 'freeZone'");
  }

  @Override public void unbind(T target) {
    target.listPeriode = null;
    target.freeZone = null;
  }
}
