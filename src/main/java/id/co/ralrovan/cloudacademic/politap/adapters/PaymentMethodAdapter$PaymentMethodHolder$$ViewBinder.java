/*
 * Binds the five view fields of a PaymentMethodAdapter holder to the views of one finance row, and
 * clears them. bind looks up each id in source through the Finder, which throws if the id is
 * absent, and casts the view into its field. unbind sets the same fields to null so the holder
 * stops referring to the row's views.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class PaymentMethodAdapter$PaymentMethodHolder$$ViewBinder<T extends PaymentMethodAdapter.PaymentMethodHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llFinance, "field 'llFinance'");
    target.llFinance = finder.castView(view, R.id.llFinance, "field 'llFinance'");
    view = finder.findRequiredView(source, R.id.imgIconFinance, "field 'imgIconFinance'");
    target.imgIconFinance = finder.castView(view, R.id.imgIconFinance, "field 'imgIconFinance'");
    view = finder.findRequiredView(source, R.id.tvFinance, "field 'tvFinance'");
    target.tvFinance = finder.castView(view, R.id.tvFinance, "field 'tvFinance'");
    view = finder.findRequiredView(source, R.id.tvBill, "field 'tvBill'");
    target.tvBill = finder.castView(view, R.id.tvBill, "field 'tvBill'");
    view = finder.findRequiredView(source, R.id.tvDeadline, "field 'tvDeadline'");
    target.tvDeadline = finder.castView(view, R.id.tvDeadline, "field 'tvDeadline'");
  }

  @Override
  public void unbind(T target) {
    target.llFinance = null;
    target.imgIconFinance = null;
    target.tvFinance = null;
    target.tvBill = null;
    target.tvDeadline = null;
  }
}
