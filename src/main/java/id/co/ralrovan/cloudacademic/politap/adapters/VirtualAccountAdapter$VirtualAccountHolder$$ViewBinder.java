/*
 * Binds the five virtual account card views into a VirtualAccountHolder and clears them again.
 * bind finds each view by resource id in the source, casts it to its field's type and assigns it
 * to the target. unbind sets the same five fields back to null.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class VirtualAccountAdapter$VirtualAccountHolder$$ViewBinder<T extends VirtualAccountAdapter.VirtualAccountHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails and names the field when the inflated layout lacks the id.
    // VirtualAccountAdapter can inflate either of two layouts, so both need all five ids.
    view = finder.findRequiredView(source, R.id.llVa, "field 'llVa'");
    target.llVa = finder.castView(view, R.id.llVa, "field 'llVa'");
    view = finder.findRequiredView(source, R.id.tvBankVa, "field 'tvBankVa'");
    target.tvBankVa = finder.castView(view, R.id.tvBankVa, "field 'tvBankVa'");
    view = finder.findRequiredView(source, R.id.tvNominalVa, "field 'tvNominalVa'");
    target.tvNominalVa = finder.castView(view, R.id.tvNominalVa, "field 'tvNominalVa'");
    view = finder.findRequiredView(source, R.id.tvExpired, "field 'tvExpired'");
    target.tvExpired = finder.castView(view, R.id.tvExpired, "field 'tvExpired'");
    view = finder.findRequiredView(source, R.id.tvVirtualAccount, "field 'tvVirtualAccount'");
    target.tvVirtualAccount = finder.castView(view, R.id.tvVirtualAccount, "field 'tvVirtualAccount'");
  }

  @Override public void unbind(T target) {
    target.llVa = null;
    target.tvBankVa = null;
    target.tvNominalVa = null;
    target.tvExpired = null;
    target.tvVirtualAccount = null;
  }
}
