/*
 * Connects each view field of a BillAdapter.FinanceHolder to its view in the row layout, and drops
 * those links again in unbind. ButterKnife runs bind when the holder's constructor calls
 * ButterKnife.bind, so every field is set before onBindViewHolder reads it.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;

public class BillAdapter$FinanceHolder$$ViewBinder<T extends BillAdapter.FinanceHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each pair looks up a view by id under source, then casts it to the field's declared
        // type. If the layout lacks that id, the lookup fails with the quoted field description,
        // and one missing id stops the whole binding.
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
        view = finder.findRequiredView(source, R.id.tvDenda, "field 'tvDenda'");
        target.tvDenda = finder.castView(view, R.id.tvDenda, "field 'tvDenda'");
        view = finder.findRequiredView(source, R.id.tvPotongan, "field 'tvPotongan'");
        target.tvPotongan = finder.castView(view, R.id.tvPotongan, "field 'tvPotongan'");
        view = finder.findRequiredView(source, R.id.tvBayar, "field 'tvBayar'");
        target.tvBayar = finder.castView(view, R.id.tvBayar, "field 'tvBayar'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field so the holder no longer keeps references to the row's views; the
        // fields must be bound again before use.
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
