/*
 * Binds the payment information dialog's layout views to that dialog's fields. bind looks each id
 * up in source as a required view, casts it to the field's type and stores it. unbind sets each of
 * the same twelve fields back to null. The dialog may use these fields only after bind and before
 * unbind.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class PaymentInformationDialog$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.fragments.dialog.PaymentInformationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an exception when the id is missing from source. So a layout
    // without one of these ids stops binding instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tvPaymentCode, "field 'tvPaymentCode'");
    // castView converts the found view to the field's declared type; the quoted field name is only
    // used in the error text.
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
    // The id is tvPotongan, but the field and the message use the lowercase name tvpotongan,
    // exactly as the dialog declares it.
    view = finder.findRequiredView(source, R.id.tvPotongan, "field 'tvpotongan'");
    target.tvpotongan = finder.castView(view, R.id.tvPotongan, "field 'tvpotongan'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.rvSubPayment, "field 'rvSubPayment'");
    target.rvSubPayment = finder.castView(view, R.id.rvSubPayment, "field 'rvSubPayment'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = finder.castView(view, R.id.body, "field 'body'");
    view = finder.findRequiredView(source, R.id.textView69, "field 'textView69'");
    target.textView69 = finder.castView(view, R.id.textView69, "field 'textView69'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the dialog's references to the old views. Any later use of
    // them before another bind will see null.
    target.tvPaymentCode = null;
    target.tvPaymentDate = null;
    target.tvBillTotal = null;
    target.tvNominal = null;
    target.tvCicilan = null;
    target.tvDenda = null;
    target.tvpotongan = null;
    target.tvStatus = null;
    target.rvSubPayment = null;
    target.body = null;
    target.textView69 = null;
    target.tvTitle = null;
  }
}
