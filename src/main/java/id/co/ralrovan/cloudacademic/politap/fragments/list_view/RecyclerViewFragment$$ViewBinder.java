/*
 * Copies the views of an inflated layout into the matching fields of a RecyclerViewFragment
 * target, and later clears those fields. bind works through sixteen lookup-and-assign pairs. Each
 * pair first calls findRequiredView, which throws when the id is absent from the source. It then
 * calls castView, which converts the view to the field's declared type. The text passed with each
 * call names the field so that such failures point at it. unbind sets the same sixteen fields to
 * null, so the target keeps no view references after its view is torn down.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.list_view;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

/**
 * The type bound T must be RecyclerViewFragment or a subclass, because bind writes straight into
 * its protected view fields.
 */
public class RecyclerViewFragment$$ViewBinder<T extends RecyclerViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order, and the first missing id throws before any later field is
   * assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeMain, "field 'swipeMain'");
    target.swipeMain = finder.castView(view, R.id.swipeMain, "field 'swipeMain'");
    view = finder.findRequiredView(source, R.id.rvMain, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rvMain, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.flHeader, "field 'flHeader'");
    target.flHeader = finder.castView(view, R.id.flHeader, "field 'flHeader'");
    // The layout id is tvHaveNoItem but the field is tvHaveNoPost, so the message names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.tvHaveNoItem, "field 'tvHaveNoPost'");
    target.tvHaveNoPost = finder.castView(view, R.id.tvHaveNoItem, "field 'tvHaveNoPost'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btn_add'");
    target.btn_add = finder.castView(view, R.id.btn_add, "field 'btn_add'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.listPeriode, "field 'listPeriode'");
    target.listPeriode = finder.castView(view, R.id.listPeriode, "field 'listPeriode'");
    view = finder.findRequiredView(source, R.id.lPeriode, "field 'lPeriode'");
    target.lPeriode = finder.castView(view, R.id.lPeriode, "field 'lPeriode'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.llHsvVa, "field 'llHsvVa'");
    target.llHsvVa = finder.castView(view, R.id.llHsvVa, "field 'llHsvVa'");
    view = finder.findRequiredView(source, R.id.rvVA, "field 'rvVA'");
    target.rvVA = finder.castView(view, R.id.rvVA, "field 'rvVA'");
    view = finder.findRequiredView(source, R.id.tvLabelVa, "field 'tvLabelVa'");
    target.tvLabelVa = finder.castView(view, R.id.tvLabelVa, "field 'tvLabelVa'");
    view = finder.findRequiredView(source, R.id.llPilihanPembayaran, "field 'llPilihanPembayaran'");
    target.llPilihanPembayaran = finder.castView(view, R.id.llPilihanPembayaran, "field 'llPilihanPembayaran'");
    view = finder.findRequiredView(source, R.id.spPilihanPembayaran, "field 'spPilihanPembayaran'");
    target.spPilihanPembayaran = finder.castView(view, R.id.spPilihanPembayaran, "field 'spPilihanPembayaran'");
    view = finder.findRequiredView(source, R.id.btn_pembayaran, "field 'btn_pembayaran'");
    target.btn_pembayaran = finder.castView(view, R.id.btn_pembayaran, "field 'btn_pembayaran'");
  }

  /**
   * Only fields are nulled here, and no views or listeners are touched. Every field that bind sets
   * is listed, so none outlives the view.
   */
  @Override public void unbind(T target) {
    target.swipeMain = null;
    target.rvMain = null;
    target.flHeader = null;
    target.tvHaveNoPost = null;
    target.btn_add = null;
    target.progressBar = null;
    target.fab = null;
    target.listPeriode = null;
    target.lPeriode = null;
    target.relativeLayout = null;
    target.llHsvVa = null;
    target.rvVA = null;
    target.tvLabelVa = null;
    target.llPilihanPembayaran = null;
    target.spPilihanPembayaran = null;
    target.btn_pembayaran = null;
  }
}
