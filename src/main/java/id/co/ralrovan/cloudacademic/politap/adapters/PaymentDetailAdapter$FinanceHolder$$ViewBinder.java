/*
 * Connects the views of the payment-detail row to the eight fields of
 * PaymentDetailAdapter.FinanceHolder. Those views are the row layout, the icon, and the text views
 * for the bill name, the bill amount, the deadline, the fine, the discount and the payment. Each
 * id is written with its full package path rather than an import of R, and it points to the same
 * resource class. findRequiredView makes binding fail as soon as one id is missing from the row.
 * castView converts the view to the declared field type, and the quoted field name is used in any
 * error message. unbind nulls each field, so the holder no longer references those views once it
 * is unbound.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;

import butterknife.ButterKnife;

public class PaymentDetailAdapter$FinanceHolder$$ViewBinder<T extends PaymentDetailAdapter.FinanceHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and cast in turn, and every pair of steps reuses the local view.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.llFinance, "field 'llFinance'");
    target.llFinance = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.llFinance, "field 'llFinance'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.imgIconFinance, "field 'imgIconFinance'");
    target.imgIconFinance = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.imgIconFinance, "field 'imgIconFinance'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvFinance, "field 'tvFinance'");
    target.tvFinance = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvFinance, "field 'tvFinance'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvBill, "field 'tvBill'");
    target.tvBill = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvBill, "field 'tvBill'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvDeadline, "field 'tvDeadline'");
    target.tvDeadline = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvDeadline, "field 'tvDeadline'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvDenda, "field 'tvDenda'");
    target.tvDenda = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvDenda, "field 'tvDenda'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvPotongan, "field 'tvPotongan'");
    target.tvPotongan = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvPotongan, "field 'tvPotongan'");
    view = finder.findRequiredView(source, id.co.ralrovan.cloudacademic.politap.R.id.tvBayar, "field 'tvBayar'");
    target.tvBayar = finder.castView(view, id.co.ralrovan.cloudacademic.politap.R.id.tvBayar, "field 'tvBayar'");
  }

  /**
   * All eight bound fields are cleared. Running bind again fills them anew from whatever source is
   * passed.
   */
  @Override public void unbind(T target) {
    target.llFinance = null;
    target.imgIconFinance = null;
    target.tvFinance = null;
    target.tvBill = null;
    target.tvDeadline = null;
    target.tvDenda = null;
    target.tvPotongan = null;
    target.tvBayar = null;
  }
}
