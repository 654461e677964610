/*
 * Lists SwitchingBank entries as payment method rows showing the bank logo, name and admin fee,
 * and reports a tap on a row to the listener given at construction. onCreateViewHolder inflates
 * the finance layout and stores the context that onBindViewHolder later uses for Glide and the
 * Toast. onBindViewHolder fills the holder's views and installs a click listener that passes the
 * item, holder and position back.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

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

import com.bumptech.glide.Glide;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.models.finances.SwitchingBank;

import java.util.List;

public class PaymentMethodAdapter extends BaseRecyclerViewAdapter<SwitchingBank> {

    /**
     * Receives every row tap; it is set once in the constructor.
     */
    protected PaymentMethodAdapterListener mListener;

    public PaymentMethodAdapter(List<SwitchingBank> dataSource, PaymentMethodAdapterListener listener) {
        super(dataSource);
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance, parent, false);
        // Binding depends on this step, because Glide.with and the Toast in onBindViewHolder read
        // this field.
        context = parent.getContext();
        return new PaymentMethodHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try{
            final SwitchingBank item = this.items.get(position);
            PaymentMethodHolder o = (PaymentMethodHolder) holder;

            // A null bank or logo throws NullPointerException here, which is swallowed so the row
            // keeps its current image; an empty logo string skips loading.
            try{
                if (!item.getBank().getLogo().isEmpty()){
                    // When the image fails to load, Glide shows the wallet icon instead.
                    Glide.with(context).load(item.getBank().getLogo()).error(R.drawable.ic_account_balance_wallet_black_24dp).into(o.imgIconFinance);
                }
            }catch (NullPointerException e){}
            o.tvFinance.setText(item.getBank().getName());
            // The admin fee is formatted by kursIndonesia and given the fixed prefix "Biaya Admin
            // : ".
            o.tvBill.setText("Biaya Admin : "+kursIndonesia.format(item.getAdminAmount()));

            o.llFinance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // item, holder and position are captured when the row is bound, so the
                    // callback receives the values from the row's last bind.
                    mListener.onPaymenMethodClick(item,(PaymentMethodHolder) holder,position);
                }
            });


        }catch (NullPointerException e){
            // A null item or bank ends up here and shows a short "Data tidak ditemukan" message,
            // leaving the row partly filled.
            Toast.makeText(context, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by the caller so it can act on the payment method the user picked.
     */
    public interface PaymentMethodAdapterListener {
        public void onPaymenMethodClick(SwitchingBank item, PaymentMethodHolder holder, int position);
    }

    public static class PaymentMethodHolder extends RecyclerView.ViewHolder {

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

        public PaymentMethodHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
