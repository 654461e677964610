/*
 * Generated Butter Knife binder that finds seven views in a PaymentDepositDialog's content, casts
 * each to its field's type and stores it there. The submit button also gets a debouncing listener
 * that calls the target's bayar method, so taps in quick succession run it once. unbind sets every
 * field to null but leaves the listener on the button.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import id.co.ralrovan.cloudacademic.politap.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PaymentDepositDialog$$ViewBinder<T extends PaymentDepositDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so the dialog layout must contain all seven.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tvSubTitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tvSubTitleValue, "field 'tvSubTitleValue'");
    target.tvSubTitleValue = finder.castView(view, R.id.tvSubTitleValue, "field 'tvSubTitleValue'");
    view = finder.findRequiredView(source, R.id.llSub, "field 'llSub'");
    target.llSub = finder.castView(view, R.id.llSub, "field 'llSub'");
    view = finder.findRequiredView(source, R.id.llButton, "field 'llButton'");
    target.llButton = finder.castView(view, R.id.llButton, "field 'llButton'");
    // The description names both the field and the method, because the same view supplies the
    // field and receives the bayar click.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'bayar'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bayar();
      }
    });
    view = finder.findRequiredView(source, R.id.rvMain, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rvMain, "field 'rvMain'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvSubTitleValue = null;
    target.llSub = null;
    target.llButton = null;
    target.btn_submit = null;
    target.rvMain = null;
  }
}
