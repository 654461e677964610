/*
 * Lists payments in a RecyclerView, one inflated item_payment row per Payment in the list kept by
 * BaseRecyclerViewAdapter. onCreateViewHolder inflates the row and wraps it in a FinanceHolder,
 * whose fields ButterKnife fills. onBindViewHolder then fills that holder from the item at the
 * given position. It stripes alternate rows and draws a round badge showing how many payment
 * details the payment has. It also shows the code, the amount formatted by the base class's
 * kursIndonesia and the date in full. onBindViewHolder relies on the context field, which is
 * stored when a row is first created.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;
import id.co.ralrovan.cloudacademic.politap.models.finances.Payment;

import java.util.List;

public class PaymentAdapter extends BaseRecyclerViewAdapter<Payment> {
    public PaymentAdapter(List<Payment> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_payment, parent, false);
        // Kept in the shared field because onBindViewHolder needs it to resolve colours and show
        // the toast, and it has no parent of its own.
        context = parent.getContext();
        return new FinanceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try{

            Payment item = items.get(position);
            FinanceHolder mHolder =(FinanceHolder)holder;

            // Odd positions get the green tint and even ones white, so rows 0, 2 and 4 are white
            // and rows 1 and 3 are green. Both branches set a colour, so a recycled row never
            // keeps its old stripe.
            if(position%2==1){
                mHolder.rlPayment.setBackgroundColor(ContextCompat.getColor(context,R.color.green_25));
            }else{
                mHolder.rlPayment.setBackgroundColor(ContextCompat.getColor(context,R.color.pure_white));
            }

            // The badge text is the number of payment details, for example "3" for three. A
            // payment whose detail list is null shows "0" rather than reaching the null catch.
            String icon   = item.getPaymentDetails()==null?"0":String.valueOf(item.getPaymentDetails().size());
            TextDrawable drawable  = TextDrawable.builder()
                    .beginConfig()
                    .textColor(ContextCompat.getColor(context,R.color.font_white_primary))
                    .toUpperCase()
                    .fontSize(48)
                    .bold()
                    .endConfig()
                    .buildRound(icon, ContextCompat.getColor(context,R.color.colorPrimary));

            if (drawable != null) {
                mHolder.imgPaymentCount.setImageDrawable(drawable);
            }

            mHolder.tvPaymentCode.setText(item.getPaymentCode());
            // Formatting goes through kursIndonesia from the base class. A null item field read
            // here or on the next lines throws a NullPointerException, and the catch below handles
            // it.
            mHolder.tvAmountMoney.setText(kursIndonesia.format(item.getAmountPay()));
            mHolder.tvDate.setText(IndoCalendarFormat.getFullDate(item.getDate()));

        }catch (NullPointerException exception){
            // A row hit by a NullPointerException is not cleared. The fields set before the
            // failure keep their new values, and the rest keep whatever the recycled holder showed
            // before.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Holds the five views of one payment row. ButterKnife.bind in the constructor fills the
     * package-private fields, so they are ready before the first bind.
     */
    public static class FinanceHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rlPayment)RelativeLayout rlPayment;
        @Bind(R.id.imgPaymentCount) ImageView imgPaymentCount;
        @Bind(R.id.tvDate) TextView tvDate;
        @Bind(R.id.tvPaymentCode) TextView tvPaymentCode ;
        @Bind(R.id.tvAmountMoney) TextView tvAmountMoney ;


        public FinanceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }



    }
}
