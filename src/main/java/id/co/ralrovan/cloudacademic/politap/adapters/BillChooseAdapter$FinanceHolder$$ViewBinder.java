/*
 * Connects the five view fields of a BillChooseAdapter.FinanceHolder to views in its row layout
 * when the holder calls ButterKnife.bind, and clears them again in unbind.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class BillChooseAdapter$FinanceHolder$$ViewBinder<T extends BillChooseAdapter.FinanceHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field description if the layout has no view with that
        // id. castView then casts to the field's type, so cvFinance must be a LinearLayout in the
        // layout.
        view = finder.findRequiredView(source, R.id.llFinance, "field 'llFinance'");
        target.llFinance = finder.castView(view, R.id.llFinance, "field 'llFinance'");
        view = finder.findRequiredView(source, R.id.cvFinance, "field 'cvFinance'");
        target.cvFinance = finder.castView(view, R.id.cvFinance, "field 'cvFinance'");
        view = finder.findRequiredView(source, R.id.tvFinance, "field 'tvFinance'");
        target.tvFinance = finder.castView(view, R.id.tvFinance, "field 'tvFinance'");
        view = finder.findRequiredView(source, R.id.tvBill, "field 'tvBill'");
        target.tvBill = finder.castView(view, R.id.tvBill, "field 'tvBill'");
        view = finder.findRequiredView(source, R.id.ckTagihan, "field 'ckTagihan'");
        target.ckTagihan = finder.castView(view, R.id.ckTagihan, "field 'ckTagihan'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references; the fields stay null until bind runs again.
        target.llFinance = null;
        target.cvFinance = null;
        target.tvFinance = null;
        target.tvBill = null;
        target.ckTagihan = null;
    }
}
