/*
 * Renders bills as striped rows. Each row gets a round letter badge coloured by the bill's status
 * and cancel flag, a title built from type, billTo and period, and amounts in rupiah from the base
 * formatter. Lines for penalty, discount, payment and deadline are shown or hidden per bill.
 * onBindViewHolder needs the context that onCreateViewHolder stores.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.finances.Bill;

import java.util.List;

public class BillAdapter extends BaseRecyclerViewAdapter<Bill> {

    public BillAdapter(List<Bill> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance, parent, false);

        // Saved for colours and toasts in onBindViewHolder; RecyclerView creates a holder before
        // binding it, so this is set by the time it is read.
        context = parent.getContext();

        return new BillAdapter.FinanceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            Bill bill = items.get(position);

            FinanceHolder viewHolder = (FinanceHolder) holder;

            // Alternating stripes: odd positions such as 1 and 3 get light blue, even ones white.
            if (position % 2 == 1) {
                viewHolder.llFinance.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_25));
            } else {
                viewHolder.llFinance.setBackgroundColor(ContextCompat.getColor(context, R.color.pure_white));
            }

            // Grey stays for any status other than "1" (green) or "0" (red); a null status throws
            // inside the switch and lands in the catch below.
            int colorResourceId = R.color.grey_500;

            switch (bill.getStatus()) {
                case "1":
                    colorResourceId = R.color.green_500;
                    break;
                case "0":
                    colorResourceId = R.color.red_500;
                    break;
            }

            // A cancel flag of "1" overrides the status colour with orange.
            switch (bill.getIsbatal()) {
                case "1":
                    colorResourceId = R.color.orange_500;
                    break;
            }

            String keyword = "-";
            // Takes at most the first three characters of the type name; shorter names are
            // used whole.
            if (bill.getBillType() != null)
                keyword = bill.getBillType().getName().substring(0, Math.min(3, bill.getBillType().getName().length()));

            // Bold upper-case keyword on a round badge in the status colour, e.g. a type named
            // Registrasi gives REG.
            TextDrawable monoDrawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(ContextCompat.getColor(context, R.color.font_white_primary))
                    .toUpperCase()
                    .fontSize(42)
                    .bold()
                    .endConfig()
                    .buildRound(keyword, ContextCompat.getColor(context, colorResourceId));

            if (monoDrawable != null) {
                viewHolder.imgIconFinance.setImageDrawable(monoDrawable);
            }

            String key = "";
            // E.g. billTo 2 gives Ke-2; zero leaves the key empty.
            if (bill.getBillTo() != 0)
                key = "Ke-" + bill.getBillTo();

            String billType = "-";
            if (bill.getBillType() != null)
                billType = bill.getBillType().getName();


            // E.g. type Registrasi, billTo 2 and period Semester Ganjil give Registrasi Ke-2
            // Ganjil. With billTo 0 the empty key leaves two spaces, and a missing period ends the
            // title with -.
            String judul = billType + " " + key + " " + (bill.getPeriod() == null ? "-" : bill.getPeriod().getName().replace("Semester ", ""));

            viewHolder.tvFinance.setText(judul);

            String jumlahTagihan;
            jumlahTagihan = "Jumlah Tagihan : " + kursIndonesia.format(bill.getAmount());
            viewHolder.tvBill.setText(jumlahTagihan);

            String jumlahDenda;

            // Visibility is set in both branches because holders are recycled: a row that hid this
            // line must show it again for a bill with a penalty.
            if (bill.getPenalty() > 0) {
                jumlahDenda = "Jumlah Denda : " + kursIndonesia.format(bill.getPenalty());
                viewHolder.tvDenda.setText(jumlahDenda);
                viewHolder.tvDenda.setVisibility(View.VISIBLE);
            } else
                viewHolder.tvDenda.setVisibility(View.GONE);


            if (bill.getDiscountAmount() > 0 || bill.getDiscount() > 0) {
                // Both discount fields are summed into one figure, e.g. 50000 and 25000 show as
                // 75000.
                double ndiskon = bill.getDiscount() + bill.getDiscountAmount();
                String jumlahPotongan = "Jumlah Potongan : " + kursIndonesia.format(ndiskon);

                viewHolder.tvPotongan.setText(jumlahPotongan);
                viewHolder.tvPotongan.setVisibility(View.VISIBLE);
            } else
                viewHolder.tvPotongan.setVisibility(View.GONE);

            if (bill.getPayAmount() > 0 && bill.getStatus().equalsIgnoreCase("0")) {
                String jumlahBayar;
                jumlahBayar = "Jumlah Bayar : " + kursIndonesia.format(bill.getPayAmount());

                viewHolder.tvBayar.setText(jumlahBayar);

                viewHolder.tvBayar.setVisibility(View.VISIBLE);
            } else
                viewHolder.tvBayar.setVisibility(View.GONE);

            // Same rule as the payment line: only a positive deadline on a status "0" bill is
            // formatted by IndoCalendarFormat; otherwise the line is hidden.
            if (bill.getDeadline() > 0 && bill.getStatus().equalsIgnoreCase("0")) {
                String deadline;
                deadline = "Deadline  " + IndoCalendarFormat.getFullDate(bill.getDeadline());

                viewHolder.tvDeadline.setText(deadline);

                viewHolder.tvDeadline.setVisibility(View.VISIBLE);
            } else
                viewHolder.tvDeadline.setVisibility(View.GONE);


        } catch (NullPointerException e) {
            // Any null met while binding, such as a missing status, cancel flag or period name,
            // ends here. Views set before the failure keep their new values, and later ones keep
            // what the recycled holder showed before.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields; they stay package-private so the
     * view binder in this package can assign them.
     */
    public static class FinanceHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llFinance)
        LinearLayout llFinance;
        @Bind(R.id.imgIconFinance)
        ImageView imgIconFinance;
        @Bind(R.id.tvFinance)
        TextView tvFinance;
        @Bind(R.id.tvBill)
        TextView tvBill;
        @Bind(R.id.tvDeadline)
        TextView tvDeadline;
        @Bind(R.id.tvDenda)
        TextView tvDenda;
        @Bind(R.id.tvPotongan)
        TextView tvPotongan;
        @Bind(R.id.tvBayar)
        TextView tvBayar;

        public FinanceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
