/*
 * Wires the payment-detail dialog's views into its fields and clears them again. bind looks up
 * each layout id in source and casts the view it finds to the field's type, and unbind sets the
 * same nine fields back to null. bind can only work once the layout holding these ids is in place.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class DetailPaymentDialog$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.fragments.dialog.DetailPaymentDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPaymentCode, "field 'tvPaymentCode'");
    target.tvPaymentCode = finder.castView(view, R.id.tvPaymentCode, "field 'tvPaymentCode'");
    view = finder.findRequiredView(source, R.id.tvPaymentDate, "field 'tvPaymentDate'");
    target.tvPaymentDate = finder.castView(view, R.id.tvPaymentDate, "field 'tvPaymentDate'");
    view = finder.findRequiredView(source, R.id.tvBillTotal, "field 'tvBillTotal'");
    target.tvBillTotal = finder.castView(view, R.id.tvBillTotal, "field 'tvBillTotal'");
    view = finder.findRequiredView(source, R.id.tvNominal, "field 'tvNominal'");
    target.tvNominal = finder.castView(view, R.id.tvNominal, "field 'tvNominal'");
    view = finder.findRequiredView(source, R.id.tvCicilan, "field 'tvCicilan'");
    target.tvCicilan = finder.castView(view, R.id.tvCicilan, "field 'tvCicilan'");
    view = finder.findRequiredView(source, R.id.tvDenda, "field 'tvDenda'");
    target.tvDenda = finder.castView(view, R.id.tvDenda, "field 'tvDenda'");
    // The tvPotongan id fills the field spelled tvpotongan, so the id and the field name differ in
    // case.
    view = finder.findRequiredView(source, R.id.tvPotongan, "field 'tvpotongan'");
    target.tvpotongan = finder.castView(view, R.id.tvPotongan, "field 'tvpotongan'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.rvSubPayment, "field 'rvSubPayment'");
    target.rvSubPayment = finder.castView(view, R.id.rvSubPayment, "field 'rvSubPayment'");
  }

  @Override
  public void unbind(T target) {
    target.tvPaymentCode = null;
    target.tvPaymentDate = null;
    target.tvBillTotal = null;
    target.tvNominal = null;
    target.tvCicilan = null;
    target.tvDenda = null;
    target.tvpotongan = null;
    target.tvStatus = null;
    target.rvSubPayment = null;
  }
}
