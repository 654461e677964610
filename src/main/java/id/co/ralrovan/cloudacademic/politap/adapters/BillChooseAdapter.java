/*
 * Lists bills with a checkbox each, using the same striped background and title format as
 * BillAdapter, with the bare rupiah amount. A row's box is ticked when the bill's id is in the
 * checkedBill list handed to the constructor, so that list decides the check state each time a row
 * is bound.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.finances.Bill;

import java.util.ArrayList;
import java.util.List;

public class BillChooseAdapter extends BaseRecyclerViewAdapter<Bill> {

    /**
     * Ids of bills that should appear ticked. The caller's list is kept, not copied, so its later
     * changes show the next time a row is bound.
     */
    protected ArrayList<String> checkedBill;

    public BillChooseAdapter(List<Bill> items, ArrayList<String> checkedBill) {
        super(items);
        this.checkedBill = checkedBill;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_choose, parent, false);

        // Context for the colours and the toast in onBindViewHolder.
        context = parent.getContext();

        return new BillChooseAdapter.FinanceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final Bill bill = items.get(position);

            final FinanceHolder viewHolder = (FinanceHolder) holder;

            if (position % 2 == 1) {
                viewHolder.llFinance.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                viewHolder.llFinance.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            // The result is discarded; a type name shorter than three characters is taken whole.
            if (bill.getBillType() != null)
                bill.getBillType().getName().substring(0, Math.min(3, bill.getBillType().getName().length()));

            String key = "";
            if (bill.getBillTo() != 0)
                key = "Ke-" + bill.getBillTo();

            String billType = "-";
            if (bill.getBillType() != null)
                billType = bill.getBillType().getName();


            // Same format as BillAdapter, e.g. Registrasi Ke-2 Ganjil.
            String judul = billType + " " + key + " " + (bill.getPeriod() == null ? "-" : bill.getPeriod().getName().replace("Semester ", ""));

            viewHolder.tvFinance.setText(judul);

            // Amount alone, without the Jumlah Tagihan label that BillAdapter adds.
            String jumlahTagihan = kursIndonesia.format(bill.getAmount());
            viewHolder.tvBill.setText(jumlahTagihan);

            // The check state is set in both branches so a recycled holder does not keep an
            // earlier bill's tick; matching uses equals on getIdtagihan.
            if (checkedBill.contains(bill.getIdtagihan())) {
                viewHolder.ckTagihan.setChecked(true);
            } else {
                viewHolder.ckTagihan.setChecked(false);
            }

        } catch (NullPointerException e) {
            // A null such as a missing period name or a null checkedBill list lands here and
            // leaves the row partly bound.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    public static class FinanceHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llFinance)
        LinearLayout llFinance;
        @Bind(R.id.cvFinance)
        LinearLayout cvFinance;
        @Bind(R.id.tvFinance)
        TextView tvFinance;
        @Bind(R.id.tvBill)
        TextView tvBill;
        @Bind(R.id.ckTagihan)
        CheckBox ckTagihan;

        /**
         * A public second handle on the same checkbox as ckTagihan, found with findViewById, so
         * code outside this package can reach it.
         */
        public CheckBox checkTagihan;

        public FinanceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            checkTagihan = (CheckBox) itemView.findViewById(R.id.ckTagihan);
        }
    }

    /**
     * Two callbacks, each given the bill, its holder and its adapter position.
     */
    public interface BillChooseAdapterListener {
        void onBillChooseClick(Bill bill, BillChooseAdapter.FinanceHolder holder, int position);

        void onBillChooseChange(Bill bill, BillChooseAdapter.FinanceHolder holder, int position);
    }
}
