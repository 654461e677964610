/*
 * Connects the payment row's views to the matching PaymentAdapter.FinanceHolder fields and
 * releases them again. bind looks up each of the five ids in the inflated row with
 * findRequiredView, so a row layout lacking any of them fails binding instead of leaving a null
 * field. castView then converts each view to its field's declared type. unbind sets every one of
 * those fields back to null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class PaymentAdapter$FinanceHolder$$ViewBinder<T extends PaymentAdapter.FinanceHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlPayment, "field 'rlPayment'");
    target.rlPayment = finder.castView(view, R.id.rlPayment, "field 'rlPayment'");
    view = finder.findRequiredView(source, R.id.imgPaymentCount, "field 'imgPaymentCount'");
    target.imgPaymentCount = finder.castView(view, R.id.imgPaymentCount, "field 'imgPaymentCount'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvPaymentCode, "field 'tvPaymentCode'");
    target.tvPaymentCode = finder.castView(view, R.id.tvPaymentCode, "field 'tvPaymentCode'");
    view = finder.findRequiredView(source, R.id.tvAmountMoney, "field 'tvAmountMoney'");
    target.tvAmountMoney = finder.castView(view, R.id.tvAmountMoney, "field 'tvAmountMoney'");
  }

  @Override public void unbind(T target) {
    target.rlPayment = null;
    target.imgPaymentCount = null;
    target.tvDate = null;
    target.tvPaymentCode = null;
    target.tvAmountMoney = null;
  }
}
