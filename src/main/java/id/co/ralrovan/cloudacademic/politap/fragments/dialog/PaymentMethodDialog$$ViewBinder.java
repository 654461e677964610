/*
 * Binds the five views of the payment method dialog's layout to that dialog's fields. bind finds
 * each id as a required view in source, casts it to the field type and stores it. unbind sets the
 * same fields back to null.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class PaymentMethodDialog$$ViewBinder<T extends id.co.ralrovan.cloudacademic.politap.fragments.dialog.PaymentMethodDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the required lookup fail with an exception instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tvSubTitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tvSubTitleValue, "field 'tvSubTitleValue'");
    target.tvSubTitleValue = finder.castView(view, R.id.tvSubTitleValue, "field 'tvSubTitleValue'");
    view = finder.findRequiredView(source, R.id.llSub, "field 'llSub'");
    target.llSub = finder.castView(view, R.id.llSub, "field 'llSub'");
    view = finder.findRequiredView(source, R.id.rvMain, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rvMain, "field 'rvMain'");
  }

  @Override
  public void unbind(T target) {
    // After this, the dialog's view fields are null until the next bind.
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvSubTitleValue = null;
    target.llSub = null;
    target.rvMain = null;
  }
}
