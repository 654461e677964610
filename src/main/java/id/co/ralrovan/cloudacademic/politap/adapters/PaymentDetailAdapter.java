/*
 * Shows the details of a payment, one item_finance row per PaymentDetail in the base adapter's
 * list. onCreateViewHolder inflates the row, stores the context and returns a FinanceHolder.
 * onBindViewHolder stripes the row and draws a round badge from the first three characters of the
 * bill type id. It builds the bill title from the type, the instalment and the period, and prints
 * the bill amount. It shows the fine and discount lines only when they have a value. Any
 * NullPointerException in the bind ends it early and shows a toast.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import id.co.ralrovan.cloudacademic.politap.models.finances.PaymentDetail;

import java.util.List;

public class PaymentDetailAdapter extends BaseRecyclerViewAdapter<PaymentDetail> {
    public PaymentDetailAdapter(List<PaymentDetail> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_finance, parent, false);
        // Stored so that onBindViewHolder can resolve colours and show the toast.
        context = parent.getContext();
        return new FinanceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try{

            PaymentDetail item = items.get(position);
            FinanceHolder mHolder =(FinanceHolder)holder;

            // Odd positions are tinted blue and even ones white.
            if(position%2==1){
                mHolder.llFinance.setBackgroundColor(ContextCompat.getColor(context,R.color.blue_25));
            }else{
                mHolder.llFinance.setBackgroundColor(ContextCompat.getColor(context,R.color.pure_white));
            }
            // Log.d rejects a null message, so a null status is logged as the text "null" and the
            // rest of the row is still bound.
            Log.d("cek status","" + item.getIslunas());


            String feeCode ="-";
            // The badge takes the first three characters, so "SPP01" gives "SPP". An id shorter
            // than three characters throws, and the catch shows it whole, so "AB" stays "AB". A
            // null id keeps the "-" placeholder.
            try {
                if(item.getBillTypeId()!=null){
                    feeCode = item.getBillTypeId().substring(0,3);
                }

            } catch(StringIndexOutOfBoundsException e){
                feeCode = item.getBillTypeId();
            }

            TextDrawable drawable  = TextDrawable.builder()
                    .beginConfig()
                    .textColor(ContextCompat.getColor(context,R.color.font_white_primary))
                    .toUpperCase()
                    .fontSize(42)
                    .bold()
                    .endConfig()
                    .buildRound(feeCode, ContextCompat.getColor(context,R.color.green_500));

            if (drawable != null) {
                mHolder.imgIconFinance.setImageDrawable(drawable);
            }

            // Instalment "0" adds no label, while "3" gives "Ke-3".
            String cicilanke = "0".equals(item.getCicilanke())?"":"Ke-" + item.getCicilanke();

            String billType = "-";
            if(item.getBillType()!=null){
                billType = item.getBillType();

            }
            // Only the "Semester " prefix is taken out of the period name. A null period name
            // throws here and lands in the catch at the end.
            mHolder.tvFinance.setText(
                    billType + " " + cicilanke + " " + item.getNamaperiode().replace("Semester ","")
            );
            mHolder.tvBill.setText("Jumlah Tagihan : " + kursIndonesia.format(item.getAmount()));

            // The fine line is shown only for a positive penalty. Otherwise it is removed from the
            // layout, so a recycled row never shows an old fine.
            if(item.getPenalty()>0){
                mHolder.tvDenda.setText("Jumlah Denda : " + kursIndonesia.format(item.getPenalty()));
                mHolder.tvDenda.setVisibility(View.VISIBLE);
            }else{
                mHolder.tvDenda.setVisibility(View.GONE);
            }

            // The discount line shows the two discount fields added together, for example 50000
            // and 25000 show as 75000. It appears when either of them is positive.
            if(item.getDiscountAmount()>0 || item.getDiscount()>0){
               mHolder.tvPotongan.setText("Jumlah Potongan : " + kursIndonesia.format(item.getDiscount()+item.getDiscountAmount()));
               mHolder.tvPotongan.setVisibility(View.VISIBLE);
            }else{
                mHolder.tvPotongan.setVisibility(View.GONE);
            }

            // Every bind hides the deadline line.
            mHolder.tvDeadline.setVisibility(View.GONE);

        }catch (NullPointerException exception){
            // Fields set before the failure keep their new values, and the rest still show what
            // the recycled row held before.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Holds the eight views of one detail row, which ButterKnife fills in the constructor.
     */
    public static class FinanceHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.llFinance)LinearLayout llFinance;
        @Bind(R.id.imgIconFinance)ImageView imgIconFinance;
        @Bind(R.id.tvFinance)TextView tvFinance;
        @Bind(R.id.tvBill)TextView tvBill;
        @Bind(R.id.tvDeadline)TextView tvDeadline;
        @Bind(R.id.tvDenda)TextView tvDenda;
        @Bind(R.id.tvPotongan)TextView tvPotongan;
        @Bind(R.id.tvBayar)TextView tvBayar;

        public FinanceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }



    }
}
