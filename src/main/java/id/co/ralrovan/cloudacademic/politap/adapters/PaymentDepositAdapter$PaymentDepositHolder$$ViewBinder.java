/*
 * Connects the bill-deposit row's views to the PaymentDepositAdapter.PaymentDepositHolder fields:
 * the checkbox, two text views, the amount EditText and the row layout. bind finds each id with
 * findRequiredView, so a row without one of them fails binding rather than leaving a null field.
 * castView then gives each view its field's type. unbind clears all five fields to null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class PaymentDepositAdapter$PaymentDepositHolder$$ViewBinder<T extends PaymentDepositAdapter.PaymentDepositHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ckTagihan, "field 'ckTagihan'");
    target.ckTagihan = finder.castView(view, R.id.ckTagihan, "field 'ckTagihan'");
    view = finder.findRequiredView(source, R.id.tvTagihan, "field 'tvTagihan'");
    target.tvTagihan = finder.castView(view, R.id.tvTagihan, "field 'tvTagihan'");
    view = finder.findRequiredView(source, R.id.tvNominal, "field 'tvNominal'");
    target.tvNominal = finder.castView(view, R.id.tvNominal, "field 'tvNominal'");
    view = finder.findRequiredView(source, R.id.etTotal, "field 'etTotal'");
    target.etTotal = finder.castView(view, R.id.etTotal, "field 'etTotal'");
    view = finder.findRequiredView(source, R.id.llTagihanDeposit, "field 'llTagihanDeposit'");
    target.llTagihanDeposit = finder.castView(view, R.id.llTagihanDeposit, "field 'llTagihanDeposit'");
  }

  @Override public void unbind(T target) {
    target.ckTagihan = null;
    target.tvTagihan = null;
    target.tvNominal = null;
    target.etTotal = null;
    target.llTagihanDeposit = null;
  }
}
